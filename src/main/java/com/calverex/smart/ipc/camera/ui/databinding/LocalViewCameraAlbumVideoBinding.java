/*
 * Binds the local_view_camera_album_video layout into an existing container rather than creating a
 * standalone root. inflate requires a parent, inflates the layout straight into it and then binds
 * the parent itself. As a result the binding's root is whatever ViewGroup the caller passed, and
 * the three child views become direct fields. bind checks the controller, cover and video view ids
 * in that order and throws, naming the first one that yields null.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class LocalViewCameraAlbumVideoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView mgController;

  @NonNull
  public final AppCompatImageView mgVideoCover;

  @NonNull
  public final VideoView mgVideoView;

  private LocalViewCameraAlbumVideoBinding(@NonNull View rootView,
      @NonNull ImageView mgController, @NonNull AppCompatImageView mgVideoCover,
      @NonNull VideoView mgVideoView) {
    this.rootView = rootView;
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
  public static LocalViewCameraAlbumVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check is needed because this overload always attaches to parent and then binds
    // it; there is no standalone variant and no single-argument overload.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent the two-argument inflate attaches the inflated content to it, so the
    // children end up inside parent and are found from there by bind.
    inflater.inflate(R.layout.local_view_camera_album_video, parent);
    return bind(parent);
  }

  /**
   * Accepts any View as root, typically the container passed to inflate, since no root type is
   * assumed.
   */
  @NonNull
  public static LocalViewCameraAlbumVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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
      VideoView mgVideoView = ViewBindings.findChildViewById(rootView, id);
      if (mgVideoView == null) {
        break missingId;
      }

      // The root is stored uncast as a plain View, so getRoot returns exactly the container passed
      // in and makes no promise about its layout type.
      return new LocalViewCameraAlbumVideoBinding(rootView, mgController, mgVideoCover, mgVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
