/*
 * Binds the camera_item_layout_loading layout, which consists of a single ProgressBar. That one
 * view serves as both the root and the progressBar field, so bind does no id lookup and can raise
 * no missing-view error.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraItemLayoutLoadingBinding {
  @NonNull
  private final ProgressBar rootView;

  /**
   * Same object as rootView: bind fills both from the same cast of the root.
   */
  @NonNull
  public final ProgressBar progressBar;

  private CameraItemLayoutLoadingBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraItemLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached ProgressBar; the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraItemLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.camera_item_layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraItemLayoutLoadingBinding bind(@NonNull View rootView) {
    // Besides a root that is not a ProgressBar, this null check is the only way bind can fail; it
    // throws with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ProgressBar progressBar = (ProgressBar) rootView;

    return new CameraItemLayoutLoadingBinding((ProgressBar) rootView, progressBar);
  }
}
