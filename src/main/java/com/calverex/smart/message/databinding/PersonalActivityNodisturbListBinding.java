/*
 * Maps the eight named views of the personal_activity_nodisturb_list layout, under a
 * RelativeLayout root, onto final typed fields. inflate turns the layout into views, optionally
 * adds the root to a parent, and hands it to bind; bind searches for every field by id in a fixed
 * sequence and either returns a full binding or throws naming the first id not found. Each
 * lookup's type comes from the variable it is assigned to, so a view of another class under the
 * same id fails with ClassCastException.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class PersonalActivityNodisturbListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so only View methods are reachable through it without a cast.
   */
  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final CardView cvRecyclerNoDisturbList;

  @NonNull
  public final RecyclerView recyclerNoDisturbList;

  @NonNull
  public final RelativeLayout rlAdd;

  @NonNull
  public final RelativeLayout rlMessageCheck;

  @NonNull
  public final SwitchButton sbMessageCheck;

  @NonNull
  public final TextView tvAddNoDisturb;

  @NonNull
  public final TextView tvTitle;

  private PersonalActivityNodisturbListBinding(@NonNull RelativeLayout rootView,
      @NonNull View actionBarLayout, @NonNull CardView cvRecyclerNoDisturbList,
      @NonNull RecyclerView recyclerNoDisturbList, @NonNull RelativeLayout rlAdd,
      @NonNull RelativeLayout rlMessageCheck, @NonNull SwitchButton sbMessageCheck,
      @NonNull TextView tvAddNoDisturb, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cvRecyclerNoDisturbList = cvRecyclerNoDisturbList;
    this.recyclerNoDisturbList = recyclerNoDisturbList;
    this.rlAdd = rlAdd;
    this.rlMessageCheck = rlMessageCheck;
    this.sbMessageCheck = sbMessageCheck;
    this.tvAddNoDisturb = tvAddNoDisturb;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityNodisturbListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, so the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityNodisturbListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater give the root the parent's layout
    // params without attaching it yet.
    View root = inflater.inflate(R.layout.personal_activity_nodisturb_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityNodisturbListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so with both action_bar_layout and tv_title absent the
      // exception names action_bar_layout only.
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.cv_recycler_no_disturb_list;
      CardView cvRecyclerNoDisturbList = ViewBindings.findChildViewById(rootView, id);
      if (cvRecyclerNoDisturbList == null) {
        break missingId;
      }

      id = R.id.recycler_no_disturb_list;
      RecyclerView recyclerNoDisturbList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNoDisturbList == null) {
        break missingId;
      }

      id = R.id.rl_add;
      RelativeLayout rlAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlAdd == null) {
        break missingId;
      }

      id = R.id.rl_message_check;
      RelativeLayout rlMessageCheck = ViewBindings.findChildViewById(rootView, id);
      if (rlMessageCheck == null) {
        break missingId;
      }

      id = R.id.sb_message_check;
      // The generic lookup returns whatever view has this id; the assignment casts it to
      // SwitchButton.
      SwitchButton sbMessageCheck = ViewBindings.findChildViewById(rootView, id);
      if (sbMessageCheck == null) {
        break missingId;
      }

      id = R.id.tv_add_no_disturb;
      TextView tvAddNoDisturb = ViewBindings.findChildViewById(rootView, id);
      if (tvAddNoDisturb == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when all eight lookups returned non-null, so every public field is non-null,
      // matching its @NonNull mark.
      return new PersonalActivityNodisturbListBinding((RelativeLayout) rootView, actionBarLayout,
          cvRecyclerNoDisturbList, recyclerNoDisturbList, rlAdd, rlMessageCheck, sbMessageCheck,
          tvAddNoDisturb, tvTitle);
    }
    // Builds the message from the resource name of id, which at this point is the id of the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
