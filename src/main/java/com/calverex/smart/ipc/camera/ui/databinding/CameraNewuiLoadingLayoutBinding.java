/*
 * Holds a loading layout rooted in a LinearLayout together with its required tv_loading text view.
 * Both inflate overloads inflate the layout and return the result of bind. bind constructs the
 * binding only once tv_loading has been found.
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

public final class CameraNewuiLoadingLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLoading;

  private CameraNewuiLoadingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.tvLoading = tvLoading;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiLoadingLayoutBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, it is reported by name.
    int id;
    // A null result for tv_loading skips the return and reaches the exception below, whose message
    // carries the resource name of tv_loading.
    missingId: {
      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      return new CameraNewuiLoadingLayoutBinding((LinearLayout) rootView, tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CameraNewuiLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the layout root is the value passed to bind. If attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.camera_newui_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
