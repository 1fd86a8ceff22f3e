/*
 * Binds the storage-null layout, which has a view-storage button and a no-data text under a
 * LinearLayout root. inflate always delegates to bind. bind checks btn_view_storage and then
 * storage_no_data, and the first one absent is the id named in the NullPointerException. Instances
 * exist only with both fields set.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCloudPlatformStorageNullBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnViewStorage;

  @NonNull
  public final TextView storageNoData;

  private CameraFragmentCloudPlatformStorageNullBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnViewStorage, @NonNull TextView storageNoData) {
    this.rootView = rootView;
    this.btnViewStorage = btnViewStorage;
    this.storageNoData = storageNoData;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageNullBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached result; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageNullBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the item root itself, which bind needs; attaching is
    // handled afterwards.
    View root = inflater.inflate(R.layout.camera_fragment_cloud_platform_storage_null, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageNullBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Breaking out leaves id on the child that failed. With both children missing, the message
    // names btn_view_storage because it is checked first.
    missingId: {
      id = R.id.btn_view_storage;
      Button btnViewStorage = ViewBindings.findChildViewById(rootView, id);
      if (btnViewStorage == null) {
        break missingId;
      }

      id = R.id.storage_no_data;
      TextView storageNoData = ViewBindings.findChildViewById(rootView, id);
      if (storageNoData == null) {
        break missingId;
      }

      // Both lookups succeeded; a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new CameraFragmentCloudPlatformStorageNullBinding((LinearLayout) rootView,
          btnViewStorage, storageNoData);
    }
    // id at this point is either btn_view_storage or storage_no_data, turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
