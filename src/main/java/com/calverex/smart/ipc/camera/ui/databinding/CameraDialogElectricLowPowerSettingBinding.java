/*
 * Binds the camera_dialog_electric_low_power_setting layout and exposes its cancel and confirm
 * buttons, the LinearLayout around the confirm button, a NumberPicker and a title TextView as
 * final fields under a ConstraintLayout root. Both inflate overloads end in bind. bind checks each
 * child in a fixed order and either returns a fully filled binding or throws. Since the
 * constructor is private and only bind calls it, no instance ever has a null field.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDialogElectricLowPowerSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancelLowPowerTip;

  @NonNull
  public final Button btnConfirmLowPowerTip;

  @NonNull
  public final LinearLayout btnConfirmLowPowerTipLl;

  @NonNull
  public final NumberPicker npElectricLowPower;

  @NonNull
  public final TextView tvLowPowerTitle;

  private CameraDialogElectricLowPowerSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancelLowPowerTip, @NonNull Button btnConfirmLowPowerTip,
      @NonNull LinearLayout btnConfirmLowPowerTipLl, @NonNull NumberPicker npElectricLowPower,
      @NonNull TextView tvLowPowerTitle) {
    this.rootView = rootView;
    this.btnCancelLowPowerTip = btnCancelLowPowerTip;
    this.btnConfirmLowPowerTip = btnConfirmLowPowerTip;
    this.btnConfirmLowPowerTipLl = btnConfirmLowPowerTipLl;
    this.npElectricLowPower = npElectricLowPower;
    this.tvLowPowerTitle = tvLowPowerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDialogElectricLowPowerSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDialogElectricLowPowerSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout params
    // without adding the view. The manual addView below then needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.camera_dialog_electric_low_power_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDialogElectricLowPowerSettingBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's id.
    int id;
    // The five checks run in field order, and the first null result decides the error. If both the
    // cancel and confirm buttons were absent, the message would name btn_cancel_low_power_tip,
    // because the block is left before id is reassigned.
    missingId: {
      id = R.id.btn_cancel_low_power_tip;
      // Each check casts what ViewBindings.findChildViewById returns for this id and root. A view of another class under
      // the id throws ClassCastException rather than taking the missing-view path.
      Button btnCancelLowPowerTip = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelLowPowerTip == null) {
        break missingId;
      }

      id = R.id.btn_confirm_low_power_tip;
      Button btnConfirmLowPowerTip = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmLowPowerTip == null) {
        break missingId;
      }

      id = R.id.btn_confirm_low_power_tip_ll;
      LinearLayout btnConfirmLowPowerTipLl = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmLowPowerTipLl == null) {
        break missingId;
      }

      id = R.id.np_electric_low_power;
      NumberPicker npElectricLowPower = ViewBindings.findChildViewById(rootView, id);
      if (npElectricLowPower == null) {
        break missingId;
      }

      id = R.id.tv_low_power_title;
      TextView tvLowPowerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLowPowerTitle == null) {
        break missingId;
      }

      // This is reached only when all five results were non-null. The cast requires the layout's
      // top element to be a ConstraintLayout.
      return new CameraDialogElectricLowPowerSettingBinding((ConstraintLayout) rootView,
          btnCancelLowPowerTip, btnConfirmLowPowerTip, btnConfirmLowPowerTipLl, npElectricLowPower,
          tvLowPowerTitle);
    }
    // getResourceName turns the saved id into its package:type/entry name for the message. An id
    // these resources do not know would raise Resources.NotFoundException instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
