/*
 * Gives typed access to the entrance screen layout: a RelativeLayout root and thirteen descendant
 * views, among them a search EditText, several ImageViews, two FrameLayout containers and a
 * HikScrollParentView. bind looks them up one by one in field order and stops at the first absent
 * one, throwing an exception that names it. When all are present it hands them to the private
 * constructor. Each field is set once there and never reassigned, so it stays tied to this one
 * view tree.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.home.entrance.ui.HikScrollParentView;

public final class ActivatorAvtivityEntranceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSearch;

  /**
   * This view is bound from R.id.iv_back. Several ids in this layout use underscores while the
   * fields are camel case, so search the layout by id name, not by field name.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivScanResult;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final FrameLayout rlAutoConfig;

  @NonNull
  public final FrameLayout rlManualConfig;

  @NonNull
  public final RelativeLayout rlScanResult;

  @NonNull
  public final RelativeLayout rlTopbar;

  @NonNull
  public final LinearLayout searchBoxRoot;

  /**
   * The lookup result is cast to HikScrollParentView, so the layout must use that class under
   * R.id.styContent or bind throws ClassCastException.
   */
  @NonNull
  public final HikScrollParentView styContent;

  @NonNull
  public final TextView tvScanResultNum;

  @NonNull
  public final TextView tvTitle;

  private ActivatorAvtivityEntranceBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageView ivBack, @NonNull ImageView ivScan,
      @NonNull ImageView ivScanResult, @NonNull ImageView ivSearch,
      @NonNull FrameLayout rlAutoConfig, @NonNull FrameLayout rlManualConfig,
      @NonNull RelativeLayout rlScanResult, @NonNull RelativeLayout rlTopbar,
      @NonNull LinearLayout searchBoxRoot, @NonNull HikScrollParentView styContent,
      @NonNull TextView tvScanResultNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivScan = ivScan;
    this.ivScanResult = ivScanResult;
    this.ivSearch = ivSearch;
    this.rlAutoConfig = rlAutoConfig;
    this.rlManualConfig = rlManualConfig;
    this.rlScanResult = rlScanResult;
    this.rlTopbar = rlTopbar;
    this.searchBoxRoot = searchBoxRoot;
    this.styContent = styContent;
    this.tvScanResultNum = tvScanResultNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorAvtivityEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorAvtivityEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only lends layout parameters; a true attachToParent
    // adds the view afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.activator_avtivity_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorAvtivityEntranceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id before its lookup, so whichever check breaks out, id names the view that
      // was not found.
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      // Example: with etSearch found but iv_back absent, id is R.id.iv_back at the break and the
      // exception reports that name; the later views are never searched.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.iv_scan_result;
      ImageView ivScanResult = ViewBindings.findChildViewById(rootView, id);
      if (ivScanResult == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rlAutoConfig;
      FrameLayout rlAutoConfig = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoConfig == null) {
        break missingId;
      }

      id = R.id.rlManualConfig;
      FrameLayout rlManualConfig = ViewBindings.findChildViewById(rootView, id);
      if (rlManualConfig == null) {
        break missingId;
      }

      id = R.id.rl_scan_result;
      RelativeLayout rlScanResult = ViewBindings.findChildViewById(rootView, id);
      if (rlScanResult == null) {
        break missingId;
      }

      id = R.id.rl_topbar;
      RelativeLayout rlTopbar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopbar == null) {
        break missingId;
      }

      id = R.id.searchBoxRoot;
      LinearLayout searchBoxRoot = ViewBindings.findChildViewById(rootView, id);
      if (searchBoxRoot == null) {
        break missingId;
      }

      id = R.id.styContent;
      HikScrollParentView styContent = ViewBindings.findChildViewById(rootView, id);
      if (styContent == null) {
        break missingId;
      }

      id = R.id.tv_scan_result_num;
      TextView tvScanResultNum = ViewBindings.findChildViewById(rootView, id);
      if (tvScanResultNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Four ImageViews, two
      // FrameLayouts, two RelativeLayout children and two TextViews share types, so swapping two
      // of them still compiles but binds the wrong views.
      return new ActivatorAvtivityEntranceBinding((RelativeLayout) rootView, etSearch, ivBack,
          ivScan, ivScanResult, ivSearch, rlAutoConfig, rlManualConfig, rlScanResult, rlTopbar,
          searchBoxRoot, styContent, tvScanResultNum, tvTitle);
    }
    // This is reached only through a break, so id holds the last id assigned, which is the first
    // view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
