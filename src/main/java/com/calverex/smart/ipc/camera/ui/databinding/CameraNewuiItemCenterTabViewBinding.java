/*
 * Binds a tab item layout rooted in a LinearLayout with one required image view,
 * camera_tab_iv_icon. inflate inflates the layout and hands the root to bind, which builds the
 * binding only when that child is present. Callers may also pass an already inflated root to bind.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiItemCenterTabViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cameraTabIvIcon;

  private CameraNewuiItemCenterTabViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cameraTabIvIcon) {
    this.rootView = rootView;
    this.cameraTabIvIcon = cameraTabIvIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiItemCenterTabViewBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, it is reported by name.
    int id;
    missingId: {
      id = R.id.camera_tab_iv_icon;
      ImageView cameraTabIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraTabIvIcon == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the icon was
      // found.
      return new CameraNewuiItemCenterTabViewBinding((LinearLayout) rootView, cameraTabIvIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CameraNewuiItemCenterTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated standalone, so no container applies layout parameters
    // from its root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiItemCenterTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind gets the layout root; attaching afterward needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.camera_newui_item_center_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
