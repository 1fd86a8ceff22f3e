/*
 * Binds the new_message_center_top_player layout, whose FrameLayout root holds an audio player, an
 * image player, a video container, a back button and a feedback entry. The audio and image players
 * are included layouts, so bind finds each container's view and passes it to that layout's own
 * binding class. The result is nested NewMessageCenterAudioPlayerBinding and
 * NewMessageCenterImagePlayerBinding objects rather than raw views. A failure anywhere, in this
 * layout or inside either included one, ends in NullPointerException naming the missing ID.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class NewMessageCenterTopPlayerBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A full nested binding, not a view; its getRoot is the view found under audio_player_container.
   */
  @NonNull
  public final NewMessageCenterAudioPlayerBinding audioPlayerContainer;

  @NonNull
  public final NewMessageCenterImagePlayerBinding imagePlayerContainer;

  @NonNull
  public final LinearLayout llFeedbackEntry;

  @NonNull
  public final ImageView toolbarBackButton;

  @NonNull
  public final TextView tvFeedbackEntryText;

  /**
   * A plain FrameLayout with no nested binding; bind checks only that it exists, not what it
   * contains.
   */
  @NonNull
  public final FrameLayout videoPlayerContainer;

  private NewMessageCenterTopPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull NewMessageCenterAudioPlayerBinding audioPlayerContainer,
      @NonNull NewMessageCenterImagePlayerBinding imagePlayerContainer,
      @NonNull LinearLayout llFeedbackEntry, @NonNull ImageView toolbarBackButton,
      @NonNull TextView tvFeedbackEntryText, @NonNull FrameLayout videoPlayerContainer) {
    this.rootView = rootView;
    this.audioPlayerContainer = audioPlayerContainer;
    this.imagePlayerContainer = imagePlayerContainer;
    this.llFeedbackEntry = llFeedbackEntry;
    this.toolbarBackButton = toolbarBackButton;
    this.tvFeedbackEntryText = tvFeedbackEntryText;
    this.videoPlayerContainer = videoPlayerContainer;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static NewMessageCenterTopPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation does not attach the root; it is added to parent only when attachToParent is true,
   * and bind then builds both nested bindings from the new root.
   */
  @NonNull
  public static NewMessageCenterTopPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_message_center_top_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout for the final cast. Nested bindings are built as soon as each
   * container is found, so their own checks run between this method's checks.
   */
  @NonNull
  public static NewMessageCenterTopPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The found view is handed to the nested bind, which casts it to RelativeLayout. The
      // included layout's root must therefore be that type and carry this ID.
      id = R.id.audio_player_container;
      View audioPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerContainer == null) {
        break missingId;
      }
      // An exception from the nested bind is not caught, so it propagates with its own message. If
      // the audio layout lacks audio_iv_next, that ID is reported before image_player_container is
      // even checked.
      NewMessageCenterAudioPlayerBinding binding_audioPlayerContainer = NewMessageCenterAudioPlayerBinding.bind(audioPlayerContainer);

      id = R.id.image_player_container;
      View imagePlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (imagePlayerContainer == null) {
        break missingId;
      }
      // Same pattern as the audio player; the nested bind also reuses this root as its
      // cameraImageRl field.
      NewMessageCenterImagePlayerBinding binding_imagePlayerContainer = NewMessageCenterImagePlayerBinding.bind(imagePlayerContainer);

      id = R.id.ll_feedback_entry;
      LinearLayout llFeedbackEntry = ViewBindings.findChildViewById(rootView, id);
      if (llFeedbackEntry == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button;
      ImageView toolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.tv_feedback_entry_text;
      TextView tvFeedbackEntryText = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackEntryText == null) {
        break missingId;
      }

      id = R.id.video_player_container;
      FrameLayout videoPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerContainer == null) {
        break missingId;
      }

      // Reached only after both nested binds and all four direct lookups succeeded, so every field
      // is non-null.
      return new NewMessageCenterTopPlayerBinding((FrameLayout) rootView,
          binding_audioPlayerContainer, binding_imagePlayerContainer, llFeedbackEntry,
          toolbarBackButton, tvFeedbackEntryText, videoPlayerContainer);
    }
    // Names only IDs checked in this method; IDs inside the included layouts are reported by the
    // nested bind methods instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
