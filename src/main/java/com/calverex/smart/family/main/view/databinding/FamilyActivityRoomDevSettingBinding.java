/*
 * Keeps typed references to the views of the room device setting layout so callers reach them
 * without their own id lookups. Both inflate overloads build the view tree and pass its root to
 * bind, which finds each required child by id in a fixed order. Only when all five children exist
 * does bind call the private constructor, so no public field is null once an instance exists. If
 * any child is absent, bind throws a NullPointerException naming the resource of the first one not
 * found.
 */
package com.calverex.smart.family.main.view.databinding;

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

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class FamilyActivityRoomDevSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final ImageView imvEmpty;

  @NonNull
  public final TextView noResultTip;

  @NonNull
  public final SwipeMenuRecyclerView rcvRoomSetting;

  @NonNull
  public final RelativeLayout rlEmptyView;

  private FamilyActivityRoomDevSettingBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull ImageView imvEmpty, @NonNull TextView noResultTip,
      @NonNull SwipeMenuRecyclerView rcvRoomSetting, @NonNull RelativeLayout rlEmptyView) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.imvEmpty = imvEmpty;
    this.noResultTip = noResultTip;
    this.rcvRoomSetting = rcvRoomSetting;
    this.rlEmptyView = rlEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityRoomDevSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is left detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityRoomDevSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. The parent only supplies layout params, and the addView below attaches when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.family_activity_room_dev_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityRoomDevSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.imvEmpty;
      ImageView imvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imvEmpty == null) {
        break missingId;
      }

      id = R.id.noResultTip;
      TextView noResultTip = ViewBindings.findChildViewById(rootView, id);
      if (noResultTip == null) {
        break missingId;
      }

      id = R.id.rcv_room_setting;
      SwipeMenuRecyclerView rcvRoomSetting = ViewBindings.findChildViewById(rootView, id);
      if (rcvRoomSetting == null) {
        break missingId;
      }

      id = R.id.rlEmptyView;
      RelativeLayout rlEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; a view of another type throws
      // ClassCastException here.
      return new FamilyActivityRoomDevSettingBinding((LinearLayout) rootView, actionBarLayout,
          imvEmpty, noResultTip, rcvRoomSetting, rlEmptyView);
    }
    // id still holds the last value assigned before the break, so if imvEmpty is missing the
    // message names R.id.imvEmpty even though action_bar_layout was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
