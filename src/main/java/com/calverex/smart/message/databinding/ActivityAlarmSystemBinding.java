/*
 * Binds the alarm system screen layout to typed fields: a ConstraintLayout root holding an action
 * bar and one RecyclerView. inflate builds the view tree and passes it to bind. bind looks up the
 * two children, reuses the root as the container field, and throws naming the first missing id.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class ActivityAlarmSystemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarLayout;

  /**
   * Same object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final ConstraintLayout activityAlarmSystem;

  @NonNull
  public final RecyclerView rvList;

  private ActivityAlarmSystemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull ConstraintLayout activityAlarmSystem,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.activityAlarmSystem = activityAlarmSystem;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout parameters. Attaching happens below, and only when
    // attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_alarm_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmSystemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Each break skips the return and lands on the throw, with id naming the missing view.
    // action_bar_layout is checked before rvList, so a layout lacking both reports
    // action_bar_layout.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      // Cast rather than looked up, because the child search skips the root. A root of another
      // class throws ClassCastException here.
      ConstraintLayout activityAlarmSystem = (ConstraintLayout) rootView;

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new ActivityAlarmSystemBinding((ConstraintLayout) rootView, actionBarLayout,
          activityAlarmSystem, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
