/*
 * Wraps the fragment_policy_authorize layout, whose root is a FrameLayout and which exposes no
 * child views. Callers either inflate it through the two inflate overloads or wrap an existing
 * view with bind, and both paths end in bind, which casts the root and stores it.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.panel.commons.R;

public final class FragmentPolicyAuthorizeBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  private FragmentPolicyAuthorizeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPolicyAuthorizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPolicyAuthorizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand afterwards, so layout parameters
    // still come from parent while the returned root is always the inflated view and never the
    // parent.
    View root = inflater.inflate(R.layout.fragment_policy_authorize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPolicyAuthorizeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentPolicyAuthorizeBinding((FrameLayout) rootView);
  }
}
