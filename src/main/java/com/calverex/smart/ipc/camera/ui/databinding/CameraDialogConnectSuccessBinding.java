/*
 * Wraps the root of the camera_dialog_connect_success layout as a FrameLayout behind the
 * ViewBinding interface. Both inflate overloads build the view tree and pass it to bind, which
 * only checks for null and casts, so the binding holds no child views.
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

public final class CameraDialogConnectSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CameraDialogConnectSuccessBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDialogConnectSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDialogConnectSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can size the root with the parent's layout params.
    // Attaching is done by hand just below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_dialog_connect_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDialogConnectSuccessBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root whose class is not FrameLayout fails here with ClassCastException.
    return new CameraDialogConnectSuccessBinding((FrameLayout) rootView);
  }
}
