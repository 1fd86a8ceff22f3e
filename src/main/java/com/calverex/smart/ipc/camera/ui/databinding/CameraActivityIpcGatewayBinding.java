/*
 * Binds the camera_activity_ipc_gateway layout, with a RelativeLayout root, to seven typed fields.
 * One of them is a nested CameraNewuiPanelMoreToolbarTopViewBinding built from the
 * action_bar_layout child. inflate creates the tree and delegates to bind. bind looks each child
 * up through ViewBindings.findChildViewById, stops at the first null and throws with that id's name, so a built object
 * always has every field set.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class CameraActivityIpcGatewayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Built by bind from the raw action_bar_layout view, so toolbar children are reached through
   * this nested object instead of further lookups.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  /**
   * Declared and cast as TextView despite its btn prefix, so the element must be a TextView or a
   * subclass of it.
   */
  @NonNull
  public final TextView btnAddIpcGateway;

  @NonNull
  public final LinearLayout llSwipeGatewayDevs;

  @NonNull
  public final SwipeMenuRecyclerView rvSwipeGatewayDevs;

  /**
   * The SwipeRefreshLayout reference is bound here; any refresh listener must be attached by the
   * caller.
   */
  @NonNull
  public final SwipeRefreshLayout srlDevicelist;

  @NonNull
  public final TextView tvDevlistError;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Only bind calls this constructor, after every argument has passed its null check, so it stores
   * references without validation.
   */
  private CameraActivityIpcGatewayBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull TextView btnAddIpcGateway, @NonNull LinearLayout llSwipeGatewayDevs,
      @NonNull SwipeMenuRecyclerView rvSwipeGatewayDevs, @NonNull SwipeRefreshLayout srlDevicelist,
      @NonNull TextView tvDevlistError, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.btnAddIpcGateway = btnAddIpcGateway;
    this.llSwipeGatewayDevs = llSwipeGatewayDevs;
    this.rvSwipeGatewayDevs = rvSwipeGatewayDevs;
    this.srlDevicelist = srlDevicelist;
    this.tvDevlistError = tvDevlistError;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityIpcGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the root receive layout params fitting that container; attachment is
   * deferred to addView, and it needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static CameraActivityIpcGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_activity_ipc_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs seven lookups in order. For example, if srl_devicelist is missing, the toolbar, button,
   * list container and list are found first, the fifth lookup returns null, and the message names
   * srl_devicelist.
   */
  @NonNull
  public static CameraActivityIpcGatewayBinding bind(@NonNull View rootView) {
    // Look up every required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The nested bind runs right after the null check and before the remaining lookups, so it
      // always gets a non-null view.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.btn_add_ipc_gateway;
      TextView btnAddIpcGateway = ViewBindings.findChildViewById(rootView, id);
      if (btnAddIpcGateway == null) {
        break missingId;
      }

      id = R.id.ll_swipe_gateway_devs;
      LinearLayout llSwipeGatewayDevs = ViewBindings.findChildViewById(rootView, id);
      if (llSwipeGatewayDevs == null) {
        break missingId;
      }

      id = R.id.rv_swipe_gateway_devs;
      SwipeMenuRecyclerView rvSwipeGatewayDevs = ViewBindings.findChildViewById(rootView, id);
      if (rvSwipeGatewayDevs == null) {
        break missingId;
      }

      id = R.id.srl_devicelist;
      SwipeRefreshLayout srlDevicelist = ViewBindings.findChildViewById(rootView, id);
      if (srlDevicelist == null) {
        break missingId;
      }

      id = R.id.tv_devlist_error;
      TextView tvDevlistError = ViewBindings.findChildViewById(rootView, id);
      if (tvDevlistError == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The root cast to RelativeLayout is the last point of failure once all children are found,
      // and it throws ClassCastException for any other root type.
      return new CameraActivityIpcGatewayBinding((RelativeLayout) rootView, binding_actionBarLayout,
          btnAddIpcGateway, llSwipeGatewayDevs, rvSwipeGatewayDevs, srlDevicelist, tvDevlistError,
          tvSubTitle);
    }
    // The numeric id is turned into its resource name only on this failure path, which keeps the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
