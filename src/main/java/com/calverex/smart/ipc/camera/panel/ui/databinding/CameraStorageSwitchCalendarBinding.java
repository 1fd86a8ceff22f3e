/*
 * Wraps the inflated calendar-switch layout, whose root is a ConstraintLayout holding two image
 * buttons and a text view, in one object with final fields. The inflate overloads build the tree
 * from R.layout.camera_storage_switch_calendar and always hand it to bind, which checks each
 * required child in turn. It builds the binding only when all three are non-null, so callers can
 * then use the public fields and getRoot without further checks.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

/**
 * The constructor is private and only bind calls it, so every field of an instance is non-null.
 */
public final class CameraStorageSwitchCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibStorageSwitchCalendarLeft;

  @NonNull
  public final ImageButton ibStorageSwitchCalendarRight;

  @NonNull
  public final TextView tvStorageCalendar;

  private CameraStorageSwitchCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibStorageSwitchCalendarLeft,
      @NonNull ImageButton ibStorageSwitchCalendarRight, @NonNull TextView tvStorageCalendar) {
    this.rootView = rootView;
    this.ibStorageSwitchCalendarLeft = ibStorageSwitchCalendarLeft;
    this.ibStorageSwitchCalendarRight = ibStorageSwitchCalendarRight;
    this.tvStorageCalendar = tvStorageCalendar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStorageSwitchCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("InflateParams")
  public static CameraStorageSwitchCalendarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the parent only supplies layout params; the attach
    // happens below and only on request. Passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.camera_storage_switch_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraStorageSwitchCalendarBinding bind(@NonNull View rootView) {
    int id;
    // Any null result breaks to the shared error path below. id always holds the last id tried, so
    // the message names the first missing child: if the left button is found but the right is not,
    // the exception names ib_storage_switch_calendar_right and tv_storage_calendar is never tried.
    missingId: {
      id = R.id.ib_storage_switch_calendar_left;
      ImageButton ibStorageSwitchCalendarLeft = ViewBindings.findChildViewById(rootView, id);
      if (ibStorageSwitchCalendarLeft == null) {
        break missingId;
      }

      id = R.id.ib_storage_switch_calendar_right;
      ImageButton ibStorageSwitchCalendarRight = ViewBindings.findChildViewById(rootView, id);
      if (ibStorageSwitchCalendarRight == null) {
        break missingId;
      }

      id = R.id.tv_storage_calendar;
      TextView tvStorageCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageCalendar == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new CameraStorageSwitchCalendarBinding((ConstraintLayout) rootView,
          ibStorageSwitchCalendarLeft, ibStorageSwitchCalendarRight, tvStorageCalendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
