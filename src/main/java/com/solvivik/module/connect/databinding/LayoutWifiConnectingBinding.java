/*
 * Binds the "connecting" progress panel of the Wi-Fi flow. It exposes a background image, a ring
 * image, four step images, a line view and a title under a ConstraintLayout root. bind finds all
 * eight children in a fixed order and passes them to the constructor, which stores each one in a
 * final field. A missing child stops bind at once with a NullPointerException that names its
 * resource id. ActivityWifiConnectBinding calls bind on the included layout's root and holds the
 * result as its layoutWifiConnecting field.
 */
package com.solvivik.module.connect.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.connect.R;

public final class LayoutWifiConnectingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivWifiConnectingBg;

  @NonNull
  public final ImageView ivWifiConnectingRing;

  @NonNull
  public final ImageView ivWifiConnectingStep1;

  @NonNull
  public final ImageView ivWifiConnectingStep2;

  @NonNull
  public final ImageView ivWifiConnectingStep3;

  @NonNull
  public final ImageView ivWifiConnectingStep4;

  @NonNull
  public final View lineWifiConnecting;

  @NonNull
  public final TextView tvWifiConnectingTitle;

  /**
   * Keeps every argument, so each view that bind checks can be reached through a field.
   */
  public LayoutWifiConnectingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivWifiConnectingBg, @NonNull ImageView ivWifiConnectingRing,
      @NonNull ImageView ivWifiConnectingStep1, @NonNull ImageView ivWifiConnectingStep2,
      @NonNull ImageView ivWifiConnectingStep3, @NonNull ImageView ivWifiConnectingStep4,
      @NonNull View lineWifiConnecting, @NonNull TextView tvWifiConnectingTitle) {
    this.rootView = rootView;
    this.ivWifiConnectingBg = ivWifiConnectingBg;
    this.ivWifiConnectingRing = ivWifiConnectingRing;
    this.ivWifiConnectingStep1 = ivWifiConnectingStep1;
    this.ivWifiConnectingStep2 = ivWifiConnectingStep2;
    this.ivWifiConnectingStep3 = ivWifiConnectingStep3;
    this.ivWifiConnectingStep4 = ivWifiConnectingStep4;
    this.lineWifiConnecting = lineWifiConnecting;
    this.tvWifiConnectingTitle = tvWifiConnectingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * All lookups search only under the given root, so views with the same ids elsewhere in the
   * activity are never picked up.
   */
  @NonNull
  public static LayoutWifiConnectingBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it identifies the view that failed.
    int id;
    missingId: {
      id = R.id.iv_wifi_connecting_bg;
      ImageView ivWifiConnectingBg = rootView.findViewById(id);
      if (ivWifiConnectingBg == null) {
        break missingId;
      }

      id = R.id.iv_wifi_connecting_ring;
      ImageView ivWifiConnectingRing = rootView.findViewById(id);
      if (ivWifiConnectingRing == null) {
        break missingId;
      }

      // The four step images are checked in order from step1 to step4; if step3 is the first one
      // missing, steps 1 and 2 were found and the error names iv_wifi_connecting_step3.
      id = R.id.iv_wifi_connecting_step1;
      ImageView ivWifiConnectingStep1 = rootView.findViewById(id);
      if (ivWifiConnectingStep1 == null) {
        break missingId;
      }

      id = R.id.iv_wifi_connecting_step2;
      ImageView ivWifiConnectingStep2 = rootView.findViewById(id);
      if (ivWifiConnectingStep2 == null) {
        break missingId;
      }

      id = R.id.iv_wifi_connecting_step3;
      ImageView ivWifiConnectingStep3 = rootView.findViewById(id);
      if (ivWifiConnectingStep3 == null) {
        break missingId;
      }

      id = R.id.iv_wifi_connecting_step4;
      ImageView ivWifiConnectingStep4 = rootView.findViewById(id);
      if (ivWifiConnectingStep4 == null) {
        break missingId;
      }

      // Typed only as View, so any widget type with this id is accepted.
      id = R.id.line_wifi_connecting;
      View lineWifiConnecting = rootView.findViewById(id);
      if (lineWifiConnecting == null) {
        break missingId;
      }

      id = R.id.tv_wifi_connecting_title;
      TextView tvWifiConnectingTitle = rootView.findViewById(id);
      if (tvWifiConnectingTitle == null) {
        break missingId;
      }

      // The cast requires the panel's root element to be a ConstraintLayout; any other type causes
      // a ClassCastException even after all eight lookups succeed.
      return new LayoutWifiConnectingBinding((ConstraintLayout) rootView, ivWifiConnectingBg,
          ivWifiConnectingRing, ivWifiConnectingStep1, ivWifiConnectingStep2, ivWifiConnectingStep3,
          ivWifiConnectingStep4, lineWifiConnecting, tvWifiConnectingTitle);
    }
    // Reached only through a break, so the resource name always belongs to the first child that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
