/*
 * Binds the activity_push_permission_guide layout: a LinearLayout root plus thirteen required
 * children, among them a SwitchButton and the rl_no_repeat row with its label and minute text
 * views. The inflate overloads produce the tree and always pass it to bind. bind checks each child
 * id in a fixed order and builds the instance only when every one resolved. Any gap ends in a
 * NullPointerException naming the resource, so a returned binding never has a null field.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class ActivityPushPermissionGuideBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView btnNoMore;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final ImageView ivArrowRepeat;

  @NonNull
  public final ImageView ivArrowSetting;

  @NonNull
  public final ImageView ivIllustration;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final RelativeLayout rlNoRepeat;

  /**
   * Typed as the SwitchButton component, not a platform widget, so the layout must use that class
   * for sw_notification.
   */
  @NonNull
  public final SwitchButton swNotification;

  @NonNull
  public final TextView tbTitleView;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvNoRepeatLabel;

  @NonNull
  public final TextView tvNoRepeatMinute;

  private ActivityPushPermissionGuideBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnNext, @NonNull TextView btnNoMore, @NonNull FrameLayout flTitle,
      @NonNull ImageView ivArrowRepeat, @NonNull ImageView ivArrowSetting,
      @NonNull ImageView ivIllustration, @NonNull LinearLayout llNotification,
      @NonNull RelativeLayout rlNoRepeat, @NonNull SwitchButton swNotification,
      @NonNull TextView tbTitleView, @NonNull Toolbar toolbarTopView,
      @NonNull TextView tvNoRepeatLabel, @NonNull TextView tvNoRepeatMinute) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnNoMore = btnNoMore;
    this.flTitle = flTitle;
    this.ivArrowRepeat = ivArrowRepeat;
    this.ivArrowSetting = ivArrowSetting;
    this.ivIllustration = ivIllustration;
    this.llNotification = llNotification;
    this.rlNoRepeat = rlNoRepeat;
    this.swNotification = swNotification;
    this.tbTitleView = tbTitleView;
    this.toolbarTopView = toolbarTopView;
    this.tvNoRepeatLabel = tvNoRepeatLabel;
    this.tvNoRepeatMinute = tvNoRepeatMinute;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; attaching happens in the explicit
    // addView that follows.
    View root = inflater.inflate(R.layout.activity_push_permission_guide, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushPermissionGuideBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the failure message can name the missing view.
    int id;
    // If tv_no_repeat_minute is the only absent view, all twelve earlier checks pass and the break
    // runs with id set to it. The views already found are discarded and the method ends in the
    // throw below.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_no_more;
      TextView btnNoMore = ViewBindings.findChildViewById(rootView, id);
      if (btnNoMore == null) {
        break missingId;
      }

      id = R.id.fl_title;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.iv_arrow_repeat;
      ImageView ivArrowRepeat = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRepeat == null) {
        break missingId;
      }

      id = R.id.iv_arrow_setting;
      ImageView ivArrowSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowSetting == null) {
        break missingId;
      }

      id = R.id.iv_illustration;
      ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      id = R.id.ll_notification;
      LinearLayout llNotification = ViewBindings.findChildViewById(rootView, id);
      if (llNotification == null) {
        break missingId;
      }

      // Ids are checked in field order, not in layout order, so a missing rl_no_repeat is reported
      // before any problem with sw_notification or the views after it.
      id = R.id.rl_no_repeat;
      RelativeLayout rlNoRepeat = ViewBindings.findChildViewById(rootView, id);
      if (rlNoRepeat == null) {
        break missingId;
      }

      id = R.id.sw_notification;
      SwitchButton swNotification = ViewBindings.findChildViewById(rootView, id);
      if (swNotification == null) {
        break missingId;
      }

      id = R.id.tb_title_view;
      TextView tbTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tbTitleView == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_no_repeat_label;
      TextView tvNoRepeatLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRepeatLabel == null) {
        break missingId;
      }

      id = R.id.tv_no_repeat_minute;
      TextView tvNoRepeatMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRepeatMinute == null) {
        break missingId;
      }

      // Reached only after all thirteen children were non-null; a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new ActivityPushPermissionGuideBinding((LinearLayout) rootView, btnNext, btnNoMore,
          flTitle, ivArrowRepeat, ivArrowSetting, ivIllustration, llNotification, rlNoRepeat,
          swNotification, tbTitleView, toolbarTopView, tvNoRepeatLabel, tvNoRepeatMinute);
    }
    // Only a break reaches this line, and the resolved name, for example one ending in
    // id/btn_no_more, is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
