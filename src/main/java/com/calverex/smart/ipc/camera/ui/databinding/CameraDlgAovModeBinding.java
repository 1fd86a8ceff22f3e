/*
 * Binds the camera_dlg_aov_mode layout with a cancel TextView, a title TextView and a LinearLayout
 * container. The container field is the root itself, so getRoot and llCloudDlgSpeedContainer
 * return the same object. Either inflate overload passes the tree to bind, which checks the two
 * text views and throws with the first absent id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDlgAovModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cloudSpeedDlgTvCancel;

  @NonNull
  public final LinearLayout llCloudDlgSpeedContainer;

  @NonNull
  public final TextView txtTitle;

  private CameraDlgAovModeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cloudSpeedDlgTvCancel, @NonNull LinearLayout llCloudDlgSpeedContainer,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.cloudSpeedDlgTvCancel = cloudSpeedDlgTvCancel;
    this.llCloudDlgSpeedContainer = llCloudDlgSpeedContainer;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDlgAovModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDlgAovModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. A true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.camera_dlg_aov_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDlgAovModeBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's id.
    int id;
    missingId: {
      id = R.id.cloud_speed_dlg_tv_cancel;
      TextView cloudSpeedDlgTvCancel = ViewBindings.findChildViewById(rootView, id);
      if (cloudSpeedDlgTvCancel == null) {
        break missingId;
      }

      // No check is done here, because the container is the root view itself. A root that is not a
      // LinearLayout throws ClassCastException at this point, before txt_title is checked.
      LinearLayout llCloudDlgSpeedContainer = (LinearLayout) rootView;

      // Only two ids can reach the error path: cloud_speed_dlg_tv_cancel, checked first, and this
      // one.
      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast again for the root field, so both LinearLayout arguments refer to the
      // same object.
      return new CameraDlgAovModeBinding((LinearLayout) rootView, cloudSpeedDlgTvCancel,
          llCloudDlgSpeedContainer, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
