/*
 * Holds typed references to the views of the cloud AI detection settings layout, so callers avoid
 * repeated lookups. Instances come only from inflate or bind: inflate builds the view tree from
 * the layout resource and hands it to bind, which resolves each required child by id and fails on
 * the first one that is absent. The toolbar area is wrapped in its own generated binding rather
 * than a plain view, and every field is final, so the set of views is fixed once construction
 * succeeds.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.ui.databinding.CameraNewuiPanelMoreToolbarTopViewBinding;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class CameaActivityCloudAiDetectConfigBinding implements ViewBinding {
  /**
   * getRoot returns this same instance on every call; bind casts the supplied root to
   * ConstraintLayout, so a layout whose top element is another class fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding built from the view under action_bar_layout, not a view; its own bind
   * runs inside this class's bind, so a failure in that layout surfaces there first.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final RecyclerView rvAiDetectList;

  @NonNull
  public final RelativeLayout rvConfigSwitch;

  @NonNull
  public final SwitchButton sbAiDetectConfig;

  @NonNull
  public final TextView tvAiDetectListTitle;

  @NonNull
  public final TextView tvConfigSwitchSubtitle;

  @NonNull
  public final TextView tvConfigSwitchTitle;

  private CameaActivityCloudAiDetectConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull RecyclerView rvAiDetectList, @NonNull RelativeLayout rvConfigSwitch,
      @NonNull SwitchButton sbAiDetectConfig, @NonNull TextView tvAiDetectListTitle,
      @NonNull TextView tvConfigSwitchSubtitle, @NonNull TextView tvConfigSwitchTitle) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rvAiDetectList = rvAiDetectList;
    this.rvConfigSwitch = rvConfigSwitch;
    this.sbAiDetectConfig = sbAiDetectConfig;
    this.tvAiDetectListTitle = tvAiDetectListTitle;
    this.tvConfigSwitchSubtitle = tvConfigSwitchSubtitle;
    this.tvConfigSwitchTitle = tvConfigSwitchTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameaActivityCloudAiDetectConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached, with the parent only supplying layout parameters,
   * and is then added by hand; passing true with a null parent therefore fails at addView.
   */
  @NonNull
  public static CameaActivityCloudAiDetectConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camea_activity_cloud_ai_detect_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameaActivityCloudAiDetectConfigBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id whose
    // lookup returned null.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      // Lookups run in field order, so when several views are absent the earliest is reported; for
      // example, a layout missing both rv_ai_detect_list and tv_config_switch_title reports
      // rv_ai_detect_list.
      id = R.id.rv_ai_detect_list;
      RecyclerView rvAiDetectList = ViewBindings.findChildViewById(rootView, id);
      if (rvAiDetectList == null) {
        break missingId;
      }

      id = R.id.rv_config_switch;
      RelativeLayout rvConfigSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rvConfigSwitch == null) {
        break missingId;
      }

      id = R.id.sb_ai_detect_config;
      SwitchButton sbAiDetectConfig = ViewBindings.findChildViewById(rootView, id);
      if (sbAiDetectConfig == null) {
        break missingId;
      }

      id = R.id.tv_ai_detect_list_title;
      TextView tvAiDetectListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAiDetectListTitle == null) {
        break missingId;
      }

      id = R.id.tv_config_switch_subtitle;
      TextView tvConfigSwitchSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigSwitchSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_config_switch_title;
      TextView tvConfigSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigSwitchTitle == null) {
        break missingId;
      }

      return new CameaActivityCloudAiDetectConfigBinding((ConstraintLayout) rootView,
          binding_actionBarLayout, rvAiDetectList, rvConfigSwitch, sbAiDetectConfig,
          tvAiDetectListTitle, tvConfigSwitchSubtitle, tvConfigSwitchTitle);
    }
    // Reached only by break; the numeric id becomes its resource name, so the message ends with
    // something like id/rv_config_switch rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
