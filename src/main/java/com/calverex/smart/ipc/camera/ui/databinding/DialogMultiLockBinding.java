/*
 * Binds the dialog_multi_lock layout to a LinearLayout root, a LinearLayout close container and a
 * RecyclerView. Both inflate overloads route through bind, which validates the two children in
 * order. bind is also usable on a view tree created elsewhere.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class DialogMultiLockBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ivMultiLockClose;

  /**
   * Only its reference is held here; this class sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvMultiLocks;

  private DialogMultiLockBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ivMultiLockClose, @NonNull RecyclerView rvMultiLocks) {
    this.rootView = rootView;
    this.ivMultiLockClose = ivMultiLockClose;
    this.rvMultiLocks = rvMultiLocks;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMultiLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMultiLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends layout params only. Attaching happens by hand, and fails at addView if
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.dialog_multi_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMultiLockBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_multi_lock_close;
      LinearLayout ivMultiLockClose = ViewBindings.findChildViewById(rootView, id);
      if (ivMultiLockClose == null) {
        break missingId;
      }

      id = R.id.rv_multi_locks;
      RecyclerView rvMultiLocks = ViewBindings.findChildViewById(rootView, id);
      if (rvMultiLocks == null) {
        break missingId;
      }

      return new DialogMultiLockBinding((LinearLayout) rootView, ivMultiLockClose, rvMultiLocks);
    }
    // id holds the last identifier assigned before the break, so the exception names the first
    // absent child of iv_multi_lock_close and rv_multi_locks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
