/*
 * Binds the camera_cloud_cruise_timepicker layout: a time-range picker with separate NumberPicker
 * columns for start and end hour, minute and time mode, plus two divider views. inflate creates
 * the RelativeLayout root, and bind checks all ten children in a fixed order before building the
 * object. A caller holding an instance can therefore use every field without null checks. The
 * first child not found aborts binding with a NullPointerException naming its resource id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.NumberPicker;

public final class CameraCloudCruiseTimepickerBinding {
  private final RelativeLayout rootView;

  public final NumberPicker endHour;

  public final NumberPicker endMinute;

  public final NumberPicker endTimeMode;

  public final LinearLayout llTime;

  public final RelativeLayout rlNp;

  public final NumberPicker startHour;

  public final NumberPicker startMinute;

  public final NumberPicker startTimeMode;

  public final View vLineDown;

  public final View vLineUp;

  private CameraCloudCruiseTimepickerBinding(RelativeLayout rootView,
      NumberPicker endHour, NumberPicker endMinute, NumberPicker endTimeMode,
      LinearLayout llTime, RelativeLayout rlNp, NumberPicker startHour,
      NumberPicker startMinute, NumberPicker startTimeMode, View vLineDown,
      View vLineUp) {
    this.rootView = rootView;
    this.endHour = endHour;
    this.endMinute = endMinute;
    this.endTimeMode = endTimeMode;
    this.llTime = llTime;
    this.rlNp = rlNp;
    this.startHour = startHour;
    this.startMinute = startMinute;
    this.startTimeMode = startTimeMode;
    this.vLineDown = vLineDown;
    this.vLineUp = vLineUp;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CameraCloudCruiseTimepickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach set to false and then calling addView gives the same attached
   * result as letting the inflater attach. It still returns the inflated root rather than the
   * parent, which the inflater would return when attaching.
   */
  public static CameraCloudCruiseTimepickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_cloud_cruise_timepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraCloudCruiseTimepickerBinding bind(View rootView) {
    int id;
    // Checks run in this order: end_hour, end_minute, end_time_mode, ll_time, rl_np, start_hour,
    // start_minute, start_time_mode, v_line_down, v_line_up. id is reassigned before each one, so
    // the first gap wins. For example, if start_minute and v_line_up are both missing, the message
    // names start_minute.
    missingId: {
      id = R.id.end_hour;
      // Each cast throws ClassCastException if the view under that id is of another type, and that
      // is not turned into the missing-view message.
      NumberPicker endHour = ViewBindings.findChildViewById(rootView, id);
      if (endHour == null) {
        break missingId;
      }

      id = R.id.end_minute;
      NumberPicker endMinute = ViewBindings.findChildViewById(rootView, id);
      if (endMinute == null) {
        break missingId;
      }

      id = R.id.end_time_mode;
      NumberPicker endTimeMode = ViewBindings.findChildViewById(rootView, id);
      if (endTimeMode == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.rl_np;
      RelativeLayout rlNp = ViewBindings.findChildViewById(rootView, id);
      if (rlNp == null) {
        break missingId;
      }

      id = R.id.start_hour;
      NumberPicker startHour = ViewBindings.findChildViewById(rootView, id);
      if (startHour == null) {
        break missingId;
      }

      id = R.id.start_minute;
      NumberPicker startMinute = ViewBindings.findChildViewById(rootView, id);
      if (startMinute == null) {
        break missingId;
      }

      id = R.id.start_time_mode;
      NumberPicker startTimeMode = ViewBindings.findChildViewById(rootView, id);
      if (startTimeMode == null) {
        break missingId;
      }

      id = R.id.v_line_down;
      // The dividers are kept as plain View, so no cast applies and any view type with these ids
      // is accepted.
      View vLineDown = ViewBindings.findChildViewById(rootView, id);
      if (vLineDown == null) {
        break missingId;
      }

      id = R.id.v_line_up;
      View vLineUp = ViewBindings.findChildViewById(rootView, id);
      if (vLineUp == null) {
        break missingId;
      }

      return new CameraCloudCruiseTimepickerBinding((RelativeLayout) rootView, endHour, endMinute,
          endTimeMode, llTime, rlNp, startHour, startMinute, startTimeMode, vLineDown, vLineUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
