/*
 * Binds the views of one inflated layout into final fields so callers can reach them without
 * further lookups. Control runs from inflate to bind to the private constructor. bind checks each
 * required id in a fixed order and wraps the included toolbar layout in its own binding. It then
 * either returns a fully populated instance or throws, naming the first id it could not resolve.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.view.SETimerPicker;
import com.calverex.smart.ipc.camera.ui.R;

public final class ActivityLocalAlarmOpentimeBinding {
  /**
   * Root of the view tree handed to bind, cast to LinearLayout there; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the included toolbar layout, so its own children are reached through this nested binding
   * and not through fields of this class.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final ImageView ivMotionModelAllSelect;

  @NonNull
  public final ImageView ivMotionModelOpentimeSelect;

  @NonNull
  public final SETimerPicker motionTimepicker;

  @NonNull
  public final RelativeLayout rvMotionModelAll;

  @NonNull
  public final RelativeLayout rvMotionModelOpentimeSelect;

  private ActivityLocalAlarmOpentimeBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull ImageView ivMotionModelAllSelect, @NonNull ImageView ivMotionModelOpentimeSelect,
      @NonNull SETimerPicker motionTimepicker, @NonNull RelativeLayout rvMotionModelAll,
      @NonNull RelativeLayout rvMotionModelOpentimeSelect) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.ivMotionModelAllSelect = ivMotionModelAllSelect;
    this.ivMotionModelOpentimeSelect = ivMotionModelOpentimeSelect;
    this.motionTimepicker = motionTimepicker;
    this.rvMotionModelAll = rvMotionModelAll;
    this.rvMotionModelOpentimeSelect = rvMotionModelOpentimeSelect;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalAlarmOpentimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the inflated root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalAlarmOpentimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching is
    // done separately below, which keeps the returned root the inflated view itself and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_local_alarm_opentime, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalAlarmOpentimeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind always receives a real view.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.iv_motion_model_all_select;
      ImageView ivMotionModelAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivMotionModelAllSelect == null) {
        break missingId;
      }

      id = R.id.iv_motion_model_opentime_select;
      ImageView ivMotionModelOpentimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivMotionModelOpentimeSelect == null) {
        break missingId;
      }

      id = R.id.motion_timepicker;
      SETimerPicker motionTimepicker = ViewBindings.findChildViewById(rootView, id);
      if (motionTimepicker == null) {
        break missingId;
      }

      id = R.id.rv_motion_model_all;
      RelativeLayout rvMotionModelAll = ViewBindings.findChildViewById(rootView, id);
      if (rvMotionModelAll == null) {
        break missingId;
      }

      id = R.id.rv_motion_model_opentime_select;
      RelativeLayout rvMotionModelOpentimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (rvMotionModelOpentimeSelect == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException.
      return new ActivityLocalAlarmOpentimeBinding((LinearLayout) rootView, binding_actionBarLayout,
          ivMotionModelAllSelect, ivMotionModelOpentimeSelect, motionTimepicker, rvMotionModelAll,
          rvMotionModelOpentimeSelect);
    }
    // Reached only through a break. For example, if the toolbar resolves but
    // R.id.iv_motion_model_all_select does not, id still holds that value and the message ends
    // with its name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
