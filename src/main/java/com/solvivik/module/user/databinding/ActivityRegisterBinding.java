/*
 * Binds the registration layout: a next ButtonView, an agreement AppCompatCheckBox, a privacy row
 * and its TextView, plus two included layouts. inflate builds R.layout.activity_register and
 * passes it to bind, which checks six ids in order and throws on the first absent one. The
 * resgisterFirst include is wrapped in ActivityRegisterFirstBinding and the toolbar include in
 * ToolBarBinding. Callers therefore reach the first step through a nested binding rather than a
 * raw view.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;
import com.solvivik.smart.view.ButtonView;
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonView btnNext;

  @NonNull
  public final AppCompatCheckBox ivAgree;

  @NonNull
  public final LinearLayout llPri;

  /**
   * Built in bind by passing the view with id resgisterFirst to ActivityRegisterFirstBinding.bind.
   */
  @NonNull
  public final ActivityRegisterFirstBinding resgisterFirst;

  @NonNull
  public final TextView tvPrivacy;

  public ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull ButtonView btnNext,
      @NonNull AppCompatCheckBox ivAgree, @NonNull LinearLayout llPri,
      @NonNull ActivityRegisterFirstBinding resgisterFirst, @NonNull ToolBarBinding toolbar,
      @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivAgree = ivAgree;
    this.llPri = llPri;
    this.resgisterFirst = resgisterFirst;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before every lookup, breaking out of this block reports the first
    // missing view. With btnNext present but ivAgree absent, the message names ivAgree.
    missingId: {
      id = R.id.btnNext;
      ButtonView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ivAgree;
      AppCompatCheckBox ivAgree = rootView.findViewById(id);
      if (ivAgree == null) {
        break missingId;
      }

      id = R.id.llPri;
      LinearLayout llPri = rootView.findViewById(id);
      if (llPri == null) {
        break missingId;
      }

      id = R.id.resgisterFirst;
      View resgisterFirst = rootView.findViewById(id);
      if (resgisterFirst == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found, before toolbar and tvPrivacy are
      // checked. Any exception it raises therefore surfaces ahead of those lookups.
      ActivityRegisterFirstBinding binding_resgisterFirst = ActivityRegisterFirstBinding.bind(resgisterFirst);

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tvPrivacy;
      TextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree with a different root type throws
      // ClassCastException after all the lookups succeed.
      return new ActivityRegisterBinding((LinearLayout) rootView, btnNext, ivAgree, llPri,
          binding_resgisterFirst, binding_toolbar, tvPrivacy);
    }
    // getResourceName supplies the readable id for the NullPointerException message, and throws
    // Resources.NotFoundException for an id these resources do not contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
