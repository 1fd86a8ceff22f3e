/*
 * Wraps the nmc_security_alarm_content layout, a ConstraintLayout root with eight required
 * children, each exposed as a final field. The children are a ThingToolCalendarView, a nested
 * ConstraintLayout, a LinearLayout, a RecyclerView, two TextViews and two plain Views. inflate
 * produces the tree and always delegates to bind. bind looks up the children by ID in field order
 * and builds the instance only when all are present; otherwise it throws a NullPointerException
 * naming the first absent ID.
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

public final class NmcSecurityAlarmContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingToolCalendarView dayPickerView;

  /**
   * Found by ID below the root, so it is a different ConstraintLayout from the one getRoot
   * returns.
   */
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

  @NonNull
  public final View vBottomLine;

  /**
   * Only bind calls this, after checking each argument for null.
   */
  private NmcSecurityAlarmContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingToolCalendarView dayPickerView,
      @NonNull ConstraintLayout flFilterCardContainer, @NonNull LinearLayout llFilterBottom,
      @NonNull RecyclerView rvFilter, @NonNull TextView tvSelectConfirm,
      @NonNull TextView tvSelectReset, @NonNull View vBackgroud, @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.dayPickerView = dayPickerView;
    this.flFilterCardContainer = flFilterCardContainer;
    this.llFilterBottom = llFilterBottom;
    this.rvFilter = rvFilter;
    this.tvSelectConfirm = tvSelectConfirm;
    this.tvSelectReset = tvSelectReset;
    this.vBackgroud = vBackgroud;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NmcSecurityAlarmContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with no attach; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NmcSecurityAlarmContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root. Attaching, if asked
    // for, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.nmc_security_alarm_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NmcSecurityAlarmContentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks to the throw with id set to that lookup's ID. If several children
    // are missing, the earliest in this sequence is reported, starting with day_picker_view.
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

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      // The root cast happens only here, after all eight lookups succeed, and throws a
      // ClassCastException if the root is not a ConstraintLayout.
      return new NmcSecurityAlarmContentBinding((ConstraintLayout) rootView, dayPickerView,
          flFilterCardContainer, llFilterBottom, rvFilter, tvSelectConfirm, tvSelectReset,
          vBackgroud, vBottomLine);
    }
    // The numeric ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
