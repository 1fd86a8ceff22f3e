/*
 * Binds the camera_ai_tag_icon_item layout, whose root is itself the only AppCompatImageView, so
 * bind looks up no children and only casts the root. Both inflate overloads end in bind.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraAiTagIconItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  /**
   * Holds the same object as rootView, because the layout has no separate child for the icon.
   */
  @NonNull
  public final AppCompatImageView ivTagIcon;

  private CameraAiTagIconItemBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView ivTagIcon) {
    this.rootView = rootView;
    this.ivTagIcon = ivTagIcon;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraAiTagIconItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraAiTagIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the image view itself; when attachment is
    // requested it is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_ai_tag_icon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraAiTagIconItemBinding bind(@NonNull View rootView) {
    // Rejects a null root with a message that names the parameter, instead of failing later with
    // no message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not an AppCompatImageView.
    AppCompatImageView ivTagIcon = (AppCompatImageView) rootView;

    return new CameraAiTagIconItemBinding((AppCompatImageView) rootView, ivTagIcon);
  }
}
