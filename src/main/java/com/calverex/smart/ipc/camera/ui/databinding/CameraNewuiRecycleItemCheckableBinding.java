/*
 * Binds the camera_newui_recycle_item_checkable layout: a LinearLayout root with a check icon, two
 * RelativeLayout containers, title and subtitle text, and an alert icon. inflate produces the view
 * and delegates to bind. bind resolves the six children in order and builds the binding only when
 * all exist. The first missing child stops the lookups, and its resource name goes into a
 * NullPointerException.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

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
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemCheckableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final RelativeLayout llTitle;

  @NonNull
  public final RelativeLayout menuListLayout;

  @NonNull
  public final TextView menuListSubTitle;

  @NonNull
  public final TextView menuListTitle;

  @NonNull
  public final ImageView menuListTitleAlert;

  /**
   * Private, so bind, having found every child, is the only way to build an instance.
   */
  private CameraNewuiRecycleItemCheckableBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChecked, @NonNull RelativeLayout llTitle,
      @NonNull RelativeLayout menuListLayout, @NonNull TextView menuListSubTitle,
      @NonNull TextView menuListTitle, @NonNull ImageView menuListTitleAlert) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.llTitle = llTitle;
    this.menuListLayout = menuListLayout;
    this.menuListSubTitle = menuListSubTitle;
    this.menuListTitle = menuListTitle;
    this.menuListTitleAlert = menuListTitleAlert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiRecycleItemCheckableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemCheckableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_checkable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiRecycleItemCheckableBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.menu_list_layout;
      RelativeLayout menuListLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuListLayout == null) {
        break missingId;
      }

      id = R.id.menu_list_sub_title;
      TextView menuListSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListSubTitle == null) {
        break missingId;
      }

      id = R.id.menu_list_title;
      TextView menuListTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListTitle == null) {
        break missingId;
      }

      // Checked last, so a missing alert icon is reported only when the five earlier children
      // exist.
      id = R.id.menu_list_title_alert;
      ImageView menuListTitleAlert = ViewBindings.findChildViewById(rootView, id);
      if (menuListTitleAlert == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new CameraNewuiRecycleItemCheckableBinding((LinearLayout) rootView, ivChecked, llTitle,
          menuListLayout, menuListSubTitle, menuListTitle, menuListTitleAlert);
    }
    // Example: with menu_list_title absent, four checks pass, id equals R.id.menu_list_title, and
    // that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
