/*
 * Binds the camera_cloud_dlg_playback_speed layout: a dialog body with a title, a cancel label,
 * and a LinearLayout root that also serves as the speed container. inflate creates the root, and
 * bind checks the cancel label and the title. It throws a NullPointerException naming the first
 * absent id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraCloudDlgPlaybackSpeedBinding {
  private final LinearLayout rootView;

  public final TextView cloudSpeedDlgTvCancel;

  public final LinearLayout llCloudDlgSpeedContainer;

  public final TextView txtTitle;

  private CameraCloudDlgPlaybackSpeedBinding(LinearLayout rootView,
      TextView cloudSpeedDlgTvCancel, LinearLayout llCloudDlgSpeedContainer,
      TextView txtTitle) {
    this.rootView = rootView;
    this.cloudSpeedDlgTvCancel = cloudSpeedDlgTvCancel;
    this.llCloudDlgSpeedContainer = llCloudDlgSpeedContainer;
    this.txtTitle = txtTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CameraCloudDlgPlaybackSpeedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraCloudDlgPlaybackSpeedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_cloud_dlg_playback_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraCloudDlgPlaybackSpeedBinding bind(View rootView) {
    int id;
    missingId: {
      // If both the cancel label and the title are missing, only cloud_speed_dlg_tv_cancel is
      // named, because it is checked first.
      id = R.id.cloud_speed_dlg_tv_cancel;
      TextView cloudSpeedDlgTvCancel = ViewBindings.findChildViewById(rootView, id);
      if (cloudSpeedDlgTvCancel == null) {
        break missingId;
      }

      // The container is the root itself, so no lookup or null check applies, and it is the same
      // object getRoot returns.
      LinearLayout llCloudDlgSpeedContainer = (LinearLayout) rootView;

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new CameraCloudDlgPlaybackSpeedBinding((LinearLayout) rootView, cloudSpeedDlgTvCancel,
          llCloudDlgSpeedContainer, txtTitle);
    }
    // Reached only by a break, so id holds a lookup that returned null. getResourceName turns it
    // into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
