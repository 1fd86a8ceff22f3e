/*
 * The view binding of the activity_mini_app_dtools layout: its root and the views the dev tools pages use.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;

/**
 * Every instance comes from bind, because the constructor is private, so each of the twelve public
 * fields has passed a null check before anyone can read it.
 */
public final class ActivityMiniAppDtoolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dtoolsBtnJssdk;

  @NonNull
  public final ImageView ivJssdkSelected;

  @NonNull
  public final TextView dtoolsBtnChangePre;

  @NonNull
  public final ImageView ivPreChangeSelected;

  @NonNull
  public final TextView dtoolsBtnScan;

  @NonNull
  public final TextView dtoolsBtnLink;

  @NonNull
  public final ImageView ivLinkSelected;

  @NonNull
  public final TextView dtoolsBtnInfo;

  @NonNull
  public final TextView dtoolsBtnSetting;

  @NonNull
  public final ImageView ivSettingSelected;

  @NonNull
  public final TextView dtoolsBtnSmartApiTest;

  @NonNull
  public final TextView dtoolsClearAllSetting;

  /**
   * Only stores the references. bind has already checked each one, and it must pass them in this
   * parameter order, because several neighbouring parameters share a type and a swap would still
   * compile.
   */
  private ActivityMiniAppDtoolsBinding(@NonNull LinearLayout rootView, @NonNull TextView dtoolsBtnJssdk, @NonNull ImageView ivJssdkSelected, @NonNull TextView dtoolsBtnChangePre, @NonNull ImageView ivPreChangeSelected, @NonNull TextView dtoolsBtnScan, @NonNull TextView dtoolsBtnLink, @NonNull ImageView ivLinkSelected, @NonNull TextView dtoolsBtnInfo, @NonNull TextView dtoolsBtnSetting, @NonNull ImageView ivSettingSelected, @NonNull TextView dtoolsBtnSmartApiTest, @NonNull TextView dtoolsClearAllSetting) {
    this.rootView = rootView;
    this.dtoolsBtnJssdk = dtoolsBtnJssdk;
    this.ivJssdkSelected = ivJssdkSelected;
    this.dtoolsBtnChangePre = dtoolsBtnChangePre;
    this.ivPreChangeSelected = ivPreChangeSelected;
    this.dtoolsBtnScan = dtoolsBtnScan;
    this.dtoolsBtnLink = dtoolsBtnLink;
    this.ivLinkSelected = ivLinkSelected;
    this.dtoolsBtnInfo = dtoolsBtnInfo;
    this.dtoolsBtnSetting = dtoolsBtnSetting;
    this.ivSettingSelected = ivSettingSelected;
    this.dtoolsBtnSmartApiTest = dtoolsBtnSmartApiTest;
    this.dtoolsClearAllSetting = dtoolsClearAllSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMiniAppDtoolsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater builds no LayoutParams for the root, so its layout_width and
    // layout_height take effect only once some container adds it.
    return inflate(inflater, null, false);
  }

  /**
   * Lets a caller choose whether parent only shapes the root's LayoutParams or also receives the
   * root.
   */
  @NonNull
  public static ActivityMiniAppDtoolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, because with true, inflate would return parent rather
    // than the layout's own root, and bind would then search and cast the wrong view; attaching is
    // done by hand just below.
    View root = inflater.inflate(R.layout.activity_mini_app_dtools, parent, false);
    // A true attachToParent needs a non-null parent, since addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the twelve ids in field order and stops at the first missing one, which becomes the
   * error instead of a binding.
   */
  @NonNull
  public static ActivityMiniAppDtoolsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the code after the block can still read the last
    // id tried.
    int id;
    // A break leaves this block with id still set to the failed lookup; the return inside runs
    // only when all twelve views are found.
    missingId: {
      id = R.id.dtools_btn_jssdk;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and returns null when nothing matches.
      TextView dtoolsBtnJssdk = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsBtnJssdk == null) {
        break missingId;
      }

      id = R.id.iv_jssdk_selected;
      ImageView ivJssdkSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivJssdkSelected == null) {
        break missingId;
      }

      id = R.id.dtools_btn_change_pre;
      TextView dtoolsBtnChangePre = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsBtnChangePre == null) {
        break missingId;
      }

      id = R.id.iv_pre_change_selected;
      ImageView ivPreChangeSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivPreChangeSelected == null) {
        break missingId;
      }

      id = R.id.dtools_btn_scan;
      TextView dtoolsBtnScan = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsBtnScan == null) {
        break missingId;
      }

      id = R.id.dtools_btn_link;
      TextView dtoolsBtnLink = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsBtnLink == null) {
        break missingId;
      }

      id = R.id.iv_link_selected;
      ImageView ivLinkSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkSelected == null) {
        break missingId;
      }

      id = R.id.dtools_btn_info;
      TextView dtoolsBtnInfo = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsBtnInfo == null) {
        break missingId;
      }

      id = R.id.dtools_btn_setting;
      TextView dtoolsBtnSetting = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsBtnSetting == null) {
        break missingId;
      }

      id = R.id.iv_setting_selected;
      ImageView ivSettingSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingSelected == null) {
        break missingId;
      }

      id = R.id.dtools_btn_smart_api_test;
      TextView dtoolsBtnSmartApiTest = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsBtnSmartApiTest == null) {
        break missingId;
      }

      id = R.id.dtools_clear_all_setting;
      TextView dtoolsClearAllSetting = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsClearAllSetting == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, even after every lookup has succeeded.
      return new ActivityMiniAppDtoolsBinding((LinearLayout) rootView, dtoolsBtnJssdk, ivJssdkSelected, dtoolsBtnChangePre, ivPreChangeSelected, dtoolsBtnScan, dtoolsBtnLink, ivLinkSelected, dtoolsBtnInfo, dtoolsBtnSetting, ivSettingSelected, dtoolsBtnSmartApiTest, dtoolsClearAllSetting);
    }
    // If dtools_btn_scan is absent, the fifth lookup breaks with id = R.id.dtools_btn_scan, and
    // getResourceName turns it into its package:id/dtools_btn_scan form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception rather than a null return, so no caller ever holds a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
