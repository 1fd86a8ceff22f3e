/*
 * Wraps the detail_item_third_control layout, a LinearLayout holding a CircleIndicator and a
 * RecyclerView, in one object. Both inflate overloads read the layout and pass its root to bind.
 * bind finds the two children by id and is the only caller of the private constructor. Unlike the
 * RelativeLayout rows, the root is kept only as rootView, with no second field for it.
 */
package com.calverex.smart.device_detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device_detail.R;
import com.calverex.smart.device_detail.adapter.horizontalPage.CircleIndicator;

public final class DetailItemThirdControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleIndicator indicatorAvailableControl;

  @NonNull
  public final RecyclerView rvRecyclerAvailableControl;

  private DetailItemThirdControlBinding(@NonNull LinearLayout rootView,
      @NonNull CircleIndicator indicatorAvailableControl,
      @NonNull RecyclerView rvRecyclerAvailableControl) {
    this.rootView = rootView;
    this.indicatorAvailableControl = indicatorAvailableControl;
    this.rvRecyclerAvailableControl = rvRecyclerAvailableControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemThirdControlBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemThirdControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent; attaching is done
    // by hand next.
    View root = inflater.inflate(R.layout.detail_item_third_control, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemThirdControlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The indicator is checked before the recycler, so if both are absent the message names
      // indicator_available_control.
      id = R.id.indicator_available_control;
      CircleIndicator indicatorAvailableControl = ViewBindings.findChildViewById(rootView, id);
      if (indicatorAvailableControl == null) {
        break missingId;
      }

      id = R.id.rv_recycler_available_control;
      RecyclerView rvRecyclerAvailableControl = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerAvailableControl == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found, so a root of another
      // type throws ClassCastException here.
      return new DetailItemThirdControlBinding((LinearLayout) rootView, indicatorAvailableControl,
          rvRecyclerAvailableControl);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
