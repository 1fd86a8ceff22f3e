/*
 * Holds typed references to one item of the camera_recycle_item_control_panel layout: an image
 * view and a text view under a RelativeLayout root. inflate builds the item from the layout
 * resource and passes it to bind. bind checks both children and constructs the binding, or throws
 * a NullPointerException naming the missing ID.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraRecycleItemControlPanelBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPanelFunc;

  @NonNull
  public final TextView tvPanelFunc;

  private CameraRecycleItemControlPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPanelFunc, @NonNull TextView tvPanelFunc) {
    this.rootView = rootView;
    this.ivPanelFunc = ivPanelFunc;
    this.tvPanelFunc = tvPanelFunc;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraRecycleItemControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraRecycleItemControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the item root itself, which bind casts. With
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.camera_recycle_item_control_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraRecycleItemControlPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Failure of either check breaks out of this block and skips construction.
    missingId: {
      id = R.id.iv_panel_func;
      ImageView ivPanelFunc = ViewBindings.findChildViewById(rootView, id);
      if (ivPanelFunc == null) {
        break missingId;
      }

      id = R.id.tv_panel_func;
      TextView tvPanelFunc = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelFunc == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the item's root is not a RelativeLayout.
      return new CameraRecycleItemControlPanelBinding((RelativeLayout) rootView, ivPanelFunc,
          tvPanelFunc);
    }
    // If iv_panel_func is absent, its name is reported and tv_panel_func is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
