/*
 * Binds the photo layout, an AppCompatImageView and two text views under a RelativeLayout root.
 * inflate produces the tree from the layout resource, and bind checks the three children in
 * declaration order. A holder is returned only when all three exist. A missing child produces a
 * NullPointerException whose message ends with that child's resource name.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraPhotoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView cameraPhotoSdv;

  @NonNull
  public final TextView cameraPhotoTv;

  @NonNull
  public final TextView cameraTvGotoPhotos;

  private CameraPhotoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView cameraPhotoSdv, @NonNull TextView cameraPhotoTv,
      @NonNull TextView cameraTvGotoPhotos) {
    this.rootView = rootView;
    this.cameraPhotoSdv = cameraPhotoSdv;
    this.cameraPhotoTv = cameraPhotoTv;
    this.cameraTvGotoPhotos = cameraTvGotoPhotos;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPhotoLayoutBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so the reporting code after it can still read the
    // last id tried.
    int id;
    missingId: {
      // camera_photo_sdv is checked first, so if it and any later view are missing, only
      // camera_photo_sdv is named.
      id = R.id.camera_photo_sdv;
      AppCompatImageView cameraPhotoSdv = ViewBindings.findChildViewById(rootView, id);
      if (cameraPhotoSdv == null) {
        break missingId;
      }

      id = R.id.camera_photo_tv;
      TextView cameraPhotoTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraPhotoTv == null) {
        break missingId;
      }

      id = R.id.camera_tv_goto_photos;
      TextView cameraTvGotoPhotos = ViewBindings.findChildViewById(rootView, id);
      if (cameraTvGotoPhotos == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout, matching the getRoot()
      // return type.
      return new CameraPhotoLayoutBinding((RelativeLayout) rootView, cameraPhotoSdv, cameraPhotoTv,
          cameraTvGotoPhotos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CameraPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root carries no parent layout parameters and is left unattached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation and then calling addView by hand gives one code path for both
    // cases. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.camera_photo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
