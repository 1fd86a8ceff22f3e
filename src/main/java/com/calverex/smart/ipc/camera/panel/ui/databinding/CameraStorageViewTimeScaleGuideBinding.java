/*
 * Binds the time-scale guide layout, a LinearLayout root with one required Button, btnGotIt.
 * inflate builds the tree from R.layout.camera_storage_view_time_scale_guide and passes it to
 * bind. bind passes btn_got_it and the root to ViewBindings.findChildViewById, and throws with the resource name if the
 * result is null.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStorageViewTimeScaleGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGotIt;

  private CameraStorageViewTimeScaleGuideBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGotIt) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStorageViewTimeScaleGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("InflateParams")
  public static CameraStorageViewTimeScaleGuideBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below and only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.camera_storage_view_time_scale_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraStorageViewTimeScaleGuideBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup result jumps past the return to the error path, with id still set to
    // btn_got_it for the message.
    missingId: {
      id = R.id.btn_got_it;
      Button btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the guide layout's top element is not a
      // LinearLayout.
      return new CameraStorageViewTimeScaleGuideBinding((LinearLayout) rootView, btnGotIt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
