/*
 * Gives typed access to a title row whose LinearLayout root carries an icon and an
 * EPromotionTitleTextView tip. bind looks up the icon, then the tip, and throws on the first one
 * absent. llSearching is not looked up: it is the root itself, so it and getRoot return the same
 * object.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.ui.kit.widgets.EPromotionTitleTextView;

public final class ActivatorAutoScanSearchingTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSearchingIcon;

  @NonNull
  public final LinearLayout llSearching;

  @NonNull
  public final EPromotionTitleTextView tvSearchingTip;

  private ActivatorAutoScanSearchingTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSearchingIcon, @NonNull LinearLayout llSearching,
      @NonNull EPromotionTitleTextView tvSearchingTip) {
    this.rootView = rootView;
    this.ivSearchingIcon = ivSearchingIcon;
    this.llSearching = llSearching;
    this.tvSearchingTip = tvSearchingTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorAutoScanSearchingTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorAutoScanSearchingTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached by hand below; with attachToParent true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.activator_auto_scan_searching_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorAutoScanSearchingTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivSearchingIcon;
      ImageView ivSearchingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchingIcon == null) {
        break missingId;
      }

      // findChildViewById never returns the root, so the root is taken by cast. A root that is not
      // a LinearLayout throws ClassCastException here, before the tip is checked.
      LinearLayout llSearching = (LinearLayout) rootView;

      // Example: with the icon present and the tip absent, id holds R.id.tvSearchingTip when the
      // block exits, so the message names the tip.
      id = R.id.tvSearchingTip;
      // The generic result is cast to EPromotionTitleTextView, so a view of another class under
      // this id throws ClassCastException.
      EPromotionTitleTextView tvSearchingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchingTip == null) {
        break missingId;
      }

      return new ActivatorAutoScanSearchingTitleBinding((LinearLayout) rootView, ivSearchingIcon,
          llSearching, tvSearchingTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
