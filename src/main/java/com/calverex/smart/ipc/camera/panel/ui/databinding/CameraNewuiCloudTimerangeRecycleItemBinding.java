/*
 * Binds the camera_newui_cloud_timerange_recycle_item layout to final fields. Its RelativeLayout
 * root holds a GlideDecryptImageView snapshot, an ImageView cover, a LinearLayout, a RecyclerView
 * for AI tag icons and two text views. inflate builds the tree and hands the root to bind. bind
 * resolves the six children in a fixed order and either returns a binding with all of them set or
 * throws an exception naming the first missing one.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraNewuiCloudTimerangeRecycleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Its declared type is GlideDecryptImageView, so the view with this ID in the layout must be
   * that class or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final GlideDecryptImageView ivTimeRangeSnapshot;

  @NonNull
  public final ImageView ivTimeRangeSnapshotCover;

  @NonNull
  public final LinearLayout llTimeRange;

  /**
   * This binding only exposes the nested RecyclerView; it sets no adapter or layout manager, so
   * the code using the row must supply them.
   */
  @NonNull
  public final RecyclerView rvCloudAiTagIconList;

  @NonNull
  public final TextView tvTimeRangeEventModel;

  @NonNull
  public final TextView tvTimeRangeStartTime;

  private CameraNewuiCloudTimerangeRecycleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull GlideDecryptImageView ivTimeRangeSnapshot,
      @NonNull ImageView ivTimeRangeSnapshotCover, @NonNull LinearLayout llTimeRange,
      @NonNull RecyclerView rvCloudAiTagIconList, @NonNull TextView tvTimeRangeEventModel,
      @NonNull TextView tvTimeRangeStartTime) {
    this.rootView = rootView;
    this.ivTimeRangeSnapshot = ivTimeRangeSnapshot;
    this.ivTimeRangeSnapshotCover = ivTimeRangeSnapshotCover;
    this.llTimeRange = llTimeRange;
    this.rvCloudAiTagIconList = rvCloudAiTagIconList;
    this.tvTimeRangeEventModel = tvTimeRangeEventModel;
    this.tvTimeRangeStartTime = tvTimeRangeStartTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiCloudTimerangeRecycleItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiCloudTimerangeRecycleItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row root; the parent, when given, only
    // supplies layout params for it.
    View root = inflater.inflate(R.layout.camera_newui_cloud_timerange_recycle_item, parent, false);
    // Attachment is done by addView, so attachToParent true with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiCloudTimerangeRecycleItemBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one missing is reported by its resource name.
    int id;
    // Six lookups run in field order; for example, if only tv_time_range_start_time is absent, the
    // five earlier lookups succeed and id equals R.id.tv_time_range_start_time when the block
    // exits, so the message names that view.
    missingId: {
      id = R.id.iv_time_range_snapshot;
      GlideDecryptImageView ivTimeRangeSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeRangeSnapshot == null) {
        break missingId;
      }

      id = R.id.iv_time_range_snapshot_cover;
      ImageView ivTimeRangeSnapshotCover = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeRangeSnapshotCover == null) {
        break missingId;
      }

      id = R.id.ll_time_range;
      LinearLayout llTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (llTimeRange == null) {
        break missingId;
      }

      id = R.id.rv_cloud_ai_tag_icon_list;
      RecyclerView rvCloudAiTagIconList = ViewBindings.findChildViewById(rootView, id);
      if (rvCloudAiTagIconList == null) {
        break missingId;
      }

      id = R.id.tv_time_range_event_model;
      TextView tvTimeRangeEventModel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRangeEventModel == null) {
        break missingId;
      }

      id = R.id.tv_time_range_start_time;
      TextView tvTimeRangeStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRangeStartTime == null) {
        break missingId;
      }

      // Reached only when all six children were found; the cast requires the layout root to be a
      // RelativeLayout.
      return new CameraNewuiCloudTimerangeRecycleItemBinding((RelativeLayout) rootView,
          ivTimeRangeSnapshot, ivTimeRangeSnapshotCover, llTimeRange, rvCloudAiTagIconList,
          tvTimeRangeEventModel, tvTimeRangeStartTime);
    }
    // Turns the ID left in id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
