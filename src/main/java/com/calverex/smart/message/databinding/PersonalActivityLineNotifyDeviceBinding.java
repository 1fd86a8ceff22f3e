/*
 * Binds personal_activity_line_notify_device to typed fields under a ConstraintLayout root.
 * inflate produces the view tree and delegates to bind. bind resolves four children in order, an
 * action bar view, a RecyclerView and two TextViews, and returns them in one holder. The first
 * absent id ends the search with a NullPointerException naming that id, so callers either get
 * every field set or no binding at all.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalActivityLineNotifyDeviceBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final RecyclerView rvLineDevice;

  @NonNull
  public final TextView tvAddDevice;

  @NonNull
  public final TextView tvLineDeviceTitle;

  private PersonalActivityLineNotifyDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull RecyclerView rvLineDevice,
      @NonNull TextView tvAddDevice, @NonNull TextView tvLineDeviceTitle) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rvLineDevice = rvLineDevice;
    this.tvAddDevice = tvAddDevice;
    this.tvLineDeviceTitle = tvLineDeviceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityLineNotifyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params derived from a container, and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityLineNotifyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as this layout's root, which is what
    // bind expects. attachToParent true then adds it to parent by hand, so parent must not be null
    // in that case.
    View root = inflater.inflate(R.layout.personal_activity_line_notify_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityLineNotifyDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups stop at the first failure; if both rv_line_device and tv_add_device were absent,
      // only rv_line_device would be reported because it is checked first.
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_line_device;
      RecyclerView rvLineDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvLineDevice == null) {
        break missingId;
      }

      id = R.id.tv_add_device;
      TextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_line_device_title;
      TextView tvLineDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLineDeviceTitle == null) {
        break missingId;
      }

      // Casting here throws ClassCastException if the root is not a ConstraintLayout, which only
      // happens after every child lookup succeeded.
      return new PersonalActivityLineNotifyDeviceBinding((ConstraintLayout) rootView,
          actionBarLayout, rvLineDevice, tvAddDevice, tvLineDeviceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
