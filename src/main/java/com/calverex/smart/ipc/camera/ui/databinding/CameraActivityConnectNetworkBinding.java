/*
 * Binds the camera_activity_connect_network layout: a LinearLayout root with two CleanEditText
 * fields, an ImageView, two RelativeLayouts and three TextViews, all of them required. inflate
 * creates the tree, attaches it if asked, and passes it to bind; bind can also be called directly
 * on a tree inflated elsewhere. The eight lookups run in the order the fields are declared. The
 * private constructor only ever receives non-null views, so callers can use every public field
 * without null checks.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.edittext.CleanEditText;

public final class CameraActivityConnectNetworkBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CleanEditText etWifiName;

  @NonNull
  public final CleanEditText etWifiPassword;

  @NonNull
  public final ImageView ivPasswordStatus;

  @NonNull
  public final RelativeLayout rlWifiLink;

  @NonNull
  public final RelativeLayout rlWifiName;

  @NonNull
  public final TextView tvInputHint;

  @NonNull
  public final TextView tvWifiName;

  @NonNull
  public final TextView tvWifiPassword;

  private CameraActivityConnectNetworkBinding(@NonNull LinearLayout rootView,
      @NonNull CleanEditText etWifiName, @NonNull CleanEditText etWifiPassword,
      @NonNull ImageView ivPasswordStatus, @NonNull RelativeLayout rlWifiLink,
      @NonNull RelativeLayout rlWifiName, @NonNull TextView tvInputHint,
      @NonNull TextView tvWifiName, @NonNull TextView tvWifiPassword) {
    this.rootView = rootView;
    this.etWifiName = etWifiName;
    this.etWifiPassword = etWifiPassword;
    this.ivPasswordStatus = ivPasswordStatus;
    this.rlWifiLink = rlWifiLink;
    this.rlWifiName = rlWifiName;
    this.tvInputHint = tvInputHint;
    this.tvWifiName = tvWifiName;
    this.tvWifiPassword = tvWifiPassword;
  }

  @NonNull 
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityConnectNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the root without parent layout params and leaves it detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityConnectNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed here only so the inflater can build layout params for the root; a true
    // attachToParent also needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.camera_activity_connect_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityConnectNetworkBinding bind(@NonNull View rootView) {
    int id;
    // On the first null, break skips the remaining lookups and leaves id as that view's id; for
    // example, a missing rl_wifi_name is reported after four successful checks, and tv_input_hint,
    // tv_wifi_name and tv_wifi_password are never looked up.
    missingId: {
      id = R.id.et_wifi_name;
      CleanEditText etWifiName = ViewBindings.findChildViewById(rootView, id);
      if (etWifiName == null) {
        break missingId;
      }

      id = R.id.et_wifi_password;
      CleanEditText etWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (etWifiPassword == null) {
        break missingId;
      }

      id = R.id.iv_password_status;
      ImageView ivPasswordStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordStatus == null) {
        break missingId;
      }

      id = R.id.rl_wifi_link;
      RelativeLayout rlWifiLink = ViewBindings.findChildViewById(rootView, id);
      if (rlWifiLink == null) {
        break missingId;
      }

      id = R.id.rl_wifi_name;
      RelativeLayout rlWifiName = ViewBindings.findChildViewById(rootView, id);
      if (rlWifiName == null) {
        break missingId;
      }

      id = R.id.tv_input_hint;
      TextView tvInputHint = ViewBindings.findChildViewById(rootView, id);
      if (tvInputHint == null) {
        break missingId;
      }

      id = R.id.tv_wifi_name;
      TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      id = R.id.tv_wifi_password;
      TextView tvWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiPassword == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout; a root of another type throws ClassCastException.
      return new CameraActivityConnectNetworkBinding((LinearLayout) rootView, etWifiName,
          etWifiPassword, ivPasswordStatus, rlWifiLink, rlWifiName, tvInputHint, tvWifiName,
          tvWifiPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
