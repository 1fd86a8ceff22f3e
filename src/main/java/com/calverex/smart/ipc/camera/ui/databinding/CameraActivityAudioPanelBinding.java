/*
 * Wraps the camera_activity_audio_panel layout, a RelativeLayout holding one required
 * VideoPlayerController. inflate delegates to bind, which checks that single id before the private
 * constructor stores it.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController;

public final class CameraActivityAudioPanelBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VideoPlayerController audioPlayerController;

  private CameraActivityAudioPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull VideoPlayerController audioPlayerController) {
    this.rootView = rootView;
    this.audioPlayerController = audioPlayerController;
  }

  @NonNull 
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityAudioPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityAudioPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always leaves the root detached; when attachToParent is true, the root is added to
    // parent afterwards, so parent must not be null.
    View root = inflater.inflate(R.layout.camera_activity_audio_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityAudioPanelBinding bind(@NonNull View rootView) {
    int id;
    // Only audio_player_controller is looked up, so a break here always reports that id.
    missingId: {
      id = R.id.audio_player_controller;
      VideoPlayerController audioPlayerController = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerController == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout; any other root type throws ClassCastException
      // instead of the missing-view NullPointerException.
      return new CameraActivityAudioPanelBinding((RelativeLayout) rootView, audioPlayerController);
    }
    // getResourceName turns the failed numeric id into its resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
