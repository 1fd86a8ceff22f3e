/*
 * Wraps the nmc_security_alarm_filter_layout layout, a RelativeLayout root with three TextViews
 * and three LinearLayouts. These are exposed as final fields, together with the root under a
 * second name. inflate hands the tree to bind. bind looks up the six children by ID, reuses the
 * root for titleItemLl, and constructs the instance only after every lookup succeeds; the first
 * missing child causes a NullPointerException naming it.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class NmcSecurityAlarmFilterLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView classSelectorTv;

  @NonNull
  public final TextView dateSelectorTv;

  @NonNull
  public final TextView deviceSelectorTv;

  @NonNull
  public final LinearLayout llClassSelect;

  @NonNull
  public final LinearLayout llDateSelect;

  @NonNull
  public final LinearLayout llDeviceSelect;

  /**
   * Holds the root view, the same object as rootView, not a separately found child.
   */
  @NonNull
  public final RelativeLayout titleItemLl;

  /**
   * Reachable only from bind, which has checked every argument.
   */
  private NmcSecurityAlarmFilterLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView classSelectorTv, @NonNull TextView dateSelectorTv,
      @NonNull TextView deviceSelectorTv, @NonNull LinearLayout llClassSelect,
      @NonNull LinearLayout llDateSelect, @NonNull LinearLayout llDeviceSelect,
      @NonNull RelativeLayout titleItemLl) {
    this.rootView = rootView;
    this.classSelectorTv = classSelectorTv;
    this.dateSelectorTv = dateSelectorTv;
    this.deviceSelectorTv = deviceSelectorTv;
    this.llClassSelect = llClassSelect;
    this.llDateSelect = llDateSelect;
    this.llDeviceSelect = llDeviceSelect;
    this.titleItemLl = titleItemLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NmcSecurityAlarmFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root starts detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NmcSecurityAlarmFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the inflater returns this layout's root for bind rather than
    // the parent.
    View root = inflater.inflate(R.layout.nmc_security_alarm_filter_layout, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NmcSecurityAlarmFilterLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks past the constructor to the throw, leaving the failed ID in id.
    missingId: {
      id = R.id.class_selector_tv;
      TextView classSelectorTv = ViewBindings.findChildViewById(rootView, id);
      if (classSelectorTv == null) {
        break missingId;
      }

      id = R.id.date_selector_tv;
      TextView dateSelectorTv = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectorTv == null) {
        break missingId;
      }

      id = R.id.device_selector_tv;
      TextView deviceSelectorTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceSelectorTv == null) {
        break missingId;
      }

      id = R.id.ll_class_select;
      LinearLayout llClassSelect = ViewBindings.findChildViewById(rootView, id);
      if (llClassSelect == null) {
        break missingId;
      }

      id = R.id.ll_date_select;
      LinearLayout llDateSelect = ViewBindings.findChildViewById(rootView, id);
      if (llDateSelect == null) {
        break missingId;
      }

      id = R.id.ll_device_select;
      LinearLayout llDeviceSelect = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceSelect == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so this field has no missing-view path. A root that
      // is not a RelativeLayout throws a ClassCastException here, after all six lookups.
      RelativeLayout titleItemLl = (RelativeLayout) rootView;

      return new NmcSecurityAlarmFilterLayoutBinding((RelativeLayout) rootView, classSelectorTv,
          dateSelectorTv, deviceSelectorTv, llClassSelect, llDateSelect, llDeviceSelect,
          titleItemLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
