/*
 * Wraps a layout whose FrameLayout root also serves as cameraFullTalkRl, plus a required
 * operate_btn image view. inflate inflates the layout and passes its root to bind, which checks
 * only operate_btn. The root needs no lookup because it is the view given to bind.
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
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiFullOperateBtnBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cameraFullTalkRl;

  @NonNull
  public final ImageView operateBtn;

  private CameraNewuiFullOperateBtnBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cameraFullTalkRl, @NonNull ImageView operateBtn) {
    this.rootView = rootView;
    this.cameraFullTalkRl = cameraFullTalkRl;
    this.operateBtn = operateBtn;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiFullOperateBtnBinding bind(@NonNull View rootView) {
    // cameraFullTalkRl and rootView are the same object, so the field and getRoot both return this
    // one view. If the root is not a FrameLayout, this cast throws ClassCastException before any
    // child check.
    FrameLayout cameraFullTalkRl = (FrameLayout) rootView;

    // The required child is looked up; if missing, it is reported by name.
    int id;
    missingId: {
      id = R.id.operate_btn;
      ImageView operateBtn = ViewBindings.findChildViewById(rootView, id);
      if (operateBtn == null) {
        break missingId;
      }

      return new CameraNewuiFullOperateBtnBinding((FrameLayout) rootView, cameraFullTalkRl,
          operateBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CameraNewuiFullOperateBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiFullOperateBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only on request, which requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.camera_newui_full_operate_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
