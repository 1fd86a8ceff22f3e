/*
 * View binding for personal_center_mini_widgets, whose root is a LinearLayout with no child views
 * referenced. inflate builds the view, and bind wraps an existing one.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.personal.center.plug.R;

public final class PersonalCenterMiniWidgetsBinding {
  @NonNull
  private final LinearLayout rootView;

  private PersonalCenterMiniWidgetsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalCenterMiniWidgetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalCenterMiniWidgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching keeps the parent's layout params. If
    // attachToParent is true and the parent is null, addView fails.
    View root = inflater.inflate(R.layout.personal_center_mini_widgets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalCenterMiniWidgetsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new PersonalCenterMiniWidgetsBinding((LinearLayout) rootView);
  }
}
