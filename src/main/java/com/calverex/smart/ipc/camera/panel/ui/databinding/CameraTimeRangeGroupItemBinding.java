/*
 * Binds the time-range group item layout, a RelativeLayout root with three required children: a
 * GlideDecryptImageView snapshot, an ImageView cover and a TextView for the time. inflate builds
 * the tree from R.layout.camera_time_range_group_item and hands it to bind. bind tries the
 * children in that fixed order and builds the binding only when all three are non-null.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraTimeRangeGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GlideDecryptImageView ivTimeRangeSnapshot;

  @NonNull
  public final ImageView ivTimeRangeSnapshotCover;

  @NonNull
  public final TextView timeTxt;

  private CameraTimeRangeGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull GlideDecryptImageView ivTimeRangeSnapshot,
      @NonNull ImageView ivTimeRangeSnapshotCover, @NonNull TextView timeTxt) {
    this.rootView = rootView;
    this.ivTimeRangeSnapshot = ivTimeRangeSnapshot;
    this.ivTimeRangeSnapshotCover = ivTimeRangeSnapshotCover;
    this.timeTxt = timeTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraTimeRangeGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("InflateParams")
  public static CameraTimeRangeGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent true the item is added below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_time_range_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraTimeRangeGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first null. For example, if the snapshot is found but the cover is
    // not, id is iv_time_range_snapshot_cover when control breaks out, and time_txt is never
    // tried.
    missingId: {
      id = R.id.iv_time_range_snapshot;
      // The cast throws ClassCastException if the view with this id is an ImageView of another
      // class, not a GlideDecryptImageView.
      GlideDecryptImageView ivTimeRangeSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeRangeSnapshot == null) {
        break missingId;
      }

      id = R.id.iv_time_range_snapshot_cover;
      ImageView ivTimeRangeSnapshotCover = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeRangeSnapshotCover == null) {
        break missingId;
      }

      id = R.id.time_txt;
      TextView timeTxt = ViewBindings.findChildViewById(rootView, id);
      if (timeTxt == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the item's top element is not a RelativeLayout.
      return new CameraTimeRangeGroupItemBinding((RelativeLayout) rootView, ivTimeRangeSnapshot,
          ivTimeRangeSnapshotCover, timeTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
