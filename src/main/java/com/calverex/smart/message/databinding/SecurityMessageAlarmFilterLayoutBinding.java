/*
 * Binds the security_message_alarm_filter_layout views, a LinearLayout root holding three selector
 * texts and their containers, to typed non-null fields. Both inflate overloads inflate the layout
 * and hand its root to bind. bind finds six child views by id in order and throws on the first
 * that is absent. One field, titleItemLl, is not looked up: it is the root itself, so it and
 * getRoot return the same object.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class SecurityMessageAlarmFilterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
   * Same object as getRoot(), not a separate child view.
   */
  @NonNull
  public final LinearLayout titleItemLl;

  private SecurityMessageAlarmFilterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView classSelectorTv, @NonNull TextView dateSelectorTv,
      @NonNull TextView deviceSelectorTv, @NonNull LinearLayout llClassSelect,
      @NonNull LinearLayout llDateSelect, @NonNull LinearLayout llDeviceSelect,
      @NonNull LinearLayout titleItemLl) {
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityMessageAlarmFilterLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root is detached and carries no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityMessageAlarmFilterLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters. Attaching happens afterwards by hand, so
    // bind receives the inflated root and not the parent. attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.security_message_alarm_filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityMessageAlarmFilterLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Lookups run top to bottom and stop at the first null. If class_selector_tv and
    // date_selector_tv are found but device_selector_tv is not, the error names
    // device_selector_tv, and ll_class_select onward are never checked.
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

      // The root needs no null check because it is the view passed in.
      // ViewBindings.findChildViewById searches only below the root, so a cast is used instead. A
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout titleItemLl = (LinearLayout) rootView;

      return new SecurityMessageAlarmFilterLayoutBinding((LinearLayout) rootView, classSelectorTv,
          dateSelectorTv, deviceSelectorTv, llClassSelect, llDateSelect, llDeviceSelect,
          titleItemLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
