/*
 * Wraps the activity_screen layout, whose only bound view is its FrameLayout root. inflate creates
 * the layout and passes the new root to bind, which checks it for null and wraps it.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

public final class ActivityScreenBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ActivityScreenBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the new root rather than parent,
    // which is the view bind needs. parent still supplies layout params, and attaching is then
    // done by hand. Passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenBinding bind(@NonNull View rootView) {
    // A null root fails fast here with the message rootView. A root that is not a FrameLayout
    // fails at the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityScreenBinding((FrameLayout) rootView);
  }
}
