/*
 * Wraps the personal_nodisturb_timer_option layout, which has a LinearLayout root, and exposes the
 * view found under action_bar_layout and a RecyclerView. Callers inflate it or bind an existing
 * root. bind requires both ids and otherwise throws a NullPointerException that names the first
 * one it did not find.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalNodisturbTimerOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind only needs the action_bar_layout id to exist and places no
   * requirement on its widget class.
   */
  @NonNull
  public final View actionBarLayout;

  /**
   * The caller is responsible for giving this RecyclerView a layout manager and an adapter. The
   * binding only holds the reference.
   */
  @NonNull
  public final RecyclerView lvChooseClockDay;

  private PersonalNodisturbTimerOptionBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull RecyclerView lvChooseClockDay) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.lvChooseClockDay = lvChooseClockDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalNodisturbTimerOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalNodisturbTimerOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Inflating with attachToRoot false keeps root
    // pointing at the LinearLayout that bind expects.
    View root = inflater.inflate(R.layout.personal_nodisturb_timer_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalNodisturbTimerOptionBinding bind(@NonNull View rootView) {
    // Leaving the missingId block means the view with the current id was not found.
    int id;
    // action_bar_layout is checked before lv_choose_clock_day, so if both are missing the
    // exception names action_bar_layout.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.lv_choose_clock_day;
      RecyclerView lvChooseClockDay = ViewBindings.findChildViewById(rootView, id);
      if (lvChooseClockDay == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed.
      return new PersonalNodisturbTimerOptionBinding((LinearLayout) rootView, actionBarLayout,
          lvChooseClockDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
