/*
 * Binds the construct_condition_item layout: a frame whose one bound view is the condition's cell.
 */
package com.tuya.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tuya.smart.scene.construct.R;
import com.tuya.smart.scene.construct.widget.ConditionCell;

/**
 * There are two ways in: inflate builds a new layout, and bind wraps a root that already exists.
 * Both end in the private constructor with the frame and its condition cell.
 */
public final class ConstructConditionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConditionCell cellConditionItem;

  private ConstructConditionItemBinding(@NonNull FrameLayout rootView, @NonNull ConditionCell cellConditionItem) {
    this.rootView = rootView;
    this.cellConditionItem = cellConditionItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstructConditionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so it gets layout params from parent. It is added
    // only below, and only when attachToParent is true; then parent must not be null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.construct_condition_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstructConditionItemBinding bind(@NonNull View rootView) {
    // Searches rootView's children for the cell by id. The final cast assumes the root itself is a
    // FrameLayout; any other root type throws ClassCastException.
    ConditionCell cellConditionItem = ViewBindings.findChildViewById(rootView, R.id.cell_condition_item);
    if (cellConditionItem == null) {
      // A layout without the cell fails here at bind time, with the missing id's resource name in
      // the message, rather than at first use.
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.cell_condition_item)));
    }
    return new ConstructConditionItemBinding((FrameLayout) rootView, cellConditionItem);
  }
}
