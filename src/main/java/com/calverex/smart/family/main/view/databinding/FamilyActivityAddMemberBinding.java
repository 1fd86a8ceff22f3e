/*
 * Gives typed access to the views of the family_activity_add_member layout: a LinearLayout root
 * holding an action bar view, two EditTexts, three RelativeLayout rows named for role, room and
 * scene, and the ImageViews and TextViews around them. Callers either inflate the layout through
 * one of the inflate overloads or pass an already inflated root to bind. Both paths end in bind,
 * which looks up twenty-one child views by ID and passes them to the private constructor. A
 * binding is built only when every lookup succeeds, so each public field is non-null afterwards.
 * Otherwise bind throws, naming the first ID it could not find.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyActivityAddMemberBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and exposed only through getRoot. bind casts the given
   * root to LinearLayout, so a layout whose top element is another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View, so callers must cast it or search inside it to reach anything more
   * specific.
   */
  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etMemberName;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivPickRoom;

  @NonNull
  public final ImageView ivPickScene;

  @NonNull
  public final ImageView ivSetRoleArrow;

  @NonNull
  public final RelativeLayout rlPickRole;

  @NonNull
  public final RelativeLayout rlPickRoom;

  @NonNull
  public final RelativeLayout rlPickScene;

  @NonNull
  public final TextView tvAccountTip;

  @NonNull
  public final TextView tvAddfamilySetRole;

  @NonNull
  public final TextView tvAddfamilySetRoleTip;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final TextView tvCountryNameTip;

  @NonNull
  public final TextView tvMemberNameTip;

  @NonNull
  public final TextView tvMemberRoleTips;

  @NonNull
  public final TextView tvPickRoom;

  @NonNull
  public final TextView tvPickRoomTip;

  @NonNull
  public final TextView tvPickScene;

  @NonNull
  public final TextView tvPickSceneTip;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   * The constructor just stores the references.
   */
  private FamilyActivityAddMemberBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull EditText etAccount, @NonNull EditText etMemberName,
      @NonNull ImageView ivArrow, @NonNull ImageView ivPickRoom, @NonNull ImageView ivPickScene,
      @NonNull ImageView ivSetRoleArrow, @NonNull RelativeLayout rlPickRole,
      @NonNull RelativeLayout rlPickRoom, @NonNull RelativeLayout rlPickScene,
      @NonNull TextView tvAccountTip, @NonNull TextView tvAddfamilySetRole,
      @NonNull TextView tvAddfamilySetRoleTip, @NonNull TextView tvCountryName,
      @NonNull TextView tvCountryNameTip, @NonNull TextView tvMemberNameTip,
      @NonNull TextView tvMemberRoleTips, @NonNull TextView tvPickRoom,
      @NonNull TextView tvPickRoomTip, @NonNull TextView tvPickScene,
      @NonNull TextView tvPickSceneTip) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.etAccount = etAccount;
    this.etMemberName = etMemberName;
    this.ivArrow = ivArrow;
    this.ivPickRoom = ivPickRoom;
    this.ivPickScene = ivPickScene;
    this.ivSetRoleArrow = ivSetRoleArrow;
    this.rlPickRole = rlPickRole;
    this.rlPickRoom = rlPickRoom;
    this.rlPickScene = rlPickScene;
    this.tvAccountTip = tvAccountTip;
    this.tvAddfamilySetRole = tvAddfamilySetRole;
    this.tvAddfamilySetRoleTip = tvAddfamilySetRoleTip;
    this.tvCountryName = tvCountryName;
    this.tvCountryNameTip = tvCountryNameTip;
    this.tvMemberNameTip = tvMemberNameTip;
    this.tvMemberRoleTips = tvMemberRoleTips;
    this.tvPickRoom = tvPickRoom;
    this.tvPickRoomTip = tvPickRoomTip;
    this.tvPickScene = tvPickScene;
    this.tvPickSceneTip = tvPickSceneTip;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater has no container to build layout params for the
    // root, and the root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value the layout root rather than parent, which is
    // what bind needs. Attaching is done by hand below, and a given parent is still used to build
    // the root's layout params.
    View root = inflater.inflate(R.layout.family_activity_add_member, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown even though
    // the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FamilyActivityAddMemberBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, with id still holding
    // the ID that was not found. Only the return at the end of the block leaves the method
    // normally.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the first in the
      // sequence is reported. For example, if both et_account and tv_pick_scene are missing, id
      // holds et_account when the break happens.
      id = R.id.action_bar_layout;
      // Searches beneath rootView for this ID and yields null when nothing matches. The generic
      // return type lets the result be assigned straight to the declared type.
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.et_account;
      // If the view with this ID exists but is not an EditText, the implicit cast in this
      // assignment throws a ClassCastException instead of taking the break path.
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_member_name;
      EditText etMemberName = ViewBindings.findChildViewById(rootView, id);
      if (etMemberName == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_pick_room;
      ImageView ivPickRoom = ViewBindings.findChildViewById(rootView, id);
      if (ivPickRoom == null) {
        break missingId;
      }

      id = R.id.iv_pick_scene;
      ImageView ivPickScene = ViewBindings.findChildViewById(rootView, id);
      if (ivPickScene == null) {
        break missingId;
      }

      id = R.id.iv_setRole_arrow;
      ImageView ivSetRoleArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSetRoleArrow == null) {
        break missingId;
      }

      id = R.id.rl_pick_role;
      // Each of these rows is looked up as a RelativeLayout, so the layout must declare the
      // matching IDs with that type or a subclass of it.
      RelativeLayout rlPickRole = ViewBindings.findChildViewById(rootView, id);
      if (rlPickRole == null) {
        break missingId;
      }

      id = R.id.rl_pick_room;
      RelativeLayout rlPickRoom = ViewBindings.findChildViewById(rootView, id);
      if (rlPickRoom == null) {
        break missingId;
      }

      id = R.id.rl_pick_scene;
      RelativeLayout rlPickScene = ViewBindings.findChildViewById(rootView, id);
      if (rlPickScene == null) {
        break missingId;
      }

      id = R.id.tv_account_tip;
      TextView tvAccountTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountTip == null) {
        break missingId;
      }

      id = R.id.tv_addfamily_setRole;
      TextView tvAddfamilySetRole = ViewBindings.findChildViewById(rootView, id);
      if (tvAddfamilySetRole == null) {
        break missingId;
      }

      id = R.id.tv_addfamily_setRole_tip;
      TextView tvAddfamilySetRoleTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAddfamilySetRoleTip == null) {
        break missingId;
      }

      id = R.id.tv_country_name;
      TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = R.id.tv_country_name_tip;
      TextView tvCountryNameTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryNameTip == null) {
        break missingId;
      }

      id = R.id.tv_member_name_tip;
      TextView tvMemberNameTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNameTip == null) {
        break missingId;
      }

      id = R.id.tv_member_role_tips;
      TextView tvMemberRoleTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberRoleTips == null) {
        break missingId;
      }

      id = R.id.tv_pick_room;
      TextView tvPickRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvPickRoom == null) {
        break missingId;
      }

      id = R.id.tv_pick_room_tip;
      TextView tvPickRoomTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPickRoomTip == null) {
        break missingId;
      }

      id = R.id.tv_pick_scene;
      TextView tvPickScene = ViewBindings.findChildViewById(rootView, id);
      if (tvPickScene == null) {
        break missingId;
      }

      id = R.id.tv_pick_scene_tip;
      TextView tvPickSceneTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPickSceneTip == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many share a type, such
      // as the eleven TextViews, so a swap would still compile but bind the wrong views.
      return new FamilyActivityAddMemberBinding((LinearLayout) rootView, actionBarLayout, etAccount,
          etMemberName, ivArrow, ivPickRoom, ivPickScene, ivSetRoleArrow, rlPickRole, rlPickRoom,
          rlPickScene, tvAccountTip, tvAddfamilySetRole, tvAddfamilySetRoleTip, tvCountryName,
          tvCountryNameTip, tvMemberNameTip, tvMemberRoleTips, tvPickRoom, tvPickRoomTip,
          tvPickScene, tvPickSceneTip);
    }
    // Reached only through a break. Converts the numeric ID into its resource name in
    // package:type/entry form, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see this NullPointerException when the layout and this binding disagree about a view
    // ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
