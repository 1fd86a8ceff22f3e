/*
 * Wraps the root of the camera_dialog_merge_success layout as a FrameLayout through the
 * ViewBinding interface. Both inflate overloads lead into bind, which rejects a null root and
 * casts it, so the binding holds no child views.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDialogMergeSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CameraDialogMergeSuccessBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDialogMergeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDialogMergeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens by hand. A true
    // attachToParent with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.camera_dialog_merge_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDialogMergeSuccessBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than FrameLayout throws ClassCastException at this cast.
    return new CameraDialogMergeSuccessBinding((FrameLayout) rootView);
  }
}
