/*
 * Binds the multi_room_popup_window layout, a RelativeLayout root with a RecyclerView and a
 * background View. Both inflate overloads inflate unattached, attach manually if asked, and
 * delegate to bind. bind requires non-null results from ViewBindings.findChildViewById for rv_main and then view_bg before
 * constructing the binding. bind throws with the first missing id's resource name when either is
 * null.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class MultiRoomPopupWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final View viewBg;

  private MultiRoomPopupWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvMain, @NonNull View viewBg) {
    this.rootView = rootView;
    this.rvMain = rvMain;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiRoomPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiRoomPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's role here is only to resolve layout params; addView below is what actually
    // attaches when requested.
    View root = inflater.inflate(R.layout.multi_room_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiRoomPopupWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_main;
      // The RecyclerView is only located and stored; its adapter and layout manager are left for
      // the caller to set.
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.view_bg;
      // No cast is applied, so any view type under view_bg satisfies this binding.
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only after both lookups succeed, with the root required to be a RelativeLayout.
      return new MultiRoomPopupWindowBinding((RelativeLayout) rootView, rvMain, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
