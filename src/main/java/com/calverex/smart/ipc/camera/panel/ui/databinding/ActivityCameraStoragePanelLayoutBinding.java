/*
 * Holds typed references to the views of the activity_camera_storage_panel_layout layout, so
 * callers can reach them without looking them up again. Both inflate methods build the view tree,
 * optionally add it to a parent, and pass the root to bind. bind checks every required id and
 * calls the private constructor only when all of them resolve, so an instance never has a null
 * field. The root must be a RelativeLayout, and rlCameraPanel is that same root object, not a
 * child of it.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class ActivityCameraStoragePanelLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Same object as rootView and getRoot(), because bind stores the cast root here instead of
   * resolving a child id.
   */
  @NonNull
  public final RelativeLayout rlCameraPanel;

  @NonNull
  public final ImageView storageToolbarIvRightAction;

  @NonNull
  public final RadioGroup storageToolbarRadioGroup;

  @NonNull
  public final RadioButton storageToolbarRbCloudStorage;

  @NonNull
  public final RadioButton storageToolbarRbPlayback;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final View vStatusBar;

  private ActivityCameraStoragePanelLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull RelativeLayout rlCameraPanel,
      @NonNull ImageView storageToolbarIvRightAction, @NonNull RadioGroup storageToolbarRadioGroup,
      @NonNull RadioButton storageToolbarRbCloudStorage,
      @NonNull RadioButton storageToolbarRbPlayback, @NonNull TextView toolbarTitle,
      @NonNull Toolbar toolbarTopView, @NonNull TextView tvCancel, @NonNull View vStatusBar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.rlCameraPanel = rlCameraPanel;
    this.storageToolbarIvRightAction = storageToolbarIvRightAction;
    this.storageToolbarRadioGroup = storageToolbarRadioGroup;
    this.storageToolbarRbCloudStorage = storageToolbarRbCloudStorage;
    this.storageToolbarRbPlayback = storageToolbarRbPlayback;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTopView = toolbarTopView;
    this.tvCancel = tvCancel;
    this.vStatusBar = vStatusBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraStoragePanelLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is created detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraStoragePanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here but the inflater is told not to attach, so it can build layout
    // params from the parent while the explicit addView below does the only attach.
    View root = inflater.inflate(R.layout.activity_camera_storage_panel_layout, parent, false);
    // Precondition: attachToParent true needs a non-null parent, otherwise parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraStoragePanelLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the failure message can name the missing view.
    int id;
    // A failed check breaks straight to the throw at the end of the method, with id still holding
    // the failing id. For example, if tv_cancel is absent, the seven earlier checks pass and the
    // message ends with id/tv_cancel.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // There is no null check and id is not changed here. A root that is not a RelativeLayout
      // throws ClassCastException at this point, before the remaining six ids are checked.
      RelativeLayout rlCameraPanel = (RelativeLayout) rootView;

      id = R.id.storage_toolbar_iv_right_action;
      ImageView storageToolbarIvRightAction = ViewBindings.findChildViewById(rootView, id);
      if (storageToolbarIvRightAction == null) {
        break missingId;
      }

      id = R.id.storage_toolbar_radio_group;
      RadioGroup storageToolbarRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (storageToolbarRadioGroup == null) {
        break missingId;
      }

      id = R.id.storage_toolbar_rb_cloud_storage;
      RadioButton storageToolbarRbCloudStorage = ViewBindings.findChildViewById(rootView, id);
      if (storageToolbarRbCloudStorage == null) {
        break missingId;
      }

      id = R.id.storage_toolbar_rb_playback;
      RadioButton storageToolbarRbPlayback = ViewBindings.findChildViewById(rootView, id);
      if (storageToolbarRbPlayback == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.v_status_bar;
      View vStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBar == null) {
        break missingId;
      }

      // Reached only when all nine checks returned non-null, which is what the NonNull annotations
      // on the fields rely on.
      return new ActivityCameraStoragePanelLayoutBinding((RelativeLayout) rootView, fragmentContainer,
          rlCameraPanel, storageToolbarIvRightAction, storageToolbarRadioGroup,
          storageToolbarRbCloudStorage, storageToolbarRbPlayback, toolbarTitle, toolbarTopView,
          tvCancel, vStatusBar);
    }
    // getResourceName returns the package-qualified name, such as one ending in id/v_status_bar,
    // so the message names the view and not a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
