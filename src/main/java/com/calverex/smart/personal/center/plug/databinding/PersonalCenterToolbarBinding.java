/*
 * Wraps the personal_center_toolbar layout: a LinearLayout root with seven required children,
 * namely two ImageViews, a RecyclerView, a Toolbar and three TextViews. The inflate overloads
 * inflate the layout and pass its root to bind, and PersonalCenterFragmentBinding calls bind
 * directly on its included toolbar view. bind resolves the children in field order and stops at
 * the first missing one, so the NullPointerException names only that id even if later ones are
 * missing too. All fields are final and set once in the private constructor, so a binding keeps
 * the views found at bind time.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.center.plug.R;

public final class PersonalCenterToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMenuLeft1;

  @NonNull
  public final ImageView ivMenuLeft2;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final TextView toolbarLeftTitle;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvRightColor;

  private PersonalCenterToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMenuLeft1, @NonNull ImageView ivMenuLeft2, @NonNull RecyclerView rvMenu,
      @NonNull TextView toolbarLeftTitle, @NonNull Toolbar toolbarTopView,
      @NonNull TextView tvCancel, @NonNull TextView tvRightColor) {
    this.rootView = rootView;
    this.ivMenuLeft1 = ivMenuLeft1;
    this.ivMenuLeft2 = ivMenuLeft2;
    this.rvMenu = rvMenu;
    this.toolbarLeftTitle = toolbarLeftTitle;
    this.toolbarTopView = toolbarTopView;
    this.tvCancel = tvCancel;
    this.tvRightColor = tvRightColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalCenterToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalCenterToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand keeps the returned root as the
    // LinearLayout rather than the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.personal_center_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalCenterToolbarBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of that view for the error message.
    int id;
    missingId: {
      id = R.id.iv_menu_left_1;
      // findChildViewById is generic, so this assignment casts without a check; a view under this
      // id of another type throws ClassCastException here instead of reaching the null check.
      ImageView ivMenuLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLeft1 == null) {
        break missingId;
      }

      id = R.id.iv_menu_left_2;
      ImageView ivMenuLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLeft2 == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.toolbar_left_title;
      TextView toolbarLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      // The lookup expects the androidx.appcompat Toolbar class; a view of any other Toolbar type
      // under this id fails the cast.
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_right_color;
      TextView tvRightColor = ViewBindings.findChildViewById(rootView, id);
      if (tvRightColor == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new PersonalCenterToolbarBinding((LinearLayout) rootView, ivMenuLeft1, ivMenuLeft2,
          rvMenu, toolbarLeftTitle, toolbarTopView, tvCancel, tvRightColor);
    }
    // Example: if tv_cancel is absent, id still holds R.id.tv_cancel, and getResourceName returns
    // its full name in package:id/tv_cancel form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
