/*
 * Wraps the views of the personal_activity_nodisturb_device layout so callers reach them as typed
 * fields instead of repeated id lookups. Both inflate overloads lead to bind, which checks each
 * required child in a fixed order and either builds the binding or throws naming the first id not
 * found. The fields are final and set once, so a binding always points at one view tree.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalActivityNodisturbDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llEmpty;

  /**
   * Private, so bind is the only place an instance is built, and only after every required view
   * was found.
   */
  private PersonalActivityNodisturbDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull View actionBarLayout, @NonNull ImageView ivEmpty, @NonNull LinearLayout llEmpty) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.ivEmpty = ivEmpty;
    this.llEmpty = llEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityNodisturbDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityNodisturbDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns this layout's own root rather than the
    // parent, which is the view bind expects; attaching, when asked for, is done by hand next.
    View root = inflater.inflate(R.layout.personal_activity_nodisturb_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityNodisturbDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type makes this cast throw
      // ClassCastException.
      return new PersonalActivityNodisturbDeviceBinding((RelativeLayout) rootView,
          actionBarLayout, ivEmpty, llEmpty);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into its
    // package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
