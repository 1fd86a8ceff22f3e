/*
 * Binds one NVR storage list item, a RelativeLayout that holds an ImageView named ivCheckedSd and
 * a device-name text view. inflate creates the item from its layout resource and optionally adds
 * it to a parent. bind then looks up both children in order and builds the holder only when both
 * are found. The first missing child stops binding with a NullPointerException that names its
 * resource.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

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
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNvrStorageSupportItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCheckedSd;

  @NonNull
  public final TextView tvDevName;

  private CameraNvrStorageSupportItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCheckedSd, @NonNull TextView tvDevName) {
    this.rootView = rootView;
    this.ivCheckedSd = ivCheckedSd;
    this.tvDevName = tvDevName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNvrStorageSupportItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Children are checked in this order, so when both are missing the error names
      // iv_checked_sd.
      id = R.id.iv_checked_sd;
      ImageView ivCheckedSd = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedSd == null) {
        break missingId;
      }

      id = R.id.tv_dev_name;
      TextView tvDevName = ViewBindings.findChildViewById(rootView, id);
      if (tvDevName == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout root, matching the type that getRoot() returns.
      return new CameraNvrStorageSupportItemBinding((RelativeLayout) rootView, ivCheckedSd,
          tvDevName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CameraNvrStorageSupportItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the returned root is attached nowhere, so the caller must add getRoot() to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNvrStorageSupportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. The item joins parent below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_nvr_storage_support_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
