/*
 * Wraps one row of the discover popup's device list: an icon, a name and an add label under a
 * ConstraintLayout root. inflate always ends in bind, and bind resolves the three children by id
 * in order, failing with a NullPointerException that names the first missing one.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.activator.ui.kit.R;

public final class ActivatorItemDiscoverPopupDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvName;

  private ActivatorItemDiscoverPopupDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgIcon, @NonNull TextView tvAdd, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.tvAdd = tvAdd;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorItemDiscoverPopupDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorItemDiscoverPopupDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the root is added to parent only when attachToParent is true, and
    // in that case parent must not be null.
    View root = inflater.inflate(R.layout.activator_item_discover_popup_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorItemDiscoverPopupDeviceBinding bind(@NonNull View rootView) {
    int id;
    // A null from ViewBindings.findChildViewById leaves the block with id set to the failing id. For example, a missing
    // tv_add skips the tv_name lookup and the exception names tv_add.
    missingId: {
      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast runs only after all three children were found, and it throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ActivatorItemDiscoverPopupDeviceBinding((ConstraintLayout) rootView, imgIcon,
          tvAdd, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
