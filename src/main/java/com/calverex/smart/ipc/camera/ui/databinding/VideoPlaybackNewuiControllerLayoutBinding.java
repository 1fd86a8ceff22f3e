/*
 * Binds a layout whose FrameLayout root holds a single TimebarView, and exposes both. inflate
 * creates the tree from the layout resource and passes it to bind. bind resolves the one child id,
 * then either returns the binding or throws naming that id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.timerrulerview.TimebarView;
import com.calverex.smart.ipc.camera.ui.R;

public final class VideoPlaybackNewuiControllerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TimebarView cameraTimeBar;

  /**
   * Only bind constructs this, after checking cameraTimeBar for null.
   */
  private VideoPlaybackNewuiControllerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TimebarView cameraTimeBar) {
    this.rootView = rootView;
    this.cameraTimeBar = cameraTimeBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlaybackNewuiControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlaybackNewuiControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, because addView is called on it without a
    // check.
    View root = inflater.inflate(R.layout.video_playback_newui_controller_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlaybackNewuiControllerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.camera_time_bar;
      TimebarView cameraTimeBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraTimeBar == null) {
        break missingId;
      }

      // The root cast happens after the lookup, so a root that is not a FrameLayout throws
      // ClassCastException rather than the missing-view message.
      return new VideoPlaybackNewuiControllerLayoutBinding((FrameLayout) rootView, cameraTimeBar);
    }
    // With only one lookup, id is always R.id.camera_time_bar when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
