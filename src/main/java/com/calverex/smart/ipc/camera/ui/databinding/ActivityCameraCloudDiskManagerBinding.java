/*
 * Binds the activity_camera_cloud_disk_manager layout, whose root is a LinearLayout holding a
 * toolbar and five text views for service name, status, expiry, renewal and order checking. The
 * inflate overloads feed bind, which looks up six ids in a fixed order and creates the binding
 * only when none of them is null. The first null stops binding with a NullPointerException naming
 * that id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class ActivityCameraCloudDiskManagerBinding {
  /**
   * Returned by getRoot; bind casts the root it receives to LinearLayout, so another root type
   * fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  /**
   * The field and id both keep the spelling expried, so the id in the layout must match that
   * spelling exactly for the lookup to succeed.
   */
  @NonNull
  public final TextView cameraCloudDiskTxtExpriedDate;

  @NonNull
  public final TextView cameraCloudDiskTxtOrderCheck;

  @NonNull
  public final TextView cameraCloudDiskTxtRenew;

  @NonNull
  public final TextView cameraCloudDiskTxtServiceName;

  @NonNull
  public final TextView cameraCloudDiskTxtServiceStatus;

  /**
   * Private; every argument reaching it has already passed the null checks in bind.
   */
  private ActivityCameraCloudDiskManagerBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull TextView cameraCloudDiskTxtExpriedDate,
      @NonNull TextView cameraCloudDiskTxtOrderCheck, @NonNull TextView cameraCloudDiskTxtRenew,
      @NonNull TextView cameraCloudDiskTxtServiceName,
      @NonNull TextView cameraCloudDiskTxtServiceStatus) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cameraCloudDiskTxtExpriedDate = cameraCloudDiskTxtExpriedDate;
    this.cameraCloudDiskTxtOrderCheck = cameraCloudDiskTxtOrderCheck;
    this.cameraCloudDiskTxtRenew = cameraCloudDiskTxtRenew;
    this.cameraCloudDiskTxtServiceName = cameraCloudDiskTxtServiceName;
    this.cameraCloudDiskTxtServiceStatus = cameraCloudDiskTxtServiceStatus;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraCloudDiskManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither attached nor given parent layout params, because the parent is null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraCloudDiskManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that attaching stays optional; with attachToParent true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_camera_cloud_disk_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraCloudDiskManagerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The toolbar's nested binding is built before any text view is checked, so its failure
      // comes first.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.camera_cloud_disk_txt_expried_date;
      TextView cameraCloudDiskTxtExpriedDate = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTxtExpriedDate == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_txt_order_check;
      TextView cameraCloudDiskTxtOrderCheck = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTxtOrderCheck == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_txt_renew;
      TextView cameraCloudDiskTxtRenew = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTxtRenew == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_txt_service_name;
      TextView cameraCloudDiskTxtServiceName = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTxtServiceName == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_txt_service_status;
      TextView cameraCloudDiskTxtServiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTxtServiceStatus == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityCameraCloudDiskManagerBinding((LinearLayout) rootView,
          binding_actionBarLayout, cameraCloudDiskTxtExpriedDate, cameraCloudDiskTxtOrderCheck,
          cameraCloudDiskTxtRenew, cameraCloudDiskTxtServiceName, cameraCloudDiskTxtServiceStatus);
    }
    // The message carries the resource name of the last id assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
