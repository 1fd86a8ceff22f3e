/*
 * Binds the camera_door_voice_type_layout layout: one ImageView under a FrameLayout root. Both
 * inflate overloads end in bind, which checks that single child and either builds the binding or
 * throws naming voice_type_icon.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDoorVoiceTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView voiceTypeIcon;

  private CameraDoorVoiceTypeLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView voiceTypeIcon) {
    this.rootView = rootView;
    this.voiceTypeIcon = voiceTypeIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDoorVoiceTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDoorVoiceTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only, and attaching is manual. attachToParent true
    // with a null parent fails.
    View root = inflater.inflate(R.layout.camera_door_voice_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDoorVoiceTypeLayoutBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's id.
    int id;
    // The block has a single check, so the only id the error path can report is voice_type_icon.
    missingId: {
      id = R.id.voice_type_icon;
      ImageView voiceTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceTypeIcon == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new CameraDoorVoiceTypeLayoutBinding((FrameLayout) rootView, voiceTypeIcon);
    }
    // getResourceName gives the readable name of voice_type_icon for the message. An id the
    // resources do not know would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
