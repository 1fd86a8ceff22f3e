/*
 * View binding for the device-info screen. bind requires both listItem and the tvUpdate button to
 * exist, but the binding object exposes only listItem and the root. The usual inflate overloads
 * route through bind, and a missing view raises NullPointerException naming its id.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.solvivik.smart.device.R;
import com.solvivik.smart.view.NormalListItemView;

/**
 * Device Info Screen.
 */
public final class ActivityDeviceInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NormalListItemView listItem;

  /**
   * tvUpdate is accepted but not stored, so callers reach that button only through its own view
   * lookup.
   */
  public ActivityDeviceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull NormalListItemView listItem, @NonNull MaterialButton tvUpdate) {
    this.rootView = rootView;
    this.listItem = listItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_info, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.listItem;
      NormalListItemView listItem = rootView.findViewById(id);
      if (listItem == null) {
        break missingId;
      }

      // Checked after listItem: a layout missing both reports listItem first, and one lacking only
      // tvUpdate still makes bind throw.
      id = R.id.tvUpdate;
      MaterialButton tvUpdate = rootView.findViewById(id);
      if (tvUpdate == null) {
        break missingId;
      }

      return new ActivityDeviceInfoBinding((LinearLayout) rootView, listItem, tvUpdate);
    }
    // Reached only through a break, when id holds the failed lookup's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
