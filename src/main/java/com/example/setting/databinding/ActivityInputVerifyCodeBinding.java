/*
 * Wraps the activity_input_verify_code layout: a ConstraintLayout root with six code EditTexts, a
 * back ImageButton, a phone hint and a resend TextView. inflate inflates detached, optionally adds
 * the root to the parent, then calls bind. bind looks the nine views up by id in a fixed order and
 * either builds the binding or throws a NullPointerException naming the first missing id.
 */
package com.example.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.setting.R;

public final class ActivityInputVerifyCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * code1 through code6 come from ids et_code1 through et_code6 in that order, so codeN always
   * matches et_codeN.
   */
  @NonNull
  public final EditText etCode1;

  @NonNull
  public final EditText etCode2;

  @NonNull
  public final EditText etCode3;

  @NonNull
  public final EditText etCode4;

  @NonNull
  public final EditText etCode5;

  @NonNull
  public final EditText etCode6;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView hintPhone;

  @NonNull
  public final TextView resend;

  public ActivityInputVerifyCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText code1, @NonNull EditText code2, @NonNull EditText code3,
      @NonNull EditText code4, @NonNull EditText code5, @NonNull EditText code6,
      @NonNull ImageButton ibtnBack, @NonNull ConstraintLayout root, @NonNull TextView tvHintPhone,
      @NonNull TextView tvResend) {
    this.rootView = rootView;
    this.etCode1 = code1;
    this.etCode2 = code2;
    this.etCode3 = code3;
    this.etCode4 = code4;
    this.etCode5 = code5;
    this.etCode6 = code6;
    this.backButton = ibtnBack;
    this.hintPhone = tvHintPhone;
    this.resend = tvResend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_input_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputVerifyCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Checking starts at et_code1. If et_code3 and tv_resend were both absent, id would stop at
      // et_code3 and only that one would be reported.
      id = R.id.et_code1;
      EditText code1 = rootView.findViewById(id);
      if (code1 == null) {
        break missingId;
      }

      id = R.id.et_code2;
      EditText code2 = rootView.findViewById(id);
      if (code2 == null) {
        break missingId;
      }

      id = R.id.et_code3;
      EditText code3 = rootView.findViewById(id);
      if (code3 == null) {
        break missingId;
      }

      id = R.id.et_code4;
      EditText code4 = rootView.findViewById(id);
      if (code4 == null) {
        break missingId;
      }

      id = R.id.et_code5;
      EditText code5 = rootView.findViewById(id);
      if (code5 == null) {
        break missingId;
      }

      id = R.id.et_code6;
      EditText code6 = rootView.findViewById(id);
      if (code6 == null) {
        break missingId;
      }

      id = R.id.ibtn_back;
      ImageButton ibtnBack = rootView.findViewById(id);
      if (ibtnBack == null) {
        break missingId;
      }

      // The root serves as root without a lookup. A layout root other than ConstraintLayout throws
      // ClassCastException here, after the seven views above were found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // tv_hint_phone and tv_resend are checked after the cast, so a wrong root type is reported
      // before their absence.
      id = R.id.tv_hint_phone;
      TextView tvHintPhone = rootView.findViewById(id);
      if (tvHintPhone == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TextView tvResend = rootView.findViewById(id);
      if (tvResend == null) {
        break missingId;
      }

      // Arguments are positional, so their order must match the constructor: codes, back button,
      // root, hint, resend.
      return new ActivityInputVerifyCodeBinding((ConstraintLayout) rootView, code1, code2, code3,
          code4, code5, code6, ibtnBack, root, tvHintPhone, tvResend);
    }
    // getResourceName gives package:type/entry form, so a missing resend view yields a message
    // ending in id/tv_resend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
