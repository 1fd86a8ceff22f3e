/*
 * Wraps the views of the personal_item_nodisturb_switch layout in typed, non-null fields so
 * callers can reach them without repeated id lookups. The two inflate methods both end in bind,
 * and a caller with an already inflated root can call bind directly. bind resolves sixteen child
 * views by id in a fixed order and builds the binding only when every one is found. The first
 * missing view ends the lookup with a NullPointerException that names its resource. All fields are
 * final and are set once in the private constructor, so a binding always reflects the view tree it
 * was built from.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class PersonalItemNodisturbSwitchBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed LinearLayout because bind casts the root
   * view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flDetails;

  @NonNull
  public final FrameLayout flSwitch;

  @NonNull
  public final ImageView ivMenuListItemImage;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final ImageView ivSwitchMenuListItemImage;

  @NonNull
  public final ImageView ivSwitchRedDot;

  @NonNull
  public final LinearLayout llSwitchTitle;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout menuListLayout;

  @NonNull
  public final TextView menuListSubTitle;

  @NonNull
  public final TextView menuListTitle;

  @NonNull
  public final RelativeLayout menuSwitchListLayout;

  @NonNull
  public final TextView menuSwitchListSubTitle;

  @NonNull
  public final TextView menuSwitchListTitle;

  @NonNull
  public final SwitchButton sbSubtitle;

  @NonNull
  public final SwitchButton sbSwitchSubtitle;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * argument has been found non-null.
   */
  private PersonalItemNodisturbSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flDetails, @NonNull FrameLayout flSwitch,
      @NonNull ImageView ivMenuListItemImage, @NonNull ImageView ivRedDot,
      @NonNull ImageView ivSwitchMenuListItemImage, @NonNull ImageView ivSwitchRedDot,
      @NonNull LinearLayout llSwitchTitle, @NonNull LinearLayout llTitle,
      @NonNull RelativeLayout menuListLayout, @NonNull TextView menuListSubTitle,
      @NonNull TextView menuListTitle, @NonNull RelativeLayout menuSwitchListLayout,
      @NonNull TextView menuSwitchListSubTitle, @NonNull TextView menuSwitchListTitle,
      @NonNull SwitchButton sbSubtitle, @NonNull SwitchButton sbSwitchSubtitle) {
    this.rootView = rootView;
    this.flDetails = flDetails;
    this.flSwitch = flSwitch;
    this.ivMenuListItemImage = ivMenuListItemImage;
    this.ivRedDot = ivRedDot;
    this.ivSwitchMenuListItemImage = ivSwitchMenuListItemImage;
    this.ivSwitchRedDot = ivSwitchRedDot;
    this.llSwitchTitle = llSwitchTitle;
    this.llTitle = llTitle;
    this.menuListLayout = menuListLayout;
    this.menuListSubTitle = menuListSubTitle;
    this.menuListTitle = menuListTitle;
    this.menuSwitchListLayout = menuSwitchListLayout;
    this.menuSwitchListSubTitle = menuSwitchListSubTitle;
    this.menuSwitchListTitle = menuSwitchListTitle;
    this.sbSubtitle = sbSubtitle;
    this.sbSwitchSubtitle = sbSwitchSubtitle;
  }

  /**
   * Returns the layout's own root view, which is what a caller attaches to a hierarchy or uses as
   * its content view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static PersonalItemNodisturbSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout params to the inflated root, because inflate is
   * always called with attachToRoot set to false.
   */
  @NonNull
  public static PersonalItemNodisturbSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent.
    // bind therefore always searches the inflated tree.
    View root = inflater.inflate(R.layout.personal_item_nodisturb_switch, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView for each required id and fails on the first one that is
   * absent. The result does not depend on how the root was created, as long as its tree holds all
   * sixteen ids and the root is a LinearLayout.
   */
  @NonNull
  public static PersonalItemNodisturbSwitchBinding bind(@NonNull View rootView) {
    // Leaving the missingId block means the view with the current id was not found.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id it was
    // looking for. For example, if fl_details is found but fl_switch is not, id equals
    // R.id.fl_switch when control reaches the error path. Because the ids are checked in this
    // order, only the first missing one is reported.
    missingId: {
      id = R.id.fl_details;
      FrameLayout flDetails = ViewBindings.findChildViewById(rootView, id);
      if (flDetails == null) {
        break missingId;
      }

      id = R.id.fl_switch;
      FrameLayout flSwitch = ViewBindings.findChildViewById(rootView, id);
      if (flSwitch == null) {
        break missingId;
      }

      id = R.id.iv_menu_list_item_image;
      ImageView ivMenuListItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuListItemImage == null) {
        break missingId;
      }

      id = R.id.iv_red_dot;
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.iv_switch_menu_list_item_image;
      ImageView ivSwitchMenuListItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchMenuListItemImage == null) {
        break missingId;
      }

      id = R.id.iv_switch_red_dot;
      ImageView ivSwitchRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchRedDot == null) {
        break missingId;
      }

      id = R.id.ll_switch_title;
      LinearLayout llSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchTitle == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.menu_list_layout;
      RelativeLayout menuListLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuListLayout == null) {
        break missingId;
      }

      id = R.id.menu_list_sub_title;
      TextView menuListSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListSubTitle == null) {
        break missingId;
      }

      id = R.id.menu_list_title;
      TextView menuListTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListTitle == null) {
        break missingId;
      }

      id = R.id.menu_switch_list_layout;
      RelativeLayout menuSwitchListLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuSwitchListLayout == null) {
        break missingId;
      }

      id = R.id.menu_switch_list_sub_title;
      TextView menuSwitchListSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuSwitchListSubTitle == null) {
        break missingId;
      }

      id = R.id.menu_switch_list_title;
      TextView menuSwitchListTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuSwitchListTitle == null) {
        break missingId;
      }

      id = R.id.sb_subtitle;
      SwitchButton sbSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (sbSubtitle == null) {
        break missingId;
      }

      id = R.id.sb_switch_subtitle;
      SwitchButton sbSwitchSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (sbSwitchSubtitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root of another class that contains
      // every id therefore fails with a ClassCastException, not with the missing-view error.
      return new PersonalItemNodisturbSwitchBinding((LinearLayout) rootView, flDetails, flSwitch,
          ivMenuListItemImage, ivRedDot, ivSwitchMenuListItemImage, ivSwitchRedDot, llSwitchTitle,
          llTitle, menuListLayout, menuListSubTitle, menuListTitle, menuSwitchListLayout,
          menuSwitchListSubTitle, menuSwitchListTitle, sbSubtitle, sbSwitchSubtitle);
    }
    // getResourceName gives the full resource name in package:type/entry form, which makes the
    // message point at the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
