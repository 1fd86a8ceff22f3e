/*
 * Binds the camera_dialog_camera_title layout, whose root LinearLayout is the only exposed view.
 * bind therefore does no child lookups and only checks the root for null.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDialogCameraTitleBinding {
  private final LinearLayout rootView;

  public final LinearLayout lvDialogCameraPtzTitle;

  private CameraDialogCameraTitleBinding(LinearLayout rootView,
      LinearLayout lvDialogCameraPtzTitle) {
    this.rootView = rootView;
    this.lvDialogCameraPtzTitle = lvDialogCameraPtzTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CameraDialogCameraTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraDialogCameraTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_dialog_camera_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraDialogCameraTitleBinding bind(View rootView) {
    // Without this check, a null root would pass the casts below and give an object whose fields
    // are null. There is no missing-child case in this binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as rootView, so lvDialogCameraPtzTitle and getRoot return one view. The cast
    // throws ClassCastException if the root is not a LinearLayout.
    LinearLayout lvDialogCameraPtzTitle = (LinearLayout) rootView;

    return new CameraDialogCameraTitleBinding((LinearLayout) rootView, lvDialogCameraPtzTitle);
  }
}
