/*
 * Holds typed references to the views of the new_message_center_smart_calendar layout: a
 * ThingSmartCalendarHeaderView, a ThingSmartCalendarView, and a LinearLayout weekday row, all
 * under a LinearLayout root. bind resolves the three child IDs in that order and builds the
 * binding only if none is null. inflate creates the layout and then delegates to bind. A missing
 * view ends in NullPointerException naming its resource.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.view.ThingSmartCalendarHeaderView;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.view.ThingSmartCalendarView;

public final class NewMessageCenterSmartCalendarBinding {
  /**
   * A LinearLayout root, unlike the RelativeLayout roots of the player bindings; bind's final cast
   * depends on this.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingSmartCalendarHeaderView calendarHeader;

  @NonNull
  public final ThingSmartCalendarView calendarView;

  @NonNull
  public final LinearLayout weekdayHeader;

  private NewMessageCenterSmartCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull ThingSmartCalendarHeaderView calendarHeader,
      @NonNull ThingSmartCalendarView calendarView, @NonNull LinearLayout weekdayHeader) {
    this.rootView = rootView;
    this.calendarHeader = calendarHeader;
    this.calendarView = calendarView;
    this.weekdayHeader = weekdayHeader;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static NewMessageCenterSmartCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches manually only when attachToParent is true. The
   * parent, when present, still gives the root its layout parameters.
   */
  @NonNull
  public static NewMessageCenterSmartCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_message_center_smart_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each result is cast to its custom calendar type before the null check. A view found with the
   * ID but a different class fails there with ClassCastException rather than with the missing-view
   * message.
   */
  @NonNull
  public static NewMessageCenterSmartCalendarBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break is the only path to the exception, and id then names the check
    // that failed.
    missingId: {
      id = R.id.calendar_header;
      ThingSmartCalendarHeaderView calendarHeader = ViewBindings.findChildViewById(rootView, id);
      if (calendarHeader == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      ThingSmartCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.weekday_header;
      LinearLayout weekdayHeader = ViewBindings.findChildViewById(rootView, id);
      if (weekdayHeader == null) {
        break missingId;
      }

      // Every check passed, so all three child fields are non-null; the root is cast to
      // LinearLayout here.
      return new NewMessageCenterSmartCalendarBinding((LinearLayout) rootView, calendarHeader,
          calendarView, weekdayHeader);
    }
    // Turns the failed ID into a package:type/entry string, for example ending in
    // :id/weekday_header when that row is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
