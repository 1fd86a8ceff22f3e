/*
 * Binds the video player view's children after its layout is inflated into a caller-supplied
 * container. inflate requires a non-null parent, inflates into it and binds parent itself, so
 * getRoot returns that container. bind resolves the frame, controller image, cover image and
 * TextureView in order. It returns a binding when all four resolve and otherwise throws with the
 * first missing id's name.
 */
package com.calverex.smart.album.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.album.R;

public final class ViewCameraAlbumVideoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flVideoView;

  @NonNull
  public final ImageView mgController;

  @NonNull
  public final AppCompatImageView mgVideoCover;

  @NonNull
  public final TextureView mgVideoView;

  private ViewCameraAlbumVideoBinding(@NonNull View rootView, @NonNull FrameLayout flVideoView,
      @NonNull ImageView mgController, @NonNull AppCompatImageView mgVideoCover,
      @NonNull TextureView mgVideoView) {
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
  public static ViewCameraAlbumVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, before any inflation, with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a non-null parent to this two-argument inflate attaches the inflated views to it.
    inflater.inflate(R.layout.view_camera_album_video, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCameraAlbumVideoBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // Lookup order decides which id is reported: a container missing both mg_video_cover and
    // mg_video_view reports mg_video_cover.
    missingId: {
      id = R.id.fl_video_view;
      FrameLayout flVideoView = ViewBindings.findChildViewById(rootView, id);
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
      TextureView mgVideoView = ViewBindings.findChildViewById(rootView, id);
      if (mgVideoView == null) {
        break missingId;
      }

      // No root cast is done, so any View passed to bind can serve as root.
      return new ViewCameraAlbumVideoBinding(rootView, flVideoView, mgController, mgVideoCover,
          mgVideoView);
    }
    // Only reached through a break, so id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
