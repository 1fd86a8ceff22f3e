/*
 * Wraps the views of the detail_item_subtitle_mall layout in one object with a final field per
 * view. The layout is a RelativeLayout row with a mall icon, a red-dot image, a title container, a
 * list layout and title and subtitle text views. The inflate overloads read the layout and pass
 * its root to bind. bind resolves each child by id and is the only place the private constructor
 * is called, so every field is set. The root is stored twice, as rootView and as flItem, and a
 * missing child ends bind with a NullPointerException that names the view.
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

public final class DetailItemSubtitleMallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout flItem;

  @NonNull
  public final ImageView ivMallIcon;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout menuListLayout;

  @NonNull
  public final TextView menuListSubTitle;

  @NonNull
  public final TextView menuListTitle;

  private DetailItemSubtitleMallBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flItem, @NonNull ImageView ivMallIcon, @NonNull ImageView ivRedDot,
      @NonNull LinearLayout llTitle, @NonNull LinearLayout menuListLayout,
      @NonNull TextView menuListSubTitle, @NonNull TextView menuListTitle) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.ivMallIcon = ivMallIcon;
    this.ivRedDot = ivRedDot;
    this.llTitle = llTitle;
    this.menuListLayout = menuListLayout;
    this.menuListSubTitle = menuListSubTitle;
    this.menuListTitle = menuListTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemSubtitleMallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemSubtitleMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root instead of parent, while
    // parent, if given, still sets its layout params; any attaching is done explicitly afterwards.
    View root = inflater.inflate(R.layout.detail_item_subtitle_mall, parent, false);
    if (attachToParent) {
      // This branch dereferences parent, so a true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemSubtitleMallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is cast before the children are checked, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      RelativeLayout flItem = (RelativeLayout) rootView;

      // iv_mall_icon is checked first, so a layout lacking both it and iv_red_dot reports
      // iv_mall_icon.
      id = R.id.iv_mall_icon;
      // findChildViewById yields null for an id with no matching view; a match of the wrong type
      // fails the cast on assignment.
      ImageView ivMallIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMallIcon == null) {
        break missingId;
      }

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

      return new DetailItemSubtitleMallBinding((RelativeLayout) rootView, flItem, ivMallIcon,
          ivRedDot, llTitle, menuListLayout, menuListSubTitle, menuListTitle);
    }
    // getResourceName gives the id's package:type/entry form, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
