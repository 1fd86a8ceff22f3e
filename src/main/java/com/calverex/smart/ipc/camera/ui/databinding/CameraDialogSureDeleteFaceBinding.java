/*
 * Binds the camera_dialog_sure_delete_face layout and exposes two TextViews under a LinearLayout
 * root. Either inflate overload passes the tree to bind. bind builds the binding only when both
 * text views are present, otherwise it throws with the resource name of the first one missing.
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

public final class CameraDialogSureDeleteFaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCameraAffirmDelete;

  @NonNull
  public final TextView tvCameraConcealDeleteWarning;

  private CameraDialogSureDeleteFaceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCameraAffirmDelete, @NonNull TextView tvCameraConcealDeleteWarning) {
    this.rootView = rootView;
    this.tvCameraAffirmDelete = tvCameraAffirmDelete;
    this.tvCameraConcealDeleteWarning = tvCameraConcealDeleteWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDialogSureDeleteFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDialogSureDeleteFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation. A true attachToParent therefore
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.camera_dialog_sure_delete_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDialogSureDeleteFaceBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's id.
    int id;
    // tv_camera_affirm_delete is checked before tv_camera_conceal_delete_warning, so when both are
    // absent the message names the affirm view.
    missingId: {
      id = R.id.tv_camera_affirm_delete;
      TextView tvCameraAffirmDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraAffirmDelete == null) {
        break missingId;
      }

      id = R.id.tv_camera_conceal_delete_warning;
      TextView tvCameraConcealDeleteWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraConcealDeleteWarning == null) {
        break missingId;
      }

      // Both text views are known non-null here. A root that is not a LinearLayout throws
      // ClassCastException.
      return new CameraDialogSureDeleteFaceBinding((LinearLayout) rootView, tvCameraAffirmDelete,
          tvCameraConcealDeleteWarning);
    }
    // getResourceName maps the id saved before the break to its package:type/entry name. An id the
    // resources lack would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
