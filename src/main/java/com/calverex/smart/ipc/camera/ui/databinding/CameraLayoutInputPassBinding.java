/*
 * Wraps the password input layout: an EditText, an ImageView and a ToggleButton under a
 * RelativeLayout root that is also exposed as rlPassword. inflate builds
 * R.layout.camera_layout_input_pass, and bind resolves the three children by ID. If any child is
 * absent, bind throws a NullPointerException carrying the first missing ID's resource name.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraLayoutInputPassBinding {
  private final RelativeLayout rootView;

  public final EditText edtPassword;

  public final ImageView imgPasswordClear;

  /**
   * rlPassword and the private rootView always refer to the same RelativeLayout, since bind fills
   * both from the root.
   */
  public final RelativeLayout rlPassword;

  public final ToggleButton tglPasswordHide;

  private CameraLayoutInputPassBinding(RelativeLayout rootView,
      EditText edtPassword, ImageView imgPasswordClear,
      RelativeLayout rlPassword, ToggleButton tglPasswordHide) {
    this.rootView = rootView;
    this.edtPassword = edtPassword;
    this.imgPasswordClear = imgPasswordClear;
    this.rlPassword = rlPassword;
    this.tglPasswordHide = tglPasswordHide;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CameraLayoutInputPassBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraLayoutInputPassBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is done manually below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_layout_input_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraLayoutInputPassBinding bind(View rootView) {
    // A missing child view leaves the block with its ID still in "id".
    int id;
    missingId: {
      id = R.id.edt_password;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.img_password_clear;
      ImageView imgPasswordClear = ViewBindings.findChildViewById(rootView, id);
      if (imgPasswordClear == null) {
        break missingId;
      }

      // The root itself is used as rlPassword, with no lookup or null check, so this step can
      // never break out. A root that is not a RelativeLayout fails here with ClassCastException
      // before tgl_password_hide is checked.
      RelativeLayout rlPassword = (RelativeLayout) rootView;

      id = R.id.tgl_password_hide;
      ToggleButton tglPasswordHide = ViewBindings.findChildViewById(rootView, id);
      if (tglPasswordHide == null) {
        break missingId;
      }

      return new CameraLayoutInputPassBinding((RelativeLayout) rootView, edtPassword,
          imgPasswordClear, rlPassword, tglPasswordHide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
