/*
 * Binds the camera_enhanced_video_player_controller layout, a LinearLayout root holding playback
 * buttons, an image-quality view, a SeekBar and two time labels. inflate builds the tree and calls
 * bind. bind resolves nine children in a fixed order, keeping the current id in a variable so that
 * a null result ends in an exception naming it. The tenth reference, videoOperaLl, is never
 * resolved separately but is the root itself, so it and getRoot() return the same object.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.smartquality.SmartImageQualityView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraEnhancedVideoPlayerControllerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMediaFullScreen;

  @NonNull
  public final ImageView ivMediaMute;

  @NonNull
  public final ImageView ivMediaPlay;

  /**
   * Declared as a TextView, and bind casts the result for iv_media_speed_play to TextView to
   * match.
   */
  @NonNull
  public final TextView ivMediaSpeedPlay;

  @NonNull
  public final SmartImageQualityView ivSmartImageQuality;

  @NonNull
  public final SeekBar mediaControllerProgress;

  @NonNull
  public final RelativeLayout rlVideoOperaBtns;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Same object as rootView; bind fills it from the root rather than from a child id.
   */
  @NonNull
  public final LinearLayout videoOperaLl;

  private CameraEnhancedVideoPlayerControllerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMediaFullScreen, @NonNull ImageView ivMediaMute,
      @NonNull ImageView ivMediaPlay, @NonNull TextView ivMediaSpeedPlay,
      @NonNull SmartImageQualityView ivSmartImageQuality, @NonNull SeekBar mediaControllerProgress,
      @NonNull RelativeLayout rlVideoOperaBtns, @NonNull TextView tvEndTime,
      @NonNull TextView tvStartTime, @NonNull LinearLayout videoOperaLl) {
    this.rootView = rootView;
    this.ivMediaFullScreen = ivMediaFullScreen;
    this.ivMediaMute = ivMediaMute;
    this.ivMediaPlay = ivMediaPlay;
    this.ivMediaSpeedPlay = ivMediaSpeedPlay;
    this.ivSmartImageQuality = ivSmartImageQuality;
    this.mediaControllerProgress = mediaControllerProgress;
    this.rlVideoOperaBtns = rlVideoOperaBtns;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.videoOperaLl = videoOperaLl;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraEnhancedVideoPlayerControllerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraEnhancedVideoPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params. When
    // attachToParent is true the root is added by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_enhanced_video_player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraEnhancedVideoPlayerControllerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_media_full_screen;
      ImageView ivMediaFullScreen = ViewBindings.findChildViewById(rootView, R.id.iv_media_full_screen);
      if (ivMediaFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_media_mute;
      ImageView ivMediaMute = ViewBindings.findChildViewById(rootView, R.id.iv_media_mute);
      if (ivMediaMute == null) {
        break missingId;
      }

      id = R.id.iv_media_play;
      ImageView ivMediaPlay = ViewBindings.findChildViewById(rootView, R.id.iv_media_play);
      if (ivMediaPlay == null) {
        break missingId;
      }

      id = R.id.iv_media_speed_play;
      TextView ivMediaSpeedPlay = ViewBindings.findChildViewById(rootView, R.id.iv_media_speed_play);
      if (ivMediaSpeedPlay == null) {
        break missingId;
      }

      id = R.id.iv_smart_image_quality;
      // The layout must declare a SmartImageQualityView under this id, or the cast fails with
      // ClassCastException instead of reaching the null check.
      SmartImageQualityView ivSmartImageQuality =
          ViewBindings.findChildViewById(rootView, R.id.iv_smart_image_quality);
      if (ivSmartImageQuality == null) {
        break missingId;
      }

      id = R.id.media_controller_progress;
      SeekBar mediaControllerProgress = ViewBindings.findChildViewById(rootView, R.id.media_controller_progress);
      if (mediaControllerProgress == null) {
        break missingId;
      }

      id = R.id.rl_video_opera_btns;
      RelativeLayout rlVideoOperaBtns = ViewBindings.findChildViewById(rootView, R.id.rl_video_opera_btns);
      if (rlVideoOperaBtns == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, R.id.tv_end_time);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, R.id.tv_start_time);
      if (tvStartTime == null) {
        break missingId;
      }

      // No ViewBindings.findChildViewById call and no null check: the root doubles as videoOperaLl, so this step can only
      // fail with a ClassCastException from the cast.
      LinearLayout videoOperaLl = (LinearLayout) rootView;

      return new CameraEnhancedVideoPlayerControllerBinding((LinearLayout) rootView,
          ivMediaFullScreen, ivMediaMute, ivMediaPlay, ivMediaSpeedPlay, ivSmartImageQuality,
          mediaControllerProgress, rlVideoOperaBtns, tvEndTime, tvStartTime, videoOperaLl);
    }
    // Only reached by break. id then names the first of the nine children whose result was null,
    // for example tv_end_time if all earlier ones were present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
