/*
 * Gives typed access to the error-loading layout, whose RelativeLayout root must hold six child
 * views: two ImageViews, two TextViews, a LinearLayout and a RelativeLayout. inflate builds the
 * tree from R.layout.camera_layout_errorloading and bind collects the children. The binding exists
 * only when every child is found; otherwise bind throws a NullPointerException naming the first
 * missing ID. The fields are final, so a binding always refers to the views of the one tree it was
 * built from.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraLayoutErrorloadingBinding {
  private final RelativeLayout rootView;

  public final ImageView ivError;

  public final ImageView ivLoading;

  public final LinearLayout llLoading;

  /**
   * rlError is looked up by R.id.rl_error, not taken from the root the way some sibling bindings
   * take their root-level layout.
   */
  public final RelativeLayout rlError;

  public final TextView tvError;

  public final TextView tvLoading;

  private CameraLayoutErrorloadingBinding(RelativeLayout rootView,
      ImageView ivError, ImageView ivLoading, LinearLayout llLoading,
      RelativeLayout rlError, TextView tvError, TextView tvLoading) {
    this.rootView = rootView;
    this.ivError = ivError;
    this.ivLoading = ivLoading;
    this.llLoading = llLoading;
    this.rlError = rlError;
    this.tvError = tvError;
    this.tvLoading = tvLoading;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CameraLayoutErrorloadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraLayoutErrorloadingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater apply the parent's layout params without
    // attaching. Attaching happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_layout_errorloading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraLayoutErrorloadingBinding bind(View rootView) {
    // A missing child view leaves the block with its ID still in "id".
    int id;
    // Every lookup must succeed, in this order. For example, with ll_loading absent the block
    // exits after two lookups, and the exception reads "Missing required view with ID: " followed
    // by the full resource name of ll_loading.
    missingId: {
      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.rl_error;
      RelativeLayout rlError = ViewBindings.findChildViewById(rootView, id);
      if (rlError == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      return new CameraLayoutErrorloadingBinding((RelativeLayout) rootView, ivError, ivLoading,
          llLoading, rlError, tvError, tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
