/*
 * Connects the Wi-Fi connect screen's layout to typed view references. Either inflate method
 * builds the view tree from R.layout.activity_wifi_connect and passes its root to bind. bind finds
 * each required child by id and wraps the three included sections by calling their own bind
 * methods, so every nested view is checked too. The first lookup that fails stops the process and
 * throws with that view's resource name; otherwise one binding is returned whose final fields
 * never change.
 */
package com.solvivik.module.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lxj.xpopup.widget.ActionBar;
import com.solvivik.module.connect.R;

public final class ActivityWifiConnectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutWifiConnectInputPasswordBinding layoutWifiConnectInputPassword;

  @NonNull
  public final LayoutWifiConnectResultBinding layoutWifiConnectResult;

  @NonNull
  public final LayoutWifiConnectingBinding layoutWifiConnecting;

  @NonNull
  public final ActionBar wifiConnectActionbar;

  /**
   * Only stores the references it is given; all lookups and checks happen in bind, so callers
   * normally go through inflate or bind.
   */
  public ActivityWifiConnectBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutWifiConnectInputPasswordBinding layoutWifiConnectInputPassword,
      @NonNull LayoutWifiConnectResultBinding layoutWifiConnectResult,
      @NonNull LayoutWifiConnectingBinding layoutWifiConnecting,
      @NonNull LinearLayout wifiConnectFrameLayout, @NonNull ActionBar wifiConnectActionbar) {
    this.rootView = rootView;
    this.layoutWifiConnectInputPassword = layoutWifiConnectInputPassword;
    this.layoutWifiConnectResult = layoutWifiConnectResult;
    this.layoutWifiConnecting = layoutWifiConnecting;
    this.wifiConnectActionbar = wifiConnectActionbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller places getRoot() itself, for example
    // with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because true would make inflate return the parent rather
    // than the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.activity_wifi_connect, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiConnectBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break the code below the block can name
    // exactly the view that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block, and only a complete set of views
    // reaches the return inside it.
    missingId: {
      id = R.id.layout_wifi_connect_input_password;
      View layoutWifiConnectInputPassword = rootView.findViewById(id);
      if (layoutWifiConnectInputPassword == null) {
        break missingId;
      }
      // The nested bind checks the included section's own children; if one is missing, that bind
      // throws with the inner view's id instead of this one.
      LayoutWifiConnectInputPasswordBinding binding_layoutWifiConnectInputPassword = LayoutWifiConnectInputPasswordBinding.bind(layoutWifiConnectInputPassword);

      id = R.id.layout_wifi_connect_result;
      View layoutWifiConnectResult = rootView.findViewById(id);
      if (layoutWifiConnectResult == null) {
        break missingId;
      }
      LayoutWifiConnectResultBinding binding_layoutWifiConnectResult = LayoutWifiConnectResultBinding.bind(layoutWifiConnectResult);

      id = R.id.layout_wifi_connecting;
      View layoutWifiConnecting = rootView.findViewById(id);
      if (layoutWifiConnecting == null) {
        break missingId;
      }
      LayoutWifiConnectingBinding binding_layoutWifiConnecting = LayoutWifiConnectingBinding.bind(layoutWifiConnecting);

      // Reuses the root itself with no lookup; the cast throws ClassCastException if the layout's
      // root element is not a LinearLayout.
      LinearLayout wifiConnectFrameLayout = (LinearLayout) rootView;

      id = R.id.wifi_connect_actionbar;
      ActionBar wifiConnectActionbar = rootView.findViewById(id);
      if (wifiConnectActionbar == null) {
        break missingId;
      }

      return new ActivityWifiConnectBinding((LinearLayout) rootView,
          binding_layoutWifiConnectInputPassword, binding_layoutWifiConnectResult,
          binding_layoutWifiConnecting, wifiConnectFrameLayout, wifiConnectActionbar);
    }
    // Converts the numeric id into its resource name for the message; if the action bar lookup
    // failed, the message names wifi_connect_actionbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
