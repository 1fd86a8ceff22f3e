/*
 * Binds the panel_recycle_item_choose_item layout, which holds a plain ImageView and a
 * SimpleDraweeView under a RelativeLayout root. inflate builds the views and passes the root to
 * bind. bind looks up both children and returns a binding holding them, or throws naming the first
 * one it could not find.
 */
package com.calverex.device.base.info.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.device.base.info.R;

public final class PanelRecycleItemChooseItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivChooseIcon;

  @NonNull
  public final SimpleDraweeView sdPanelChooseIcon;

  private PanelRecycleItemChooseItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivChooseIcon, @NonNull SimpleDraweeView sdPanelChooseIcon) {
    this.rootView = rootView;
    this.ivChooseIcon = ivChooseIcon;
    this.sdPanelChooseIcon = sdPanelChooseIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelRecycleItemChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelRecycleItemChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params without becoming the returned view. That lets bind receive the
    // layout root, and it is attached manually when requested. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.panel_recycle_item_choose_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelRecycleItemChooseItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // iv_choose_icon is checked before sd_panel_choose_icon. When both are absent, only
      // iv_choose_icon appears in the exception.
      id = R.id.iv_choose_icon;
      ImageView ivChooseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseIcon == null) {
        break missingId;
      }

      id = R.id.sd_panel_choose_icon;
      SimpleDraweeView sdPanelChooseIcon = ViewBindings.findChildViewById(rootView, id);
      if (sdPanelChooseIcon == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout fails this cast with ClassCastException.
      return new PanelRecycleItemChooseItemBinding((RelativeLayout) rootView, ivChooseIcon,
          sdPanelChooseIcon);
    }
    // Builds the message from the resource name of the last ID assigned, which is the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
