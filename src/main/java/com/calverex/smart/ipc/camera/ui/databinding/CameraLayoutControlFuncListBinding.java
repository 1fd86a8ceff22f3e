/*
 * Binds the camera_layout_control_func_list layout, whose whole content is a RecyclerView root.
 * inflate builds it, and bind null-checks the view, casts it and wraps it, so getRoot returns the
 * RecyclerView for callers to configure.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraLayoutControlFuncListBinding {
  @NonNull
  private final RecyclerView rootView;

  private CameraLayoutControlFuncListBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLayoutControlFuncListBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view; attach getRoot() to a container yourself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLayoutControlFuncListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.camera_layout_control_func_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLayoutControlFuncListBinding bind(@NonNull View rootView) {
    // No ids are looked up here, so a null root is the one case reported with a
    // NullPointerException, message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here.
    return new CameraLayoutControlFuncListBinding((RecyclerView) rootView);
  }
}
