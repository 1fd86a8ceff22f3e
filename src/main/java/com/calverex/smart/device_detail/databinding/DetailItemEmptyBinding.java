/*
 * Holds the inflated detail_item_empty layout. The inflate overloads create the view, and bind
 * wraps the root, which is the only view this binding exposes.
 */
package com.calverex.smart.device_detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.device_detail.R;

public final class DetailItemEmptyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * This is the same object as rootView, because bind passes the one root for both constructor
   * arguments.
   */
  @NonNull
  public final View vEmpty;

  private DetailItemEmptyBinding(@NonNull View rootView, @NonNull View vEmpty) {
    this.rootView = rootView;
    this.vEmpty = vEmpty;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that layout params follow parent. The view is then added by
    // hand only when attachToParent is set.
    View root = inflater.inflate(R.layout.detail_item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any View is accepted as the root, since no cast or child lookup is made.
    return new DetailItemEmptyBinding(rootView, rootView);
  }
}
