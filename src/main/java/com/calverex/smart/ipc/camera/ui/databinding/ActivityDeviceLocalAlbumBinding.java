/*
 * Binds the activity_device_local_album layout, whose root is a ConstraintLayout holding a toolbar
 * with title, a cancel text, an album list, status and retry texts, and a delete area. Unlike the
 * camera bindings above, this one has no nested binding: all seven views are looked up directly in
 * bind. Any null result stops binding with a NullPointerException naming that id; otherwise the
 * private constructor stores all seven views in final fields.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class ActivityDeviceLocalAlbumBinding {
  /**
   * The cast in bind requires the root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView albumList;

  @NonNull
  public final TextView cameraLocalPhotoStatusTv;

  @NonNull
  public final TextView cameraLocalRetryTv;

  @NonNull
  public final RelativeLayout deleteFiles;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * The androidx Toolbar type; the cast in bind fails if the layout puts a different Toolbar class
   * under this id.
   */
  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private; reached only from bind after all seven lookups returned views.
   */
  private ActivityDeviceLocalAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView albumList, @NonNull TextView cameraLocalPhotoStatusTv,
      @NonNull TextView cameraLocalRetryTv, @NonNull RelativeLayout deleteFiles,
      @NonNull TextView toolbarTitle, @NonNull Toolbar toolbarTopView, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.albumList = albumList;
    this.cameraLocalPhotoStatusTv = cameraLocalPhotoStatusTv;
    this.cameraLocalRetryTv = cameraLocalRetryTv;
    this.deleteFiles = deleteFiles;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTopView = toolbarTopView;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceLocalAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no attach happens and no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceLocalAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; parent, when present, only supplies layout params until
    // the optional addView below.
    View root = inflater.inflate(R.layout.activity_device_local_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failing bind leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceLocalAlbumBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // The first lookup needs no earlier setup; its null result breaks with id already equal to
      // R.id.album_list.
      id = R.id.album_list;
      RecyclerView albumList = ViewBindings.findChildViewById(rootView, id);
      if (albumList == null) {
        break missingId;
      }

      id = R.id.camera_local_photo_status_tv;
      TextView cameraLocalPhotoStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraLocalPhotoStatusTv == null) {
        break missingId;
      }

      id = R.id.camera_local_retry_tv;
      TextView cameraLocalRetryTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraLocalRetryTv == null) {
        break missingId;
      }

      id = R.id.delete_files;
      RelativeLayout deleteFiles = ViewBindings.findChildViewById(rootView, id);
      if (deleteFiles == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      // A non-null view of the wrong class throws ClassCastException here instead of reaching the
      // missing-view report.
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast is the last step that can fail.
      return new ActivityDeviceLocalAlbumBinding((ConstraintLayout) rootView, albumList,
          cameraLocalPhotoStatusTv, cameraLocalRetryTv, deleteFiles, toolbarTitle, toolbarTopView,
          tvCancel);
    }
    // The resource name of the failed id makes the message readable, for example one naming
    // tv_cancel when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
