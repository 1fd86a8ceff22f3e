/*
 * Binds a layout whose root is itself a multi-camera view and which has no child fields. Both
 * inflate paths and bind reduce to casting that root and wrapping it.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.camera.middleware.multicameraV2.ThingMultiCameraViewV2;
import com.calverex.smart.ipc.camera.ui.R;

public final class NewMessageCenterVideoPlayerMultiBinding implements ViewBinding {
  @NonNull
  private final ThingMultiCameraViewV2 rootView;

  private NewMessageCenterVideoPlayerMultiBinding(@NonNull ThingMultiCameraViewV2 rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ThingMultiCameraViewV2 getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMessageCenterVideoPlayerMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMessageCenterVideoPlayerMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment so that a given parent only supplies LayoutParams. The root is
    // added only when attachToParent is true, and a null parent with true fails at addView.
    View root = inflater.inflate(R.layout.new_message_center_video_player_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMessageCenterVideoPlayerMultiBinding bind(@NonNull View rootView) {
    // The only check in this bind. It throws NullPointerException with the message "rootView"
    // rather than a missing-id message, because there are no ids to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given root is any other view class.
    return new NewMessageCenterVideoPlayerMultiBinding((ThingMultiCameraViewV2) rootView);
  }
}
