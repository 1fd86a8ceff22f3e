/*
 * Gives typed access to the family_activity_family_member layout, a LinearLayout root with an
 * action bar view and a RecyclerView. Both inflate overloads end in bind. bind finds the two
 * children by ID and throws a NullPointerException naming the first absent one, so a returned
 * binding never holds a null field.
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

public final class FamilyActivityFamilyMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  /**
   * Typed as the AndroidX RecyclerView rather than the SwipeMenuRecyclerView used in the create
   * and manage bindings.
   */
  @NonNull
  public final RecyclerView rvMemberSetting;

  private FamilyActivityFamilyMemberBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull RecyclerView rvMemberSetting) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rvMemberSetting = rvMemberSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityFamilyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root, which bind expects. A given parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.family_activity_family_member, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityFamilyMemberBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out with id still holding the ID that was not found. The action bar
    // is checked first, so it is reported when both views are missing.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_member_setting;
      RecyclerView rvMemberSetting = ViewBindings.findChildViewById(rootView, id);
      if (rvMemberSetting == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws a ClassCastException otherwise.
      return new FamilyActivityFamilyMemberBinding((LinearLayout) rootView, actionBarLayout,
          rvMemberSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
