/*
 * Holds the views of the device-list layout: a RelativeLayout root with a bottom LinearLayout, a
 * ThingCommonButton, a TextView, a RecyclerView and a toolbar. The inflate overloads inflate that
 * layout and hand its root to bind. bind looks up the five children in a fixed order and builds
 * the binding only when all of them are present. Otherwise it throws, naming the first id it could
 * not find.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentSearchDeviceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomlayout;

  @NonNull
  public final ThingCommonButton btnDone;

  @NonNull
  public final TextView btnProductUse;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private ActivatorFragmentSearchDeviceListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomlayout, @NonNull ThingCommonButton btnDone,
      @NonNull TextView btnProductUse, @NonNull RecyclerView rvDeviceList,
      @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.bottomlayout = bottomlayout;
    this.btnDone = btnDone;
    this.btnProductUse = btnProductUse;
    this.rvDeviceList = rvDeviceList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentSearchDeviceListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates the layout detached and without parent layout params, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentSearchDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activator_fragment_search_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentSearchDeviceListBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The lookups run in this order, and id is reassigned before each one, so it always names
      // the view being searched when a break happens.
      id = R.id.bottomlayout;
      LinearLayout bottomlayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomlayout == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ThingCommonButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnProductUse;
      TextView btnProductUse = ViewBindings.findChildViewById(rootView, id);
      if (btnProductUse == null) {
        break missingId;
      }

      id = R.id.rvDeviceList;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      // Worked case: if bottomlayout, btnDone, btnProductUse and rvDeviceList are found but
      // toolbar is not, id still holds R.id.toolbar at the break, and the exception message
      // carries the toolbar's resource name.
      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other root type throws
      // ClassCastException here, after all child lookups have passed.
      return new ActivatorFragmentSearchDeviceListBinding((RelativeLayout) rootView, bottomlayout,
          btnDone, btnProductUse, rvDeviceList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
