/*
 * Binds a storage controller row whose root is a LinearLayout holding six image views, and exposes
 * each view as a typed field. Either inflate overload creates the tree from the layout resource
 * and then calls bind. bind works through the six ids in a fixed order and returns a binding only
 * when all are resolved. Otherwise it throws, naming the first missing id by its resource name.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class VideoCloudStorageControllerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCloudBirdIdentity;

  @NonNull
  public final ImageView ivCloudDelete;

  @NonNull
  public final ImageView ivCloudDownload;

  @NonNull
  public final ImageView ivCloudFullScreen;

  @NonNull
  public final ImageView ivCloudRecord;

  @NonNull
  public final ImageView ivCloudSnapshot;

  /**
   * Private, so bind is the only caller and every argument has already been null-checked.
   */
  private VideoCloudStorageControllerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCloudBirdIdentity, @NonNull ImageView ivCloudDelete,
      @NonNull ImageView ivCloudDownload, @NonNull ImageView ivCloudFullScreen,
      @NonNull ImageView ivCloudRecord, @NonNull ImageView ivCloudSnapshot) {
    this.rootView = rootView;
    this.ivCloudBirdIdentity = ivCloudBirdIdentity;
    this.ivCloudDelete = ivCloudDelete;
    this.ivCloudDownload = ivCloudDownload;
    this.ivCloudFullScreen = ivCloudFullScreen;
    this.ivCloudRecord = ivCloudRecord;
    this.ivCloudSnapshot = ivCloudSnapshot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCloudStorageControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root has no container layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCloudStorageControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent shape the layout params. The addView
    // below does the attaching and throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.video_cloud_storage_controller_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCloudStorageControllerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before every lookup and read only after a break. For example, with
      // iv_cloud_bird_identity present and iv_cloud_delete missing, the second check breaks with
      // id equal to R.id.iv_cloud_delete. The views after it are never looked up.
      id = R.id.iv_cloud_bird_identity;
      ImageView ivCloudBirdIdentity = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudBirdIdentity == null) {
        break missingId;
      }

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

      id = R.id.iv_cloud_full_screen;
      ImageView ivCloudFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudFullScreen == null) {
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

      // The root is cast only once all six views are found; a root of another type throws
      // ClassCastException.
      return new VideoCloudStorageControllerLayoutBinding((LinearLayout) rootView,
          ivCloudBirdIdentity, ivCloudDelete, ivCloudDownload, ivCloudFullScreen, ivCloudRecord,
          ivCloudSnapshot);
    }
    // Turns the failing id into its full resource name so the message identifies the layout entry,
    // not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
