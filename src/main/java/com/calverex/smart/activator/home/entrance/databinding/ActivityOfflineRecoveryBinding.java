/*
 * Binds the activity_offline_recovery layout into one holder of final public fields: a
 * LinearLayout root with a toolbar, a title, three reason texts, an other-reasons text and three
 * image cards. inflate creates the view tree and hands its root to bind. bind resolves all nine
 * children in a fixed order and either returns a complete holder or throws, so callers never see a
 * partially filled instance.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivityOfflineRecoveryBinding {
  private final LinearLayout rootView;

  public final ImageView ivPowerCard;

  public final ImageView ivResetCard;

  public final ImageView ivRouterCard;

  public final ThingCommonToolbar toolbar;

  public final TextView tvOtherReasons;

  public final TextView tvReason1;

  public final TextView tvReason2;

  public final TextView tvReason3;

  public final TextView tvTitle;

  private ActivityOfflineRecoveryBinding(LinearLayout rootView,
      ImageView ivPowerCard, ImageView ivResetCard,
      ImageView ivRouterCard, ThingCommonToolbar toolbar,
      TextView tvOtherReasons, TextView tvReason1, TextView tvReason2,
      TextView tvReason3, TextView tvTitle) {
    this.rootView = rootView;
    this.ivPowerCard = ivPowerCard;
    this.ivResetCard = ivResetCard;
    this.ivRouterCard = ivRouterCard;
    this.toolbar = toolbar;
    this.tvOtherReasons = tvOtherReasons;
    this.tvReason1 = tvReason1;
    this.tvReason2 = tvReason2;
    this.tvReason3 = tvReason3;
    this.tvTitle = tvTitle;
  }

  public View getRoot() {
    return getRootView();
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static ActivityOfflineRecoveryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityOfflineRecoveryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the returned root as the layout
    // itself, which bind requires; a null parent with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.activity_offline_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityOfflineRecoveryBinding bind(View rootView) {
    int id;
    // Children are checked in declaration order. The first null result breaks out with id still
    // set to that child, so only one missing view is ever reported even if several are absent; for
    // example, if iv_reset_card is missing, the lookups for iv_router_card through tv_title never
    // run.
    missingId: {
      id = R.id.iv_power_card;
      ImageView ivPowerCard = ViewBindings.findChildViewById(rootView, id);
      if (ivPowerCard == null) {
        break missingId;
      }

      id = R.id.iv_reset_card;
      ImageView ivResetCard = ViewBindings.findChildViewById(rootView, id);
      if (ivResetCard == null) {
        break missingId;
      }

      id = R.id.iv_router_card;
      ImageView ivRouterCard = ViewBindings.findChildViewById(rootView, id);
      if (ivRouterCard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_other_reasons;
      TextView tvOtherReasons = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherReasons == null) {
        break missingId;
      }

      id = R.id.tv_reason1;
      TextView tvReason1 = ViewBindings.findChildViewById(rootView, id);
      if (tvReason1 == null) {
        break missingId;
      }

      id = R.id.tv_reason2;
      TextView tvReason2 = ViewBindings.findChildViewById(rootView, id);
      if (tvReason2 == null) {
        break missingId;
      }

      id = R.id.tv_reason3;
      TextView tvReason3 = ViewBindings.findChildViewById(rootView, id);
      if (tvReason3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root cast assumes a LinearLayout
      // root and throws ClassCastException otherwise.
      return new ActivityOfflineRecoveryBinding((LinearLayout) rootView, ivPowerCard, ivResetCard,
          ivRouterCard, toolbar, tvOtherReasons, tvReason1, tvReason2, tvReason3, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. The
    // failure is raised as a NullPointerException, so callers that handle binding failures must
    // catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
