/*
 * Binds the camera_dialog_ptz_control_big layout: a PTZControlView plus a nested title section,
 * all under a LinearLayout root. Both inflate overloads lead into bind. bind checks the control,
 * then finds the title view and wraps it in its own CameraDialogCameraTitleBinding, so callers
 * reach the title's children through ptzTitleLayout rather than through this class.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.view.PTZControlView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDialogPtzControlBigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PTZControlView ptzControl;

  @NonNull
  public final CameraDialogCameraTitleBinding ptzTitleLayout;

  private CameraDialogPtzControlBigBinding(@NonNull LinearLayout rootView,
      @NonNull PTZControlView ptzControl, @NonNull CameraDialogCameraTitleBinding ptzTitleLayout) {
    this.rootView = rootView;
    this.ptzControl = ptzControl;
    this.ptzTitleLayout = ptzTitleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDialogPtzControlBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDialogPtzControlBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params during inflation. Attaching is manual, so
    // attachToParent true with a null parent fails.
    View root = inflater.inflate(R.layout.camera_dialog_ptz_control_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDialogPtzControlBigBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's id.
    int id;
    missingId: {
      id = R.id.ptz_control;
      PTZControlView ptzControl = ViewBindings.findChildViewById(rootView, id);
      if (ptzControl == null) {
        break missingId;
      }

      // The title section is checked as a plain View, because it is handed to another binding
      // class instead of being stored directly.
      id = R.id.ptz_title_layout;
      View ptzTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptzTitleLayout == null) {
        break missingId;
      }
      // CameraDialogCameraTitleBinding.bind runs on the found view. Any exception it throws leaves
      // this method before a binding is built, and its message comes from that class, not from the
      // block below.
      CameraDialogCameraTitleBinding binding_ptzTitleLayout = CameraDialogCameraTitleBinding.bind(ptzTitleLayout);

      // The root cast requires a LinearLayout at the top of the layout.
      return new CameraDialogPtzControlBigBinding((LinearLayout) rootView, ptzControl,
          binding_ptzTitleLayout);
    }
    // This is only reached through a break, so id is either ptz_control or ptz_title_layout,
    // whichever was absent first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
