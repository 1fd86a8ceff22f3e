/*
 * Gives direct access to the two text views of an error layout whose root is a LinearLayout. The
 * inflate overloads inflate the layout and call bind, which requires both tv_error and
 * tv_loading_err before building the binding. A view tree inflated elsewhere can also be passed to
 * bind directly.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiErrorLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLoadingErr;

  private CameraNewuiErrorLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvError,
      @NonNull TextView tvLoadingErr) {
    this.rootView = rootView;
    this.tvError = tvError;
    this.tvLoadingErr = tvLoadingErr;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiErrorLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // tv_error is checked before tv_loading_err, so when both are missing the message names
    // tv_error.
    missingId: {
      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_loading_err;
      TextView tvLoadingErr = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingErr == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException, even after
      // both children were found.
      return new CameraNewuiErrorLayoutBinding((LinearLayout) rootView, tvError, tvLoadingErr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CameraNewuiErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root; any attaching happens below via
    // addView.
    View root = inflater.inflate(R.layout.camera_newui_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
