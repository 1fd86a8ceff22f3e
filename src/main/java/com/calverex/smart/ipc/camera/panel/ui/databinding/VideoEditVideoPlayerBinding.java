/*
 * Binds the video_edit_video_player layout, which is inflated straight into a caller-supplied
 * parent rather than under a root of its own. inflate adds the layout's views to parent and then
 * binds parent itself, so getRoot returns that parent. The binding records the FrameLayout and
 * TextureView found under the root it is given.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class VideoEditVideoPlayerBinding implements ViewBinding {
  /**
   * Typed as a plain View because bind stores whatever view it receives without casting it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flVideoView;

  @NonNull
  public final TextureView mgVideoView;

  private VideoEditVideoPlayerBinding(@NonNull View rootView, @NonNull FrameLayout flVideoView,
      @NonNull TextureView mgVideoView) {
    this.rootView = rootView;
    this.flVideoView = flVideoView;
    this.mgVideoView = mgVideoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEditVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is both the inflation target and the binding root, so there is no detached variant
    // and a null parent is rejected up front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root this overload attaches the inflated views to parent, so no addView
    // follows.
    inflater.inflate(R.layout.video_edit_video_player, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoEditVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is fl_video_view, then mg_video_view. If both are missing, only fl_video_view
      // is reported.
      id = R.id.fl_video_view;
      FrameLayout flVideoView = ViewBindings.findChildViewById(rootView, id);
      if (flVideoView == null) {
        break missingId;
      }

      id = R.id.mg_video_view;
      TextureView mgVideoView = ViewBindings.findChildViewById(rootView, id);
      if (mgVideoView == null) {
        break missingId;
      }

      // rootView is stored uncast, unlike the LinearLayout-rooted bindings.
      return new VideoEditVideoPlayerBinding(rootView, flVideoView, mgVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
