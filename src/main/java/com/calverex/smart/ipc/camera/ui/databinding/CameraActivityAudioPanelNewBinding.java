/*
 * Binds the camera_activity_audio_panel_new layout under a RelativeLayout root: the same
 * audio_player_controller view as the plain audio panel, plus a TextView, iv_video_to_cloud. Both
 * inflate overloads end in bind, which requires both ids before it constructs the object.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController;

public final class CameraActivityAudioPanelNewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VideoPlayerController audioPlayerController;

  @NonNull
  public final TextView ivVideoToCloud;

  private CameraActivityAudioPanelNewBinding(@NonNull RelativeLayout rootView,
      @NonNull VideoPlayerController audioPlayerController, @NonNull TextView ivVideoToCloud) {
    this.rootView = rootView;
    this.audioPlayerController = audioPlayerController;
    this.ivVideoToCloud = ivVideoToCloud;
  }

  @NonNull 
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityAudioPanelNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityAudioPanelNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView below, not by the inflater, so the root is
    // attached at most once.
    View root = inflater.inflate(R.layout.camera_activity_audio_panel_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityAudioPanelNewBinding bind(@NonNull View rootView) {
    int id;
    // audio_player_controller is checked first, so if both ids are missing, only that one is named
    // in the error.
    missingId: {
      id = R.id.audio_player_controller;
      VideoPlayerController audioPlayerController = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerController == null) {
        break missingId;
      }

      id = R.id.iv_video_to_cloud;
      // The view under iv_video_to_cloud must be a TextView or a subclass of it, or this cast
      // throws ClassCastException.
      TextView ivVideoToCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoToCloud == null) {
        break missingId;
      }

      return new CameraActivityAudioPanelNewBinding((RelativeLayout) rootView,
          audioPlayerController, ivVideoToCloud);
    }
    // For example, a layout that has the player but not iv_video_to_cloud passes the first check,
    // breaks at the second, and the message names iv_video_to_cloud.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
