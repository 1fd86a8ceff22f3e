/*
 * Binds a device list row: a RelativeLayout root with an arrow image, a device image, and three
 * text fields for name, relation and room. The inflate methods produce the row and delegate to
 * bind. bind resolves the five children in order and throws on the first missing one, so a
 * returned binding always has every child. Callers then fill the views through the public final
 * fields.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.family.main.view.R;

public final class FamilyRecycleItemSecurityDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  /**
   * ivDevice is typed as Fresco's SimpleDraweeView while ivArrow is a plain ImageView, so the two
   * accept different image-setting calls.
   */
  @NonNull
  public final SimpleDraweeView ivDevice;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceRelation;

  @NonNull
  public final TextView tvRoomName;

  /**
   * The constructor is private, so instances come only from bind, after all five lookups have
   * succeeded.
   */
  private FamilyRecycleItemSecurityDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrow, @NonNull SimpleDraweeView ivDevice,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceRelation,
      @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivDevice = ivDevice;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceRelation = tvDeviceRelation;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyRecycleItemSecurityDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the row is left unattached and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyRecycleItemSecurityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_recycle_item_security_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyRecycleItemSecurityDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The five lookups run top to bottom. With tv_device_name and tv_room_name both missing, the
    // error reports tv_device_name, because the break happens there before tv_room_name is tried.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_device;
      SimpleDraweeView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_relation;
      TextView tvDeviceRelation = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceRelation == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root. A layout whose root type differs throws
      // ClassCastException here, not the missing-view exception below.
      return new FamilyRecycleItemSecurityDeviceBinding((RelativeLayout) rootView, ivArrow, ivDevice,
          tvDeviceName, tvDeviceRelation, tvRoomName);
    }
    // This runs only after a break, when id names the first child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
