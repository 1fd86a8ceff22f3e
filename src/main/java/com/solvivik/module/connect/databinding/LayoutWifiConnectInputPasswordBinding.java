/*
 * Binds the password-entry section of the Wi-Fi connect screen. bind is its only factory: it looks
 * up ten views in a fixed order under the given root and passes them to the constructor. The
 * constructor keeps the Wi-Fi name, the password field, the show/hide toggle, the two buttons and
 * the two input views as final fields. If any lookup returns null, bind throws a
 * NullPointerException naming the missing id. ActivityWifiConnectBinding reaches this class
 * through the included layout's root view.
 */
package com.solvivik.module.connect.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.solvivik.module.connect.R;

public final class LayoutWifiConnectInputPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnChangeWifi;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final ToggleButton ibtnHideShow;

  @NonNull
  public final View input1;

  @NonNull
  public final View input2;

  @NonNull
  public final TextView tvWifiName;

  /**
   * Receives every view bind found, but keeps only the eight assigned below.
   */
  public LayoutWifiConnectInputPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnChangeWifi, @NonNull Button btnNext,
      @NonNull TextInputEditText etPassword, @NonNull ToggleButton ibtnHideShow,
      @NonNull View input1, @NonNull View input2, @NonNull ImageView ivWifiConnect,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull TextView tvWifiName) {
    this.rootView = rootView;
    this.btnChangeWifi = btnChangeWifi;
    this.btnNext = btnNext;
    this.etPassword = etPassword;
    this.ibtnHideShow = ibtnHideShow;
    this.input1 = input1;
    this.input2 = input2;
    this.tvWifiName = tvWifiName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWifiConnectInputPasswordBinding bind(@NonNull View rootView) {
    // Tracks the id being tried; if btn_next is absent, id still equals R.id.btn_next when the
    // break happens, and the message names it.
    int id;
    missingId: {
      id = R.id.btn_change_wifi;
      TextView btnChangeWifi = rootView.findViewById(id);
      if (btnChangeWifi == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputEditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ibtn_hide_show;
      ToggleButton ibtnHideShow = rootView.findViewById(id);
      if (ibtnHideShow == null) {
        break missingId;
      }

      id = R.id.input_1;
      View input1 = rootView.findViewById(id);
      if (input1 == null) {
        break missingId;
      }

      id = R.id.input_2;
      View input2 = rootView.findViewById(id);
      if (input2 == null) {
        break missingId;
      }

      // bind needs iv_wifi_connect, tv_sub_title and tv_title to exist before it succeeds,
      // although the binding exposes no field for them.
      id = R.id.iv_wifi_connect;
      ImageView ivWifiConnect = rootView.findViewById(id);
      if (ivWifiConnect == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wifi_name;
      TextView tvWifiName = rootView.findViewById(id);
      if (tvWifiName == null) {
        break missingId;
      }

      // Casts the given root to ConstraintLayout, so the included layout's top element must be
      // one, or a ClassCastException is thrown instead of the missing-view error.
      return new LayoutWifiConnectInputPasswordBinding((ConstraintLayout) rootView, btnChangeWifi,
          btnNext, etPassword, ibtnHideShow, input1, input2, ivWifiConnect, tvSubTitle, tvTitle,
          tvWifiName);
    }
    // This is reached only through a break, so id always holds the lookup that just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
