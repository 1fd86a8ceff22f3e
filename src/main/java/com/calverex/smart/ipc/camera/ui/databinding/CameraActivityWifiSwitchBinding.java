/*
 * Holds typed references to the views of the camera_activity_wifi_switch layout so callers skip
 * repeated lookups. Both inflate overloads inflate the layout and pass the root to bind, which
 * checks each required child in order and builds the object only when all are present. The toolbar
 * child is wrapped in its own CameraWifiToolbarTopViewBinding rather than kept as a plain view. A
 * missing child ends binding with a NullPointerException naming its id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityWifiSwitchBinding {
  private final LinearLayout rootView;

  public final ImageView ivSignal;

  public final RecyclerView rvWifiList;

  public final CameraWifiToolbarTopViewBinding toolbarLayout;

  public final TextView tvWifiName;

  private CameraActivityWifiSwitchBinding(LinearLayout rootView,
      ImageView ivSignal, RecyclerView rvWifiList,
      CameraWifiToolbarTopViewBinding toolbarLayout, TextView tvWifiName) {
    this.rootView = rootView;
    this.ivSignal = ivSignal;
    this.rvWifiList = rvWifiList;
    this.toolbarLayout = toolbarLayout;
    this.tvWifiName = tvWifiName;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CameraActivityWifiSwitchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraActivityWifiSwitchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while parent still lets layout params be made for
    // it. Attaching is done below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.camera_activity_wifi_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraActivityWifiSwitchBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a break reports the first missing view. For example, with
    // rv_wifi_list and tv_wifi_name both absent, only rv_wifi_list is named.
    missingId: {
      id = R.id.iv_signal;
      ImageView ivSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivSignal == null) {
        break missingId;
      }

      id = R.id.rv_wifi_list;
      RecyclerView rvWifiList = ViewBindings.findChildViewById(rootView, id);
      if (rvWifiList == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested binding is built before tv_wifi_name is checked, so anything the nested bind
      // throws comes first.
      CameraWifiToolbarTopViewBinding binding_toolbarLayout = CameraWifiToolbarTopViewBinding.bind(toolbarLayout);

      id = R.id.tv_wifi_name;
      TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      return new CameraActivityWifiSwitchBinding((LinearLayout) rootView, ivSignal, rvWifiList,
          binding_toolbarLayout, tvWifiName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
