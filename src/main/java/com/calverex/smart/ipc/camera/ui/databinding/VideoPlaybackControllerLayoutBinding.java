/*
 * Binds a playback controller row whose root is a LinearLayout holding six image views, and
 * exposes each view as a typed field. Both inflate overloads create the tree from the layout
 * resource and then call bind. bind resolves the six ids in the order of the fields, stopping at
 * the first null. It then either returns a binding with all fields non-null or throws, naming that
 * first missing id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class VideoPlaybackControllerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCloudDelete;

  @NonNull
  public final ImageView ivCloudDownload;

  @NonNull
  public final ImageView ivCloudRecord;

  @NonNull
  public final ImageView ivCloudSnapshot;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivVerticalFullScreen;

  /**
   * Private; the only caller is bind, which passes views it has already checked for null.
   */
  private VideoPlaybackControllerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCloudDelete, @NonNull ImageView ivCloudDownload,
      @NonNull ImageView ivCloudRecord, @NonNull ImageView ivCloudSnapshot,
      @NonNull ImageView ivFullScreen, @NonNull ImageView ivVerticalFullScreen) {
    this.rootView = rootView;
    this.ivCloudDelete = ivCloudDelete;
    this.ivCloudDownload = ivCloudDownload;
    this.ivCloudRecord = ivCloudRecord;
    this.ivCloudSnapshot = ivCloudSnapshot;
    this.ivFullScreen = ivFullScreen;
    this.ivVerticalFullScreen = ivVerticalFullScreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlaybackControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached tree with a null parent, so no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlaybackControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params even though attachment is false here. If attachToParent is
    // true and parent is null, the addView call throws a NullPointerException.
    View root = inflater.inflate(R.layout.video_playback_controller_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlaybackControllerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Every step writes id before the lookup so a break leaves the failing id behind. For
      // example, if only iv_vertical_full_screen is absent, five checks pass and the sixth breaks
      // with id equal to R.id.iv_vertical_full_screen.
      id = R.id.iv_cloud_delete;
      ImageView ivCloudDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudDelete == null) {
        break missingId;
      }

      id = R.id.iv_cloud_download;
      ImageView ivCloudDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudDownload == null) {
        break missingId;
      }

      id = R.id.iv_cloud_record;
      ImageView ivCloudRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudRecord == null) {
        break missingId;
      }

      id = R.id.iv_cloud_snapshot;
      ImageView ivCloudSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudSnapshot == null) {
        break missingId;
      }

      id = R.id.iv_full_screen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_vertical_full_screen;
      ImageView ivVerticalFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalFullScreen == null) {
        break missingId;
      }

      // The root is cast last; if it is not a LinearLayout this throws ClassCastException instead
      // of the missing-view message.
      return new VideoPlaybackControllerLayoutBinding((LinearLayout) rootView, ivCloudDelete,
          ivCloudDownload, ivCloudRecord, ivCloudSnapshot, ivFullScreen, ivVerticalFullScreen);
    }
    // Only reachable by a break, so id names the first unresolved view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
