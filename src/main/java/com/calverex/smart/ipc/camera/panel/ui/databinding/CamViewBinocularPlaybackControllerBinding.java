/*
 * Gives typed access to the seven ImageView children of the playback controller layout, whose root
 * is a LinearLayout. Both inflate methods end in bind, which requires every child id in a fixed
 * order and throws NullPointerException naming the first absent one. On success the views are held
 * in final fields for the binding's lifetime.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

/**
 * Immutable View Binding for {@code cam_view_binocular_playback_controller.xml}.
 */
public final class CamViewBinocularPlaybackControllerBinding {
  /**
   * The root view wrapped by this binding instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCloudDelete;

  @NonNull
  public final ImageView ivCloudDownload;

  @NonNull
  public final ImageView ivCloudRecord;

  @NonNull
  public final ImageView ivCloudSnapshot;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivPause;

  /**
   * Private, so bind is the only way in and no field is ever null.
   */
  private CamViewBinocularPlaybackControllerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCloudDelete, @NonNull ImageView ivCloudDownload,
      @NonNull ImageView ivCloudRecord, @NonNull ImageView ivCloudSnapshot,
      @NonNull ImageView ivFullScreen, @NonNull ImageView ivMute, @NonNull ImageView ivPause) {
    this.rootView = rootView;
    this.ivCloudDelete = ivCloudDelete;
    this.ivCloudDownload = ivCloudDownload;
    this.ivCloudRecord = ivCloudRecord;
    this.ivCloudSnapshot = ivCloudSnapshot;
    this.ivFullScreen = ivFullScreen;
    this.ivMute = ivMute;
    this.ivPause = ivPause;
  }

  /**
   * Returns the LinearLayout root. Unlike the panel binding, no field here stores the root itself.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CamViewBinocularPlaybackControllerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CamViewBinocularPlaybackControllerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater never attaches the view. A non-null parent only shapes the layout
    // params, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.cam_view_binocular_playback_controller, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CamViewBinocularPlaybackControllerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If only iv_cloud_record is absent, the first two checks pass, id is left at
    // R.id.iv_cloud_record, and the exception names that resource. The later ids are never
    // examined.
    missingId: {
      id = R.id.iv_cloud_delete;
      ImageView ivCloudDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudDelete == null) {
        break missingId;
      }

      id = R.id.iv_cloud_download;
      ImageView ivCloudDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudDownload == null) {
        break missingId;
      }

      id = R.id.iv_cloud_record;
      ImageView ivCloudRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudRecord == null) {
        break missingId;
      }

      id = R.id.iv_cloud_snapshot;
      ImageView ivCloudSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudSnapshot == null) {
        break missingId;
      }

      id = R.id.iv_full_screen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_mute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.iv_pause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all checks, so a root of another type
      // fails with ClassCastException once every child has passed.
      return new CamViewBinocularPlaybackControllerBinding((LinearLayout) rootView, ivCloudDelete,
          ivCloudDownload, ivCloudRecord, ivCloudSnapshot, ivFullScreen, ivMute, ivPause);
    }
    // Converts the failing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
