/*
 * Wraps the view_storage_video_multi layout, whose root is itself a ThingMultiCameraViewV2. That
 * one view is exposed both as the root and as cameraStorageMultiVideoView. bind performs no id
 * lookups; it only null-checks and casts the given view, so it never fails with a missing-id
 * error.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.camera.middleware.multicameraV2.ThingMultiCameraViewV2;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class ViewStorageVideoMultiBinding implements ViewBinding {
  @NonNull
  private final ThingMultiCameraViewV2 rootView;

  /**
   * Same object as rootView; bind assigns both from one view.
   */
  @NonNull
  public final ThingMultiCameraViewV2 cameraStorageMultiVideoView;

  private ViewStorageVideoMultiBinding(@NonNull ThingMultiCameraViewV2 rootView,
      @NonNull ThingMultiCameraViewV2 cameraStorageMultiVideoView) {
    this.rootView = rootView;
    this.cameraStorageMultiVideoView = cameraStorageMultiVideoView;
  }

  @Override
  @NonNull
  public ThingMultiCameraViewV2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStorageVideoMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStorageVideoMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.view_storage_video_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStorageVideoMultiBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check the binding would hold null references.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root of another class throws ClassCastException here.
    ThingMultiCameraViewV2 cameraStorageMultiVideoView = (ThingMultiCameraViewV2) rootView;

    return new ViewStorageVideoMultiBinding((ThingMultiCameraViewV2) rootView,
        cameraStorageMultiVideoView);
  }
}
