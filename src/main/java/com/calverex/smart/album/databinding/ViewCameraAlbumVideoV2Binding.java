/*
 * Binds the v2 video player view's children after its layout is inflated into a caller-supplied
 * container. Compared with the first player binding, the frame is a ConstraintLayout and the video
 * surface is a YUVMonitorTextureView. inflate checks parent, inflates into it and binds parent
 * itself. bind resolves four ids in order and throws with the first unresolved id's name.
 */
package com.calverex.smart.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.album.R;
import com.calverex.smart.ipc.yuv.monitor.YUVMonitorTextureView;

public final class ViewCameraAlbumVideoV2Binding implements ViewBinding {
  /**
   * Holds the container given to inflate or bind, which is why it is typed as plain View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout flVideoView;

  @NonNull
  public final ImageView mgController;

  @NonNull
  public final AppCompatImageView mgVideoCover;

  @NonNull
  public final YUVMonitorTextureView mgVideoView;

  private ViewCameraAlbumVideoV2Binding(@NonNull View rootView,
      @NonNull ConstraintLayout flVideoView, @NonNull ImageView mgController,
      @NonNull AppCompatImageView mgVideoCover, @NonNull YUVMonitorTextureView mgVideoView) {
    this.rootView = rootView;
    this.flVideoView = flVideoView;
    this.mgController = mgController;
    this.mgVideoCover = mgVideoCover;
    this.mgVideoView = mgVideoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraAlbumVideoV2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent", so no inflation happens without a container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The non-null parent makes this inflate call attach the new views to it.
    inflater.inflate(R.layout.view_camera_album_video_v2, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCameraAlbumVideoV2Binding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // Each null lookup breaks out with id left on that lookup, so only the earliest missing id is
    // named. A missing fl_video_view stops the other three lookups.
    missingId: {
      id = R.id.fl_video_view;
      ConstraintLayout flVideoView = ViewBindings.findChildViewById(rootView, id);
      if (flVideoView == null) {
        break missingId;
      }

      id = R.id.mg_controller;
      ImageView mgController = ViewBindings.findChildViewById(rootView, id);
      if (mgController == null) {
        break missingId;
      }

      id = R.id.mg_video_cover;
      AppCompatImageView mgVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (mgVideoCover == null) {
        break missingId;
      }

      id = R.id.mg_video_view;
      // The view under mg_video_view must be a YUVMonitorTextureView or the cast throws
      // ClassCastException.
      YUVMonitorTextureView mgVideoView = ViewBindings.findChildViewById(rootView, id);
      if (mgVideoView == null) {
        break missingId;
      }

      return new ViewCameraAlbumVideoV2Binding(rootView, flVideoView, mgController, mgVideoCover,
          mgVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
