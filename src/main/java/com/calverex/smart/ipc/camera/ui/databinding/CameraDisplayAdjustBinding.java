/*
 * Binds the camera_display_adjust layout: a nested toolbar binding and three
 * CameraSeekBarWithTitleLayout rows under a LinearLayout root. Both inflate overloads lead into
 * bind. bind checks the toolbar view first and wraps it in
 * CameraNewuiPanelMoreToolbarTopViewBinding, then checks the three seek-bar rows in order. It
 * returns a complete binding or throws, naming the first absent id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDisplayAdjustBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final CameraSeekBarWithTitleLayout displayBrightLl;

  @NonNull
  public final CameraSeekBarWithTitleLayout displayContrastLl;

  @NonNull
  public final CameraSeekBarWithTitleLayout displaySharpnessLl;

  private CameraDisplayAdjustBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull CameraSeekBarWithTitleLayout displayBrightLl,
      @NonNull CameraSeekBarWithTitleLayout displayContrastLl,
      @NonNull CameraSeekBarWithTitleLayout displaySharpnessLl) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.displayBrightLl = displayBrightLl;
    this.displayContrastLl = displayContrastLl;
    this.displaySharpnessLl = displaySharpnessLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDisplayAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDisplayAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false applies the parent's layout params without
    // adding the view. The manual addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_display_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDisplayAdjustBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's id.
    int id;
    missingId: {
      // The toolbar section is taken as a plain View because it is handed on to its own binding
      // class rather than stored as is.
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The nested bind runs before any seek bar is checked. An exception from it therefore
      // surfaces first, even if seek-bar views are also absent.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      // The three rows are checked in the order bright, contrast, sharpness. If contrast and
      // sharpness were both absent, the error would name display_contrast_Ll.
      id = R.id.display_bright_Ll;
      CameraSeekBarWithTitleLayout displayBrightLl = ViewBindings.findChildViewById(rootView, id);
      if (displayBrightLl == null) {
        break missingId;
      }

      id = R.id.display_contrast_Ll;
      CameraSeekBarWithTitleLayout displayContrastLl = ViewBindings.findChildViewById(rootView, id);
      if (displayContrastLl == null) {
        break missingId;
      }

      id = R.id.display_sharpness_Ll;
      CameraSeekBarWithTitleLayout displaySharpnessLl = ViewBindings.findChildViewById(rootView, id);
      if (displaySharpnessLl == null) {
        break missingId;
      }

      // This is reached only with all four parts present. The root must be a LinearLayout for the
      // cast to succeed.
      return new CameraDisplayAdjustBinding((LinearLayout) rootView, binding_actionBarLayout,
          displayBrightLl, displayContrastLl, displaySharpnessLl);
    }
    // id holds whichever of the four ids failed first and is turned into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
