/*
 * Holds references into the detail_item_device_info layout: a RelativeLayout root exposed both
 * through getRoot and as flItem, plus two TextViews, an ImageView and two LinearLayouts. Instances
 * come only from bind, directly or through inflate, because the constructor is private. bind
 * checks five ids in order and returns a binding only when all five are found, so every public
 * field is non-null afterwards.
 */
package com.calverex.smart.device_detail.databinding;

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

import com.calverex.smart.device_detail.R;

public final class DetailItemDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout flItem;

  /**
   * Declared as a TextView. bind assigns the found view to this type, so the view with iv_more
   * must be a TextView or a subclass of one.
   */
  @NonNull
  public final TextView ivMore;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout menuListLayout;

  @NonNull
  public final TextView menuListTitle;

  private DetailItemDeviceInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flItem, @NonNull TextView ivMore, @NonNull ImageView ivRedDot,
      @NonNull LinearLayout llTitle, @NonNull LinearLayout menuListLayout,
      @NonNull TextView menuListTitle) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.ivMore = ivMore;
    this.ivRedDot = ivRedDot;
    this.llTitle = llTitle;
    this.menuListLayout = menuListLayout;
    this.menuListTitle = menuListTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. The returned root has no parent, and
    // the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_item_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemDeviceInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Taken from the root cast, not searched for. The root serves as flItem and rootView at
      // once.
      RelativeLayout flItem = (RelativeLayout) rootView;

      id = R.id.iv_more;
      TextView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      // Example: a tree holding iv_more and ll_title but no iv_red_dot breaks here. ll_title and
      // the later ids are never looked up, and the message names iv_red_dot.
      id = R.id.iv_red_dot;
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.menu_list_layout;
      LinearLayout menuListLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuListLayout == null) {
        break missingId;
      }

      id = R.id.menu_list_title;
      TextView menuListTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListTitle == null) {
        break missingId;
      }

      return new DetailItemDeviceInfoBinding((RelativeLayout) rootView, flItem, ivMore, ivRedDot,
          llTitle, menuListLayout, menuListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
