/*
 * Holds the inflated detail_item_button layout, whose root is itself the TextView that getRoot
 * hands out. Both inflate overloads end in bind, which null-checks and casts that root and then
 * wraps it.
 */
package com.calverex.smart.device_detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.device_detail.R;

public final class DetailItemButtonBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DetailItemButtonBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params are built for it. Attaching is done
    // separately below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.detail_item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    return new DetailItemButtonBinding((TextView) rootView);
  }
}
