/*
 * Binds the cloud storage fragment layout: a pull-to-refresh list, a warning text, a content
 * container, a tip text, and two included sub-layouts. Each sub-layout is wrapped in its own
 * nested binding. bind resolves the children in order, and for each included sub-layout it calls
 * that layout's bind immediately. A missing child at either level stops construction with a
 * NullPointerException naming a resource id. Callers reach the included layouts' widgets through
 * the nested binding fields, such as cameraCloudStorageEmpty.btnPurchase.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.view.PullRefreshRecyclerView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCloudPlatformStorageBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PullRefreshRecyclerView cameraCloudMoreMotion;

  @NonNull
  public final TextView cameraCloudOverWarning;

  @NonNull
  public final RelativeLayout cameraCloudStorageContent;

  /**
   * Nested binding for the included empty-state layout, built by that class's bind from the view
   * found under camera_cloud_storage_empty.
   */
  @NonNull
  public final CameraFragmentCloudPlatformStorageEmptyBinding cameraCloudStorageEmpty;

  /**
   * Nested binding for the included storage-null layout. Its root is the view found under
   * camera_cloud_storage_null.
   */
  @NonNull
  public final CameraFragmentCloudPlatformStorageNullBinding cameraCloudStorageNull;

  @NonNull
  public final TextView tvCameraCloudTip;

  private CameraFragmentCloudPlatformStorageBinding(@NonNull RelativeLayout rootView,
      @NonNull PullRefreshRecyclerView cameraCloudMoreMotion,
      @NonNull TextView cameraCloudOverWarning,
      @NonNull RelativeLayout cameraCloudStorageContent,
      @NonNull CameraFragmentCloudPlatformStorageEmptyBinding cameraCloudStorageEmpty,
      @NonNull CameraFragmentCloudPlatformStorageNullBinding cameraCloudStorageNull,
      @NonNull TextView tvCameraCloudTip) {
    this.rootView = rootView;
    this.cameraCloudMoreMotion = cameraCloudMoreMotion;
    this.cameraCloudOverWarning = cameraCloudOverWarning;
    this.cameraCloudStorageContent = cameraCloudStorageContent;
    this.cameraCloudStorageEmpty = cameraCloudStorageEmpty;
    this.cameraCloudStorageNull = cameraCloudStorageNull;
    this.tvCameraCloudTip = tvCameraCloudTip;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned (not the parent) because attach is false here. The
    // attachToParent flag is applied separately below.
    View root = inflater.inflate(R.layout.camera_fragment_cloud_platform_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order of checks: camera_cloud_more_motion, over_warning, storage_content, storage_empty,
    // storage_null, then tv_camera_cloud_tip. The id of the first one found missing is what the
    // exception reports.
    missingId: {
      id = R.id.camera_cloud_more_motion;
      PullRefreshRecyclerView cameraCloudMoreMotion = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudMoreMotion == null) {
        break missingId;
      }

      id = R.id.camera_cloud_over_warning;
      TextView cameraCloudOverWarning = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudOverWarning == null) {
        break missingId;
      }

      id = R.id.camera_cloud_storage_content;
      RelativeLayout cameraCloudStorageContent = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudStorageContent == null) {
        break missingId;
      }

      id = R.id.camera_cloud_storage_empty;
      // Fetched as a plain View because the nested binding's bind, not this method, decides the
      // root type of the included layout.
      View cameraCloudStorageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudStorageEmpty == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked. A missing btn_purchase inside
      // the included layout therefore throws from the nested bind with that id, even if
      // tv_camera_cloud_tip is also absent.
      CameraFragmentCloudPlatformStorageEmptyBinding binding_cameraCloudStorageEmpty = CameraFragmentCloudPlatformStorageEmptyBinding.bind(cameraCloudStorageEmpty);

      id = R.id.camera_cloud_storage_null;
      View cameraCloudStorageNull = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudStorageNull == null) {
        break missingId;
      }
      // Requires btn_view_storage and storage_no_data inside the included layout. A failure there
      // surfaces as the nested class's exception, not from this block's break.
      CameraFragmentCloudPlatformStorageNullBinding binding_cameraCloudStorageNull = CameraFragmentCloudPlatformStorageNullBinding.bind(cameraCloudStorageNull);

      id = R.id.tv_camera_cloud_tip;
      TextView tvCameraCloudTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraCloudTip == null) {
        break missingId;
      }

      // Only reached after four direct lookups succeeded and both nested bindings were built; the
      // root must be a RelativeLayout.
      return new CameraFragmentCloudPlatformStorageBinding((RelativeLayout) rootView,
          cameraCloudMoreMotion, cameraCloudOverWarning, cameraCloudStorageContent,
          binding_cameraCloudStorageEmpty, binding_cameraCloudStorageNull, tvCameraCloudTip);
    }
    // Only reached from a break in this method, so the name is always one of this layout's direct
    // child ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
