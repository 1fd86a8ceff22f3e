/*
 * Binds the camera_dialog_pir_setting layout and holds a cancel button, a NumberPicker and a title
 * TextView under a ConstraintLayout root. Either inflate overload feeds the inflated tree to bind.
 * bind checks the three children in order and builds the binding only when all are present,
 * otherwise it throws naming the first absent id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDialogPirSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancelPir;

  @NonNull
  public final NumberPicker npPir;

  @NonNull
  public final TextView tvPirTitle;

  private CameraDialogPirSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancelPir, @NonNull NumberPicker npPir, @NonNull TextView tvPirTitle) {
    this.rootView = rootView;
    this.btnCancelPir = btnCancelPir;
    this.npPir = npPir;
    this.tvPirTitle = tvPirTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDialogPirSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDialogPirSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only shapes the root's layout params. A true
    // attachToParent then requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.camera_dialog_pir_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDialogPirSettingBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's id.
    int id;
    // Checks run as btn_cancel_pir, then np_pir, then tv_pir_title. When np_pir and tv_pir_title
    // are both absent, the error names np_pir, because id still holds that value when the block is
    // left.
    missingId: {
      id = R.id.btn_cancel_pir;
      Button btnCancelPir = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelPir == null) {
        break missingId;
      }

      id = R.id.np_pir;
      NumberPicker npPir = ViewBindings.findChildViewById(rootView, id);
      if (npPir == null) {
        break missingId;
      }

      id = R.id.tv_pir_title;
      TextView tvPirTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPirTitle == null) {
        break missingId;
      }

      // Every field passed here has been null-checked above. The root must be a ConstraintLayout
      // or the cast throws.
      return new CameraDialogPirSettingBinding((ConstraintLayout) rootView, btnCancelPir, npPir,
          tvPirTitle);
    }
    // The resource name turns the raw integer id into a readable package:type/entry string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
