/*
 * Wraps the merchant_calendar_dialog layout in one object whose nine public fields are its
 * required child views, under a RelativeLayout root. Both inflate overloads end in bind. bind
 * resolves each child by resource ID in a fixed order and calls the private constructor only once
 * every lookup has succeeded, so a built instance never holds a null view. A missing child makes
 * bind throw instead.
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
import com.calverex.smart.widget.ThingTextView;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class MerchantCalendarDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DayPickerView dpvCalendar;

  @NonNull
  public final View lineShadow;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final LinearLayout llWeek;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final ThingCommonButton tvConfirm;

  @NonNull
  public final ThingCommonButton tvResume;

  @NonNull
  public final ThingTextView tvSubTitle;

  @NonNull
  public final ThingTextView tvWarningTitle;

  /**
   * Private, so every instance comes through bind, which has already checked each argument; the
   * constructor only stores references.
   */
  private MerchantCalendarDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull DayPickerView dpvCalendar, @NonNull View lineShadow,
      @NonNull LinearLayout llConfirm, @NonNull LinearLayout llWeek,
      @NonNull ThingCommonToolbar toolbar, @NonNull ThingCommonButton tvConfirm,
      @NonNull ThingCommonButton tvResume, @NonNull ThingTextView tvSubTitle,
      @NonNull ThingTextView tvWarningTitle) {
    this.rootView = rootView;
    this.dpvCalendar = dpvCalendar;
    this.lineShadow = lineShadow;
    this.llConfirm = llConfirm;
    this.llWeek = llWeek;
    this.toolbar = toolbar;
    this.tvConfirm = tvConfirm;
    this.tvResume = tvResume;
    this.tvSubTitle = tvSubTitle;
    this.tvWarningTitle = tvWarningTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and the root starts detached.
   */
  @NonNull
  public static MerchantCalendarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MerchantCalendarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When a parent is given, it only supplies layout
    // parameters, and attaching is done separately below so that bind receives this layout's root
    // in both cases, not the parent.
    View root = inflater.inflate(R.layout.merchant_calendar_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantCalendarDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break skips the constructor and falls through to the throw below, with id still holding
    // the ID of the lookup that just failed. If several children are missing, the one looked up
    // first is reported.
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

      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.ll_week;
      LinearLayout llWeek = ViewBindings.findChildViewById(rootView, id);
      if (llWeek == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      ThingCommonButton tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_resume;
      ThingCommonButton tvResume = ViewBindings.findChildViewById(rootView, id);
      if (tvResume == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      ThingTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_warning_title;
      ThingTextView tvWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningTitle == null) {
        break missingId;
      }

      // The root cast runs only after all nine lookups pass, so a missing child is reported before
      // a root of the wrong type would cause a ClassCastException.
      return new MerchantCalendarDialogBinding((RelativeLayout) rootView, dpvCalendar, lineShadow,
          llConfirm, llWeek, toolbar, tvConfirm, tvResume, tvSubTitle, tvWarningTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
