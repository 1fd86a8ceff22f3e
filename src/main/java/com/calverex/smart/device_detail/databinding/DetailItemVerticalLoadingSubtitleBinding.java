/*
 * Wraps the detail_item_vertical_loading_subtitle layout in one object with a final field per
 * view. The layout is a RelativeLayout row with a right-side image, a title container, title and
 * subtitle text views and a ProgressBar. Both inflate overloads read the layout and pass the root
 * to bind. bind resolves each child by id and alone calls the private constructor, so each field
 * is set. The root appears both as rootView and as flItem, and a missing child stops bind with a
 * NullPointerException that names the view.
 */
package com.calverex.smart.device_detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device_detail.R;

public final class DetailItemVerticalLoadingSubtitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout flItem;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView menuListSubTitle;

  @NonNull
  public final TextView menuListTitle;

  @NonNull
  public final ProgressBar pbProgress;

  private DetailItemVerticalLoadingSubtitleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flItem, @NonNull ImageView ivRight, @NonNull LinearLayout llTitle,
      @NonNull TextView menuListSubTitle, @NonNull TextView menuListTitle,
      @NonNull ProgressBar pbProgress) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.ivRight = ivRight;
    this.llTitle = llTitle;
    this.menuListSubTitle = menuListSubTitle;
    this.menuListTitle = menuListTitle;
    this.pbProgress = pbProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemVerticalLoadingSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemVerticalLoadingSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, with parent, if
    // present, only supplying layout params; attaching follows explicitly.
    View root = inflater.inflate(R.layout.detail_item_vertical_loading_subtitle, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so a true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemVerticalLoadingSubtitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Casting first means a non-RelativeLayout root throws ClassCastException before any child
      // is examined.
      RelativeLayout flItem = (RelativeLayout) rootView;

      // The checks run in this order, so a layout missing both iv_right and pb_progress reports
      // iv_right.
      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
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

      id = R.id.pb_progress;
      // findChildViewById returns null for an absent id; a view under pb_progress that is not a
      // ProgressBar fails the cast on assignment.
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      return new DetailItemVerticalLoadingSubtitleBinding((RelativeLayout) rootView, flItem, ivRight,
          llTitle, menuListSubTitle, menuListTitle, pbProgress);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
