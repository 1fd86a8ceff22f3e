/*
 * Binds personal_activity_line_notify, whose root is a ConstraintLayout, to typed fields. inflate
 * creates the view tree and passes its root to bind. bind looks up five children: an action bar
 * view, a SimpleDraweeView, a RecyclerView and two TextViews. It wraps them with the root in one
 * holder whose fields are final. Lookups run in a fixed order and stop at the first missing id, so
 * a successful bind never leaves a field null.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.message.R;

public final class PersonalActivityLineNotifyBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final SimpleDraweeView ivLineIcon;

  @NonNull
  public final RecyclerView rvLineSwitch;

  @NonNull
  public final TextView tvLineTips;

  @NonNull
  public final TextView tvLineTipsDesc;

  private PersonalActivityLineNotifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull SimpleDraweeView ivLineIcon,
      @NonNull RecyclerView rvLineSwitch, @NonNull TextView tvLineTips,
      @NonNull TextView tvLineTipsDesc) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.ivLineIcon = ivLineIcon;
    this.rvLineSwitch = rvLineSwitch;
    this.tvLineTips = tvLineTips;
    this.tvLineTipsDesc = tvLineTipsDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityLineNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that gives no parent, so the root stays detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityLineNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root for bind
    // rather than the parent. Attaching happens by addView afterward, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.personal_activity_line_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityLineNotifyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each id is stored before its lookup so that, after a break, id names the absent view; if
      // only tv_line_tips is missing, the message ends with a name of the form
      // package:id/tv_line_tips.
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_line_icon;
      // The generic lookup casts on assignment, so a plain ImageView under this id would throw
      // ClassCastException here instead of being reported as missing.
      SimpleDraweeView ivLineIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLineIcon == null) {
        break missingId;
      }

      id = R.id.rv_line_switch;
      RecyclerView rvLineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rvLineSwitch == null) {
        break missingId;
      }

      id = R.id.tv_line_tips;
      TextView tvLineTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLineTips == null) {
        break missingId;
      }

      id = R.id.tv_line_tips_desc;
      TextView tvLineTipsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLineTipsDesc == null) {
        break missingId;
      }

      // The root cast is checked only here, after all five children were found, so a wrong root
      // type surfaces as ClassCastException, not as a missing id.
      return new PersonalActivityLineNotifyBinding((ConstraintLayout) rootView, actionBarLayout,
          ivLineIcon, rvLineSwitch, tvLineTips, tvLineTipsDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
