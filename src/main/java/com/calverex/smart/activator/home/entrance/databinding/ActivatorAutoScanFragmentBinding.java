/*
 * Binds the auto-scan fragment layout to typed fields, including an AutoScanSearchResultItemView,
 * an AutoScanBleSearchItemView and the rvAutoScanConfigs RecyclerView. inflate creates the view
 * tree from the layout resource and gives the root to bind, which looks up six children and builds
 * an immutable instance around the LinearLayout root. searchRoot is a separate child found by id,
 * not the root itself. Any absent child ends binding with a NullPointerException naming the first
 * one missing.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.home.entrance.autoscan.itemview.AutoScanBleSearchItemView;
import com.calverex.smart.activator.home.entrance.autoscan.itemview.AutoScanSearchResultItemView;

public final class ActivatorAutoScanFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is distinct from searchRoot, which is looked up below it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoScanSearchResultItemView autoScanSearchResultItemView;

  @NonNull
  public final AutoScanBleSearchItemView bleScanSearchResultItemView;

  @NonNull
  public final View lineFooter;

  @NonNull
  public final RecyclerView rvAutoScanConfigs;

  @NonNull
  public final LinearLayout searchRoot;

  @NonNull
  public final TextView tvManualTitle;

  private ActivatorAutoScanFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AutoScanSearchResultItemView autoScanSearchResultItemView,
      @NonNull AutoScanBleSearchItemView bleScanSearchResultItemView, @NonNull View lineFooter,
      @NonNull RecyclerView rvAutoScanConfigs, @NonNull LinearLayout searchRoot,
      @NonNull TextView tvManualTitle) {
    this.rootView = rootView;
    this.autoScanSearchResultItemView = autoScanSearchResultItemView;
    this.bleScanSearchResultItemView = bleScanSearchResultItemView;
    this.lineFooter = lineFooter;
    this.rvAutoScanConfigs = rvAutoScanConfigs;
    this.searchRoot = searchRoot;
    this.tvManualTitle = tvManualTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorAutoScanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorAutoScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent shape layout params while this method
    // controls attaching. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activator_auto_scan_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorAutoScanFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.autoScanSearchResultItemView;
      // findChildViewById is generic, so the result is cast to the declared type on assignment. A
      // view with this id but another class throws ClassCastException rather than reaching the
      // null check.
      AutoScanSearchResultItemView autoScanSearchResultItemView =
          ViewBindings.findChildViewById(rootView, id);
      if (autoScanSearchResultItemView == null) {
        break missingId;
      }

      id = R.id.bleScanSearchResultItemView;
      AutoScanBleSearchItemView bleScanSearchResultItemView =
          ViewBindings.findChildViewById(rootView, id);
      if (bleScanSearchResultItemView == null) {
        break missingId;
      }

      id = R.id.line_footer;
      View lineFooter = ViewBindings.findChildViewById(rootView, id);
      if (lineFooter == null) {
        break missingId;
      }

      id = R.id.rvAutoScanConfigs;
      RecyclerView rvAutoScanConfigs = ViewBindings.findChildViewById(rootView, id);
      if (rvAutoScanConfigs == null) {
        break missingId;
      }

      // search_root is a descendant found by id, not the root, so it can be absent and is checked
      // like the others.
      id = R.id.search_root;
      LinearLayout searchRoot = ViewBindings.findChildViewById(rootView, id);
      if (searchRoot == null) {
        break missingId;
      }

      id = R.id.tvManualTitle;
      TextView tvManualTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvManualTitle == null) {
        break missingId;
      }

      return new ActivatorAutoScanFragmentBinding((LinearLayout) rootView,
          autoScanSearchResultItemView, bleScanSearchResultItemView, lineFooter, rvAutoScanConfigs,
          searchRoot, tvManualTitle);
    }
    // Reached only through a break, with id holding the failed lookup, for example
    // R.id.search_root when only that child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
