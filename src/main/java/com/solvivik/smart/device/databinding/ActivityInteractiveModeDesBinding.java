/*
 * The text that describes interactive mode.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.device.R;

/**
 * Binds the interactive mode description layout. No child view is referenced by ID, so only the
 * root is kept.
 */
public final class ActivityInteractiveModeDesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityInteractiveModeDesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInteractiveModeDesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInteractiveModeDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. It is added to parent afterwards only when attachToParent is
    // true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_interactive_mode_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInteractiveModeDesBinding bind(@NonNull View rootView) {
    // With no lookups to fail on, a null root is caught here instead, so no binding with a null
    // root can be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is not a LinearLayout.
    return new ActivityInteractiveModeDesBinding((LinearLayout) rootView);
  }
}
