/*
 * Wraps the activity_forget_pwd layout, a LinearLayout root holding the action bar, the get-code
 * button, the count input and the title. inflate inflates detached, optionally adds the root to
 * the parent, then calls bind. bind finds each view by id in the order shown and either builds the
 * binding or throws a NullPointerException naming the first id not found.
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
import com.example.common.widget.CustomEditText;
import com.example.setting.R;

public final class ActivityForgetPwdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonActionBar actionBar;

  @NonNull
  public final Button codeButton;

  @NonNull
  public final CustomEditText countInput;

  @NonNull
  public final TextView title;

  public ActivityForgetPwdBinding(@NonNull LinearLayout rootView,
      @NonNull CommonActionBar actionBar, @NonNull Button codeButton,
      @NonNull CustomEditText countInput, @NonNull LinearLayout root, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.codeButton = codeButton;
    this.countInput = countInput;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forget_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPwdBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.action_bar;
      CommonActionBar actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      // Field names differ from ids here: btn_get_code becomes codeButton, et_count becomes
      // countInput and tv_title becomes title.
      id = R.id.btn_get_code;
      Button codeButton = rootView.findViewById(id);
      if (codeButton == null) {
        break missingId;
      }

      id = R.id.et_count;
      CustomEditText countInput = rootView.findViewById(id);
      if (countInput == null) {
        break missingId;
      }

      // The root itself is passed as root, so it needs no lookup. A root that is not a
      // LinearLayout throws ClassCastException here, before tv_title is checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivityForgetPwdBinding((LinearLayout) rootView, actionBar, codeButton,
          countInput, root, title);
    }
    // getResourceName gives package:type/entry form, so a missing title yields a message ending in
    // id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
