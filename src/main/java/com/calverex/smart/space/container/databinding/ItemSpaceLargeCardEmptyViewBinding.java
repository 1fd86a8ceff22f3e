/*
 * Wraps the empty-state card layout. inflate creates the tree from
 * item_space_large_card_empty_view and passes its root to bind. bind finds the add-device
 * container, its icon and its label, and stores them in public final fields. If any of the three
 * is absent, bind throws instead of returning, so a returned binding never holds a null view.
 * getRoot gives back the root ConstraintLayout, which is not one of the looked-up children.
 */
package com.calverex.smart.space.container.databinding;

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

import com.calverex.smart.space.container.R;

public final class ItemSpaceLargeCardEmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnAddDevice;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final TextView tvAddDevice;

  private ItemSpaceLargeCardEmptyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnAddDevice, @NonNull ImageView ivAdd,
      @NonNull TextView tvAddDevice) {
    this.rootView = rootView;
    this.btnAddDevice = btnAddDevice;
    this.ivAdd = ivAdd;
    this.tvAddDevice = tvAddDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceLargeCardEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater creates no layout params for the root from its XML layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceLargeCardEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching yields correct layout params. The attach step is done
    // separately and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_space_large_card_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceLargeCardEmptyViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this order, and the first null ends the search. If btn_add_device and
      // tv_add_device are both absent, only btn_add_device is reported.
      id = R.id.btn_add_device;
      ConstraintLayout btnAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDevice == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.tv_add_device;
      TextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root of another type with all three
      // children present throws ClassCastException here.
      return new ItemSpaceLargeCardEmptyViewBinding((ConstraintLayout) rootView, btnAddDevice,
          ivAdd, tvAddDevice);
    }
    // getResourceName returns the full name in package:type/entry form, so the message shows the
    // id's entry name, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
