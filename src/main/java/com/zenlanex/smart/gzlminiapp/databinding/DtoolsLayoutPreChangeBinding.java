/*
 * The view binding of the dtools_layout_pre_change layout: its root and the views the dev tools pages use.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;

/**
 * Binds a FrameLayout root holding a RecyclerView and a TextView as two separate children; which
 * of them is visible is left to the users of this binding.
 */
public final class DtoolsLayoutPreChangeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView dtoolsPreEmpty;

  private DtoolsLayoutPreChangeBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView dtoolsPreEmpty) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.dtoolsPreEmpty = dtoolsPreEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DtoolsLayoutPreChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no LayoutParams from a container until one adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DtoolsLayoutPreChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps inflate's return value on the FrameLayout root, which bind needs;
    // parent, when given, only shapes LayoutParams.
    View root = inflater.inflate(R.layout.dtools_layout_pre_change, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DtoolsLayoutPreChangeBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so the code after the block can name the missing view.
    int id;
    missingId: {
      id = R.id.recycler_view;
      // recycler_view is checked first, so if both views are missing, the message names
      // recycler_view and dtools_pre_empty is never searched.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.dtools_pre_empty;
      TextView dtoolsPreEmpty = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsPreEmpty == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws ClassCastException on this cast.
      return new DtoolsLayoutPreChangeBinding((FrameLayout) rootView, recyclerView, dtoolsPreEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means both fields can be used without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
