/*
 * Binds the search-timeout failure item layout to typed view fields. inflate builds the view tree
 * from the layout resource and hands the root to bind, which resolves six children in field order
 * and stores them with the root in an immutable instance. The root RelativeLayout doubles as
 * rlSearchTimeout. If any required child is absent, bind throws a NullPointerException naming the
 * first one missing.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

public final class ActivatorAutoScanFailureItemBinding implements ViewBinding {
  /**
   * Also assigned to rlSearchTimeout, so getRoot and that field return one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final TextView ivSearchTimeoutIcon;

  @NonNull
  public final RelativeLayout rlRetry;

  @NonNull
  public final RelativeLayout rlSearchTimeout;

  @NonNull
  public final RelativeLayout rltip;

  @NonNull
  public final TextView tvHelpContent;

  @NonNull
  public final TextView tvTitle;

  private ActivatorAutoScanFailureItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnRetry, @NonNull TextView ivSearchTimeoutIcon,
      @NonNull RelativeLayout rlRetry, @NonNull RelativeLayout rlSearchTimeout,
      @NonNull RelativeLayout rltip, @NonNull TextView tvHelpContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.ivSearchTimeoutIcon = ivSearchTimeoutIcon;
    this.rlRetry = rlRetry;
    this.rlSearchTimeout = rlSearchTimeout;
    this.rltip = rltip;
    this.tvHelpContent = tvHelpContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorAutoScanFailureItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorAutoScanFailureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and the parent only supplies layout params.
    // With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.activator_auto_scan_failure_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorAutoScanFailureItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Checks run in this order and stop at the first gap, so if both rlRetry and tvTitle are
      // missing, the exception names rlRetry.
      id = R.id.btnRetry;
      TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.ivSearchTimeoutIcon;
      TextView ivSearchTimeoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchTimeoutIcon == null) {
        break missingId;
      }

      id = R.id.rlRetry;
      RelativeLayout rlRetry = ViewBindings.findChildViewById(rootView, id);
      if (rlRetry == null) {
        break missingId;
      }

      // Taken from the root instead of searched for, since the root itself has this id. A root
      // that is not a RelativeLayout throws ClassCastException.
      RelativeLayout rlSearchTimeout = (RelativeLayout) rootView;

      id = R.id.rltip;
      RelativeLayout rltip = ViewBindings.findChildViewById(rootView, id);
      if (rltip == null) {
        break missingId;
      }

      id = R.id.tvHelpContent;
      TextView tvHelpContent = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivatorAutoScanFailureItemBinding((RelativeLayout) rootView, btnRetry,
          ivSearchTimeoutIcon, rlRetry, rlSearchTimeout, rltip, tvHelpContent, tvTitle);
    }
    // getResourceName turns the last id tried into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
