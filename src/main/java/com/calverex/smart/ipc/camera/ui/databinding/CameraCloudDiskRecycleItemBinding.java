/*
 * Binds the camera_cloud_disk_recycle_item layout, a row holding a device name label and a switch.
 * inflate creates the row, and bind requires both children. It returns the object only when each
 * is found and otherwise throws a NullPointerException with the missing resource name.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class CameraCloudDiskRecycleItemBinding {
  private final RelativeLayout rootView;

  public final SwitchButton cameraCloudDiskSbDevice;

  public final TextView cameraCloudDiskTvDeviceName;

  private CameraCloudDiskRecycleItemBinding(RelativeLayout rootView,
      SwitchButton cameraCloudDiskSbDevice, TextView cameraCloudDiskTvDeviceName) {
    this.rootView = rootView;
    this.cameraCloudDiskSbDevice = cameraCloudDiskSbDevice;
    this.cameraCloudDiskTvDeviceName = cameraCloudDiskTvDeviceName;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CameraCloudDiskRecycleItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent reaches the inflater only with attach set to false, so its layout params apply while
   * the row stays detached unless attachToParent asks for addView. attachToParent true needs a
   * non-null parent.
   */
  public static CameraCloudDiskRecycleItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_cloud_disk_recycle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraCloudDiskRecycleItemBinding bind(View rootView) {
    int id;
    missingId: {
      // The switch is checked first, so when both children are missing the error names
      // camera_cloud_disk_sb_device.
      id = R.id.camera_cloud_disk_sb_device;
      SwitchButton cameraCloudDiskSbDevice = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskSbDevice == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_tv_device_name;
      TextView cameraCloudDiskTvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTvDeviceName == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout whose root is another type fails here with
      // ClassCastException.
      return new CameraCloudDiskRecycleItemBinding((RelativeLayout) rootView,
          cameraCloudDiskSbDevice, cameraCloudDiskTvDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
