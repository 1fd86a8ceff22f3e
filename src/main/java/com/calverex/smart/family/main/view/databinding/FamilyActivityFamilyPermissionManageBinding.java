/*
 * Gives typed access to the family_activity_family_permission_manage layout: a ConstraintLayout
 * root with an action bar view, a RecyclerView and a section wrapped as
 * FamilyPmsEmptyLayoutBinding. bind looks the children up by camelCase IDs and hands the section's
 * view to that nested binding's bind. Callers therefore reach the section's contents through
 * layoutEmpty rather than as direct fields.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyActivityFamilyPermissionManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarLayout;

  /**
   * A nested binding rather than a View, built in bind from the view found under R.id.layoutEmpty.
   */
  @NonNull
  public final FamilyPmsEmptyLayoutBinding layoutEmpty;

  @NonNull
  public final RecyclerView rcvFamilyPmsList;

  private FamilyActivityFamilyPermissionManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull FamilyPmsEmptyLayoutBinding layoutEmpty,
      @NonNull RecyclerView rcvFamilyPmsList) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.layoutEmpty = layoutEmpty;
    this.rcvFamilyPmsList = rcvFamilyPmsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityFamilyPermissionManageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityFamilyPermissionManageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root for bind. A given parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.family_activity_family_permission_manage, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityFamilyPermissionManageBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // This lookup uses R.id.actionBarLayout, a different ID from R.id.action_bar_layout used by
      // the other bindings, so this layout must declare the camelCase name.
      id = R.id.actionBarLayout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The found view goes to the nested binding's bind before the next lookup. Anything that
      // call throws propagates directly and does not go through this block's break path.
      FamilyPmsEmptyLayoutBinding binding_layoutEmpty = FamilyPmsEmptyLayoutBinding.bind(layoutEmpty);

      id = R.id.rcvFamilyPmsList;
      RecyclerView rcvFamilyPmsList = ViewBindings.findChildViewById(rootView, id);
      if (rcvFamilyPmsList == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast requires a ConstraintLayout root.
      return new FamilyActivityFamilyPermissionManageBinding((ConstraintLayout) rootView,
          actionBarLayout, binding_layoutEmpty, rcvFamilyPmsList);
    }
    // Runs only after a break and names the missing view's ID in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
