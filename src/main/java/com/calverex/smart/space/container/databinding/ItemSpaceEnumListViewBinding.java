/*
 * Gives typed access to the views of the item_space_enum_list_view layout: a ConstraintLayout root
 * with a FlowContainer and a name TextView. bind checks two child IDs, flow_container then
 * tv_name, and throws on the first one absent; the clView field needs no lookup because it is the
 * root itself.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.view.FlowContainer;

public final class ItemSpaceEnumListViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView and getRoot().
   */
  @NonNull
  public final ConstraintLayout clView;

  @NonNull
  public final FlowContainer flowContainer;

  @NonNull
  public final TextView tvName;

  private ItemSpaceEnumListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clView, @NonNull FlowContainer flowContainer,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clView = clView;
    this.flowContainer = flowContainer;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceEnumListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceEnumListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so that the view returned here is the layout root, not the parent.
    View root = inflater.inflate(R.layout.item_space_enum_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceEnumListViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Cast from the root instead of searched, so it can never be the missing ID; a root of
      // another type throws ClassCastException here.
      ConstraintLayout clView = (ConstraintLayout) rootView;

      id = R.id.flow_container;
      FlowContainer flowContainer = ViewBindings.findChildViewById(rootView, id);
      // When flow_container is missing, tv_name is not checked at all.
      if (flowContainer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemSpaceEnumListViewBinding((ConstraintLayout) rootView, clView, flowContainer,
          tvName);
    }
    // id is either flow_container or tv_name here, since those are the only lookups that break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
