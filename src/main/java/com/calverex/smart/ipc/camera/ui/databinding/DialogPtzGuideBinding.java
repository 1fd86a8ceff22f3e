/*
 * Wraps the dialog_ptz_guide layout, whose FrameLayout root is itself the only bound view. bind
 * does no child lookups: it checks the given view for null and stores it twice, as rootView and as
 * flPtzGuideRoot.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.ipc.camera.ui.R;

public final class DialogPtzGuideBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flPtzGuideRoot;

  private DialogPtzGuideBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flPtzGuideRoot) {
    this.rootView = rootView;
    this.flPtzGuideRoot = flPtzGuideRoot;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPtzGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPtzGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ptz_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPtzGuideBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check; a null root fails here with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as rootView; the cast throws ClassCastException if the root is not a
    // FrameLayout.
    FrameLayout flPtzGuideRoot = (FrameLayout) rootView;

    return new DialogPtzGuideBinding((FrameLayout) rootView, flPtzGuideRoot);
  }
}
