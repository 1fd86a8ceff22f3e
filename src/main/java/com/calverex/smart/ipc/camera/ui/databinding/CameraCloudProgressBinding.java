/*
 * Binds the camera_cloud_progress layout, a LinearLayout holding a CircularProgressBar and a
 * cancel label. inflate creates the root, and bind requires both children, so the fields of a
 * returned object are never null. A missing child raises a NullPointerException with its resource
 * name.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.view.CircularProgressBar;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraCloudProgressBinding {
  private final LinearLayout rootView;

  public final CircularProgressBar circleView;

  public final TextView tvCancel;

  private CameraCloudProgressBinding(LinearLayout rootView,
      CircularProgressBar circleView, TextView tvCancel) {
    this.rootView = rootView;
    this.circleView = circleView;
    this.tvCancel = tvCancel;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CameraCloudProgressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraCloudProgressBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, since attachment is done there
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.camera_cloud_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraCloudProgressBinding bind(View rootView) {
    int id;
    missingId: {
      // circleView is checked before tv_cancel, so if both are missing the message names
      // circleView.
      id = R.id.circleView;
      CircularProgressBar circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new CameraCloudProgressBinding((LinearLayout) rootView, circleView, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
