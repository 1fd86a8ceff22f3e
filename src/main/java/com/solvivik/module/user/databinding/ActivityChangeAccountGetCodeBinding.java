/*
 * Binds the required children of activity_change_account_get_code, whose root must be a
 * LinearLayout, to final fields. inflate builds the layout and hands its root to bind. bind looks
 * up each required child in a fixed order and throws NullPointerException naming the first one not
 * found.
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

public final class ActivityChangeAccountGetCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonView btnNext;

  @NonNull
  public final CustomEditText etPassword;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvPhone;

  public ActivityChangeAccountGetCodeBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonView btnNext, @NonNull CustomEditText etPassword,
      @NonNull TextView tvForgetPassword, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etPassword = etPassword;
    this.tvForgetPassword = tvForgetPassword;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeAccountGetCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeAccountGetCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated root, not parent. parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_change_account_get_code, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeAccountGetCodeBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so the exception after a break names the view that was missing.
    missingId: {
      id = R.id.btnNext;
      ButtonView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etPassword;
      // The assignment casts to CustomEditText, so a view of another class under this id throws
      // ClassCastException rather than breaking out.
      CustomEditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tvForgetPassword;
      TextView tvForgetPassword = rootView.findViewById(id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all children were found. A root of
      // another type fails with ClassCastException.
      return new ActivityChangeAccountGetCodeBinding((LinearLayout) rootView, btnNext, etPassword,
          tvForgetPassword, tvPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
