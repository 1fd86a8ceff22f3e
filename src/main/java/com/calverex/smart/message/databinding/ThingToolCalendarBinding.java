/*
 * Binds the thing_tool_calendar layout, a RelativeLayout root holding a DayPickerView, a shadow
 * line and a week row, to typed non-null fields. Either inflate overload inflates the layout and
 * passes the root to bind. bind finds the three children by id in order and builds the binding
 * only when all exist, otherwise it throws naming the first absent id.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.widget.calendar.DayPickerView;

public final class ThingToolCalendarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DayPickerView dpvCalendar;

  @NonNull
  public final View lineShadow;

  @NonNull
  public final LinearLayout llWeek;

  private ThingToolCalendarBinding(@NonNull RelativeLayout rootView,
      @NonNull DayPickerView dpvCalendar, @NonNull View lineShadow, @NonNull LinearLayout llWeek) {
    this.rootView = rootView;
    this.dpvCalendar = dpvCalendar;
    this.lineShadow = lineShadow;
    this.llWeek = llWeek;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThingToolCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters from the XML are not applied
    // until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThingToolCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the value returned is the calendar root and can go
    // straight to bind. A parent is added to only when attachToParent is true, and it must then be
    // non-null.
    View root = inflater.inflate(R.layout.thing_tool_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThingToolCalendarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Lookups go dpv_calendar, line_shadow, ll_week. If dpv_calendar is found but line_shadow is
    // not, the error names line_shadow and ll_week is never looked up.
    missingId: {
      id = R.id.dpv_calendar;
      DayPickerView dpvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (dpvCalendar == null) {
        break missingId;
      }

      id = R.id.line_shadow;
      View lineShadow = ViewBindings.findChildViewById(rootView, id);
      if (lineShadow == null) {
        break missingId;
      }

      id = R.id.ll_week;
      LinearLayout llWeek = ViewBindings.findChildViewById(rootView, id);
      if (llWeek == null) {
        break missingId;
      }

      // Cast to RelativeLayout only after all three lookups succeed.
      return new ThingToolCalendarBinding((RelativeLayout) rootView, dpvCalendar, lineShadow,
          llWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
