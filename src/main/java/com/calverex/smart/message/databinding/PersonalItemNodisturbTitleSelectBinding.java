/*
 * Wraps the personal_item_nodisturb_title_select layout, whose root is a RelativeLayout, and
 * exposes three typed child views. Inflation follows the same path as the other bindings: either
 * inflate method leads to bind, which looks up iv_, then iv_nodisturb_device_check, then tv_title,
 * and throws on the first view it cannot find.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalItemNodisturbTitleSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivNodisturbDeviceCheck;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances, and only after all three views have been found.
   */
  private PersonalItemNodisturbTitleSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iv, @NonNull ImageView ivNodisturbDeviceCheck,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivNodisturbDeviceCheck = ivNodisturbDeviceCheck;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalItemNodisturbTitleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemNodisturbTitleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's own RelativeLayout. Attaching is done
    // separately, and only when it is requested.
    View root = inflater.inflate(R.layout.personal_item_nodisturb_title_select, parent, false);
    // attachToParent set to true with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalItemNodisturbTitleSelectBinding bind(@NonNull View rootView) {
    // Leaving the missingId block means the view with the current id was not found.
    int id;
    // If a lookup fails, control breaks out with id set to that lookup's id. When several views
    // are missing, the earliest in this order is the one reported.
    missingId: {
      id = R.id.iv_;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_nodisturb_device_check;
      ImageView ivNodisturbDeviceCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivNodisturbDeviceCheck == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after the lookups, so a root of the wrong class with all ids
      // present throws a ClassCastException here.
      return new PersonalItemNodisturbTitleSelectBinding((RelativeLayout) rootView, iv,
          ivNodisturbDeviceCheck, tvTitle);
    }
    // The resource name turns the numeric id into a readable form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
