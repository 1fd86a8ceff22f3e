/*
 * Binds a reduced calendar layout with a ConstraintLayout root: two arrow images, the Calendar
 * widget, a year and month text view and a RelativeLayout switch row. inflate creates the tree and
 * passes it to bind, which checks these five children in order and builds the holder only when all
 * are present, so its fields are never null.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.calendar.Calendar;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMessageCenterCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnLeft;

  @NonNull
  public final ImageView btnRight;

  @NonNull
  public final Calendar idCalendar;

  @NonNull
  public final TextView idTvYearMonth;

  @NonNull
  public final RelativeLayout rlSwitch;

  private CameraMessageCenterCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnLeft, @NonNull ImageView btnRight, @NonNull Calendar idCalendar,
      @NonNull TextView idTvYearMonth, @NonNull RelativeLayout rlSwitch) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.idCalendar = idCalendar;
    this.idTvYearMonth = idTvYearMonth;
    this.rlSwitch = rlSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMessageCenterCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMessageCenterCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return this layout's root; a parent passed
    // in only provides layout params until addView attaches it.
    View root = inflater.inflate(R.layout.camera_message_center_calendar, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraMessageCenterCalendarBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each check so that a break reports the first child in this order
    // that could not be found.
    missingId: {
      id = R.id.btn_left;
      ImageView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ImageView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.id_calendar;
      Calendar idCalendar = ViewBindings.findChildViewById(rootView, id);
      if (idCalendar == null) {
        break missingId;
      }

      // The year and month text is checked right after the Calendar; if both id_calendar and
      // id_tv_year_month were absent, only id_calendar would be named.
      id = R.id.id_tv_year_month;
      TextView idTvYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (idTvYearMonth == null) {
        break missingId;
      }

      id = R.id.rl_switch;
      RelativeLayout rlSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitch == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; with any other root type it throws after all
      // children have passed.
      return new CameraMessageCenterCalendarBinding((ConstraintLayout) rootView, btnLeft, btnRight,
          idCalendar, idTvYearMonth, rlSwitch);
    }
    // Only reached after a break; the resource name replaces the raw id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
