/*
 * Binds a talk-button layout whose FrameLayout root doubles as cameraFullTalkRl, with an image
 * view for camera_full_talk_btn and a RippleView for camera_full_talking_btn. bind checks the two
 * children in that order and builds the binding only when both are present. inflate sends its
 * newly inflated root through the same bind.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.view.RippleView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiFullTalkBtnBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cameraFullTalkBtn;

  @NonNull
  public final FrameLayout cameraFullTalkRl;

  @NonNull
  public final RippleView cameraFullTalkingBtn;

  private CameraNewuiFullTalkBtnBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cameraFullTalkBtn, @NonNull FrameLayout cameraFullTalkRl,
      @NonNull RippleView cameraFullTalkingBtn) {
    this.rootView = rootView;
    this.cameraFullTalkBtn = cameraFullTalkBtn;
    this.cameraFullTalkRl = cameraFullTalkRl;
    this.cameraFullTalkingBtn = cameraFullTalkingBtn;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiFullTalkBtnBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.camera_full_talk_btn;
      ImageView cameraFullTalkBtn = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullTalkBtn == null) {
        break missingId;
      }

      // This cast comes after the first check, so a missing camera_full_talk_btn is reported
      // before a non-FrameLayout root would raise ClassCastException. This variable and rootView
      // refer to the same view.
      FrameLayout cameraFullTalkRl = (FrameLayout) rootView;

      id = R.id.camera_full_talking_btn;
      RippleView cameraFullTalkingBtn = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullTalkingBtn == null) {
        break missingId;
      }

      return new CameraNewuiFullTalkBtnBinding((FrameLayout) rootView, cameraFullTalkBtn,
          cameraFullTalkRl, cameraFullTalkingBtn);
    }
    // Here id is the last identifier assigned before the break, either camera_full_talk_btn or
    // camera_full_talking_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CameraNewuiFullTalkBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiFullTalkBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root for bind. If attachToParent is true and parent
    // is null, addView throws.
    View root = inflater.inflate(R.layout.camera_newui_full_talk_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
