/*
 * Binds the activator_activity_reset layout, which exposes no child views, only its LinearLayout
 * root through getRoot. inflate creates the view hierarchy and hands it to bind, which does the
 * null check and the cast.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.activator.device.guide.R;

public final class ActivatorActivityResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivatorActivityResetBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorActivityResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorActivityResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately by addView, so a null parent is allowed only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.activator_activity_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorActivityResetBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
  
    // A root that is not a LinearLayout makes this cast throw ClassCastException.
    return new ActivatorActivityResetBinding((LinearLayout) rootView);
  }
}
