/*
 * Binds the dialog_optimization_panel layout under a LinearLayout root. It holds two parallel
 * groups, device and my, each with a RelativeLayout card, a SwitchButton, a status TextView and a
 * title TextView, plus a LinearLayout close container. Inflation always ends in bind, which checks
 * the nine children in a fixed order and either builds the binding with all of them or throws,
 * naming the first missing one. No listener or text is set here; callers work through the public
 * fields.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class DialogOptimizationPanelBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ivOptimizationClose;

  /**
   * Declared as RelativeLayout, as is llMyOptimizationCard.
   */
  @NonNull
  public final RelativeLayout llDeviceOptimizationCard;

  @NonNull
  public final RelativeLayout llMyOptimizationCard;

  @NonNull
  public final SwitchButton switchDeviceOptimization;

  @NonNull
  public final SwitchButton switchMyOptimization;

  @NonNull
  public final TextView tvDeviceOptimizationStatus;

  @NonNull
  public final TextView tvDeviceOptimizationTitle;

  @NonNull
  public final TextView tvMyOptimizationStatus;

  @NonNull
  public final TextView tvMyOptimizationTitle;

  /**
   * Of the ten parameters, four are TextViews and two are SwitchButtons. Arguments of one type are
   * told apart only by position, so bind must pass them in this order.
   */
  private DialogOptimizationPanelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ivOptimizationClose,
      @NonNull RelativeLayout llDeviceOptimizationCard,
      @NonNull RelativeLayout llMyOptimizationCard,
      @NonNull SwitchButton switchDeviceOptimization,
      @NonNull SwitchButton switchMyOptimization,
      @NonNull TextView tvDeviceOptimizationStatus,
      @NonNull TextView tvDeviceOptimizationTitle,
      @NonNull TextView tvMyOptimizationStatus,
      @NonNull TextView tvMyOptimizationTitle) {
    this.rootView = rootView;
    this.ivOptimizationClose = ivOptimizationClose;
    this.llDeviceOptimizationCard = llDeviceOptimizationCard;
    this.llMyOptimizationCard = llMyOptimizationCard;
    this.switchDeviceOptimization = switchDeviceOptimization;
    this.switchMyOptimization = switchMyOptimization;
    this.tvDeviceOptimizationStatus = tvDeviceOptimizationStatus;
    this.tvDeviceOptimizationTitle = tvDeviceOptimizationTitle;
    this.tvMyOptimizationStatus = tvMyOptimizationStatus;
    this.tvMyOptimizationTitle = tvMyOptimizationTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object bind received and cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static DialogOptimizationPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptimizationPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, lends layout params only; the manual addView needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_optimization_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptimizationPanelBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_optimization_close;
      LinearLayout ivOptimizationClose = ViewBindings.findChildViewById(rootView, id);
      if (ivOptimizationClose == null) {
        break missingId;
      }

      id = R.id.ll_device_optimization_card;
      RelativeLayout llDeviceOptimizationCard = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceOptimizationCard == null) {
        break missingId;
      }

      id = R.id.ll_my_optimization_card;
      RelativeLayout llMyOptimizationCard = ViewBindings.findChildViewById(rootView, id);
      if (llMyOptimizationCard == null) {
        break missingId;
      }

      // Both switches are checked after both cards and before any text view. This order, not the
      // field names, decides which id a failure reports.
      id = R.id.switch_device_optimization;
      SwitchButton switchDeviceOptimization = ViewBindings.findChildViewById(rootView, id);
      if (switchDeviceOptimization == null) {
        break missingId;
      }

      id = R.id.switch_my_optimization;
      SwitchButton switchMyOptimization = ViewBindings.findChildViewById(rootView, id);
      if (switchMyOptimization == null) {
        break missingId;
      }

      id = R.id.tv_device_optimization_status;
      TextView tvDeviceOptimizationStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceOptimizationStatus == null) {
        break missingId;
      }

      id = R.id.tv_device_optimization_title;
      TextView tvDeviceOptimizationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceOptimizationTitle == null) {
        break missingId;
      }

      id = R.id.tv_my_optimization_status;
      TextView tvMyOptimizationStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMyOptimizationStatus == null) {
        break missingId;
      }

      // This is the ninth and last check; passing it means every child is present.
      id = R.id.tv_my_optimization_title;
      TextView tvMyOptimizationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyOptimizationTitle == null) {
        break missingId;
      }

      // Passing tvDeviceOptimizationTitle before tvDeviceOptimizationStatus would still compile,
      // since both are TextViews, but would swap what the fields point to.
      return new DialogOptimizationPanelBinding((LinearLayout) rootView, ivOptimizationClose,
          llDeviceOptimizationCard, llMyOptimizationCard, switchDeviceOptimization,
          switchMyOptimization, tvDeviceOptimizationStatus, tvDeviceOptimizationTitle,
          tvMyOptimizationStatus, tvMyOptimizationTitle);
    }
    // Example: with switch_my_optimization and tv_my_optimization_title both absent, the break at
    // switch_my_optimization happens first, so id holds it and only it is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
