/*
 * Binds the storage empty-state layout, whose only required child is the purchase button, under a
 * LinearLayout root. Inflation always passes through bind, which either finds btn_purchase or
 * throws naming it.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCloudPlatformStorageEmptyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPurchase;

  private CameraFragmentCloudPlatformStorageEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPurchase) {
    this.rootView = rootView;
    this.btnPurchase = btnPurchase;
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
  public static CameraFragmentCloudPlatformStorageEmptyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attachment: returns a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageEmptyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned root is the inflated LinearLayout, since attach is false; addView below applies
    // the caller's attach request.
    View root = inflater.inflate(R.layout.camera_fragment_cloud_platform_storage_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageEmptyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With a single child, the only possible value of id at the throw is R.id.btn_purchase.
    missingId: {
      id = R.id.btn_purchase;
      Button btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout, or the cast throws ClassCastException.
      return new CameraFragmentCloudPlatformStorageEmptyBinding((LinearLayout) rootView,
          btnPurchase);
    }
    // Reached only when the purchase button lookup returned null; the message names it by its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
