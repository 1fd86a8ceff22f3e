/*
 * Wraps the views of the new_message_center_audio_player layout in final, typed fields so callers
 * can reach them without repeated lookups. An instance comes either from inflate, which inflates
 * the layout and passes its root to bind, or from bind on a root the caller already has. bind
 * resolves every required ID in a fixed order and throws on the first one that yields null, so a
 * returned binding never holds a null field. Instances keep no state beyond these view references.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.view.ThingNMCSpectrumView;

public final class NewMessageCenterAudioPlayerBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot and getRootLayout, which both
   * return this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout audioBottomBar;

  @NonNull
  public final LinearLayout audioControlContainer;

  @NonNull
  public final ImageView audioIvMediaController;

  @NonNull
  public final View audioIvMediaControllerPlaceholder;

  @NonNull
  public final ImageView audioIvNext;

  @NonNull
  public final ImageView audioIvPrev;

  @NonNull
  public final ImageView audioIvShare;

  /**
   * Not a child lookup: bind fills this with the root view itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final RelativeLayout audioPlayerContainer;

  @NonNull
  public final ThingNMCSpectrumView audioSpectrumView;

  @NonNull
  public final LoadingImageView cameraLoadingImg;

  private NewMessageCenterAudioPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout audioBottomBar, @NonNull LinearLayout audioControlContainer,
      @NonNull ImageView audioIvMediaController, @NonNull View audioIvMediaControllerPlaceholder,
      @NonNull ImageView audioIvNext, @NonNull ImageView audioIvPrev, @NonNull ImageView audioIvShare,
      @NonNull RelativeLayout audioPlayerContainer, @NonNull ThingNMCSpectrumView audioSpectrumView,
      @NonNull LoadingImageView cameraLoadingImg) {
    this.rootView = rootView;
    this.audioBottomBar = audioBottomBar;
    this.audioControlContainer = audioControlContainer;
    this.audioIvMediaController = audioIvMediaController;
    this.audioIvMediaControllerPlaceholder = audioIvMediaControllerPlaceholder;
    this.audioIvNext = audioIvNext;
    this.audioIvPrev = audioIvPrev;
    this.audioIvShare = audioIvShare;
    this.audioPlayerContainer = audioPlayerContainer;
    this.audioSpectrumView = audioSpectrumView;
    this.cameraLoadingImg = cameraLoadingImg;
  }

  /**
   * Gives the same object as getRootLayout, typed as a plain View for callers that need nothing
   * more.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static NewMessageCenterAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToRoot as false lets the parent supply layout parameters without attaching; the
   * root is added to the parent afterwards only when attachToParent is true. Either way the result
   * comes from bind on the new root.
   */
  @NonNull
  public static NewMessageCenterAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_message_center_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, because both audioPlayerContainer and the root field are
   * cast to that type. A layout whose view has the right ID but the wrong class fails with
   * ClassCastException, not with the missing-view message.
   */
  @NonNull
  public static NewMessageCenterAudioPlayerBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after an early exit it still holds the ID that failed.
    int id;
    // Any break out of this labelled block skips the return and falls through to the exception
    // below. Because the checks run in this order, only the first missing view is reported: if
    // audio_iv_prev and audio_iv_share are both absent, the message names audio_iv_prev.
    missingId: {
      id = R.id.audio_bottom_bar;
      RelativeLayout audioBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (audioBottomBar == null) {
        break missingId;
      }

      id = R.id.audio_control_container;
      LinearLayout audioControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioControlContainer == null) {
        break missingId;
      }

      id = R.id.audio_iv_media_controller;
      ImageView audioIvMediaController = ViewBindings.findChildViewById(rootView, id);
      if (audioIvMediaController == null) {
        break missingId;
      }

      id = R.id.audio_iv_media_controller_placeholder;
      View audioIvMediaControllerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (audioIvMediaControllerPlaceholder == null) {
        break missingId;
      }

      id = R.id.audio_iv_next;
      ImageView audioIvNext = ViewBindings.findChildViewById(rootView, id);
      if (audioIvNext == null) {
        break missingId;
      }

      id = R.id.audio_iv_prev;
      ImageView audioIvPrev = ViewBindings.findChildViewById(rootView, id);
      if (audioIvPrev == null) {
        break missingId;
      }

      id = R.id.audio_iv_share;
      ImageView audioIvShare = ViewBindings.findChildViewById(rootView, id);
      if (audioIvShare == null) {
        break missingId;
      }

      // Reuses the root instead of looking up an ID, so this step cannot fail and leaves id
      // unchanged.
      RelativeLayout audioPlayerContainer = (RelativeLayout) rootView;

      id = R.id.audio_spectrum_view;
      ThingNMCSpectrumView audioSpectrumView = ViewBindings.findChildViewById(rootView, id);
      if (audioSpectrumView == null) {
        break missingId;
      }

      id = R.id.camera_loading_img;
      LoadingImageView cameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraLoadingImg == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what backs the NonNull
      // annotations on the fields.
      return new NewMessageCenterAudioPlayerBinding((RelativeLayout) rootView, audioBottomBar,
          audioControlContainer, audioIvMediaController, audioIvMediaControllerPlaceholder,
          audioIvNext, audioIvPrev, audioIvShare, audioPlayerContainer, audioSpectrumView,
          cameraLoadingImg);
    }
    // getResourceName returns the full package:type/entry name, so a missing audio_iv_next gives a
    // message ending in :id/audio_iv_next, prefixed with the package that owns the resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
