/*
 * Binds the camera_storage_ai_tag_icon_item layout, whose root is itself the only
 * AppCompatImageView, so bind performs no child lookups. Both inflate overloads end in bind, which
 * casts the root and stores it twice.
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

public final class CameraStorageAiTagIconItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  /**
   * Holds the same object as rootView, because the layout consists of the icon alone.
   */
  @NonNull
  public final AppCompatImageView ivTagIcon;

  private CameraStorageAiTagIconItemBinding(@NonNull AppCompatImageView rootView,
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
  public static CameraStorageAiTagIconItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraStorageAiTagIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the image view itself; when attachment is
    // requested it is done by addView.
    View root = inflater.inflate(R.layout.camera_storage_ai_tag_icon_item, parent, false);
    // addView runs on parent, so a null parent with attachToParent true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraStorageAiTagIconItemBinding bind(@NonNull View rootView) {
    // Rejects a null root with a message naming the parameter, before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not an AppCompatImageView.
    AppCompatImageView ivTagIcon = (AppCompatImageView) rootView;

    return new CameraStorageAiTagIconItemBinding((AppCompatImageView) rootView, ivTagIcon);
  }
}
