/*
 * Binds the remote lock list screen's layout to a header binding, an empty-list image, a lock
 * container and a lock RecyclerView. The inflate overloads inflate the layout and pass its root to
 * bind. bind checks the four children in order, builds the instance only when all are present, and
 * otherwise throws with the first missing id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityDoorbellRemoteLockListBinding {
  private final RelativeLayout rootView;

  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  public final ImageView ivLockListNull;

  public final LinearLayout llLock;

  public final RecyclerView rvLock;

  /**
   * Reached only from bind after every null check has passed, so none of these fields is ever
   * null.
   */
  private CameraActivityDoorbellRemoteLockListBinding(RelativeLayout rootView,
      CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout, ImageView ivLockListNull,
      LinearLayout llLock, RecyclerView rvLock) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.ivLockListNull = ivLockListNull;
    this.llLock = llLock;
    this.rvLock = rvLock;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CameraActivityDoorbellRemoteLockListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraActivityDoorbellRemoteLockListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that bind receives this layout's root; with true,
    // LayoutInflater returns the parent instead.
    View root = inflater.inflate(R.layout.camera_activity_doorbell_remote_lock_list, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraActivityDoorbellRemoteLockListBinding bind(View rootView) {
    // Looks up every required child view; the id of the first missing one is reported.
    int id;
    // The breaks below skip the return and jump to the throw, with id left at the child being
    // checked.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The header view is wrapped in its own binding type, and that is what the actionBarLayout
      // field exposes.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.iv_lock_list_null;
      ImageView ivLockListNull = ViewBindings.findChildViewById(rootView, id);
      if (ivLockListNull == null) {
        break missingId;
      }

      id = R.id.ll_lock;
      LinearLayout llLock = ViewBindings.findChildViewById(rootView, id);
      if (llLock == null) {
        break missingId;
      }

      id = R.id.rv_lock;
      RecyclerView rvLock = ViewBindings.findChildViewById(rootView, id);
      if (rvLock == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new CameraActivityDoorbellRemoteLockListBinding((RelativeLayout) rootView, binding_actionBarLayout,
          ivLockListNull, llLock, rvLock);
    }
    // If rv_lock is the absent child, the message ends in "id/rv_lock", because id was assigned
    // just before that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
