/*
 * Gives typed access to the views of the camera_full_platform_ptz_control layout, which has a
 * RelativeLayout root. Those views are a NewUIPTZControlView, a LinearLayout and two ImageViews.
 * inflate builds the tree and passes it to bind, which checks the four ids in order. It builds the
 * binding only when all four resolve, and throws a NullPointerException naming the first missing
 * id otherwise.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFullPlatformPtzControlBinding {
  /**
   * bind casts the root to RelativeLayout, so a layout whose top view has another type fails with
   * ClassCastException.
   */
  private final RelativeLayout rootView;

  public final NewUIPTZControlView cameraFullPtz;

  public final LinearLayout cloudPlatformControl;

  public final ImageView cloudPlatformFullControlEnlarge;

  public final ImageView cloudPlatformFullControlShrink;

  private CameraFullPlatformPtzControlBinding(RelativeLayout rootView,
      NewUIPTZControlView cameraFullPtz, LinearLayout cloudPlatformControl,
      ImageView cloudPlatformFullControlEnlarge, ImageView cloudPlatformFullControlShrink) {
    this.rootView = rootView;
    this.cameraFullPtz = cameraFullPtz;
    this.cloudPlatformControl = cloudPlatformControl;
    this.cloudPlatformFullControlEnlarge = cloudPlatformFullControlEnlarge;
    this.cloudPlatformFullControlShrink = cloudPlatformFullControlShrink;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CameraFullPlatformPtzControlBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraFullPlatformPtzControlBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to parent only when attachToParent is true,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.camera_full_platform_ptz_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraFullPlatformPtzControlBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The order here decides which id is reported: if both the control view and the shrink image
      // are missing, only camera_full_ptz is named.
      id = R.id.camera_full_ptz;
      NewUIPTZControlView cameraFullPtz = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullPtz == null) {
        break missingId;
      }

      id = R.id.cloud_platform_control;
      LinearLayout cloudPlatformControl = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformControl == null) {
        break missingId;
      }

      id = R.id.cloud_platform_full_control_enlarge;
      ImageView cloudPlatformFullControlEnlarge = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformFullControlEnlarge == null) {
        break missingId;
      }

      id = R.id.cloud_platform_full_control_shrink;
      ImageView cloudPlatformFullControlShrink = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformFullControlShrink == null) {
        break missingId;
      }

      // Reached only when all four results were non-null.
      return new CameraFullPlatformPtzControlBinding((RelativeLayout) rootView, cameraFullPtz,
          cloudPlatformControl, cloudPlatformFullControlEnlarge, cloudPlatformFullControlShrink);
    }
    // Reached only through a break; id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
