/*
 * Binds the camera_album_recycle_item_photo layout, holding its ConstraintLayout root and a single
 * required ZoomableImageView. inflate builds the layout, and bind checks the one id, throwing a
 * NullPointerException if the root lacks it.
 */
package com.calverex.smart.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.album.R;
import com.calverex.smart.video.weiget.imageview.ZoomableImageView;

public final class CameraAlbumRecycleItemPhotoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZoomableImageView viewZoomableImage;

  private CameraAlbumRecycleItemPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZoomableImageView viewZoomableImage) {
    this.rootView = rootView;
    this.viewZoomableImage = viewZoomableImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraAlbumRecycleItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraAlbumRecycleItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root reaches bind; with attachToParent true,
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.camera_album_recycle_item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraAlbumRecycleItemPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one view, the labelled block exits either by returning the binding or by breaking
    // with id set to view_zoomable_image.
    missingId: {
      id = R.id.view_zoomable_image;
      ZoomableImageView viewZoomableImage = ViewBindings.findChildViewById(rootView, id);
      if (viewZoomableImage == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new CameraAlbumRecycleItemPhotoBinding((ConstraintLayout) rootView, viewZoomableImage);
    }
    // The exception names the resource, e.g. a message ending in id/view_zoomable_image, instead
    // of the bare int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
