/*
 * Binds the panel_activity_choose_icon layout: a LinearLayout root containing an action bar view
 * and the RecyclerView used for icons. inflate builds the hierarchy and passes it to bind. bind
 * verifies both children by ID, so the public fields are never null once a binding exists.
 */
package com.calverex.device.base.info.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.device.base.info.R;

public final class PanelActivityChooseIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final RecyclerView rvRecyclerIcon;

  private PanelActivityChooseIconBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull RecyclerView rvRecyclerIcon) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rvRecyclerIcon = rvRecyclerIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelActivityChooseIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelActivityChooseIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point. Attaching is done separately, so the
    // root handed to bind is the inflated layout root.
    View root = inflater.inflate(R.layout.panel_activity_choose_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelActivityChooseIconBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      // Reached only when the action bar was found. A layout lacking both views reports
      // action_bar_layout, not rv_recycler_icon.
      id = R.id.rv_recycler_icon;
      RecyclerView rvRecyclerIcon = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerIcon == null) {
        break missingId;
      }

      // Casting requires a LinearLayout root. A different root type throws ClassCastException
      // after both lookups succeed.
      return new PanelActivityChooseIconBinding((LinearLayout) rootView, actionBarLayout,
          rvRecyclerIcon);
    }
    // The message uses the resource name of whichever ID was being searched when the block exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
