/*
 * Binds the scan grid layout, a FrameLayout root around a single RecyclerView, to typed fields.
 * inflate creates the tree from the layout resource and passes the root to bind, which looks up
 * rv_scan_dev_list and fails with a NullPointerException naming it if absent.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

public final class ActivatorAutoScanGridLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvScanDevList;

  private ActivatorAutoScanGridLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvScanDevList) {
    this.rootView = rootView;
    this.rvScanDevList = rvScanDevList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorAutoScanGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorAutoScanGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params. Attaching with attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activator_auto_scan_grid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorAutoScanGridLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.rv_scan_dev_list;
      RecyclerView rvScanDevList = ViewBindings.findChildViewById(rootView, id);
      if (rvScanDevList == null) {
        break missingId;
      }

      // The root is cast, not searched for, and a root other than a FrameLayout throws
      // ClassCastException.
      return new ActivatorAutoScanGridLayoutBinding((FrameLayout) rootView, rvScanDevList);
    }
    // With only one lookup, id here is always R.id.rv_scan_dev_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
