/*
 * Holds direct references to the thirteen required child views of the
 * config_choosewifi_inputpassword_copy layout: two EditTexts, three ImageViews, four TextViews,
 * two RelativeLayouts and two plain Views. The inflate overloads end in bind, which looks each
 * child up once in declared order. It either returns an instance with every field set or throws,
 * so no field is ever null afterwards, and being final, none is reassigned.
 */
package com.calverex.smart.activator.ui.kit.databinding;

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

import com.calverex.smart.activator.ui.kit.R;

public final class ConfigChoosewifiInputpasswordCopyBinding implements ViewBinding {
  /**
   * The LinearLayout root returned by getRoot; it is the view bind was given, not one of the
   * looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etSSID;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final TextView permissionTip;

  @NonNull
  public final RelativeLayout rlContainerWifiSsid;

  @NonNull
  public final RelativeLayout rlContainerWifiSsidPass;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvPwdError;

  @NonNull
  public final TextView tvPwdErrorTip;

  @NonNull
  public final View view1;

  @NonNull
  public final View viewError;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ConfigChoosewifiInputpasswordCopyBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etPassword, @NonNull EditText etSSID, @NonNull ImageView ivLock,
      @NonNull ImageView ivSwitch, @NonNull ImageView ivWifi, @NonNull TextView permissionTip,
      @NonNull RelativeLayout rlContainerWifiSsid, @NonNull RelativeLayout rlContainerWifiSsidPass,
      @NonNull TextView tvChange, @NonNull TextView tvPwdError, @NonNull TextView tvPwdErrorTip,
      @NonNull View view1, @NonNull View viewError) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.etSSID = etSSID;
    this.ivLock = ivLock;
    this.ivSwitch = ivSwitch;
    this.ivWifi = ivWifi;
    this.permissionTip = permissionTip;
    this.rlContainerWifiSsid = rlContainerWifiSsid;
    this.rlContainerWifiSsidPass = rlContainerWifiSsidPass;
    this.tvChange = tvChange;
    this.tvPwdError = tvPwdError;
    this.tvPwdErrorTip = tvPwdErrorTip;
    this.view1 = view1;
    this.viewError = viewError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes get no parent to resolve against
   * and the root is attached nowhere; the caller must add it.
   */
  @NonNull
  public static ConfigChoosewifiInputpasswordCopyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Keeps attachToRoot false on the inflater even when attachToParent is true, so the inflated
   * root, not parent, is what bind receives; addView then attaches it, and throws
   * NullPointerException when parent is null.
   */
  @NonNull
  public static ConfigChoosewifiInputpasswordCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.config_choosewifi_inputpassword_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigChoosewifiInputpasswordCopyBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Lookups run in field order and stop at the first null. For example, with etPassword and
    // etSSID present but iv_lock absent, the block is left with id equal to R.id.iv_lock and none
    // of the later IDs are checked.
    missingId: {
      id = R.id.etPassword;
      // findChildViewById searches below rootView, not rootView itself, and its result is cast to
      // the declared type, so a view of another class under this ID throws ClassCastException.
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etSSID;
      EditText etSSID = ViewBindings.findChildViewById(rootView, id);
      if (etSSID == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivSwitch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.ivWifi;
      ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.permissionTip;
      TextView permissionTip = ViewBindings.findChildViewById(rootView, id);
      if (permissionTip == null) {
        break missingId;
      }

      id = R.id.rl_container_wifi_ssid;
      RelativeLayout rlContainerWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (rlContainerWifiSsid == null) {
        break missingId;
      }

      id = R.id.rl_container_wifi_ssid_pass;
      RelativeLayout rlContainerWifiSsidPass = ViewBindings.findChildViewById(rootView, id);
      if (rlContainerWifiSsidPass == null) {
        break missingId;
      }

      id = R.id.tvChange;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tvPwdError;
      TextView tvPwdError = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdError == null) {
        break missingId;
      }

      id = R.id.tvPwdErrorTip;
      TextView tvPwdErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdErrorTip == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.viewError;
      View viewError = ViewBindings.findChildViewById(rootView, id);
      if (viewError == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even though every child was
      // found.
      return new ConfigChoosewifiInputpasswordCopyBinding((LinearLayout) rootView, etPassword,
          etSSID, ivLock, ivSwitch, ivWifi, permissionTip, rlContainerWifiSsid,
          rlContainerWifiSsidPass, tvChange, tvPwdError, tvPwdErrorTip, view1, viewError);
    }
    // Turns the numeric ID into its package:type/entry name so the NullPointerException message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
