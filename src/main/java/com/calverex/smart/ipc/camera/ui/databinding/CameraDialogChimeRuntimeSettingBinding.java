/*
 * Binds the camera_dialog_chime_runtime_setting layout, a ConstraintLayout dialog with a title, a
 * platform NumberPicker for the runtime, and a confirm button. inflate creates the root, and bind
 * checks the three children in order. It builds the object only when all are present and otherwise
 * throws a NullPointerException with the missing resource name.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDialogChimeRuntimeSettingBinding {
  private final ConstraintLayout rootView;

  public final Button btnConfirmChimeRuntime;

  /**
   * This is android.widget.NumberPicker, unlike the uispecs NumberPicker used in other bindings,
   * so callers work with the platform API.
   */
  public final NumberPicker npChimeRuntime;

  public final TextView tvChimeRuntimeTitle;

  private CameraDialogChimeRuntimeSettingBinding(ConstraintLayout rootView,
      Button btnConfirmChimeRuntime, NumberPicker npChimeRuntime,
      TextView tvChimeRuntimeTitle) {
    this.rootView = rootView;
    this.btnConfirmChimeRuntime = btnConfirmChimeRuntime;
    this.npChimeRuntime = npChimeRuntime;
    this.tvChimeRuntimeTitle = tvChimeRuntimeTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CameraDialogChimeRuntimeSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraDialogChimeRuntimeSettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because attaching happens through addView and
    // not through the inflater.
    View root = inflater.inflate(R.layout.camera_dialog_chime_runtime_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraDialogChimeRuntimeSettingBinding bind(View rootView) {
    int id;
    missingId: {
      // The button is checked first, then the picker, then the title. If the picker and title are
      // both missing, the message names np_chime_runtime.
      id = R.id.btn_confirm_chime_runtime;
      Button btnConfirmChimeRuntime = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmChimeRuntime == null) {
        break missingId;
      }

      id = R.id.np_chime_runtime;
      NumberPicker npChimeRuntime = ViewBindings.findChildViewById(rootView, id);
      if (npChimeRuntime == null) {
        break missingId;
      }

      id = R.id.tv_chime_runtime_title;
      TextView tvChimeRuntimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChimeRuntimeTitle == null) {
        break missingId;
      }

      return new CameraDialogChimeRuntimeSettingBinding((ConstraintLayout) rootView,
          btnConfirmChimeRuntime, npChimeRuntime, tvChimeRuntimeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
