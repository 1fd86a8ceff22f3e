/*
 * Wraps the inflated binocular playback panel layout and gives callers typed references to its
 * views. Both inflate methods end in bind, which checks each required id in a fixed order. It then
 * either builds the immutable binding or throws NullPointerException naming the first absent id.
 * Three ids are wrapped in their own binding classes, and each of those is bound as soon as its
 * view is found, in the middle of this layout's checks. The root ConstraintLayout is also stored
 * as clCameraPanel, so both references point at one view.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.timerrulerview.PlayBackTimebarView;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.binocular.view.BinocularCamPlayBackController;
import com.calverex.smart.ipc.camera.panel.ui.binocular.view.BinocularCamPlayBackMonitorView;
import com.calverex.smart.ipc.camera.panel.ui.playback.widget.QuickPlayView;
import com.calverex.smart.ipc.camera.ui.databinding.CameraFullScreenToolBarBinding;
import com.calverex.smart.ipc.camera.ui.databinding.CameraNewuiVideoToolbarTopViewBinding;

/**
 * Immutable View Binding for {@code cam_activity_binocular_playback_panel.xml}.
 */
public final class CamActivityBinocularPlaybackPanelBinding {
  /**
   * The root view wrapped by this binding instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a plain view, so the toolbar's inner views are reached through
   * this object and not as direct fields here.
   */
  @NonNull
  public final CameraNewuiVideoToolbarTopViewBinding actionBarLayout;

  /**
   * Built by CamViewBinocularPlaybackNoSdcardBinding.bind, so its icon, title and content views
   * had to exist before this panel binding could be created.
   */
  @NonNull
  public final CamViewBinocularPlaybackNoSdcardBinding binocularPlaybackNoSdcard;

  @NonNull
  public final BinocularCamPlayBackController cameraCloudController;

  @NonNull
  public final CameraCloudVideoOpera cameraCloudOpera;

  @NonNull
  public final CameraFullScreenOperateLayout cameraFullScreenOl;

  /**
   * Also a nested binding. It is separate from clFullScreenTooBar, which is a ConstraintLayout
   * checked under its own id.
   */
  @NonNull
  public final CameraFullScreenToolBarBinding cameraFullScreenTooBar;

  @NonNull
  public final FlickerImageView cameraIvPhoto;

  @NonNull
  public final MobileNetworkTipLayout cameraNetworkLayout;

  @NonNull
  public final PhotoLayout cameraPhotoLayout;

  @NonNull
  public final ChronometerLayout cameraRecordLy;

  /**
   * Same object as the root: bind casts rootView to ConstraintLayout and stores it here instead of
   * checking a child id.
   */
  @NonNull
  public final ConstraintLayout clCameraPanel;

  @NonNull
  public final ConstraintLayout clFullScreenTooBar;

  @NonNull
  public final PlayBackTimebarView ctvPlayback;

  @NonNull
  public final FrameLayout flTimebarView;

  @NonNull
  public final ImageView ivEventFilter;

  @NonNull
  public final ImageView ivPlayCalendar;

  @NonNull
  public final QuickPlayView landscapePlayQuick;

  @NonNull
  public final LinearLayout llWidget;

  /**
   * monitor1 and monitor2 share one type and differ only by the ids R.id.monitor1 and
   * R.id.monitor2 used in bind.
   */
  @NonNull
  public final BinocularCamPlayBackMonitorView monitor1;

  @NonNull
  public final BinocularCamPlayBackMonitorView monitor2;

  @NonNull
  public final RelativeLayout rlTime;

  @NonNull
  public final RecyclerView rvDayList;

  @NonNull
  public final Space spaceControllerLandscapeLeft;

  @NonNull
  public final TextView tbFullTitle;

  @NonNull
  public final LinearLayout timelineTip;

