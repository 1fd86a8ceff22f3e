/*
 * Binds R.layout.camera_storage_top_toobar_layout, a RelativeLayout root with one required
 * TextView, tvCameraStorageToolbarBack. Both inflate overloads route the new tree through bind. A
 * layout that lacks that child therefore fails with a NullPointerException at inflation time,
 * rather than later when the field is first used.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStorageTopToobarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCameraStorageToolbarBack;

  private CameraStorageTopToobarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCameraStorageToolbarBack) {
    this.rootView = rootView;
    this.tvCameraStorageToolbarBack = tvCameraStorageToolbarBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStorageTopToobarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("InflateParams")
  public static CameraStorageTopToobarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent gives only layout params. With attachToParent true
    // the view is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_storage_top_toobar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraStorageTopToobarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id being checked, so the thrown message names tv_camera_storage_toolbar_back
    // when ViewBindings.findChildViewById returns null for it.
    missingId: {
      id = R.id.tv_camera_storage_toolbar_back;
      TextView tvCameraStorageToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraStorageToolbarBack == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new CameraStorageTopToobarLayoutBinding((RelativeLayout) rootView, tvCameraStorageToolbarBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
