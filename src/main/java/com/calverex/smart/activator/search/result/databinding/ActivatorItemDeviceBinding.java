/*
 * Binds one device row of the search result list: a LinearLayout root containing a
 * ThingDeviceStateView, an icon ImageView, a FrameLayout and four text views. Callers get an
 * instance from inflate, which inflates the device-item layout and hands its root to bind, or from
 * bind on a view they already hold. bind checks all seven child ids in order before it constructs
 * anything, so a failed check never yields a half-filled binding.
 */
package com.calverex.smart.activator.search.result.databinding;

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

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.activator.search.result.ui.view.ThingDeviceStateView;

public final class ActivatorItemDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingDeviceStateView deviceStateView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final FrameLayout successView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProductUse;

  @NonNull
  public final TextView tvRoomName;

  private ActivatorItemDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ThingDeviceStateView deviceStateView, @NonNull ImageView ivIcon,
      @NonNull FrameLayout successView, @NonNull TextView tvMessage, @NonNull TextView tvName,
      @NonNull TextView tvProductUse, @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.deviceStateView = deviceStateView;
    this.ivIcon = ivIcon;
    this.successView = successView;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvProductUse = tvProductUse;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has no container from which to derive the row's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while still inflating detached gives the row layout params that match
    // that container. When the parent is a RecyclerView, attachToParent must stay false, because
    // the RecyclerView adds item views itself.
    View root = inflater.inflate(R.layout.activator_item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorItemDeviceBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The lookup order follows the constructor's parameter order, so the first missing id in
      // this sequence is the one reported.
      id = R.id.deviceStateView;
      ThingDeviceStateView deviceStateView = ViewBindings.findChildViewById(rootView, id);
      if (deviceStateView == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.successView;
      FrameLayout successView = ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_product_use;
      TextView tvProductUse = ViewBindings.findChildViewById(rootView, id);
      if (tvProductUse == null) {
        break missingId;
      }

      // If only tv_roomName is missing, all six earlier lookups succeed and the error names
      // tv_roomName's resource.
      id = R.id.tv_roomName;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      return new ActivatorItemDeviceBinding((LinearLayout) rootView, deviceStateView, ivIcon,
          successView, tvMessage, tvName, tvProductUse, tvRoomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
