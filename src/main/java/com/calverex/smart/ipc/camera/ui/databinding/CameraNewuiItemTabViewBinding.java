/*
 * Wraps a tab item layout rooted in a RelativeLayout, holding a background image view and an icon
 * image view. bind checks camera_tab_bg, then camera_tab_iv_icon, and constructs the binding only
 * when both exist. The inflate overloads send newly inflated roots through the same bind.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiItemTabViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cameraTabBg;

  @NonNull
  public final ImageView cameraTabIvIcon;

  private CameraNewuiItemTabViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cameraTabBg, @NonNull ImageView cameraTabIvIcon) {
    this.rootView = rootView;
    this.cameraTabBg = cameraTabBg;
    this.cameraTabIvIcon = cameraTabIvIcon;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiItemTabViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Leaving this block by break means one lookup returned null, and id then names the first
    // absent child, for example camera_tab_bg when both are absent.
    missingId: {
      id = R.id.camera_tab_bg;
      ImageView cameraTabBg = ViewBindings.findChildViewById(rootView, id);
      if (cameraTabBg == null) {
        break missingId;
      }

      id = R.id.camera_tab_iv_icon;
      ImageView cameraTabIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraTabIvIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new CameraNewuiItemTabViewBinding((RelativeLayout) rootView, cameraTabBg,
          cameraTabIvIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CameraNewuiItemTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiItemTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives it rather than parent. It is added to
    // parent afterward only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_newui_item_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
