/*
 * Binds layout config_prepare_confirm_layout, whose root is a CardView, to four required child
 * views, among them a LoadingButton and two image views. inflate builds the tree detached, adds it
 * to the parent when asked, and passes the root to bind. bind resolves each child by id and stops
 * at the first one missing, throwing with its resource name; otherwise it builds the binding
 * through the private constructor. getRoot then returns the same CardView that bind received.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

public final class ConfigPrepareConfirmLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LoadingButton confirmNext;

  @NonNull
  public final ImageView deviceIconView;

  @NonNull
  public final ImageView ivPrepareClose;

  @NonNull
  public final TextView tvDeviceNameView;

  /**
   * Private, so every instance comes from bind with all four children already checked for null.
   */
  private ConfigPrepareConfirmLayoutBinding(@NonNull CardView rootView,
      @NonNull LoadingButton confirmNext, @NonNull ImageView deviceIconView,
      @NonNull ImageView ivPrepareClose, @NonNull TextView tvDeviceNameView) {
    this.rootView = rootView;
    this.confirmNext = confirmNext;
    this.deviceIconView = deviceIconView;
    this.ivPrepareClose = ivPrepareClose;
    this.tvDeviceNameView = tvDeviceNameView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigPrepareConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigPrepareConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added manually so that bind always gets the inflated
    // CardView, not the parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.config_prepare_confirm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigPrepareConfirmLayoutBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // The order is confirm_next, device_icon_view, iv_prepare_close, then tv_device_name_view. If
    // none of them exist, only confirm_next is reported, because the block breaks at the first
    // null.
    missingId: {
      id = R.id.confirm_next;
      // The local type LoadingButton fixes what findChildViewById returns, so a view with this id
      // of another type fails with ClassCastException rather than the missing-view exception.
      LoadingButton confirmNext = ViewBindings.findChildViewById(rootView, id);
      if (confirmNext == null) {
        break missingId;
      }

      id = R.id.device_icon_view;
      ImageView deviceIconView = ViewBindings.findChildViewById(rootView, id);
      if (deviceIconView == null) {
        break missingId;
      }

      id = R.id.iv_prepare_close;
      ImageView ivPrepareClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPrepareClose == null) {
        break missingId;
      }

      id = R.id.tv_device_name_view;
      TextView tvDeviceNameView = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNameView == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws after all lookups have passed.
      return new ConfigPrepareConfirmLayoutBinding((CardView) rootView, confirmNext,
          deviceIconView, ivPrepareClose, tvDeviceNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
