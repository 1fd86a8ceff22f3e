/*
 * Binds activity_account_tip (written from AccountTipActivity, its one user): the bound phone number and the button that changes it.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

/**
 * Holds the two views of the phone tip screen. etPhone is bound as a TextView, so only TextView
 * methods are available on it without a cast.
 */
public final class ActivityAccountTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView etPhone;

  @NonNull
  public final Button btnLogin;

  /**
   * views[0] must be et_phone and views[1] btn_login, the same order as the ids in bind.
   */
  private ActivityAccountTipBinding(@NonNull LinearLayout rootView, View[] views) {
    this.rootView = rootView;
    this.etPhone = (TextView) views[0];
    this.btnLogin = (Button) views[1];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountTipBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, the root is added to parent by
    // hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_account_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountTipBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.et_phone, R.id.btn_login};
    View[] views = new View[ids.length];
    for (int k = 0; k < ids.length; k++) {
      views[k] = rootView.findViewById(ids[k]);
      // Either id being absent ends binding with a NullPointerException that names it.
      if (views[k] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[k])));
      }
    }
    // The layout's root must be a LinearLayout, or the cast throws ClassCastException.
    return new ActivityAccountTipBinding((LinearLayout) rootView, views);
  }
}
