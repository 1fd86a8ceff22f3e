/*
 * Binds the edit-device-info dialog layout to typed fields. inflate builds the view tree and hands
 * its root to bind. bind looks up the name field, the room list and the room text by id and throws
 * if any of them is absent, so a binding never holds a null view. bind can also be used on a tree
 * that is already inflated, as long as its root is a LinearLayout.
 */
package com.tuya.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText;
import com.tuya.smart.activator.search.result.R;

/** Typed references to the views of activator_edit_device_info_dialog_view: the name field and the room choice. */
public final class ActivatorEditDeviceInfoDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonClearEditText devieNameEt;

  @NonNull
  public final RecyclerView roomRv;

  @NonNull
  public final TextView tvRoomBind;

  private ActivatorEditDeviceInfoDialogViewBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonClearEditText devieNameEt, @NonNull RecyclerView roomRv, @NonNull TextView tvRoomBind) {
    this.rootView = rootView;
    this.devieNameEt = devieNameEt;
    this.roomRv = roomRv;
    this.tvRoomBind = tvRoomBind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorEditDeviceInfoDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have nothing to resolve against, and the view
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorEditDeviceInfoDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand. Inflating with attach on returns the
    // parent, which bind would then take for the layout's root. Passing attachToParent as true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activator_edit_device_info_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorEditDeviceInfoDialogViewBinding bind(@NonNull View rootView) {
    ThingCommonClearEditText devieNameEt = ViewBindings.findChildViewById(rootView, R.id.devieNameEt);
    RecyclerView roomRv = ViewBindings.findChildViewById(rootView, R.id.roomRv);
    TextView tvRoomBind = ViewBindings.findChildViewById(rootView, R.id.tvRoomBind);
    // The exception names the first missing id in field order: the name field, then the room list,
    // then the room text.
    if (devieNameEt == null || roomRv == null || tvRoomBind == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(
          devieNameEt == null ? R.id.devieNameEt : roomRv == null ? R.id.roomRv : R.id.tvRoomBind));
    }
    // The cast holds only if the view given to bind is the layout's LinearLayout root.
    return new ActivatorEditDeviceInfoDialogViewBinding((LinearLayout) rootView, devieNameEt, roomRv, tvRoomBind);
  }
}