  /**
   * Private, so every instance comes from bind after each required view has passed its null check.
   * All fields are final and assigned once here, which keeps the binding immutable.
   */
  private CamActivityBinocularPlaybackPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraNewuiVideoToolbarTopViewBinding actionBarLayout,
      @NonNull CamViewBinocularPlaybackNoSdcardBinding binocularPlaybackNoSdcard,
      @NonNull BinocularCamPlayBackController cameraCloudController,
      @NonNull CameraCloudVideoOpera cameraCloudOpera,
      @NonNull CameraFullScreenOperateLayout cameraFullScreenOl,
      @NonNull CameraFullScreenToolBarBinding cameraFullScreenTooBar,
      @NonNull FlickerImageView cameraIvPhoto,
      @NonNull MobileNetworkTipLayout cameraNetworkLayout,
      @NonNull PhotoLayout cameraPhotoLayout, @NonNull ChronometerLayout cameraRecordLy,
      @NonNull ConstraintLayout clCameraPanel,
      @NonNull ConstraintLayout clFullScreenTooBar, @NonNull PlayBackTimebarView ctvPlayback,
      @NonNull FrameLayout flTimebarView, @NonNull ImageView ivEventFilter,
      @NonNull ImageView ivPlayCalendar, @NonNull QuickPlayView landscapePlayQuick,
      @NonNull LinearLayout llWidget, @NonNull BinocularCamPlayBackMonitorView monitor1,
      @NonNull BinocularCamPlayBackMonitorView monitor2, @NonNull RelativeLayout rlTime,
      @NonNull RecyclerView rvDayList, @NonNull Space spaceControllerLandscapeLeft,
      @NonNull TextView tbFullTitle, @NonNull LinearLayout timelineTip) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.binocularPlaybackNoSdcard = binocularPlaybackNoSdcard;
    this.cameraCloudController = cameraCloudController;
    this.cameraCloudOpera = cameraCloudOpera;
    this.cameraFullScreenOl = cameraFullScreenOl;
    this.cameraFullScreenTooBar = cameraFullScreenTooBar;
    this.cameraIvPhoto = cameraIvPhoto;
    this.cameraNetworkLayout = cameraNetworkLayout;
    this.cameraPhotoLayout = cameraPhotoLayout;
    this.cameraRecordLy = cameraRecordLy;
    this.clCameraPanel = clCameraPanel;
    this.clFullScreenTooBar = clFullScreenTooBar;
    this.ctvPlayback = ctvPlayback;
    this.flTimebarView = flTimebarView;
    this.ivEventFilter = ivEventFilter;
    this.ivPlayCalendar = ivPlayCalendar;
    this.landscapePlayQuick = landscapePlayQuick;
    this.llWidget = llWidget;
    this.monitor1 = monitor1;
    this.monitor2 = monitor2;
    this.rlTime = rlTime;
    this.rvDayList = rvDayList;
    this.spaceControllerLandscapeLeft = spaceControllerLandscapeLeft;
    this.tbFullTitle = tbFullTitle;
    this.timelineTip = timelineTip;
  }

  /**
   * Returns the same ConstraintLayout that clCameraPanel holds.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CamActivityBinocularPlaybackPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CamActivityBinocularPlaybackPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view. A non-null parent is still used to
    // build the root's layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.cam_activity_binocular_playback_panel, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing, the exception comes after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static CamActivityBinocularPlaybackPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id before testing it, so a break carries the exact failing id to the
    // code after the block. For example, if ctv_playback is absent, the first eleven lookups pass
    // and id is left at R.id.ctv_playback.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The nested bind runs at once, before any later id of this layout is checked.
      CameraNewuiVideoToolbarTopViewBinding binding_actionBarLayout = CameraNewuiVideoToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.binocular_playback_no_sdcard;
      View binocularPlaybackNoSdcard = ViewBindings.findChildViewById(rootView, id);
      if (binocularPlaybackNoSdcard == null) {
        break missingId;
      }
      // A failure inside CamViewBinocularPlaybackNoSdcardBinding.bind surfaces from this line with
      // that layout's inner id, not with an id of this panel.
      CamViewBinocularPlaybackNoSdcardBinding binding_binocularPlaybackNoSdcard = CamViewBinocularPlaybackNoSdcardBinding.bind(binocularPlaybackNoSdcard);

      id = R.id.camera_cloud_controller;
      BinocularCamPlayBackController cameraCloudController = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudController == null) {
        break missingId;
      }

      id = R.id.camera_cloud_opera;
      CameraCloudVideoOpera cameraCloudOpera = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudOpera == null) {
        break missingId;
      }

      id = R.id.camera_full_screen_ol;
      CameraFullScreenOperateLayout cameraFullScreenOl = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullScreenOl == null) {
        break missingId;
      }

      id = R.id.camera_full_screen_too_bar;
      View cameraFullScreenTooBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullScreenTooBar == null) {
        break missingId;
      }
      CameraFullScreenToolBarBinding binding_cameraFullScreenTooBar = CameraFullScreenToolBarBinding.bind(cameraFullScreenTooBar);

      id = R.id.camera_iv_photo;
      FlickerImageView cameraIvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvPhoto == null) {
        break missingId;
      }

      id = R.id.camera_network_layout;
      MobileNetworkTipLayout cameraNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraNetworkLayout == null) {
        break missingId;
      }

      id = R.id.camera_photo_layout;
      PhotoLayout cameraPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraPhotoLayout == null) {
        break missingId;
      }

      id = R.id.camera_record_ly;
      ChronometerLayout cameraRecordLy = ViewBindings.findChildViewById(rootView, id);
      if (cameraRecordLy == null) {
        break missingId;
      }

      // No lookup and no null check here, because the root itself is the panel. A root that is not
      // a ConstraintLayout fails at this step with ClassCastException instead of the missing-view
      // error.
      ConstraintLayout clCameraPanel = (ConstraintLayout) rootView;

      id = R.id.cl_full_screen_too_bar;
      // Checked separately from camera_full_screen_too_bar above, and both ids must be present.
      ConstraintLayout clFullScreenTooBar = ViewBindings.findChildViewById(rootView, id);
      if (clFullScreenTooBar == null) {
        break missingId;
      }

      id = R.id.ctv_playback;
      PlayBackTimebarView ctvPlayback = ViewBindings.findChildViewById(rootView, id);
      if (ctvPlayback == null) {
        break missingId;
      }

      id = R.id.fl_timebar_view;
      FrameLayout flTimebarView = ViewBindings.findChildViewById(rootView, id);
      if (flTimebarView == null) {
        break missingId;
      }

      id = R.id.iv_event_filter;
      ImageView ivEventFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivEventFilter == null) {
        break missingId;
      }

      id = R.id.iv_play_calendar;
      ImageView ivPlayCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayCalendar == null) {
        break missingId;
      }

      id = R.id.landscape_play_quick;
      QuickPlayView landscapePlayQuick = ViewBindings.findChildViewById(rootView, id);
      if (landscapePlayQuick == null) {
        break missingId;
      }

      id = R.id.ll_widget;
      LinearLayout llWidget = ViewBindings.findChildViewById(rootView, id);
      if (llWidget == null) {
        break missingId;
      }

      id = R.id.monitor1;
      BinocularCamPlayBackMonitorView monitor1 = ViewBindings.findChildViewById(rootView, id);
      if (monitor1 == null) {
        break missingId;
      }

      id = R.id.monitor2;
      // Both monitors are required, so a layout with only monitor1 still fails at this step.
      BinocularCamPlayBackMonitorView monitor2 = ViewBindings.findChildViewById(rootView, id);
      if (monitor2 == null) {
        break missingId;
      }

      id = R.id.rl_time;
      RelativeLayout rlTime = ViewBindings.findChildViewById(rootView, id);
      if (rlTime == null) {
        break missingId;
      }

      id = R.id.rv_day_list;
      RecyclerView rvDayList = ViewBindings.findChildViewById(rootView, id);
      if (rvDayList == null) {
        break missingId;
      }

      id = R.id.space_controller_landscape_left;
      Space spaceControllerLandscapeLeft = ViewBindings.findChildViewById(rootView, id);
      if (spaceControllerLandscapeLeft == null) {
        break missingId;
      }

      id = R.id.tb_full_title;
      TextView tbFullTitle = ViewBindings.findChildViewById(rootView, id);
      if (tbFullTitle == null) {
        break missingId;
      }

      id = R.id.timeline_tip;
      LinearLayout timelineTip = ViewBindings.findChildViewById(rootView, id);
      if (timelineTip == null) {
        break missingId;
      }

      // Reached only when every check above passed. rootView is cast again for the root field,
      // giving the same object as clCameraPanel.
      return new CamActivityBinocularPlaybackPanelBinding((ConstraintLayout) rootView, binding_actionBarLayout, binding_binocularPlaybackNoSdcard, cameraCloudController, cameraCloudOpera, cameraFullScreenOl, binding_cameraFullScreenTooBar, cameraIvPhoto, cameraNetworkLayout, cameraPhotoLayout, cameraRecordLy, clCameraPanel, clFullScreenTooBar, ctvPlayback, flTimebarView, ivEventFilter, ivPlayCalendar, landscapePlayQuick, llWidget, monitor1, monitor2, rlTime, rvDayList, spaceControllerLandscapeLeft, tbFullTitle, timelineTip);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and no partial binding is returned, so callers of inflate or bind
    // get either every view or nothing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
