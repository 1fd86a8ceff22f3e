/*
 * Binds the password-entry layout to typed fields: two CustomEditText inputs, their divider lines,
 * tip and mismatch TextViews, a title and a ButtonView. inflate builds
 * R.layout.activity_password_input and hands the tree to bind. bind looks up ten ids in a fixed
 * order and constructs the binding only when every one is found. The toolbar include is found as a
 * plain View and wrapped with ToolBarBinding.bind during the same pass.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;
import com.solvivik.smart.view.ButtonView;
import com.example.common.widget.CustomEditText;
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivityPasswordInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonView btnLogin;

  @NonNull
  public final CustomEditText etConfirmPwd;

  @NonNull
  public final CustomEditText etPwd;

  @NonNull
  public final View lineConfirm;

  @NonNull
  public final View linePwd;

  @NonNull
  public final TextView tvPwdDifferent;

  @NonNull
  public final TextView tvPwdTip;

  @NonNull
  public final TextView tvTitle;

  public ActivityPasswordInputBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonView btnLogin, @NonNull CustomEditText etConfirmPwd,
      @NonNull CustomEditText etPwd, @NonNull View lineConfirm, @NonNull View linePwd,
      @NonNull ToolBarBinding toolbar, @NonNull TextView tvPwdDifferent,
      @NonNull TextView tvPwdTip, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etConfirmPwd = etConfirmPwd;
    this.etPwd = etPwd;
    this.lineConfirm = lineConfirm;
    this.linePwd = linePwd;
    this.tvPwdDifferent = tvPwdDifferent;
    this.tvPwdTip = tvPwdTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, and attaching is done separately, so attachToParent
    // true requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_password_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordInputBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id just before its findViewById, so a break leaves id naming the first view
    // found missing. For example, a layout lacking both etPwd and tvTitle reports etPwd, because
    // it is checked earlier.
    missingId: {
      id = R.id.btnLogin;
      ButtonView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.etConfirmPwd;
      CustomEditText etConfirmPwd = rootView.findViewById(id);
      if (etConfirmPwd == null) {
        break missingId;
      }

      id = R.id.etPwd;
      CustomEditText etPwd = rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.line_confirm;
      View lineConfirm = rootView.findViewById(id);
      if (lineConfirm == null) {
        break missingId;
      }

      id = R.id.line_pwd;
      View linePwd = rootView.findViewById(id);
      if (linePwd == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is looked up as a generic View because it is handed to ToolBarBinding rather
      // than held as a widget type.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tvPwdDifferent;
      TextView tvPwdDifferent = rootView.findViewById(id);
      if (tvPwdDifferent == null) {
        break missingId;
      }

      id = R.id.tvPwdTip;
      TextView tvPwdTip = rootView.findViewById(id);
      if (tvPwdTip == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so calling bind on a tree with another root type throws
      // ClassCastException even when all ids are present.
      return new ActivityPasswordInputBinding((LinearLayout) rootView, btnLogin, etConfirmPwd,
          etPwd, lineConfirm, linePwd, binding_toolbar, tvPwdDifferent, tvPwdTip, tvTip, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message. An id
    // these resources do not know would make it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
