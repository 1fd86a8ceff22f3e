/*
 * Wraps the local_camera_album_recycle_item_video layout, which must contain a
 * LocalAlbumCameraView and a LocalAlbumVideoView under fixed ids. Either inflate overload inflates
 * the layout unattached and optionally adds it to the parent. Both then delegate to bind, which
 * checks the two ids in order and builds the binding only when both are present. When one is
 * absent, bind reports the first missing id through a NullPointerException built from its resource
 * name, so no binding ever holds a null field.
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
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumCameraView;
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumVideoView;

public final class LocalCameraAlbumRecycleItemVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocalAlbumCameraView viewAlbumCameraView;

  @NonNull
  public final LocalAlbumVideoView viewAlbumVideo;

  private LocalCameraAlbumRecycleItemVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocalAlbumCameraView viewAlbumCameraView,
      @NonNull LocalAlbumVideoView viewAlbumVideo) {
    this.rootView = rootView;
    this.viewAlbumCameraView = viewAlbumCameraView;
    this.viewAlbumVideo = viewAlbumVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalCameraAlbumRecycleItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalCameraAlbumRecycleItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding by hand keeps the returned view as the item root instead of the
    // parent.
    View root = inflater.inflate(R.layout.local_camera_album_recycle_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalCameraAlbumRecycleItemVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_album_camera_view;
      // Checked first, so if both views are missing the error names view_album_camera_view.
      LocalAlbumCameraView viewAlbumCameraView = ViewBindings.findChildViewById(rootView, id);
      if (viewAlbumCameraView == null) {
        break missingId;
      }

      id = R.id.view_album_video;
      // The id variable is overwritten before this lookup, which is why a failure here reports
      // view_album_video rather than the previous id.
      LocalAlbumVideoView viewAlbumVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewAlbumVideo == null) {
        break missingId;
      }

      // Both custom views are stored as found; the binding does no setup on them.
      return new LocalCameraAlbumRecycleItemVideoBinding((ConstraintLayout) rootView,
          viewAlbumCameraView, viewAlbumVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
