/*
 * Binds the video_edit_popwnd_overlay_audio_list layout into typed final fields. Its LinearLayout
 * root holds a title, origin and overlay audio labels, a set-volume label, an error label, a
 * RecyclerView list, an outside view and a container. Both inflate overloads end in bind. bind
 * resolves the eight ids in declaration order and either returns a complete binding or throws,
 * naming the first missing id. The binding only stores references and sets no listeners or
 * adapter, so wiring the list is left to the caller.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class VideoEditPopwndOverlayAudioListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout llCloudDlgSpeedContainer;

  @NonNull
  public final TextView overlayAudioListOriginAudio;

  @NonNull
  public final TextView overlayAudioListOverlayAudio;

  /**
   * Cast to RecyclerView in bind. Nothing is attached to it here.
   */
  @NonNull
  public final RecyclerView overlayAudioListRvList;

  @NonNull
  public final TextView overlayAudioListSetVolume;

  @NonNull
  public final TextView overlayAudioListTvError;

  /**
   * Kept as a plain View; bind assigns it without a cast.
   */
  @NonNull
  public final View overlayAudioListVOutside;

  /**
   * tv_title is the last id checked, so it appears in the error only when all seven earlier views
   * were found.
   */
  @NonNull
  public final TextView tvTitle;

  private VideoEditPopwndOverlayAudioListBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout llCloudDlgSpeedContainer,
      @NonNull TextView overlayAudioListOriginAudio,
      @NonNull TextView overlayAudioListOverlayAudio,
      @NonNull RecyclerView overlayAudioListRvList,
      @NonNull TextView overlayAudioListSetVolume, @NonNull TextView overlayAudioListTvError,
      @NonNull View overlayAudioListVOutside, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llCloudDlgSpeedContainer = llCloudDlgSpeedContainer;
    this.overlayAudioListOriginAudio = overlayAudioListOriginAudio;
    this.overlayAudioListOverlayAudio = overlayAudioListOverlayAudio;
    this.overlayAudioListRvList = overlayAudioListRvList;
    this.overlayAudioListSetVolume = overlayAudioListSetVolume;
    this.overlayAudioListTvError = overlayAudioListTvError;
    this.overlayAudioListVOutside = overlayAudioListVOutside;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEditPopwndOverlayAudioListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with attachToParent false, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEditPopwndOverlayAudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only lends layout params. A true attachToParent with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.video_edit_popwnd_overlay_audio_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEditPopwndOverlayAudioListBinding bind(@NonNull View rootView) {
    int id;
    // A break skips straight past the block with id still set to the failed lookup. Example: if
    // overlay_audio_list_rv_list is absent, the first three views are found, id stays at
    // R.id.overlay_audio_list_rv_list, and the remaining four ids are never looked up.
    missingId: {
      id = R.id.ll_cloud_dlg_speed_container;
      ConstraintLayout llCloudDlgSpeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCloudDlgSpeedContainer == null) {
        break missingId;
      }

      id = R.id.overlay_audio_list_origin_audio;
      TextView overlayAudioListOriginAudio = ViewBindings.findChildViewById(rootView, id);
      if (overlayAudioListOriginAudio == null) {
        break missingId;
      }

      id = R.id.overlay_audio_list_overlay_audio;
      TextView overlayAudioListOverlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (overlayAudioListOverlayAudio == null) {
        break missingId;
      }

      id = R.id.overlay_audio_list_rv_list;
      RecyclerView overlayAudioListRvList = ViewBindings.findChildViewById(rootView, id);
      if (overlayAudioListRvList == null) {
        break missingId;
      }

      id = R.id.overlay_audio_list_set_volume;
      TextView overlayAudioListSetVolume = ViewBindings.findChildViewById(rootView, id);
      if (overlayAudioListSetVolume == null) {
        break missingId;
      }

      id = R.id.overlay_audio_list_tv_error;
      TextView overlayAudioListTvError = ViewBindings.findChildViewById(rootView, id);
      if (overlayAudioListTvError == null) {
        break missingId;
      }

      id = R.id.overlay_audio_list_v_outside;
      View overlayAudioListVOutside = ViewBindings.findChildViewById(rootView, id);
      if (overlayAudioListVOutside == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new VideoEditPopwndOverlayAudioListBinding((LinearLayout) rootView,
          llCloudDlgSpeedContainer, overlayAudioListOriginAudio, overlayAudioListOverlayAudio,
          overlayAudioListRvList, overlayAudioListSetVolume, overlayAudioListTvError,
          overlayAudioListVOutside, tvTitle);
    }
    // Runs only after a break and reports the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
