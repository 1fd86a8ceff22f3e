/*
 * Binds a live-video controller row whose root is a LinearLayout holding five image views, and
 * exposes each view as a field. inflate builds the tree from the layout resource and passes it to
 * bind. bind looks up the five ids in order and returns a fully populated binding, or throws for
 * the first id that came back null.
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

public final class VideoLiveNewuiControllerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFullscreen;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivQuality;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivSnapshot;

  /**
   * Only bind calls this, after all five views have passed their null checks.
   */
  private VideoLiveNewuiControllerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFullscreen, @NonNull ImageView ivMute, @NonNull ImageView ivQuality,
      @NonNull ImageView ivRecord, @NonNull ImageView ivSnapshot) {
    this.rootView = rootView;
    this.ivFullscreen = ivFullscreen;
    this.ivMute = ivMute;
    this.ivQuality = ivQuality;
    this.ivRecord = ivRecord;
    this.ivSnapshot = ivSnapshot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLiveNewuiControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller owns placing getRoot() into a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLiveNewuiControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent because addView is called on it directly.
    View root = inflater.inflate(R.layout.video_live_newui_controller_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLiveNewuiControllerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these steps decides which id an error reports. If iv_mute and iv_record are
      // both absent, the break at iv_mute stops the checks and the message names iv_mute.
      id = R.id.iv_fullscreen;
      ImageView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreen == null) {
        break missingId;
      }

      id = R.id.iv_mute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.iv_quality;
      ImageView ivQuality = ViewBindings.findChildViewById(rootView, id);
      if (ivQuality == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_snapshot;
      ImageView ivSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivSnapshot == null) {
        break missingId;
      }

      // The root cast comes after all lookups succeed; a non-LinearLayout root throws
      // ClassCastException.
      return new VideoLiveNewuiControllerLayoutBinding((LinearLayout) rootView, ivFullscreen,
          ivMute, ivQuality, ivRecord, ivSnapshot);
    }
    // Runs only after a break, so id is the first view that could not be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
