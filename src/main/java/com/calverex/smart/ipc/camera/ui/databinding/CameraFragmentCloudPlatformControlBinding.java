/*
 * Holds typed references to the pan/tilt control panel: an add button, enlarge and shrink buttons,
 * their container and the PTZ control view, all under a RelativeLayout root. The inflate overloads
 * inflate the layout and always delegate to bind. bind resolves the five children in declaration
 * order and either builds the binding or throws for the first absent id. Callers keep one instance
 * and use getRoot or getRootLayout to place the panel, which both return the same RelativeLayout.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCloudPlatformControlBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cloudPlatformAdd;

  @NonNull
  public final LinearLayout cloudPlatformControl;

  @NonNull
  public final ImageView cloudPlatformControlEnlarge;

  @NonNull
  public final ImageView cloudPlatformControlShrink;

  @NonNull
  public final NewUIPTZControlView ptzControl;

  private CameraFragmentCloudPlatformControlBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cloudPlatformAdd, @NonNull LinearLayout cloudPlatformControl,
      @NonNull ImageView cloudPlatformControlEnlarge,
      @NonNull ImageView cloudPlatformControlShrink, @NonNull NewUIPTZControlView ptzControl) {
    this.rootView = rootView;
    this.cloudPlatformAdd = cloudPlatformAdd;
    this.cloudPlatformControl = cloudPlatformControl;
    this.cloudPlatformControlEnlarge = cloudPlatformControlEnlarge;
    this.cloudPlatformControlShrink = cloudPlatformControlShrink;
    this.ptzControl = ptzControl;
  }

  @NonNull
  public View getRoot() {
    // Returns the same object as getRootLayout, only typed as View so generic code can add it to a
    // hierarchy.
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCloudPlatformControlBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attachment, so the result is a detached view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCloudPlatformControlBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still gives the parent's layout params to the root, while
    // keeping the return value the inflated view. The attach flag is honoured by the explicit
    // addView below.
    View root = inflater.inflate(R.layout.camera_fragment_cloud_platform_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCloudPlatformControlBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order: cloud_platform_add, cloud_platform_control, enlarge, shrink,
    // ptz_control. The first null one ends the block with id still set to it. If both shrink and
    // ptz_control were absent, the error names only cloud_platform_control_shrink.
    missingId: {
      id = R.id.cloud_platform_add;
      ImageView cloudPlatformAdd = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformAdd == null) {
        break missingId;
      }

      id = R.id.cloud_platform_control;
      LinearLayout cloudPlatformControl = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformControl == null) {
        break missingId;
      }

      id = R.id.cloud_platform_control_enlarge;
      ImageView cloudPlatformControlEnlarge = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformControlEnlarge == null) {
        break missingId;
      }

      id = R.id.cloud_platform_control_shrink;
      ImageView cloudPlatformControlShrink = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformControlShrink == null) {
        break missingId;
      }

      id = R.id.ptz_control;
      // The found view must really be a NewUIPTZControlView, or this cast fails with
      // ClassCastException rather than the missing-view error.
      NewUIPTZControlView ptzControl = ViewBindings.findChildViewById(rootView, id);
      if (ptzControl == null) {
        break missingId;
      }

      // Only reached after all five children resolved. The root must be a RelativeLayout for this
      // cast to succeed.
      return new CameraFragmentCloudPlatformControlBinding((RelativeLayout) rootView,
          cloudPlatformAdd, cloudPlatformControl, cloudPlatformControlEnlarge,
          cloudPlatformControlShrink, ptzControl);
    }
    // id here is always one of the five ids above, because the block can only be left by a break
    // taken right after an assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
