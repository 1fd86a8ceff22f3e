/*
 * Binds the loading layout R.layout.camera_layout_loading, which uses the same six child IDs as
 * the error-loading layout but holds ivError as a TextView. The inflate overloads inflate it and
 * pass the root to bind. bind requires each child in turn and either returns a binding with every
 * field set or throws a NullPointerException naming the missing ID.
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

public final class CameraLayoutLoadingBinding {
  private final RelativeLayout rootView;

  /**
   * Held as a TextView, so callers get TextView methods on it, unlike the ImageView under the same
   * ID in CameraLayoutErrorloadingBinding.
   */
  public final TextView ivError;

  public final ImageView ivLoading;

  public final LinearLayout llLoading;

  public final RelativeLayout rlError;

  public final TextView tvError;

  public final TextView tvLoading;

  private CameraLayoutLoadingBinding(RelativeLayout rootView, TextView ivError,
      ImageView ivLoading, LinearLayout llLoading,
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

  public static CameraLayoutLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraLayoutLoadingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching goes through addView rather than the inflater, so attachToParent true with a null
    // parent throws there before bind runs.
    View root = inflater.inflate(R.layout.camera_layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraLayoutLoadingBinding bind(View rootView) {
    // A missing child view leaves the block with its ID still in "id".
    int id;
    // Six lookups run in field order. For example, if only tv_loading is missing, five succeed and
    // the exception names tv_loading, the last one checked.
    missingId: {
      id = R.id.iv_error;
      TextView ivError = ViewBindings.findChildViewById(rootView, id);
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

      return new CameraLayoutLoadingBinding((RelativeLayout) rootView, ivError, ivLoading,
          llLoading, rlError, tvError, tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
