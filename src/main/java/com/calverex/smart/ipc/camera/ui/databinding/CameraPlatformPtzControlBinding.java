/*
 * Binds the PTZ control panel: enlarge, shrink and add images, a LinearAnimLayout container and a
 * NewUIPTZControlView, all under a RelativeLayout root. bind resolves five ids in sequence, and
 * the first one that yields null ends the labelled block. That id is reported by resource name in
 * a NullPointerException. Both inflate overloads go through bind, so a returned binding always has
 * every field set.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.view.LinearAnimLayout;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraPlatformPtzControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView controlEnlarge;

  @NonNull
  public final ImageView controlShrink;

  @NonNull
  public final ImageView platformAdd;

  @NonNull
  public final LinearAnimLayout platformControl;

  @NonNull
  public final NewUIPTZControlView ptzControl;

  /**
   * The constructor is private, so only bind creates instances, and it does so only after all five
   * views are found.
   */
  private CameraPlatformPtzControlBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView controlEnlarge, @NonNull ImageView controlShrink,
      @NonNull ImageView platformAdd, @NonNull LinearAnimLayout platformControl,
      @NonNull NewUIPTZControlView ptzControl) {
    this.rootView = rootView;
    this.controlEnlarge = controlEnlarge;
    this.controlShrink = controlShrink;
    this.platformAdd = platformAdd;
    this.platformControl = platformControl;
    this.ptzControl = ptzControl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPlatformPtzControlBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run control_enlarge, control_shrink, platform_add, platform_control, then
    // ptz_control. If platform_add and ptz_control are both missing, the message names
    // platform_add because it is checked first.
    missingId: {
      id = R.id.control_enlarge;
      ImageView controlEnlarge = ViewBindings.findChildViewById(rootView, id);
      if (controlEnlarge == null) {
        break missingId;
      }

      id = R.id.control_shrink;
      ImageView controlShrink = ViewBindings.findChildViewById(rootView, id);
      if (controlShrink == null) {
        break missingId;
      }

      id = R.id.platform_add;
      ImageView platformAdd = ViewBindings.findChildViewById(rootView, id);
      if (platformAdd == null) {
        break missingId;
      }

      id = R.id.platform_control;
      LinearAnimLayout platformControl = ViewBindings.findChildViewById(rootView, id);
      if (platformControl == null) {
        break missingId;
      }

      id = R.id.ptz_control;
      NewUIPTZControlView ptzControl = ViewBindings.findChildViewById(rootView, id);
      if (ptzControl == null) {
        break missingId;
      }

      // The root cast runs last, so a non-RelativeLayout root throws a ClassCastException only
      // after all five children are found.
      return new CameraPlatformPtzControlBinding((RelativeLayout) rootView, controlEnlarge,
          controlShrink, platformAdd, platformControl, ptzControl);
    }
    // The message is built only on the failure path, so a successful bind never resolves a
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CameraPlatformPtzControlBinding inflate(@NonNull LayoutInflater inflater) {
    // This uses a null parent without attaching, so the caller must add getRoot() to a container
    // to show the panel.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPlatformPtzControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or addView throws. The binding is
    // returned either way.
    View root = inflater.inflate(R.layout.camera_platform_ptz_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
