/*
 * Binds the recycle device item layout to typed fields: a LinearLayout root holding flIcon,
 * ivScanDevIcon, rippleView and tvScanDevName. inflate builds the tree from the layout resource
 * and passes the root to bind, which finds all four children by id and stores them in an immutable
 * instance. A missing child aborts with a NullPointerException naming the first one absent.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.ui.kit.viewutil.RippleView;

public final class ActivatorAutoScanRecycleDevItemBinding implements ViewBinding {
  /**
   * Returned by getRoot, and none of the child fields alias it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flIcon;

  @NonNull
  public final ImageView ivScanDevIcon;

  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final TextView tvScanDevName;

  private ActivatorAutoScanRecycleDevItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flIcon, @NonNull ImageView ivScanDevIcon,
      @NonNull RippleView rippleView, @NonNull TextView tvScanDevName) {
    this.rootView = rootView;
    this.flIcon = flIcon;
    this.ivScanDevIcon = ivScanDevIcon;
    this.rippleView = rippleView;
    this.tvScanDevName = tvScanDevName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorAutoScanRecycleDevItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is detached and lacks container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorAutoScanRecycleDevItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params, and attaching with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activator_auto_scan_recycle_dev_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorAutoScanRecycleDevItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in field order, so if only tv_scan_dev_name is missing, the three earlier
      // checks pass and its id goes into the message.
      id = R.id.fl_icon;
      FrameLayout flIcon = ViewBindings.findChildViewById(rootView, id);
      if (flIcon == null) {
        break missingId;
      }

      id = R.id.iv_scan_dev_icon;
      ImageView ivScanDevIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivScanDevIcon == null) {
        break missingId;
      }

      id = R.id.rippleView;
      RippleView rippleView = ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.tv_scan_dev_name;
      TextView tvScanDevName = ViewBindings.findChildViewById(rootView, id);
      if (tvScanDevName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new ActivatorAutoScanRecycleDevItemBinding((LinearLayout) rootView, flIcon,
          ivScanDevIcon, rippleView, tvScanDevName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
