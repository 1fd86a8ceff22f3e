/*
 * Wraps the activity_login layout, a LinearLayout root holding the account and password inputs,
 * login and back buttons, a WeChat login button, a nested privacy layout and several text links.
 * inflate inflates detached, optionally adds the root to the parent, then calls bind. bind looks
 * every view up by id in order, binds the privacy subtree through LayoutPrivacyBinding, and throws
 * a NullPointerException naming the first missing id.
 */
package com.example.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.common.widget.CustomEditText;
import com.example.setting.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton btnLoginByWechat;

  @NonNull
  public final CustomEditText countInput;

  @NonNull
  public final CustomEditText pwdInput;

  @NonNull
  public final ImageButton backButton;

  /**
   * Not a view but the binding of the included privacy layout found under id llPri, so its own
   * views are reached through it.
   */
  @NonNull
  public final LayoutPrivacyBinding privacy;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final TextView forgetPwd;

  @NonNull
  public final TextView verifyCodeLogin;

  @NonNull
  public final TextView otherLoginType;

  @NonNull
  public final TextView register;

  public ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnLoginByWechat, @NonNull CustomEditText etCount,
      @NonNull CustomEditText etPwd, @NonNull ImageButton ibtnBack,
      @NonNull LayoutPrivacyBinding llPri, @NonNull LinearLayout llThirdLogin,
      @NonNull Button loginBtn, @NonNull TextView tvForgetPwd,
      @NonNull TextView tvLoginByVerifyCode, @NonNull TextView tvOtherLoginType,
      @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.btnLoginByWechat = btnLoginByWechat;
    this.countInput = etCount;
    this.pwdInput = etPwd;
    this.backButton = ibtnBack;
    this.privacy = llPri;
    this.loginBtn = loginBtn;
    this.forgetPwd = tvForgetPwd;
    this.verifyCodeLogin = tvLoginByVerifyCode;
    this.otherLoginType = tvOtherLoginType;
    this.register = tvRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Lookup order starts with the WeChat button. If it and tv_register are both missing, only
      // btn_login_by_wechat is named.
      id = R.id.btn_login_by_wechat;
      ImageButton btnLoginByWechat = rootView.findViewById(id);
      if (btnLoginByWechat == null) {
        break missingId;
      }

      id = R.id.etCount;
      CustomEditText etCount = rootView.findViewById(id);
      if (etCount == null) {
        break missingId;
      }

      id = R.id.etPwd;
      CustomEditText etPwd = rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      // Ids mix styles: etCount, etPwd, ibtnBack, llPri and loginBtn are camelCase and the rest
      // snake_case, so some field names match their ids only by conversion.
      id = R.id.ibtnBack;
      ImageButton ibtnBack = rootView.findViewById(id);
      if (ibtnBack == null) {
        break missingId;
      }

      id = R.id.llPri;
      View llPri = rootView.findViewById(id);
      if (llPri == null) {
        break missingId;
      }
      // Only the presence of llPri is checked above. LayoutPrivacyBinding.bind then binds the
      // views inside that subtree, after which the outer lookups continue.
      LayoutPrivacyBinding binding_llPri = LayoutPrivacyBinding.bind(llPri);

      // ll_third_login must be present for bind to succeed, and it is passed to the constructor as
      // llThirdLogin.
      id = R.id.ll_third_login;
      LinearLayout llThirdLogin = rootView.findViewById(id);
      if (llThirdLogin == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      Button loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = rootView.findViewById(id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tv_login_by_verify_code;
      TextView tvLoginByVerifyCode = rootView.findViewById(id);
      if (tvLoginByVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_other_login_type;
      TextView tvOtherLoginType = rootView.findViewById(id);
      if (tvOtherLoginType == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      // Arguments are positional, so their order must follow the constructor, with the privacy
      // binding in place of the raw llPri view.
      return new ActivityLoginBinding((LinearLayout) rootView, btnLoginByWechat, etCount, etPwd,
          ibtnBack, binding_llPri, llThirdLogin, loginBtn, tvForgetPwd, tvLoginByVerifyCode,
          tvOtherLoginType, tvRegister);
    }
    // getResourceName gives package:type/entry form, so a missing register link yields a message
    // ending in id/tv_register.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
