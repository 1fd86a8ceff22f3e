/*
 * Binds the result panel of the Wi-Fi connect flow: two buttons and two text views under a
 * ConstraintLayout root. bind checks the four children in order and either builds the binding or
 * throws with the first missing view's resource name. The fields are final, so one instance always
 * refers to the views it was bound with.
 */
package com.solvivik.module.connect.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.connect.R;

public final class LayoutWifiConnectResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnWifiConnectResultEnd;

  @NonNull
  public final AppCompatButton btnWifiConnectResultStart;

  @NonNull
  public final TextView tvWifiConnectMsg;

  @NonNull
  public final TextView tvWifiConnectResult;

  public LayoutWifiConnectResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnWifiConnectResultEnd,
      @NonNull AppCompatButton btnWifiConnectResultStart, @NonNull TextView tvWifiConnectMsg,
      @NonNull TextView tvWifiConnectResult) {
    this.rootView = rootView;
    this.btnWifiConnectResultEnd = btnWifiConnectResultEnd;
    this.btnWifiConnectResultStart = btnWifiConnectResultStart;
    this.tvWifiConnectMsg = tvWifiConnectMsg;
    this.tvWifiConnectResult = tvWifiConnectResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the end button, the start button, the message text and the result text in that order,
   * and stops at the first null.
   */
  @NonNull
  public static LayoutWifiConnectResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_wifi_connect_result_end;
      AppCompatButton btnWifiConnectResultEnd = rootView.findViewById(id);
      if (btnWifiConnectResultEnd == null) {
        break missingId;
      }

      id = R.id.btn_wifi_connect_result_start;
      AppCompatButton btnWifiConnectResultStart = rootView.findViewById(id);
      if (btnWifiConnectResultStart == null) {
        break missingId;
      }

      id = R.id.tv_wifi_connect_msg;
      TextView tvWifiConnectMsg = rootView.findViewById(id);
      if (tvWifiConnectMsg == null) {
        break missingId;
      }

      id = R.id.tv_wifi_connect_result;
      TextView tvWifiConnectResult = rootView.findViewById(id);
      if (tvWifiConnectResult == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of any other type fails here even when all four
      // children exist.
      return new LayoutWifiConnectResultBinding((ConstraintLayout) rootView,
          btnWifiConnectResultEnd, btnWifiConnectResultStart, tvWifiConnectMsg,
          tvWifiConnectResult);
    }
    // For example, if only tv_wifi_connect_msg is missing, the two button lookups succeed, id is
    // left at R.id.tv_wifi_connect_msg, and that name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
