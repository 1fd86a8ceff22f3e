/*
 * Gives typed access to the ten public views of the personal_activity_nodisturb_device_list
 * layout, whose root is a LinearLayout. The inflate overloads build the tree and hand its root to
 * bind, which fetches each child in the order written and stops at the first one missing, so the
 * exception names only that id. llNodisturbList is not searched for but is the root view itself,
 * so it refers to the same object as getRoot().
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalActivityNodisturbDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView elvSelectDevice;

  @NonNull
  public final ImageView ivNodisturbDeviceCheck;

  @NonNull
  public final ImageView ivNodisturbSectionDeviceCheck;

  @NonNull
  public final ImageView ivPushPullIcon;

  @NonNull
  public final LinearLayout llNodisturbList;

  @NonNull
  public final RelativeLayout rlAllDeviceSelect;

  @NonNull
  public final RelativeLayout rlSectionDeviceSelect;

  @NonNull
  public final RecyclerView rvSelectNofamilyDevice;

  @NonNull
  public final TextView tvTitleAllDevice;

  @NonNull
  public final TextView tvTitleSectionDevice;

  private PersonalActivityNodisturbDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView elvSelectDevice, @NonNull ImageView ivNodisturbDeviceCheck,
      @NonNull ImageView ivNodisturbSectionDeviceCheck, @NonNull ImageView ivPushPullIcon,
      @NonNull LinearLayout llNodisturbList, @NonNull RelativeLayout rlAllDeviceSelect,
      @NonNull RelativeLayout rlSectionDeviceSelect, @NonNull RecyclerView rvSelectNofamilyDevice,
      @NonNull TextView tvTitleAllDevice, @NonNull TextView tvTitleSectionDevice) {
    this.rootView = rootView;
    this.elvSelectDevice = elvSelectDevice;
    this.ivNodisturbDeviceCheck = ivNodisturbDeviceCheck;
    this.ivNodisturbSectionDeviceCheck = ivNodisturbSectionDeviceCheck;
    this.ivPushPullIcon = ivPushPullIcon;
    this.llNodisturbList = llNodisturbList;
    this.rlAllDeviceSelect = rlAllDeviceSelect;
    this.rlSectionDeviceSelect = rlSectionDeviceSelect;
    this.rvSelectNofamilyDevice = rvSelectNofamilyDevice;
    this.tvTitleAllDevice = tvTitleAllDevice;
    this.tvTitleSectionDevice = tvTitleSectionDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that llNodisturbList holds, since bind passes the root in both
    // places.
    return rootView;
  }

  @NonNull
  public static PersonalActivityNodisturbDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach; with a null parent the inflater has no parent to
    // derive the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityNodisturbDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so inflate returns this layout's root, never the parent; attaching,
    // when wanted, is done by addView next.
    View root = inflater.inflate(R.layout.personal_activity_nodisturb_device_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent because addView
      // is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityNodisturbDeviceListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves it naming that view; for example, if
    // iv_push_pull_icon is absent, the three earlier lookups have succeeded and the message names
    // iv_push_pull_icon.
    missingId: {
      id = R.id.elv_select_device;
      ExpandableListView elvSelectDevice = ViewBindings.findChildViewById(rootView, id);
      if (elvSelectDevice == null) {
        break missingId;
      }

      id = R.id.iv_nodisturb_device_check;
      ImageView ivNodisturbDeviceCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivNodisturbDeviceCheck == null) {
        break missingId;
      }

      id = R.id.iv_nodisturb_section_device_check;
      ImageView ivNodisturbSectionDeviceCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivNodisturbSectionDeviceCheck == null) {
        break missingId;
      }

      id = R.id.iv_push_pull_icon;
      ImageView ivPushPullIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPushPullIcon == null) {
        break missingId;
      }

      // Taken as the root itself with no id lookup, so it cannot reach the missing-view branch; it
      // fails only with ClassCastException if the root is not a LinearLayout.
      LinearLayout llNodisturbList = (LinearLayout) rootView;

      id = R.id.rl_all_device_select;
      RelativeLayout rlAllDeviceSelect = ViewBindings.findChildViewById(rootView, id);
      if (rlAllDeviceSelect == null) {
        break missingId;
      }

      id = R.id.rl_section_device_select;
      RelativeLayout rlSectionDeviceSelect = ViewBindings.findChildViewById(rootView, id);
      if (rlSectionDeviceSelect == null) {
        break missingId;
      }

      id = R.id.rv_select_nofamily_device;
      RecyclerView rvSelectNofamilyDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectNofamilyDevice == null) {
        break missingId;
      }

      id = R.id.tv_title_all_device;
      TextView tvTitleAllDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAllDevice == null) {
        break missingId;
      }

      id = R.id.tv_title_section_device;
      TextView tvTitleSectionDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSectionDevice == null) {
        break missingId;
      }

      // By now all nine lookups succeeded; this cast and the one for llNodisturbList yield the
      // same object.
      return new PersonalActivityNodisturbDeviceListBinding((LinearLayout) rootView, elvSelectDevice,
          ivNodisturbDeviceCheck, ivNodisturbSectionDeviceCheck, ivPushPullIcon, llNodisturbList,
          rlAllDeviceSelect, rlSectionDeviceSelect, rvSelectNofamilyDevice, tvTitleAllDevice,
          tvTitleSectionDevice);
    }
    // Reached only after a break, never after the return above; getResourceName gives the id's
    // package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
