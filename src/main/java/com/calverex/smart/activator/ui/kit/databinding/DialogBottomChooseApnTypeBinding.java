/*
 * Holds direct references to three TextViews in the dialog_bottom_choose_apn_type layout, whose
 * root is a LinearLayout. Both inflate overloads end in bind, which looks the three up in field
 * order and returns an instance only when all are present; otherwise it throws, naming the first
 * absent one.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class DialogBottomChooseApnTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView eSimTv;

  @NonNull
  public final TextView simTv;

  private DialogBottomChooseApnTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelTv, @NonNull TextView eSimTv, @NonNull TextView simTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.eSimTv = eSimTv;
    this.simTv = simTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have nothing to resolve against, and the root is
   * returned unattached.
   */
  @NonNull
  public static DialogBottomChooseApnTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomChooseApnTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, is what reaches bind; attaching
    // is left to addView below.
    View root = inflater.inflate(R.layout.dialog_bottom_choose_apn_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomChooseApnTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // With cancel_tv present but eSim_tv absent, id equals R.id.eSim_tv when the block is left and
    // sim_tv is never looked up.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.eSim_tv;
      TextView eSimTv = ViewBindings.findChildViewById(rootView, id);
      if (eSimTv == null) {
        break missingId;
      }

      id = R.id.sim_tv;
      TextView simTv = ViewBindings.findChildViewById(rootView, id);
      if (simTv == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a LinearLayout.
      return new DialogBottomChooseApnTypeBinding((LinearLayout) rootView, cancelTv, eSimTv,
          simTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
