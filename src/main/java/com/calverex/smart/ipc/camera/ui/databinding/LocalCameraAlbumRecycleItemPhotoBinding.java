/*
 * Wraps the local_camera_album_recycle_item_photo layout and exposes its ZoomableImageView as a
 * field. Inflating and binding follow a fixed path: inflate builds the layout unattached,
 * optionally adds it to the parent, and passes the root to bind. bind accepts the root only when
 * ViewBindings.findChildViewById returns non-null for view_zoomable_image, casting the root to ConstraintLayout and the
 * result to ZoomableImageView. A null result ends in a NullPointerException carrying the resource
 * name.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.video.weiget.imageview.ZoomableImageView;

public final class LocalCameraAlbumRecycleItemPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZoomableImageView viewZoomableImage;

  private LocalCameraAlbumRecycleItemPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZoomableImageView viewZoomableImage) {
    this.rootView = rootView;
    this.viewZoomableImage = viewZoomableImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalCameraAlbumRecycleItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalCameraAlbumRecycleItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the root is added to it afterwards
    // if attachToParent is true, and a null parent with true throws there.
    View root = inflater.inflate(R.layout.local_camera_album_recycle_item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalCameraAlbumRecycleItemPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_zoomable_image;
      // The cast assumes the view under this id is a ZoomableImageView; a different widget type in
      // the layout throws ClassCastException instead of the missing-view exception.
      ZoomableImageView viewZoomableImage = ViewBindings.findChildViewById(rootView, id);
      if (viewZoomableImage == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, so bind cannot be pointed at an arbitrary
      // container that merely holds this id.
      return new LocalCameraAlbumRecycleItemPhotoBinding((ConstraintLayout) rootView,
          viewZoomableImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
