/*
 * Binds the permission dialog layout: three icons, microphone and storage permission rows, a skip
 * text and a title. bind walks seven child ids in a fixed order and builds the holder only if all
 * of them are present. The first absent id stops binding, and its resource name goes into a
 * NullPointerException message. Both inflate overloads create the tree from the layout resource
 * and always pass its root through bind, so every binding they return has all seven fields
 * non-null.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraPermissionDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPermissionMicro;

  @NonNull
  public final ImageView ivPermissionNext;

  @NonNull
  public final ImageView ivPermissionStorage;

  @NonNull
  public final RelativeLayout rvMicroPermission;

  @NonNull
  public final RelativeLayout rvStoragePermission;

  @NonNull
  public final TextView tvPermissionSkip;

  @NonNull
  public final TextView tvPermissionTitle;

  /**
   * All fields are final and set once here. The constructor is private, so instances come only
   * from bind, which never passes a null view.
   */
  private CameraPermissionDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPermissionMicro, @NonNull ImageView ivPermissionNext,
      @NonNull ImageView ivPermissionStorage, @NonNull RelativeLayout rvMicroPermission,
      @NonNull RelativeLayout rvStoragePermission, @NonNull TextView tvPermissionSkip,
      @NonNull TextView tvPermissionTitle) {
    this.rootView = rootView;
    this.ivPermissionMicro = ivPermissionMicro;
    this.ivPermissionNext = ivPermissionNext;
    this.ivPermissionStorage = ivPermissionStorage;
    this.rvMicroPermission = rvMicroPermission;
    this.rvStoragePermission = rvStoragePermission;
    this.tvPermissionSkip = tvPermissionSkip;
    this.tvPermissionTitle = tvPermissionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPermissionDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block stands in for seven nested checks. Every failed lookup breaks to the same
    // reporting code below, and the last value written to id tells which lookup failed.
    missingId: {
      // Order decides the error message: only the earliest missing view in this sequence is
      // reported. For example, if both iv_permission_storage and tv_permission_title are absent,
      // the message names iv_permission_storage.
      id = R.id.iv_permission_micro;
      ImageView ivPermissionMicro = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionMicro == null) {
        break missingId;
      }

      id = R.id.iv_permission_next;
      ImageView ivPermissionNext = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionNext == null) {
        break missingId;
      }

      id = R.id.iv_permission_storage;
      ImageView ivPermissionStorage = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionStorage == null) {
        break missingId;
      }

      id = R.id.rv_micro_permission;
      RelativeLayout rvMicroPermission = ViewBindings.findChildViewById(rootView, id);
      if (rvMicroPermission == null) {
        break missingId;
      }

      id = R.id.rv_storage_permission;
      RelativeLayout rvStoragePermission = ViewBindings.findChildViewById(rootView, id);
      if (rvStoragePermission == null) {
        break missingId;
      }

      id = R.id.tv_permission_skip;
      TextView tvPermissionSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionSkip == null) {
        break missingId;
      }

      id = R.id.tv_permission_title;
      TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all seven lookups succeed, so a wrong root
      // type surfaces as a ClassCastException rather than the missing-view error.
      return new CameraPermissionDialogBinding((RelativeLayout) rootView, ivPermissionMicro,
          ivPermissionNext, ivPermissionStorage, rvMicroPermission, rvStoragePermission,
          tvPermissionSkip, tvPermissionTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CameraPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is not attached here, and attaching happens below only when attachToParent
    // is true. Calling with true and a null parent makes addView throw.
    View root = inflater.inflate(R.layout.camera_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
