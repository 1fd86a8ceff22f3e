/*
 * Wraps one detail_available_control_item view tree, a RelativeLayout root holding a
 * SimpleDraweeView and a TextView, so both children are found once, when the tree is bound.
 * inflate returns a tree that stays detached unless attachToParent is true, and bind can also wrap
 * a tree inflated elsewhere.
 */
package com.calverex.smart.device_detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.device_detail.R;

public final class DetailAvailableControlItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The found view is assigned to this type inside bind, so a view with iv_third_control that is
   * not a SimpleDraweeView fails there with ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView ivThirdControl;

  @NonNull
  public final TextView tvControlName;

  private DetailAvailableControlItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivThirdControl, @NonNull TextView tvControlName) {
    this.rootView = rootView;
    this.ivThirdControl = ivThirdControl;
    this.tvControlName = tvControlName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailAvailableControlItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailAvailableControlItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached. Attaching is left to the explicit addView below, so
    // the tree is never added twice.
    View root = inflater.inflate(R.layout.detail_available_control_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailAvailableControlItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_third_control;
      SimpleDraweeView ivThirdControl = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdControl == null) {
        break missingId;
      }

      id = R.id.tv_control_name;
      TextView tvControlName = ViewBindings.findChildViewById(rootView, id);
      if (tvControlName == null) {
        break missingId;
      }

      // Both lookups have succeeded at this point. The root itself must be a RelativeLayout, or
      // this cast throws.
      return new DetailAvailableControlItemBinding((RelativeLayout) rootView, ivThirdControl,
          tvControlName);
    }
    // Reached only through a break, so id is the last id assigned, the one that came back null. A
    // tree missing both views reports iv_third_control.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
