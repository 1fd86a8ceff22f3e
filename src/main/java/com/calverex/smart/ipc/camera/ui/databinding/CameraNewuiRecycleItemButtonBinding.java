/*
 * Binds the camera_newui_recycle_item_button layout, whose single TextView is the root, so bind
 * has no child lookups and only checks and casts that root.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemButtonBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Reached only through bind, which guarantees a non-null TextView.
   */
  private CameraNewuiRecycleItemButtonBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiRecycleItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiRecycleItemButtonBinding bind(@NonNull View rootView) {
    // Without this check a null root would fail later at the cast with a less descriptive error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException.
    return new CameraNewuiRecycleItemButtonBinding((TextView) rootView);
  }
}
