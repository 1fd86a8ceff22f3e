/*
 * Binds the device result item layout to typed view fields. The two-argument inflate builds the
 * view tree from the layout resource and passes its root to bind, which resolves each required
 * child once and stores it in an immutable instance. The one-argument inflate delegates with no
 * parent. The root RelativeLayout is also exposed as rlSearchResult, so that field and getRoot
 * return the same object. A missing child makes binding fail with a NullPointerException naming
 * its resource.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.ui.kit.viewutil.AutoSizeTextView;

public final class ActivatorAutoScanDevResultItemBinding implements ViewBinding {
  /**
   * Same object as rlSearchResult, because bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoSizeTextView btnAdd;

  @NonNull
  public final RelativeLayout rlAddDevice;

  @NonNull
  public final RelativeLayout rlSearchResult;

  @NonNull
  public final RecyclerView rvDevResult;

  @NonNull
  public final TextView tvTitle;

  private ActivatorAutoScanDevResultItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoSizeTextView btnAdd, @NonNull RelativeLayout rlAddDevice,
      @NonNull RelativeLayout rlSearchResult, @NonNull RecyclerView rvDevResult,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.rlAddDevice = rlAddDevice;
    this.rlSearchResult = rlSearchResult;
    this.rvDevResult = rvDevResult;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorAutoScanDevResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorAutoScanDevResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params, and attaching
    // happens below instead. When attachToParent is true, parent must be non-null, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.activator_auto_scan_dev_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorAutoScanDevResultItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnAdd;
      AutoSizeTextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.rlAddDevice;
      RelativeLayout rlAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlAddDevice == null) {
        break missingId;
      }

      // The root itself carries this id, so it is taken directly rather than searched for among
      // the children. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlSearchResult = (RelativeLayout) rootView;

      id = R.id.rvDevResult;
      RecyclerView rvDevResult = ViewBindings.findChildViewById(rootView, id);
      if (rvDevResult == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivatorAutoScanDevResultItemBinding((RelativeLayout) rootView, btnAdd,
          rlAddDevice, rlSearchResult, rvDevResult, tvTitle);
    }
    // id still holds the last id tried, so the message names the first missing child in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
