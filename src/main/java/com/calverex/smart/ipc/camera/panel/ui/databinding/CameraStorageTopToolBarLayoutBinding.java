/*
 * Binds a layout whose root is the CameraStorageTopToolBar view itself and exposes no child
 * fields, so getRoot is the only accessor. bind does no id lookups. It rejects a null root and
 * casts, which throws ClassCastException if the inflated root is any other type.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageTopToolBar;

public final class CameraStorageTopToolBarLayoutBinding implements ViewBinding {
  @NonNull
  private final CameraStorageTopToolBar rootView;

  private CameraStorageTopToolBarLayoutBinding(@NonNull CameraStorageTopToolBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CameraStorageTopToolBar getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStorageTopToolBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("InflateParams")
  public static CameraStorageTopToolBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView is called only when attachToParent is true,
    // and then the parent must be non-null.
    View root = inflater.inflate(R.layout.camera_storage_top_tool_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraStorageTopToolBarLayoutBinding bind(@NonNull View rootView) {
    // There are no required children, so a null root is the only missing-view case, and it is
    // reported with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CameraStorageTopToolBarLayoutBinding((CameraStorageTopToolBar) rootView);
  }
}
