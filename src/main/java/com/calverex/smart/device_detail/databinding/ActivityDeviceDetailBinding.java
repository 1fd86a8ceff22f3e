/*
 * Holds typed references to the views of the activity_device_detail layout: a LinearLayout root
 * with an action bar view and a RecyclerView. Callers get an instance from inflate, which builds
 * the view tree and hands it to bind, or call bind directly on a tree inflated elsewhere. bind
 * resolves each child once, so later code reads fields instead of searching the tree.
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

public final class ActivityDeviceDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final RecyclerView rvRecyclerDeviceInfo;

  private ActivityDeviceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull RecyclerView rvRecyclerDeviceInfo) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rvRecyclerDeviceInfo = rvRecyclerDeviceInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout parameters, and inflation never attaches,
    // so the tree is added at most once, by the addView below. A null parent with attachToParent
    // true throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_device_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_recycler_device_info;
      RecyclerView rvRecyclerDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerDeviceInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given tree is not a LinearLayout.
      return new ActivityDeviceDetailBinding((LinearLayout) rootView, actionBarLayout,
          rvRecyclerDeviceInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
