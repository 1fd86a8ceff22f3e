/*
 * Binds the cell_dev_icon layout, whose LinearLayout root holds one SimpleDraweeView image view.
 * The inflate overloads create the view tree and pass it to bind. bind finds the image by ID and
 * returns the binding, or throws with the ID's resource name when the image is absent.
 */
package com.calverex.device.base.info.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.device.base.info.R;

public final class CellDevIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView sdPanelBaseInfoDevImg;

  private CellDevIconBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView sdPanelBaseInfoDevImg) {
    this.rootView = rootView;
    this.sdPanelBaseInfoDevImg = sdPanelBaseInfoDevImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellDevIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDevIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. The view is added manually afterwards, so
    // the returned root stays the layout's root rather than the parent. attachToParent true with a
    // null parent cannot work.
    View root = inflater.inflate(R.layout.cell_dev_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellDevIconBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Only one lookup runs, so an absent view makes the exception name
      // sd_panel_base_info_dev_img.
      id = R.id.sd_panel_base_info_dev_img;
      SimpleDraweeView sdPanelBaseInfoDevImg = ViewBindings.findChildViewById(rootView, id);
      if (sdPanelBaseInfoDevImg == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException, even when the image view was
      // found.
      return new CellDevIconBinding((LinearLayout) rootView, sdPanelBaseInfoDevImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
