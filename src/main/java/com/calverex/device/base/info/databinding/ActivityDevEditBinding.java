/*
 * Wraps the view tree of the activity_dev_edit layout so callers reach its action bar view and its
 * RecyclerView through typed fields instead of repeated ID lookups. Both inflate overloads build
 * the tree and hand it to bind. bind looks up each required child by ID, then either returns a
 * binding that holds them or throws naming the first ID it could not find.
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

public final class ActivityDevEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final RecyclerView rvRecyclerDevInfo;

  private ActivityDevEditBinding(@NonNull LinearLayout rootView, @NonNull View actionBarLayout,
      @NonNull RecyclerView rvRecyclerDevInfo) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rvRecyclerDevInfo = rvRecyclerDevInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params from, so layout_
    // attributes on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params, but returns the
    // layout's own root, which bind needs. Adding that root by hand afterwards gives the attach
    // behaviour. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_dev_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_recycler_dev_info;
      RecyclerView rvRecyclerDevInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerDevInfo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type fails here
      // with ClassCastException.
      return new ActivityDevEditBinding((LinearLayout) rootView, actionBarLayout,
          rvRecyclerDevInfo);
    }
    // id still holds the lookup that broke out of the block. If only the list is absent, for
    // example, the message names rv_recycler_dev_info in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
