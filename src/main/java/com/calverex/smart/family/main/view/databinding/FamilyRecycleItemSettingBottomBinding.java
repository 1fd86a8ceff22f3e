/*
 * Binds the bottom part of a settings list: a LinearLayout root with a divider view, a
 * RelativeLayout container and three text views. Rows are created by either inflate method, which
 * hands the tree to bind. bind verifies all five children in a fixed order before building the
 * instance, so each public field is non-null once construction succeeds.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyRecycleItemSettingBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerFamilyMember;

  /**
   * rlTransferFamily is a RelativeLayout container, so views nested inside it get no fields here
   * and must be found from this view.
   */
  @NonNull
  public final RelativeLayout rlTransferFamily;

  @NonNull
  public final TextView tvAddMember;

  @NonNull
  public final TextView tvLeaveFamily;

  @NonNull
  public final TextView tvRemoveFamily;

  private FamilyRecycleItemSettingBottomBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerFamilyMember, @NonNull RelativeLayout rlTransferFamily,
      @NonNull TextView tvAddMember, @NonNull TextView tvLeaveFamily,
      @NonNull TextView tvRemoveFamily) {
    this.rootView = rootView;
    this.dividerFamilyMember = dividerFamilyMember;
    this.rlTransferFamily = rlTransferFamily;
    this.tvAddMember = tvAddMember;
    this.tvLeaveFamily = tvLeaveFamily;
    this.tvRemoveFamily = tvRemoveFamily;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyRecycleItemSettingBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyRecycleItemSettingBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false to the inflater; when the caller asks to attach,
    // the view is added manually, which needs a non-null parent.
    View root = inflater.inflate(R.layout.family_recycle_item_setting_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyRecycleItemSettingBottomBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup overwrites id before searching, so at a break id matches the failed lookup. If
    // divider_family_member is present but rl_transfer_family is not, the message names
    // rl_transfer_family.
    missingId: {
      id = R.id.divider_family_member;
      View dividerFamilyMember = ViewBindings.findChildViewById(rootView, id);
      if (dividerFamilyMember == null) {
        break missingId;
      }

      id = R.id.rl_transfer_family;
      RelativeLayout rlTransferFamily = ViewBindings.findChildViewById(rootView, id);
      if (rlTransferFamily == null) {
        break missingId;
      }

      id = R.id.tv_add_member;
      TextView tvAddMember = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMember == null) {
        break missingId;
      }

      id = R.id.tv_leave_family;
      TextView tvLeaveFamily = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveFamily == null) {
        break missingId;
      }

      id = R.id.tv_remove_family;
      TextView tvRemoveFamily = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveFamily == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching the field type; any other root type throws
      // ClassCastException at this point.
      return new FamilyRecycleItemSettingBottomBinding((LinearLayout) rootView, dividerFamilyMember,
          rlTransferFamily, tvAddMember, tvLeaveFamily, tvRemoveFamily);
    }
    // The resource name is looked up only on failure, so bindings that succeed never call
    // getResources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
