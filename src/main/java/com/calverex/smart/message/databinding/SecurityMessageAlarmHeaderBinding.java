/*
 * Binds the security_message_alarm_header layout to typed non-null fields. The layout is a
 * RelativeLayout root with an edit icon and text, an animated select checkbox, its container and a
 * title. The inflate overloads inflate the layout and hand the root to bind. bind resolves five
 * child ids in turn and either builds the binding or throws naming the first missing id.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class SecurityMessageAlarmHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final CheckBoxWithAnim ivSelect;

  @NonNull
  public final LinearLayout llMessageSelect;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvTitle;

  private SecurityMessageAlarmHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEdit, @NonNull CheckBoxWithAnim ivSelect,
      @NonNull LinearLayout llMessageSelect, @NonNull TextView tvEdit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.ivSelect = ivSelect;
    this.llMessageSelect = llMessageSelect;
    this.tvEdit = tvEdit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityMessageAlarmHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityMessageAlarmHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the root returned is the header itself. When attachToParent is
    // set it is added to the parent after inflation, and a null parent then fails with
    // NullPointerException.
    View root = inflater.inflate(R.layout.security_message_alarm_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityMessageAlarmHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // The order of lookups decides which id is reported. If iv_edit exists but iv_select does not,
    // the message names iv_select even if later views are also missing.
    missingId: {
      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_select;
      CheckBoxWithAnim ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ll_message_select;
      LinearLayout llMessageSelect = ViewBindings.findChildViewById(rootView, id);
      if (llMessageSelect == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every lookup passed, so a wrong root
      // type shows up as ClassCastException.
      return new SecurityMessageAlarmHeaderBinding((RelativeLayout) rootView, ivEdit, ivSelect,
          llMessageSelect, tvEdit, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
