/*
 * Turns the dialog_bottom_select_address layout into a view tree and holds its FrameLayout root,
 * close button, list and tab strip as final fields. Either inflate method creates the tree and
 * then hands it to bind. bind looks up each child and fails fast if one is absent. Build instances
 * through inflate or bind rather than the constructor, because only bind checks that every view
 * exists.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.solvivik.module.user.R;

public final class DialogBottomSelectAddressBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageButton dlgIbtnClose;

  @NonNull
  public final RecyclerView dlgRv;

  @NonNull
  public final TabLayout dlgTab;

  public DialogBottomSelectAddressBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton dlgIbtnClose, @NonNull RecyclerView dlgRv,
      @NonNull TabLayout dlgTab) {
    this.rootView = rootView;
    this.dlgIbtnClose = dlgIbtnClose;
    this.dlgRv = dlgRv;
    this.dlgTab = dlgTab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSelectAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's layout attributes are not resolved against any container,
    // and the returned view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSelectAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment is done by hand afterwards. A true
    // attachToParent therefore needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.dialog_bottom_select_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSelectAddressBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID currently being looked up, so a break leaves it naming the first
    // missing view. Lookups run in a fixed order and stop at the first failure.
    missingId: {
      id = R.id.dlg_ibtn_close;
      ImageButton dlgIbtnClose = rootView.findViewById(id);
      if (dlgIbtnClose == null) {
        break missingId;
      }

      id = R.id.dlg_rv;
      RecyclerView dlgRv = rootView.findViewById(id);
      if (dlgRv == null) {
        break missingId;
      }

      id = R.id.dlg_tab;
      TabLayout dlgTab = rootView.findViewById(id);
      if (dlgTab == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, this cast throws ClassCastException rather than the
      // missing-view error below.
      return new DialogBottomSelectAddressBinding((FrameLayout) rootView, dlgIbtnClose, dlgRv,
          dlgTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
