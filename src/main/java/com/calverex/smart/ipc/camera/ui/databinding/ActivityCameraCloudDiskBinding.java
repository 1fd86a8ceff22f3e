/*
 * Gathers the views of the activity_camera_cloud_disk layout into one object. That layout holds a
 * toolbar, a device list, a storage progress view, service text, and two containers for the opened
 * and not-opened states. Inflating goes through bind, which checks the ids one by one in a fixed
 * order and stops at the first null. Only after all thirteen lookups pass does the private
 * constructor store the views in final fields. A caller therefore either gets a fully populated
 * binding or a NullPointerException that names the first absent id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.view.ProgressView;
import com.calverex.smart.ipc.camera.ui.R;

public final class ActivityCameraCloudDiskBinding {
  /**
   * The same object given to bind; the cast in the final step requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding, so toolbar views are reached through this field's own members rather than
   * through direct fields here.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final TextView cameraCloudDiskCapacity;

  /**
   * Both this container and cameraCloudDiskUnopend are required at bind time, no matter which of
   * them the screen shows later.
   */
  @NonNull
  public final LinearLayout cameraCloudDiskOpend;

  /**
   * Only the list view itself is bound here; adapter and layout manager are not set by this class.
   */
  @NonNull
  public final RecyclerView cameraCloudDiskRvDevices;

  /**
   * Typed as the custom ProgressView, so the cast during bind fails if the layout puts a different
   * view class under this id.
   */
  @NonNull
  public final ProgressView cameraCloudDiskStoragePv;

  @NonNull
  public final TextView cameraCloudDiskTxtExpiredData;

  @NonNull
  public final TextView cameraCloudDiskTxtLeftCh;

  @NonNull
  public final TextView cameraCloudDiskTxtServiceName;

  @NonNull
  public final FrameLayout cameraCloudDiskUnopend;

  @NonNull
  public final TextView cloudDiskBtnBuy;

  @NonNull
  public final ImageView cloudDiskImgServiceStatus;

  @NonNull
  public final TextView cloudDiskTxtServiceContent;

  @NonNull
  public final TextView cloudDiskTxtServiceTitle;

  /**
   * The only constructor is private, so every instance comes from bind with all fourteen
   * references already checked for null.
   */
  private ActivityCameraCloudDiskBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull TextView cameraCloudDiskCapacity, @NonNull LinearLayout cameraCloudDiskOpend,
      @NonNull RecyclerView cameraCloudDiskRvDevices,
      @NonNull ProgressView cameraCloudDiskStoragePv,
      @NonNull TextView cameraCloudDiskTxtExpiredData,
      @NonNull TextView cameraCloudDiskTxtLeftCh, @NonNull TextView cameraCloudDiskTxtServiceName,
      @NonNull FrameLayout cameraCloudDiskUnopend, @NonNull TextView cloudDiskBtnBuy,
      @NonNull ImageView cloudDiskImgServiceStatus, @NonNull TextView cloudDiskTxtServiceContent,
      @NonNull TextView cloudDiskTxtServiceTitle) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cameraCloudDiskCapacity = cameraCloudDiskCapacity;
    this.cameraCloudDiskOpend = cameraCloudDiskOpend;
    this.cameraCloudDiskRvDevices = cameraCloudDiskRvDevices;
    this.cameraCloudDiskStoragePv = cameraCloudDiskStoragePv;
    this.cameraCloudDiskTxtExpiredData = cameraCloudDiskTxtExpiredData;
    this.cameraCloudDiskTxtLeftCh = cameraCloudDiskTxtLeftCh;
    this.cameraCloudDiskTxtServiceName = cameraCloudDiskTxtServiceName;
    this.cameraCloudDiskUnopend = cameraCloudDiskUnopend;
    this.cloudDiskBtnBuy = cloudDiskBtnBuy;
    this.cloudDiskImgServiceStatus = cloudDiskImgServiceStatus;
    this.cloudDiskTxtServiceContent = cloudDiskTxtServiceContent;
    this.cloudDiskTxtServiceTitle = cloudDiskTxtServiceTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach; the caller must add getRoot to a container itself, for
   * example through setContentView.
   */
  @NonNull
  public static ActivityCameraCloudDiskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraCloudDiskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent only supplies layout params, and attaching happens
    // below when requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_camera_cloud_disk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any attach has already happened, so if bind throws, the half-bound root stays inside parent.
    return bind(root);
  }

  /**
   * Can bind a tree that was inflated elsewhere as well; the lookup order below fixes which
   * missing id is reported when several are absent.
   */
  @NonNull
  public static ActivityCameraCloudDiskBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Because id is set before each lookup, the value left in it at a break always identifies the
    // failed lookup; if both cloud_disk_btn_buy and cloud_disk_txt_service_title are missing, only
    // cloud_disk_btn_buy is reported, since it is checked first.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // Built before the other lookups, so a failure inside the nested bind stops this method
      // before any cloud-disk view is checked.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.camera_cloud_disk_capacity;
      TextView cameraCloudDiskCapacity = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskCapacity == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_opend;
      LinearLayout cameraCloudDiskOpend = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskOpend == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_rv_devices;
      RecyclerView cameraCloudDiskRvDevices = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskRvDevices == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_storage_pv;
      ProgressView cameraCloudDiskStoragePv = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskStoragePv == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_txt_expired_data;
      TextView cameraCloudDiskTxtExpiredData = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTxtExpiredData == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_txt_left_ch;
      TextView cameraCloudDiskTxtLeftCh = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTxtLeftCh == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_txt_service_name;
      TextView cameraCloudDiskTxtServiceName = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTxtServiceName == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_unopend;
      // A wrong view class under this id throws ClassCastException, not the missing-view
      // exception, since only null breaks out of the block.
      FrameLayout cameraCloudDiskUnopend = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskUnopend == null) {
        break missingId;
      }

      id = R.id.cloud_disk_btn_buy;
      TextView cloudDiskBtnBuy = ViewBindings.findChildViewById(rootView, id);
      if (cloudDiskBtnBuy == null) {
        break missingId;
      }

      id = R.id.cloud_disk_img_service_status;
      ImageView cloudDiskImgServiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (cloudDiskImgServiceStatus == null) {
        break missingId;
      }

      id = R.id.cloud_disk_txt_service_content;
      TextView cloudDiskTxtServiceContent = ViewBindings.findChildViewById(rootView, id);
      if (cloudDiskTxtServiceContent == null) {
        break missingId;
      }

      id = R.id.cloud_disk_txt_service_title;
      TextView cloudDiskTxtServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (cloudDiskTxtServiceTitle == null) {
        break missingId;
      }

      // Reached only when no break happened; the cast of rootView to RelativeLayout is the last
      // check that can fail.
      return new ActivityCameraCloudDiskBinding((RelativeLayout) rootView, binding_actionBarLayout,
          cameraCloudDiskCapacity, cameraCloudDiskOpend, cameraCloudDiskRvDevices,
          cameraCloudDiskStoragePv, cameraCloudDiskTxtExpiredData, cameraCloudDiskTxtLeftCh,
          cameraCloudDiskTxtServiceName, cameraCloudDiskUnopend, cloudDiskBtnBuy,
          cloudDiskImgServiceStatus, cloudDiskTxtServiceContent, cloudDiskTxtServiceTitle);
    }
    // The numeric id becomes its resource name, so the message shows a readable id rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
