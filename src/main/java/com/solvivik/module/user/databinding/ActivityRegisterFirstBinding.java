/*
 * Holds direct references to the views of the first registration screen, so callers can reach them
 * without repeated lookups. Only bind is offered here: the caller supplies an already inflated
 * root. Every field is final and is set once through the constructor.
 */
package com.solvivik.module.user.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;
import com.example.common.widget.CustomEditText;

public final class ActivityRegisterFirstBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomEditText etEmail;

  @NonNull
  public final FrameLayout rlCountry;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewPwd;

  public ActivityRegisterFirstBinding(@NonNull LinearLayout rootView,
      @NonNull CustomEditText etEmail, @NonNull FrameLayout rlCountry,
      @NonNull TextView tvCountry, @NonNull TextView tvName, @NonNull View viewPwd) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.rlCountry = rlCountry;
    this.tvCountry = tvCountry;
    this.tvName = tvName;
    this.viewPwd = viewPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterFirstBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of the labeled block, skipping the return and reaching the shared
    // error path. Lookups run in a fixed order, so only the first absent id is reported. For
    // example, if etEmail and rlCountry are both missing, the first check breaks and id still
    // holds R.id.etEmail.
    missingId: {
      id = R.id.etEmail;
      CustomEditText etEmail = (CustomEditText) rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.rlCountry;
      FrameLayout rlCountry = (FrameLayout) rootView.findViewById(id);
      if (rlCountry == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      TextView tvCountry = (TextView) rootView.findViewById(id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_pwd;
      // view_pwd is kept as a plain View, so any widget type under that id is accepted and only
      // its presence is checked.
      View viewPwd = rootView.findViewById(id);
      if (viewPwd == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must itself be a LinearLayout. Otherwise a
      // ClassCastException is thrown, and only after every child lookup has succeeded.
      return new ActivityRegisterFirstBinding((LinearLayout) rootView, etEmail, rlCountry,
          tvCountry, tvName, viewPwd);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message names the view instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
