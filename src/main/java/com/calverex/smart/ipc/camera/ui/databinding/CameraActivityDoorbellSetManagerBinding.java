/*
 * Binds the doorbell settings manager screen's layout to a header binding, a retry button, a main
 * RecyclerView and a no-data label. inflate produces the root and passes it to bind. bind checks
 * the four children in order and only then calls the private constructor. If a child is absent, it
 * throws with that child's resource name.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityDoorbellSetManagerBinding {
  private final RelativeLayout rootView;

  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  public final Button btnRetry;

  public final RecyclerView rvMain;

  public final TextView tvNoData;

  /**
   * Reached only after all four checks in bind, so the fields are never null.
   */
  private CameraActivityDoorbellSetManagerBinding(RelativeLayout rootView,
      CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout, Button btnRetry,
      RecyclerView rvMain, TextView tvNoData) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.btnRetry = btnRetry;
    this.rvMain = rvMain;
    this.tvNoData = tvNoData;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CameraActivityDoorbellSetManagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraActivityDoorbellSetManagerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is this layout's root and not the parent
    // passed in.
    View root = inflater.inflate(R.layout.camera_activity_doorbell_set_manager, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraActivityDoorbellSetManagerBinding bind(View rootView) {
    // Looks up every required child view; the id of the first missing one is reported.
    int id;
    // A break lands on the throw below, with id left at whichever child failed the check.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      // id is updated before the lookup, so an absent retry button is reported as btn_retry and
      // not as the header that was checked before it.
      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.rv_main;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout, or this cast throws ClassCastException.
      return new CameraActivityDoorbellSetManagerBinding((RelativeLayout) rootView, binding_actionBarLayout,
          btnRetry, rvMain, tvNoData);
    }
    // An absent tv_no_data yields a message ending in "id/tv_no_data".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
