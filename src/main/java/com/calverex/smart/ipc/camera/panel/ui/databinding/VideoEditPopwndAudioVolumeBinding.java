/*
 * Binds the views of the video_edit_popwnd_audio_volume layout into one object with a typed final
 * field per view. The layout has a LinearLayout root holding two SeekBar rows (origin and overlay
 * audio volume), each with a label and a value label, plus a title, an outside view and a
 * container. Both inflate overloads end in bind. bind looks up every required id in a fixed order
 * and either builds the binding or throws. Fields are set only by the private constructor, so a
 * binding never changes after bind returns it.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class VideoEditPopwndAudioVolumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar audioVolumeSeekbarOriginAudioVolume;

  @NonNull
  public final SeekBar audioVolumeSeekbarOverlayAudioVolume;

  @NonNull
  public final TextView audioVolumeTvOriginAudioVolume;

  @NonNull
  public final TextView audioVolumeTvOriginAudioVolumeValue;

  @NonNull
  public final TextView audioVolumeTvOverlayAudioVolume;

  @NonNull
  public final TextView audioVolumeTvOverlayAudioVolumeValue;

  @NonNull
  public final TextView audioVolumeTvTitle;

  /**
   * Typed TextView despite its name. bind casts the lookup result to TextView, so any other view
   * class under this id makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView audioVolumeViewOriginAudioVolume;

  /**
   * Held as a plain View because bind assigns it without a cast, so any view class under this id
   * is accepted.
   */
  @NonNull
  public final View audioVolumeViewOutside;

  @NonNull
  public final TextView audioVolumeViewOverlayAudioVolume;

  /**
   * Bound from ll_cloud_dlg_speed_container, the same id that the overlay audio list binding also
   * requires.
   */
  @NonNull
  public final ConstraintLayout llCloudDlgSpeedContainer;

  private VideoEditPopwndAudioVolumeBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar audioVolumeSeekbarOriginAudioVolume,
      @NonNull SeekBar audioVolumeSeekbarOverlayAudioVolume,
      @NonNull TextView audioVolumeTvOriginAudioVolume,
      @NonNull TextView audioVolumeTvOriginAudioVolumeValue,
      @NonNull TextView audioVolumeTvOverlayAudioVolume,
      @NonNull TextView audioVolumeTvOverlayAudioVolumeValue, @NonNull TextView audioVolumeTvTitle,
      @NonNull TextView audioVolumeViewOriginAudioVolume, @NonNull View audioVolumeViewOutside,
      @NonNull TextView audioVolumeViewOverlayAudioVolume,
      @NonNull ConstraintLayout llCloudDlgSpeedContainer) {
    this.rootView = rootView;
    this.audioVolumeSeekbarOriginAudioVolume = audioVolumeSeekbarOriginAudioVolume;
    this.audioVolumeSeekbarOverlayAudioVolume = audioVolumeSeekbarOverlayAudioVolume;
    this.audioVolumeTvOriginAudioVolume = audioVolumeTvOriginAudioVolume;
    this.audioVolumeTvOriginAudioVolumeValue = audioVolumeTvOriginAudioVolumeValue;
    this.audioVolumeTvOverlayAudioVolume = audioVolumeTvOverlayAudioVolume;
    this.audioVolumeTvOverlayAudioVolumeValue = audioVolumeTvOverlayAudioVolumeValue;
    this.audioVolumeTvTitle = audioVolumeTvTitle;
    this.audioVolumeViewOriginAudioVolume = audioVolumeViewOriginAudioVolume;
    this.audioVolumeViewOutside = audioVolumeViewOutside;
    this.audioVolumeViewOverlayAudioVolume = audioVolumeViewOverlayAudioVolume;
    this.llCloudDlgSpeedContainer = llCloudDlgSpeedContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEditPopwndAudioVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false: the root is returned detached, and
    // no parent layout params are applied to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEditPopwndAudioVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so parent only supplies layout params and attaching
    // happens through addView below. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.video_edit_popwnd_audio_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEditPopwndAudioVolumeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed null check breaks out of this labeled block to the error path. Because id always
    // holds the id of the latest lookup, the message names the first view not found. Example: if
    // audio_volume_tv_title is absent, the six lookups before it succeed, id is left at
    // R.id.audio_volume_tv_title, and the four later ids are never looked up.
    missingId: {
      id = R.id.audio_volume_seekbar_origin_audio_volume;
      SeekBar audioVolumeSeekbarOriginAudioVolume = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeSeekbarOriginAudioVolume == null) {
        break missingId;
      }

      id = R.id.audio_volume_seekbar_overlay_audio_volume;
      SeekBar audioVolumeSeekbarOverlayAudioVolume = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeSeekbarOverlayAudioVolume == null) {
        break missingId;
      }

      id = R.id.audio_volume_tv_origin_audio_volume;
      TextView audioVolumeTvOriginAudioVolume = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeTvOriginAudioVolume == null) {
        break missingId;
      }

      id = R.id.audio_volume_tv_origin_audio_volume_value;
      TextView audioVolumeTvOriginAudioVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeTvOriginAudioVolumeValue == null) {
        break missingId;
      }

      id = R.id.audio_volume_tv_overlay_audio_volume;
      TextView audioVolumeTvOverlayAudioVolume = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeTvOverlayAudioVolume == null) {
        break missingId;
      }

      id = R.id.audio_volume_tv_overlay_audio_volume_value;
      TextView audioVolumeTvOverlayAudioVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeTvOverlayAudioVolumeValue == null) {
        break missingId;
      }

      id = R.id.audio_volume_tv_title;
      TextView audioVolumeTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeTvTitle == null) {
        break missingId;
      }

      id = R.id.audio_volume_view_origin_audio_volume;
      TextView audioVolumeViewOriginAudioVolume = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeViewOriginAudioVolume == null) {
        break missingId;
      }

      id = R.id.audio_volume_view_outside;
      // No cast here, to match the plain View field.
      View audioVolumeViewOutside = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeViewOutside == null) {
        break missingId;
      }

      id = R.id.audio_volume_view_overlay_audio_volume;
      TextView audioVolumeViewOverlayAudioVolume = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeViewOverlayAudioVolume == null) {
        break missingId;
      }

      id = R.id.ll_cloud_dlg_speed_container;
      ConstraintLayout llCloudDlgSpeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCloudDlgSpeedContainer == null) {
        break missingId;
      }

      // The root cast means a root that is not a LinearLayout throws ClassCastException, even when
      // every child id was found.
      return new VideoEditPopwndAudioVolumeBinding((LinearLayout) rootView,
          audioVolumeSeekbarOriginAudioVolume, audioVolumeSeekbarOverlayAudioVolume,
          audioVolumeTvOriginAudioVolume, audioVolumeTvOriginAudioVolumeValue,
          audioVolumeTvOverlayAudioVolume, audioVolumeTvOverlayAudioVolumeValue, audioVolumeTvTitle,
          audioVolumeViewOriginAudioVolume, audioVolumeViewOutside, audioVolumeViewOverlayAudioVolume,
          llCloudDlgSpeedContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
