/*
 * Binds the camera_door_bell_menu_layout layout: two ImageViews under a RelativeLayout root. Both
 * inflate overloads lead into bind. bind checks the background icon, then the source icon, and
 * returns a binding with both set or throws naming the first absent one.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDoorBellMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIconBg;

  @NonNull
  public final ImageView ivIconSrc;

  private CameraDoorBellMenuLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIconBg, @NonNull ImageView ivIconSrc) {
    this.rootView = rootView;
    this.ivIconBg = ivIconBg;
    this.ivIconSrc = ivIconSrc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDoorBellMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDoorBellMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only shapes layout params. A true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_door_bell_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDoorBellMenuLayoutBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's id.
    int id;
    // iv_icon_bg is checked before iv_icon_src, so when both are absent the exception names
    // iv_icon_bg.
    missingId: {
      id = R.id.iv_icon_bg;
      ImageView ivIconBg = ViewBindings.findChildViewById(rootView, id);
      if (ivIconBg == null) {
        break missingId;
      }

      id = R.id.iv_icon_src;
      ImageView ivIconSrc = ViewBindings.findChildViewById(rootView, id);
      if (ivIconSrc == null) {
        break missingId;
      }

      // Both image views are non-null here. The root cast needs a RelativeLayout at the top of the
      // layout.
      return new CameraDoorBellMenuLayoutBinding((RelativeLayout) rootView, ivIconBg, ivIconSrc);
    }
    // The saved id becomes its package:type/entry resource name, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
