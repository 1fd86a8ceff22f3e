/*
 * Binds the remote unlock screen's layout to a header binding, a bind-lock button, two
 * LinearLayout sections, an image, a title and a text label, and a lock RecyclerView. The inflate
 * overloads inflate the layout and pass its root to bind. bind checks the eight children in
 * declaration order and creates the instance only if all are found. Otherwise it throws a
 * NullPointerException naming the first id that is missing.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityDoorbellRemoteUnlockBinding {
  private final RelativeLayout rootView;

  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  public final Button bindDoorLock;

  public final LinearLayout remoteLockBindLl;

  public final ImageView remoteUnlockImg;

  public final LinearLayout remoteUnlockLl;

  public final TextView remoteUnlockTitle;

  public final TextView remoteUnlockTv;

  public final RecyclerView rvLock;

  /**
   * Private, with bind as its only caller, so every public field refers to a view that was found.
   */
  private CameraActivityDoorbellRemoteUnlockBinding(RelativeLayout rootView,
      CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout, Button bindDoorLock,
      LinearLayout remoteLockBindLl, ImageView remoteUnlockImg, LinearLayout remoteUnlockLl,
      TextView remoteUnlockTitle, TextView remoteUnlockTv, RecyclerView rvLock) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.bindDoorLock = bindDoorLock;
    this.remoteLockBindLl = remoteLockBindLl;
    this.remoteUnlockImg = remoteUnlockImg;
    this.remoteUnlockLl = remoteUnlockLl;
    this.remoteUnlockTitle = remoteUnlockTitle;
    this.remoteUnlockTv = remoteUnlockTv;
    this.rvLock = rvLock;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CameraActivityDoorbellRemoteUnlockBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraActivityDoorbellRemoteUnlockBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching afterwards means the returned root is this layout, not the
    // parent, and that root is what bind requires.
    View root = inflater.inflate(R.layout.camera_activity_doorbell_remote_unlock, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraActivityDoorbellRemoteUnlockBinding bind(View rootView) {
    // Looks up every required child view; the id of the first missing one is reported.
    int id;
    // Every break jumps past the return to the throw, and id still identifies the lookup that came
    // back null.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The header view is wrapped in its own binding class before the remaining children are
      // checked.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.bind_door_lock;
      // A child with the right id but a different view type throws ClassCastException on this
      // cast, before the null check runs.
      Button bindDoorLock = ViewBindings.findChildViewById(rootView, id);
      if (bindDoorLock == null) {
        break missingId;
      }

      id = R.id.remote_lock_bind_ll;
      LinearLayout remoteLockBindLl = ViewBindings.findChildViewById(rootView, id);
      if (remoteLockBindLl == null) {
        break missingId;
      }

      id = R.id.remote_unlock_img;
      ImageView remoteUnlockImg = ViewBindings.findChildViewById(rootView, id);
      if (remoteUnlockImg == null) {
        break missingId;
      }

      // If both remote_lock_bind_ll and remote_unlock_ll are absent, only remote_lock_bind_ll is
      // reported, because its check runs first.
      id = R.id.remote_unlock_ll;
      LinearLayout remoteUnlockLl = ViewBindings.findChildViewById(rootView, id);
      if (remoteUnlockLl == null) {
        break missingId;
      }

      id = R.id.remote_unlock_title;
      TextView remoteUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (remoteUnlockTitle == null) {
        break missingId;
      }

      id = R.id.remote_unlock_tv;
      TextView remoteUnlockTv = ViewBindings.findChildViewById(rootView, id);
      if (remoteUnlockTv == null) {
        break missingId;
      }

      id = R.id.rv_lock;
      RecyclerView rvLock = ViewBindings.findChildViewById(rootView, id);
      if (rvLock == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new CameraActivityDoorbellRemoteUnlockBinding((RelativeLayout) rootView, binding_actionBarLayout,
          bindDoorLock, remoteLockBindLl, remoteUnlockImg, remoteUnlockLl, remoteUnlockTitle,
          remoteUnlockTv, rvLock);
    }
    // getResourceName gives the package:id/entry form, for example a name ending in
    // "id/remote_unlock_tv" when that label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
