/*
 * Binds one row of the lock list, a LinearLayout that holds an image and a text label, to typed
 * fields. inflate calls bind, and bind checks both children in order and throws with the id of the
 * first one that is absent.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityDoorbellRemoteLockListItemBinding {
  private final LinearLayout rootView;

  public final AppCompatImageView doorLockIv;

  public final TextView doorLockTv;

  /**
   * Only bind calls this, so both child fields are non-null on every instance.
   */
  private CameraActivityDoorbellRemoteLockListItemBinding(LinearLayout rootView,
      AppCompatImageView doorLockIv, TextView doorLockTv) {
    this.rootView = rootView;
    this.doorLockIv = doorLockIv;
    this.doorLockTv = doorLockTv;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CameraActivityDoorbellRemoteLockListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraActivityDoorbellRemoteLockListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always gets the row's own root; when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.camera_activity_doorbell_remote_lock_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraActivityDoorbellRemoteLockListItemBinding bind(View rootView) {
    // Looks up every required child view; the id of the first missing one is reported.
    int id;
    // A break skips the constructor and reaches the throw, where id still holds the child that was
    // not found.
    missingId: {
      id = R.id.door_lock_iv;
      AppCompatImageView doorLockIv = ViewBindings.findChildViewById(rootView, id);
      if (doorLockIv == null) {
        break missingId;
      }

      id = R.id.door_lock_tv;
      TextView doorLockTv = ViewBindings.findChildViewById(rootView, id);
      if (doorLockTv == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout, or this cast throws ClassCastException.
      return new CameraActivityDoorbellRemoteLockListItemBinding((LinearLayout) rootView, doorLockIv,
          doorLockTv);
    }
    // For an absent door_lock_tv, id was last set to that view, so the message ends in
    // "id/door_lock_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
