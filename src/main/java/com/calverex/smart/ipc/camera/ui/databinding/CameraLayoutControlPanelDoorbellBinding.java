/*
 * Binds the camera_layout_control_panel_doorbell layout, a RelativeLayout root with one
 * RecyclerView child. bind assigns the root as rlNp, resolves rv_controller, and then either
 * builds the binding or throws a NullPointerException naming rv_controller.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraLayoutControlPanelDoorbellBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind fills it from a cast of the root rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout rlNp;

  @NonNull
  public final RecyclerView rvController;

  private CameraLayoutControlPanelDoorbellBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlNp, @NonNull RecyclerView rvController) {
    this.rootView = rootView;
    this.rlNp = rlNp;
    this.rvController = rvController;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLayoutControlPanelDoorbellBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLayoutControlPanelDoorbellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies LayoutParams only; with attachToParent true it must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.camera_layout_control_panel_doorbell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLayoutControlPanelDoorbellBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // This cast comes before id is first assigned, and only the rv_controller lookup can break,
      // so whenever the exception below runs, id holds R.id.rv_controller.
      RelativeLayout rlNp = (RelativeLayout) rootView;

      id = R.id.rv_controller;
      RecyclerView rvController = ViewBindings.findChildViewById(rootView, id);
      if (rvController == null) {
        break missingId;
      }

      return new CameraLayoutControlPanelDoorbellBinding((RelativeLayout) rootView, rlNp,
          rvController);
    }
    // getResourceName expands that id into its package:id/rv_controller name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
