/*
 * View binding for camera_float_layout: it inflates or binds the layout and exposes its
 * ConstraintLayout root, the float camera view, the loading error text and two plain views. bind
 * looks up each required id through ViewBindings.findChildViewById in turn and throws as soon as one is absent.
 */
package com.calverex.smart.camera.floatwindow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.floatwindow.R;
import com.calverex.smart.camera.floatwindow.view.FloatCameraView;

public final class CameraFloatLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatCameraView tcvFloatCamera;

  @NonNull
  public final TextView tvFloatLoadingError;

  @NonNull
  public final View viewFloatCamera;

  @NonNull
  public final View viewFloatClose;

  private CameraFloatLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatCameraView tcvFloatCamera, @NonNull TextView tvFloatLoadingError,
      @NonNull View viewFloatCamera, @NonNull View viewFloatClose) {
    this.rootView = rootView;
    this.tcvFloatCamera = tcvFloatCamera;
    this.tvFloatLoadingError = tvFloatLoadingError;
    this.viewFloatCamera = viewFloatCamera;
    this.viewFloatClose = viewFloatClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFloatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFloatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added by hand, so bind receives the layout root itself;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_float_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFloatLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error names the first missing view.
    int id;
    // Any break skips the constructor and falls through to the exception below.
    missingId: {
      id = R.id.tcv_float_camera;
      FloatCameraView tcvFloatCamera = ViewBindings.findChildViewById(rootView, id);
      if (tcvFloatCamera == null) {
        break missingId;
      }

      id = R.id.tv_float_loading_error;
      TextView tvFloatLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatLoadingError == null) {
        break missingId;
      }

      id = R.id.view_float_camera;
      View viewFloatCamera = ViewBindings.findChildViewById(rootView, id);
      if (viewFloatCamera == null) {
        break missingId;
      }

      id = R.id.view_float_close;
      View viewFloatClose = ViewBindings.findChildViewById(rootView, id);
      if (viewFloatClose == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new CameraFloatLayoutBinding((ConstraintLayout) rootView, tcvFloatCamera,
          tvFloatLoadingError, viewFloatCamera, viewFloatClose);
    }
    // getResourceName gives the full package:id/name form, such as the name ending in
    // id/tv_float_loading_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
