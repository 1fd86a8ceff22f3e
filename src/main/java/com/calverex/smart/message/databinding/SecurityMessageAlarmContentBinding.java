/*
 * Binds the views of the security_message_alarm_content layout to typed, non-null fields, so
 * callers reach them without repeated lookups. Callers either inflate the layout through one of
 * the two inflate overloads, which both end in bind, or pass an already inflated root straight to
 * bind. bind looks up seven child views by id in a fixed order. It builds the instance only when
 * all seven are found, and otherwise throws naming the first missing id.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.widget.calendar.ThingToolCalendarView;

/**
 * The constructor is private, so instances come only from bind, and every field holds a view found
 * under that same root.
 */
public final class SecurityMessageAlarmContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingToolCalendarView dayPickerView;

  @NonNull
  public final ConstraintLayout flFilterCardContainer;

  @NonNull
  public final LinearLayout llFilterBottom;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final TextView tvSelectConfirm;

  @NonNull
  public final TextView tvSelectReset;

  @NonNull
  public final View vBackgroud;

  private SecurityMessageAlarmContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingToolCalendarView dayPickerView,
      @NonNull ConstraintLayout flFilterCardContainer, @NonNull LinearLayout llFilterBottom,
      @NonNull RecyclerView rvFilter, @NonNull TextView tvSelectConfirm,
      @NonNull TextView tvSelectReset, @NonNull View vBackgroud) {
    this.rootView = rootView;
    this.dayPickerView = dayPickerView;
    this.flFilterCardContainer = flFilterCardContainer;
    this.llFilterBottom = llFilterBottom;
    this.rvFilter = rvFilter;
    this.tvSelectConfirm = tvSelectConfirm;
    this.tvSelectReset = tvSelectReset;
    this.vBackgroud = vBackgroud;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityMessageAlarmContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout parameters from the XML until the
    // view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityMessageAlarmContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Inflating with attach set to true would return
    // the parent rather than the layout's own root, and that root is what bind needs.
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.security_message_alarm_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityMessageAlarmContentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // A failed lookup breaks out here to the throw below with id still naming that view. If
    // day_picker_view is found but fl_filter_card_container is not, the message names
    // fl_filter_card_container and the later ids are never checked.
    missingId: {
      id = R.id.day_picker_view;
      ThingToolCalendarView dayPickerView = ViewBindings.findChildViewById(rootView, id);
      if (dayPickerView == null) {
        break missingId;
      }

      id = R.id.fl_filter_card_container;
      ConstraintLayout flFilterCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFilterCardContainer == null) {
        break missingId;
      }

      id = R.id.ll_filter_bottom;
      LinearLayout llFilterBottom = ViewBindings.findChildViewById(rootView, id);
      if (llFilterBottom == null) {
        break missingId;
      }

      id = R.id.rv_filter;
      RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.tv_select_confirm;
      TextView tvSelectConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectConfirm == null) {
        break missingId;
      }

      id = R.id.tv_select_reset;
      TextView tvSelectReset = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectReset == null) {
        break missingId;
      }

      id = R.id.v_backgroud;
      View vBackgroud = ViewBindings.findChildViewById(rootView, id);
      if (vBackgroud == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed. A root that is not a
      // ConstraintLayout therefore raises ClassCastException, not the missing-view error.
      return new SecurityMessageAlarmContentBinding((ConstraintLayout) rootView, dayPickerView,
          flFilterCardContainer, llFilterBottom, rvFilter, tvSelectConfirm, tvSelectReset,
          vBackgroud);
    }
    // getResourceName gives the id's package:type/name form, which makes the error readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
