/*
 * Binds R.layout.camera_storage_view_time_scale_guide_top, a LinearLayout root with one required
 * Button. It has the same shape as CameraStorageViewTimeScaleGuideBinding, including the id name
 * btn_got_it. Each binding passes its own root to ViewBindings.findChildViewById, so the two layouts are bound
 * independently of each other.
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

public final class CameraStorageViewTimeScaleGuideTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGotIt;

  private CameraStorageViewTimeScaleGuideTopBinding(@NonNull LinearLayout rootView,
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
  public static CameraStorageViewTimeScaleGuideTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("InflateParams")
  public static CameraStorageViewTimeScaleGuideTopBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params; the view joins it only when attachToParent is true,
    // and then the parent must be non-null.
    View root = inflater.inflate(R.layout.camera_storage_view_time_scale_guide_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraStorageViewTimeScaleGuideTopBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so that, when the result is null, the message below names
    // btn_got_it.
    missingId: {
      id = R.id.btn_got_it;
      Button btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the top element of this layout is not a
      // LinearLayout.
      return new CameraStorageViewTimeScaleGuideTopBinding((LinearLayout) rootView, btnGotIt);
    }
    // The message joins the fixed prefix with the full resource name, in the form
    // package:id/btn_got_it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
