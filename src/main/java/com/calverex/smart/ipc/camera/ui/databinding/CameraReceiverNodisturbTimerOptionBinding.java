/*
 * Holds typed references to the camera_receiver_nodisturb_timer_option layout: a nested toolbar
 * binding and a RecyclerView. inflate builds the view tree from the layout resource and passes its
 * root to bind. bind checks both children and constructs the binding only if neither is absent.
 * Otherwise it throws a NullPointerException naming the missing resource.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraReceiverNodisturbTimerOptionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  /**
   * A RecyclerView despite the lv prefix, so it needs a RecyclerView adapter and layout manager,
   * not a list adapter.
   */
  @NonNull
  public final RecyclerView lvChooseClockDay;

  private CameraReceiverNodisturbTimerOptionBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull RecyclerView lvChooseClockDay) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.lvChooseClockDay = lvChooseClockDay;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraReceiverNodisturbTimerOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraReceiverNodisturbTimerOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. If attachToParent is true, the root is
    // added below and a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.camera_receiver_nodisturb_timer_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraReceiverNodisturbTimerOptionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Either failed check breaks out of this block, skipping the return.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The toolbar is wrapped as soon as its view is found, before the list is checked.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.lv_choose_clock_day;
      RecyclerView lvChooseClockDay = ViewBindings.findChildViewById(rootView, id);
      if (lvChooseClockDay == null) {
        break missingId;
      }

      return new CameraReceiverNodisturbTimerOptionBinding((LinearLayout) rootView,
          binding_actionBarLayout, lvChooseClockDay);
    }
    // If only lv_choose_clock_day is absent, id still holds that ID and the message names it, not
    // action_bar_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
