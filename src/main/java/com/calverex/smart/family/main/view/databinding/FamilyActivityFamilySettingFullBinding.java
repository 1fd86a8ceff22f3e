/*
 * Gives typed access to the full family-settings layout: its action bar view and settings list
 * under a LinearLayout root. Callers either inflate the layout, which feeds the new root to bind,
 * or bind a root they already have. bind checks the two children in order and throws if either is
 * absent.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyActivityFamilySettingFullBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final RecyclerView rcvFamilySetting;

  private FamilyActivityFamilySettingFullBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull RecyclerView rcvFamilySetting) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rcvFamilySetting = rcvFamilySetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityFamilySettingFullBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityFamilySettingFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so a true flag with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.family_activity_family_setting_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityFamilySettingFullBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      // This view is checked second, so when both views are missing the exception names
      // action_bar_layout, not this id.
      id = R.id.rcv_family_setting;
      RecyclerView rcvFamilySetting = ViewBindings.findChildViewById(rootView, id);
      if (rcvFamilySetting == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so this binding needs a layout whose top element is of
      // that type.
      return new FamilyActivityFamilySettingFullBinding((LinearLayout) rootView, actionBarLayout,
          rcvFamilySetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
