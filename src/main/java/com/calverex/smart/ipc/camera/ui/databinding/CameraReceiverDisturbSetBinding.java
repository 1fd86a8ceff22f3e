/*
 * Holds typed references to the camera_receiver_disturb_set layout: a nested toolbar binding, a
 * switch row with a SwitchButton, title and subtitle texts, an add row with its text, and a
 * RecyclerView list. inflate produces the view tree and delegates to bind. bind checks eight
 * children in order and constructs the binding only if none is absent, else throws naming the
 * first absent one. The root is cast to LinearLayout, so the layout must use that type at its top.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class CameraReceiverDisturbSetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final TextView menuListSubTitle;

  @NonNull
  public final TextView menuListTitle;

  @NonNull
  public final RelativeLayout rlAdd;

  @NonNull
  public final RelativeLayout rlReceiverDisturbSwitch;

  @NonNull
  public final RecyclerView rvDisturbList;

  @NonNull
  public final SwitchButton sbSwitch;

  @NonNull
  public final TextView tvAddNoDisturb;

  /**
   * The constructor only assigns fields. All validation happens in bind, the sole caller.
   */
  private CameraReceiverDisturbSetBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull TextView menuListSubTitle, @NonNull TextView menuListTitle,
      @NonNull RelativeLayout rlAdd, @NonNull RelativeLayout rlReceiverDisturbSwitch,
      @NonNull RecyclerView rvDisturbList, @NonNull SwitchButton sbSwitch,
      @NonNull TextView tvAddNoDisturb) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.menuListSubTitle = menuListSubTitle;
    this.menuListTitle = menuListTitle;
    this.rlAdd = rlAdd;
    this.rlReceiverDisturbSwitch = rlReceiverDisturbSwitch;
    this.rvDisturbList = rvDisturbList;
    this.sbSwitch = sbSwitch;
    this.tvAddNoDisturb = tvAddNoDisturb;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraReceiverDisturbSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). Here parent is null, which is allowed only
    // because attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraReceiverDisturbSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root even when a parent is given, which
    // is what bind and getRoot depend on.
    View root = inflater.inflate(R.layout.camera_receiver_disturb_set, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException, so a true attachToParent needs a real
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraReceiverDisturbSetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break from any check below leaves this labeled block and skips the return.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The toolbar view is wrapped right after its own check and before the remaining seven
      // children are checked.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.menu_list_sub_title;
      TextView menuListSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListSubTitle == null) {
        break missingId;
      }

      id = R.id.menu_list_title;
      TextView menuListTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListTitle == null) {
        break missingId;
      }

      id = R.id.rl_add;
      RelativeLayout rlAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlAdd == null) {
        break missingId;
      }

      id = R.id.rl_receiver_disturb_switch;
      RelativeLayout rlReceiverDisturbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlReceiverDisturbSwitch == null) {
        break missingId;
      }

      id = R.id.rv_disturb_list;
      RecyclerView rvDisturbList = ViewBindings.findChildViewById(rootView, id);
      if (rvDisturbList == null) {
        break missingId;
      }

      id = R.id.sb_switch;
      SwitchButton sbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sbSwitch == null) {
        break missingId;
      }

      id = R.id.tv_add_no_disturb;
      TextView tvAddNoDisturb = ViewBindings.findChildViewById(rootView, id);
      if (tvAddNoDisturb == null) {
        break missingId;
      }

      // Runs only after all eight checks found their children. A root that is not a LinearLayout
      // causes ClassCastException here.
      return new CameraReceiverDisturbSetBinding((LinearLayout) rootView, binding_actionBarLayout,
          menuListSubTitle, menuListTitle, rlAdd, rlReceiverDisturbSwitch, rvDisturbList, sbSwitch,
          tvAddNoDisturb);
    }
    // The message uses the last ID assigned. If rv_disturb_list fails, for instance, its name is
    // reported and sb_switch and tv_add_no_disturb are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
