/*
 * Binds the detail_item_header_view layout, whose LinearLayout root carries two further layouts, a
 * SimpleDraweeView and two TextViews. No field aliases the root here: all five children are found
 * by id in bind. bind runs once per inflate and returns a binding whose public fields stay fixed
 * for its lifetime.
 */
package com.calverex.smart.device_detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.device_detail.R;

public final class DetailItemHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field is final and set only in the constructor, so binding a new tree requires a new
   * instance from bind.
   */
  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final SimpleDraweeView panelDeviceImgSv;

  @NonNull
  public final RelativeLayout rlPanelEditDeviceRl;

  @NonNull
  public final TextView tvPanelDeviceLocationDev;

  @NonNull
  public final TextView tvPanelDeviceNameTv;

  private DetailItemHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llEdit, @NonNull SimpleDraweeView panelDeviceImgSv,
      @NonNull RelativeLayout rlPanelEditDeviceRl, @NonNull TextView tvPanelDeviceLocationDev,
      @NonNull TextView tvPanelDeviceNameTv) {
    this.rootView = rootView;
    this.llEdit = llEdit;
    this.panelDeviceImgSv = panelDeviceImgSv;
    this.rlPanelEditDeviceRl = rlPanelEditDeviceRl;
    this.tvPanelDeviceLocationDev = tvPanelDeviceLocationDev;
    this.tvPanelDeviceNameTv = tvPanelDeviceNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): a detached root whose XML layout_ attributes
    // have no parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_item_header_view, parent, false);
    // When attachToParent is true, parent must be non-null, since addView on a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemHeaderViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Five lookups run in declared order. The label lets any failed check skip the remaining
    // searches and the constructor call and go straight to the error path.
    missingId: {
      id = R.id.ll_edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.panel_device_img_sv;
      SimpleDraweeView panelDeviceImgSv = ViewBindings.findChildViewById(rootView, id);
      if (panelDeviceImgSv == null) {
        break missingId;
      }

      id = R.id.rl_panel_edit_device_rl;
      RelativeLayout rlPanelEditDeviceRl = ViewBindings.findChildViewById(rootView, id);
      if (rlPanelEditDeviceRl == null) {
        break missingId;
      }

      id = R.id.tv_panel_device_location_dev;
      TextView tvPanelDeviceLocationDev = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelDeviceLocationDev == null) {
        break missingId;
      }

      id = R.id.tv_panel_device_name_tv;
      TextView tvPanelDeviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelDeviceNameTv == null) {
        break missingId;
      }

      return new DetailItemHeaderViewBinding((LinearLayout) rootView, llEdit, panelDeviceImgSv,
          rlPanelEditDeviceRl, tvPanelDeviceLocationDev, tvPanelDeviceNameTv);
    }
    // The exception carries the full resource name. For example, a missing tv_panel_device_name_tv
    // yields a message ending in id/tv_panel_device_name_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
