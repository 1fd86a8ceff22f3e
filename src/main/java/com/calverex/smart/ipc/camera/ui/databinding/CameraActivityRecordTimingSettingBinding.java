/*
 * Holds typed references to the views of the camera_activity_record_timing_setting layout: a
 * bottom container, toolbar title and Toolbar, five action texts and a RecordPlanCalendarView.
 * inflate creates the layout unattached, adds it to the parent when asked, and calls bind. bind
 * requires all nine ids in a fixed order and either builds the object or throws, naming the first
 * id that returned null.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.view.RecordPlanCalendarView;

public final class CameraActivityRecordTimingSettingBinding {
  /**
   * Unlike the other fields, no view here stands for the root, so the root is only reachable
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * An androidx appcompat Toolbar, so the layout's view for toolbar_top_view must be of that
   * class.
   */
  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvRecordCont;

  @NonNull
  public final TextView tvRecordEvent;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSelectClear;

  @NonNull
  public final RecordPlanCalendarView viewCalendar;

  private CameraActivityRecordTimingSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull TextView toolbarTitle,
      @NonNull Toolbar toolbarTopView, @NonNull TextView tvCancel,
      @NonNull TextView tvRecordCont, @NonNull TextView tvRecordEvent,
      @NonNull TextView tvSelectAll, @NonNull TextView tvSelectClear,
      @NonNull RecordPlanCalendarView viewCalendar) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTopView = toolbarTopView;
    this.tvCancel = tvCancel;
    this.tvRecordCont = tvRecordCont;
    this.tvRecordEvent = tvRecordEvent;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectClear = tvSelectClear;
    this.viewCalendar = viewCalendar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityRecordTimingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityRecordTimingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true, the parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.camera_activity_record_timing_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityRecordTimingSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    missingId: {
      // Every field comes from a lookup, with none taken from the root, so the root's type is
      // checked only by the cast at the return.
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // tv_record_cont is checked before tv_record_event; if both are absent, the message names
      // tv_record_cont.
      id = R.id.tv_record_cont;
      TextView tvRecordCont = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordCont == null) {
        break missingId;
      }

      id = R.id.tv_record_event;
      TextView tvRecordEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordEvent == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_select_clear;
      TextView tvSelectClear = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectClear == null) {
        break missingId;
      }

      id = R.id.view_calendar;
      RecordPlanCalendarView viewCalendar = ViewBindings.findChildViewById(rootView, id);
      if (viewCalendar == null) {
        break missingId;
      }

      // This cast happens only after all nine lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view exception.
      return new CameraActivityRecordTimingSettingBinding((ConstraintLayout) rootView, clBottom,
          toolbarTitle, toolbarTopView, tvCancel, tvRecordCont, tvRecordEvent, tvSelectAll,
          tvSelectClear, viewCalendar);
    }
    // id holds the failed id: for a layout without view_calendar, all eight earlier checks pass
    // and the message names view_calendar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
