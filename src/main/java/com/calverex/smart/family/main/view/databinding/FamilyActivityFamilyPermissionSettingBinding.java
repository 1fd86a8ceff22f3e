/*
 * Gives typed access to the permission-setting layout's action bar view and list. Inflating
 * creates the layout and passes its root to bind, and bind can also be called on a root inflated
 * elsewhere. bind looks up each required child by id and builds the instance only when both are
 * found; otherwise it throws, naming the first missing id.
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

public final class FamilyActivityFamilyPermissionSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final RecyclerView rcvPmsSet;

  private FamilyActivityFamilyPermissionSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull RecyclerView rcvPmsSet) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rcvPmsSet = rcvPmsSet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityFamilyPermissionSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityFamilyPermissionSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters here, and attaching is done by hand below.
    // Passing true with a null parent therefore throws at addView.
    View root = inflater.inflate(R.layout.family_activity_family_permission_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityFamilyPermissionSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out to the throw with id still set to that view. For example, if
    // action_bar_layout is found but rcvPmsSet is not, the message ends with the resource name of
    // rcvPmsSet.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.rcvPmsSet;
      RecyclerView rcvPmsSet = ViewBindings.findChildViewById(rootView, id);
      if (rcvPmsSet == null) {
        break missingId;
      }

      // This is reached only after both lookups succeed, which is why the fields can be marked
      // non-null. The cast requires the root to be a ConstraintLayout.
      return new FamilyActivityFamilyPermissionSettingBinding((ConstraintLayout) rootView,
          actionBarLayout, rcvPmsSet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
