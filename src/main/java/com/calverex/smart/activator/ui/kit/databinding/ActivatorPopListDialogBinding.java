/*
 * Wraps the activator_pop_list_dialog layout in a view binding giving typed access to a
 * RecyclerView, a toolbar and two text views, refresh and title. inflate builds the layout
 * unattached, adds it to the parent only when asked, and passes the root to bind. bind searches
 * for the four children in a fixed order and stops at the first one absent, reporting its resource
 * name in a NullPointerException. Because construction happens only after every lookup succeeds,
 * all public fields are non-null.
 */
package com.calverex.smart.activator.ui.kit.databinding;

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

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorPopListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the first lookup in bind.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller, and calls it only after all four views are found.
   */
  private ActivatorPopListDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvList, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvRefresh, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.toolbar = toolbar;
    this.tvRefresh = tvRefresh;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorPopListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorPopListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activator_pop_list_dialog, parent, false);
    // Attaching by hand keeps the returned value the layout root; parent must be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorPopListDialogBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id after the break.
    int id;
    missingId: {
      // Lookup order rv_list, toolbar, tv_refresh, tv_title decides which id the error names: with
      // toolbar and tv_title both missing, the message names toolbar.
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast happens only here, after all lookups, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new ActivatorPopListDialogBinding((LinearLayout) rootView, rvList, toolbar, tvRefresh,
          tvTitle);
    }
    // The error is thrown only when a break left the block; a successful bind returns from inside
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
