/*
 * Holds direct references to the six required child views of the
 * config_fragment_free_scan_device_bind layout, whose root is a CardView: a CircleProgressView, an
 * ImageView, a LinearLayout and three TextViews. Both inflate overloads end in bind, which checks
 * each child in declared order and returns an instance only when all six are found; otherwise it
 * throws, naming the first absent one.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.uispecs.component.circleprogress.CircleProgressView;

public final class ConfigFragmentFreeScanDeviceBindBinding implements ViewBinding {
  /**
   * Typed as CardView, so callers get it from getRoot without a cast of their own.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CircleProgressView circleView;

  @NonNull
  public final ImageView ivConfigClose;

  @NonNull
  public final LinearLayout llConfigClose;

  @NonNull
  public final TextView tvBindSuccess;

  @NonNull
  public final TextView tvDevFind;

  @NonNull
  public final TextView tvDeviceInit;

  private ConfigFragmentFreeScanDeviceBindBinding(@NonNull CardView rootView,
      @NonNull CircleProgressView circleView, @NonNull ImageView ivConfigClose,
      @NonNull LinearLayout llConfigClose, @NonNull TextView tvBindSuccess,
      @NonNull TextView tvDevFind, @NonNull TextView tvDeviceInit) {
    this.rootView = rootView;
    this.circleView = circleView;
    this.ivConfigClose = ivConfigClose;
    this.llConfigClose = llConfigClose;
    this.tvBindSuccess = tvBindSuccess;
    this.tvDevFind = tvDevFind;
    this.tvDeviceInit = tvDeviceInit;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate with a null parent and no attaching.
   */
  @NonNull
  public static ConfigFragmentFreeScanDeviceBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Keeps attachToRoot false on the inflater even when attachToParent is true, so the inflated
   * root, not parent, is what bind receives; addView then attaches it, and throws
   * NullPointerException when parent is null.
   */
  @NonNull
  public static ConfigFragmentFreeScanDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.config_fragment_free_scan_device_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigFragmentFreeScanDeviceBindBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // With circleView and iv_config_close found but ll_config_close absent, control leaves the
    // block with id equal to R.id.ll_config_close, and the three text views are not looked up.
    missingId: {
      id = R.id.circleView;
      CircleProgressView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.iv_config_close;
      ImageView ivConfigClose = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigClose == null) {
        break missingId;
      }

      id = R.id.ll_config_close;
      LinearLayout llConfigClose = ViewBindings.findChildViewById(rootView, id);
      if (llConfigClose == null) {
        break missingId;
      }

      id = R.id.tv_bind_success;
      TextView tvBindSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvBindSuccess == null) {
        break missingId;
      }

      id = R.id.tv_dev_find;
      TextView tvDevFind = ViewBindings.findChildViewById(rootView, id);
      if (tvDevFind == null) {
        break missingId;
      }

      id = R.id.tv_device_init;
      TextView tvDeviceInit = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceInit == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a CardView.
      return new ConfigFragmentFreeScanDeviceBindBinding((CardView) rootView, circleView,
          ivConfigClose, llConfigClose, tvBindSuccess, tvDevFind, tvDeviceInit);
    }
    // Reached only on failure, so resolving the name costs nothing on the normal path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
