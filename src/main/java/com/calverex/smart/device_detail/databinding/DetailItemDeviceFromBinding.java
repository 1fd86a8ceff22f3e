/*
 * Binds the detail_item_device_from layout: a RelativeLayout root holding two LinearLayouts and
 * two TextViews. The root is exposed twice, as rootView through getRoot and as the public flItem
 * field, so both refer to one view. inflate builds a detached tree, attaches it on request and
 * passes it to bind. bind resolves four children in order and throws for the first one that is
 * absent.
 */
package com.calverex.smart.device_detail.databinding;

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

import com.calverex.smart.device_detail.R;

public final class DetailItemDeviceFromBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView. bind fills it from the root cast rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout flItem;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout menuListLayout;

  @NonNull
  public final TextView menuListSubTitle;

  @NonNull
  public final TextView menuListTitle;

  private DetailItemDeviceFromBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flItem, @NonNull LinearLayout llTitle,
      @NonNull LinearLayout menuListLayout, @NonNull TextView menuListSubTitle,
      @NonNull TextView menuListTitle) {
    this.rootView = rootView;
    this.flItem = flItem;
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
  public static DetailItemDeviceFromBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemDeviceFromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets it produce layout parameters for the root even when attachToParent
    // is false.
    View root = inflater.inflate(R.layout.detail_item_device_from, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemDeviceFromBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root stands for flItem, so no search is made and this entry can never be reported
      // missing. A root that is not a RelativeLayout throws ClassCastException here, before any
      // lookup.
      RelativeLayout flItem = (RelativeLayout) rootView;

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
      // menu_list_sub_title is required like the others. A tree without it makes bind throw even
      // if every other view is present.
      TextView menuListSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListSubTitle == null) {
        break missingId;
      }

      id = R.id.menu_list_title;
      TextView menuListTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListTitle == null) {
        break missingId;
      }

      return new DetailItemDeviceFromBinding((RelativeLayout) rootView, flItem, llTitle,
          menuListLayout, menuListSubTitle, menuListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
