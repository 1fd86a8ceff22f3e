/*
 * Wraps the discover popup dialog's views in typed fields so callers do not look them up again.
 * Both inflate overloads end in bind, and a caller can also call bind on a view it has already
 * inflated. bind resolves each required child by resource id in a fixed order and builds the
 * instance only when every child is present. The first absent child aborts the whole bind with a
 * NullPointerException that names its id, so the single-device views and the device list must all
 * be in the layout together.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class ActivatorDialogDiscoverPopupBinding implements ViewBinding {
  /**
   * Holds the layout root; bind passes the same view here and as clRoot, so both fields refer to
   * one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonButton btnSingleDeviceAdd;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgSingleDevice;

  /**
   * Nothing in this class gives the list an adapter or layout manager, so whoever uses the binding
   * must set them.
   */
  @NonNull
  public final RecyclerView rvMultipleDeviceList;

  @NonNull
  public final ConstraintLayout singleDeviceContent;

  @NonNull
  public final TextView tvSingleDeviceName;

  @NonNull
  public final TextView tvTitle;

  private ActivatorDialogDiscoverPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonButton btnSingleDeviceAdd, @NonNull ConstraintLayout clRoot,
      @NonNull ImageView imgClose, @NonNull ImageView imgSingleDevice,
      @NonNull RecyclerView rvMultipleDeviceList, @NonNull ConstraintLayout singleDeviceContent,
      @NonNull TextView tvSingleDeviceName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSingleDeviceAdd = btnSingleDeviceAdd;
    this.clRoot = clRoot;
    this.imgClose = imgClose;
    this.imgSingleDevice = imgSingleDevice;
    this.rvMultipleDeviceList = rvMultipleDeviceList;
    this.singleDeviceContent = singleDeviceContent;
    this.tvSingleDeviceName = tvSingleDeviceName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorDialogDiscoverPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorDialogDiscoverPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching happens only through the addView call
    // below; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activator_dialog_discover_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorDialogDiscoverPopupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a null result breaks out with id still holding the failing
    // id. For example, if img_close is absent after btn_single_device_add was found, id equals
    // R.id.img_close and the message names that resource.
    missingId: {
      id = R.id.btn_single_device_add;
      ThingCommonButton btnSingleDeviceAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnSingleDeviceAdd == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is clRoot; the cast throws ClassCastException
      // if rootView is not a ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_single_device;
      ImageView imgSingleDevice = ViewBindings.findChildViewById(rootView, id);
      if (imgSingleDevice == null) {
        break missingId;
      }

      id = R.id.rv_multiple_device_list;
      RecyclerView rvMultipleDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvMultipleDeviceList == null) {
        break missingId;
      }

      id = R.id.single_device_content;
      ConstraintLayout singleDeviceContent = ViewBindings.findChildViewById(rootView, id);
      if (singleDeviceContent == null) {
        break missingId;
      }

      id = R.id.tv_single_device_name;
      TextView tvSingleDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivatorDialogDiscoverPopupBinding((ConstraintLayout) rootView,
          btnSingleDeviceAdd, clRoot, imgClose, imgSingleDevice, rvMultipleDeviceList,
          singleDeviceContent, tvSingleDeviceName, tvTitle);
    }
    // Reached only after a lookup returned null; getResourceName turns the numeric id into its
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
