/*
 * Gives typed, non-null access to the six required children of the snapshot layout and to its
 * ConstraintLayout root. Both inflate overloads end in bind, which passes each child ID with the
 * root to ViewBindings.findChildViewById in a fixed order and calls the private constructor only once every result is
 * non-null. The local id always holds the ID currently being checked, so the shared error path at
 * the end can name it.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.camera.uiview.view.ScreenNapShotView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityNapShotBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableTextView dtvNapshotCancel;

  @NonNull
  public final DrawableTextView dtvNapshotSave;

  @NonNull
  public final ImageView ivNapShot;

  @NonNull
  public final ConstraintLayout llEditOperate;

  @NonNull
  public final ScreenNapShotView snvDragView;

  @NonNull
  public final TextView tvNapShot;

  private CameraActivityNapShotBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableTextView dtvNapshotCancel, @NonNull DrawableTextView dtvNapshotSave,
      @NonNull ImageView ivNapShot, @NonNull ConstraintLayout llEditOperate,
      @NonNull ScreenNapShotView snvDragView, @NonNull TextView tvNapShot) {
    this.rootView = rootView;
    this.dtvNapshotCancel = dtvNapshotCancel;
    this.dtvNapshotSave = dtvNapshotSave;
    this.ivNapShot = ivNapShot;
    this.llEditOperate = llEditOperate;
    this.snvDragView = snvDragView;
    this.tvNapShot = tvNapShot;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityNapShotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityNapShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed and attachment is done by hand below, so bind sees the same root
    // either way; with attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.camera_activity_nap_shot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityNapShotBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A null result breaks out of this labelled block to the throw below. A view of the wrong
    // class fails earlier, with a ClassCastException at its cast. Example: if iv_nap_shot and
    // tv_nap_shot are both absent, the scan stops at iv_nap_shot and only that ID is reported.
    missingId: {
      id = R.id.dtv_napshot_cancel;
      DrawableTextView dtvNapshotCancel = ViewBindings.findChildViewById(rootView, id);
      if (dtvNapshotCancel == null) {
        break missingId;
      }

      id = R.id.dtv_napshot_save;
      DrawableTextView dtvNapshotSave = ViewBindings.findChildViewById(rootView, id);
      if (dtvNapshotSave == null) {
        break missingId;
      }

      id = R.id.iv_nap_shot;
      ImageView ivNapShot = ViewBindings.findChildViewById(rootView, id);
      if (ivNapShot == null) {
        break missingId;
      }

      id = R.id.ll_edit_operate;
      ConstraintLayout llEditOperate = ViewBindings.findChildViewById(rootView, id);
      if (llEditOperate == null) {
        break missingId;
      }

      id = R.id.snv_drag_view;
      ScreenNapShotView snvDragView = ViewBindings.findChildViewById(rootView, id);
      if (snvDragView == null) {
        break missingId;
      }

      id = R.id.tv_nap_shot;
      TextView tvNapShot = ViewBindings.findChildViewById(rootView, id);
      if (tvNapShot == null) {
        break missingId;
      }

      // The root is cast unchecked, so a layout whose root is not a ConstraintLayout fails here
      // even after all six children were found.
      return new CameraActivityNapShotBinding((ConstraintLayout) rootView, dtvNapshotCancel,
          dtvNapshotSave, ivNapShot, llEditOperate, snvDragView, tvNapShot);
    }
    // getResourceName returns the full package:id/name form, so the message ends with something
    // like ":id/dtv_napshot_save".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
