/*
 * Holds the reset-password screen's view tree with direct references to its action bar, done
 * button, two password input layouts and title. Callers either inflate the layout, which hands the
 * new tree to bind, or pass an existing tree straight to bind. bind looks up each required child
 * by ID in a fixed order and builds the binding only when all are found; otherwise it throws,
 * naming the first missing ID.
 */
package com.example.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.common.widget.CommonActionBar;
import com.example.setting.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityResetPwdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonActionBar actionBar;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextInputLayout pwd1Layout;

  @NonNull
  public final TextInputLayout pwd2Layout;

  @NonNull
  public final TextView titleView;

  public ActivityResetPwdBinding(@NonNull LinearLayout rootView,
      @NonNull CommonActionBar actionBar, @NonNull Button doneButton,
      @NonNull TextInputLayout pwd1Layout, @NonNull TextInputLayout pwd2Layout,
      @NonNull LinearLayout root, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.doneButton = doneButton;
    this.pwd1Layout = pwd1Layout;
    this.pwd2Layout = pwd2Layout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated tree gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, so the parent only supplies layout params. Attaching happens in
    // the next step, and a true attachToParent needs a non-null parent because addView is called
    // on it.
    View root = inflater.inflate(R.layout.activity_reset_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPwdBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the ID being searched for,
    // so the message below names the first missing view. For example, if action_bar is found but
    // btn_done is absent, id is R.id.btn_done.
    missingId: {
      id = R.id.action_bar;
      CommonActionBar actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button doneButton = rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.et_pwd1;
      TextInputLayout pwd1Layout = rootView.findViewById(id);
      if (pwd1Layout == null) {
        break missingId;
      }

      id = R.id.et_pwd2;
      TextInputLayout pwd2Layout = rootView.findViewById(id);
      if (pwd2Layout == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other type throws ClassCastException here,
      // before the title lookup.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_title;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      return new ActivityResetPwdBinding((LinearLayout) rootView, actionBar, doneButton, pwd1Layout,
          pwd2Layout, root, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
