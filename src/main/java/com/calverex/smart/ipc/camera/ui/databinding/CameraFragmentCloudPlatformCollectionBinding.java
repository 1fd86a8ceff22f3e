/*
 * Binds the camera_fragment_cloud_platform_collection layout, a RelativeLayout root holding a
 * title bar, a RecyclerView, an empty-state text, an edit icon and a bottom bar with cancel and
 * delete text. inflate builds the tree and passes it to bind, which checks eight children in a
 * fixed order and constructs the holder only when all are non-null.
 * CameraFragmentCloudPlatformBinding.bind calls this bind for its collection include, so a null
 * child here also stops that parent's bind.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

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

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCloudPlatformCollectionBinding {
  /**
   * Typed as RelativeLayout, so bind casts the root; a root of another type fails with
   * ClassCastException before the holder is built.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout preinstallBottom;

  @NonNull
  public final TextView preinstallCancel;

  @NonNull
  public final TextView preinstallDelete;

  @NonNull
  public final ImageView preinstallEdit;

  @NonNull
  public final TextView preinstallEmpty;

  @NonNull
  public final RelativeLayout preinstallRl;

  @NonNull
  public final RecyclerView preinstallRv;

  @NonNull
  public final RelativeLayout preinstallTitle;

  private CameraFragmentCloudPlatformCollectionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout preinstallBottom, @NonNull TextView preinstallCancel,
      @NonNull TextView preinstallDelete, @NonNull ImageView preinstallEdit,
      @NonNull TextView preinstallEmpty, @NonNull RelativeLayout preinstallRl,
      @NonNull RecyclerView preinstallRv, @NonNull RelativeLayout preinstallTitle) {
    this.rootView = rootView;
    this.preinstallBottom = preinstallBottom;
    this.preinstallCancel = preinstallCancel;
    this.preinstallDelete = preinstallDelete;
    this.preinstallEdit = preinstallEdit;
    this.preinstallEmpty = preinstallEmpty;
    this.preinstallRl = preinstallRl;
    this.preinstallRv = preinstallRv;
    this.preinstallTitle = preinstallTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCloudPlatformCollectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCloudPlatformCollectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView rather than by the inflater. parent therefore only
    // gives layout params and must be non-null when attaching.
    View root = inflater.inflate(R.layout.camera_fragment_cloud_platform_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCloudPlatformCollectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run from preinstall_bottom first to preinstall_title last. id is updated before
      // each one, so the exception below names whichever came back null.
      id = R.id.preinstall_bottom;
      LinearLayout preinstallBottom = ViewBindings.findChildViewById(rootView, R.id.preinstall_bottom);
      if (preinstallBottom == null) {
        break missingId;
      }

      id = R.id.preinstall_cancel;
      TextView preinstallCancel = ViewBindings.findChildViewById(rootView, R.id.preinstall_cancel);
      if (preinstallCancel == null) {
        break missingId;
      }

      id = R.id.preinstall_delete;
      TextView preinstallDelete = ViewBindings.findChildViewById(rootView, R.id.preinstall_delete);
      if (preinstallDelete == null) {
        break missingId;
      }

      id = R.id.preinstall_edit;
      ImageView preinstallEdit = ViewBindings.findChildViewById(rootView, R.id.preinstall_edit);
      if (preinstallEdit == null) {
        break missingId;
      }

      id = R.id.preinstall_empty;
      TextView preinstallEmpty = ViewBindings.findChildViewById(rootView, R.id.preinstall_empty);
      if (preinstallEmpty == null) {
        break missingId;
      }

      // The name preinstall_Rl has a capital R; Java identifiers are case-sensitive, so this field
      // name must match the generated R.id entry exactly.
      id = R.id.preinstall_Rl;
      RelativeLayout preinstallRl = ViewBindings.findChildViewById(rootView, R.id.preinstall_Rl);
      if (preinstallRl == null) {
        break missingId;
      }

      id = R.id.preinstall_rv;
      RecyclerView preinstallRv = ViewBindings.findChildViewById(rootView, R.id.preinstall_rv);
      if (preinstallRv == null) {
        break missingId;
      }

      id = R.id.preinstall_title;
      RelativeLayout preinstallTitle = ViewBindings.findChildViewById(rootView, R.id.preinstall_title);
      if (preinstallTitle == null) {
        break missingId;
      }

      return new CameraFragmentCloudPlatformCollectionBinding((RelativeLayout) rootView,
          preinstallBottom, preinstallCancel, preinstallDelete, preinstallEdit, preinstallEmpty,
          preinstallRl, preinstallRv, preinstallTitle);
    }
    // Reached only when a check found null. getResourceName turns the int id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
