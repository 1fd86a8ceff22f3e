/*
 * Binds the round video player view's children after its layout is inflated into an existing
 * container. inflate adds the layout's contents straight into parent and then binds parent itself,
 * so the binding's root is that container rather than a new view. bind resolves four ids in order
 * and throws naming the first one that fails.
 */
package com.calverex.smart.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.album.R;
import com.calverex.smart.ipc.yuv.monitor.YUVMonitorTextureView;

public final class ViewCameraAlbumRoundVideoBinding implements ViewBinding {
  /**
   * Typed as View because it holds whatever container was passed in, not a root owned by this
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout flVideoView;

  @NonNull
  public final ImageView mgController;

  @NonNull
  public final YUVMonitorTextureView mgVideoView;

  @NonNull
  public final ImageView videoCircleBg;

  private ViewCameraAlbumRoundVideoBinding(@NonNull View rootView,
      @NonNull ConstraintLayout flVideoView, @NonNull ImageView mgController,
      @NonNull YUVMonitorTextureView mgVideoView, @NonNull ImageView videoCircleBg) {
    this.rootView = rootView;
    this.flVideoView = flVideoView;
    this.mgController = mgController;
    this.mgVideoView = mgVideoView;
    this.videoCircleBg = videoCircleBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraAlbumRoundVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly, so a null parent fails with the message "parent" before any inflation
    // happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this two-argument inflate attaches the inflated views to parent.
    inflater.inflate(R.layout.view_camera_album_round_video, parent);
    // parent serves both as the lookup root and as the binding's root, so getRoot returns the
    // caller's container.
    return bind(parent);
  }

  @NonNull
  public static ViewCameraAlbumRoundVideoBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // The first null result breaks out with id on that id and stops the remaining lookups. If both
    // mg_controller and video_circle_bg are missing, only mg_controller is reported.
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

      id = R.id.mg_video_view;
      YUVMonitorTextureView mgVideoView = ViewBindings.findChildViewById(rootView, id);
      if (mgVideoView == null) {
        break missingId;
      }

      id = R.id.video_circle_bg;
      ImageView videoCircleBg = ViewBindings.findChildViewById(rootView, id);
      if (videoCircleBg == null) {
        break missingId;
      }

      // Unlike the item bindings, the root is stored uncast, so any View type is accepted as root.
      return new ViewCameraAlbumRoundVideoBinding(rootView, flVideoView, mgController, mgVideoView,
          videoCircleBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
