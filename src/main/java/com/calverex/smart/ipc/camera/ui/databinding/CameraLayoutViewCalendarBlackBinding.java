/*
 * Wraps one inflated calendar layout whose root is a ConstraintLayout and holds direct references
 * to its seven required children: two arrow images, the Calendar widget, three text views and a
 * RelativeLayout. Callers either use inflate, which builds the tree and hands it to bind, or call
 * bind on a tree they already hold. bind checks every child in a fixed order and constructs the
 * holder only once all of them are present, so each public field is non-null for the object's
 * whole life.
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

public final class CameraLayoutViewCalendarBlackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnLeft;

  @NonNull
  public final ImageView btnRight;

  @NonNull
  public final Calendar idCalendar;

  @NonNull
  public final TextView idTvCancel;

  @NonNull
  public final TextView idTvToday;

  @NonNull
  public final TextView idTvYearMonth;

  @NonNull
  public final RelativeLayout rlSwitch;

  private CameraLayoutViewCalendarBlackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnLeft, @NonNull ImageView btnRight, @NonNull Calendar idCalendar,
      @NonNull TextView idTvCancel, @NonNull TextView idTvToday, @NonNull TextView idTvYearMonth,
      @NonNull RelativeLayout rlSwitch) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.idCalendar = idCalendar;
    this.idTvCancel = idTvCancel;
    this.idTvToday = idTvToday;
    this.idTvYearMonth = idTvYearMonth;
    this.rlSwitch = rlSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLayoutViewCalendarBlackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLayoutViewCalendarBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot stays false so the call returns
    // the layout's own root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.camera_layout_view_calendar_black, parent, false);
    // If attachToParent is true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLayoutViewCalendarBlackBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out with id still holding the view that was not found, so the error
    // names the first missing child in check order; if btn_left exists but btn_right does not, the
    // message names btn_right.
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

      id = R.id.id_tv_cancel;
      TextView idTvCancel = ViewBindings.findChildViewById(rootView, id);
      if (idTvCancel == null) {
        break missingId;
      }

      id = R.id.id_tv_today;
      TextView idTvToday = ViewBindings.findChildViewById(rootView, id);
      if (idTvToday == null) {
        break missingId;
      }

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

      // Throws ClassCastException if the root is not a ConstraintLayout, even when every child was
      // found.
      return new CameraLayoutViewCalendarBlackBinding((ConstraintLayout) rootView, btnLeft,
          btnRight, idCalendar, idTvCancel, idTvToday, idTvYearMonth, rlSwitch);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
