/*
 * Binds the inflated playback-panel layout to typed fields, so callers reach its children without
 * repeated id lookups. inflate builds the view tree from activity_camera_playback_panel_layout,
 * optionally attaches it to a parent and hands the root to bind. bind looks up each required child
 * by id, stops at the first one that is absent, and calls the private constructor only when all
 * are found; the constructor just stores the references. Either every field is set or no instance
 * exists, because a missing child throws an exception that names its id. Two included layouts are
 * exposed as nested binding objects, and the root view doubles as rlCameraPanel.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.PlayBackTimebarView;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.CameraPlayBackVideoController;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.playback.widget.QuickPlayView;
import com.calverex.smart.ipc.camera.ui.databinding.CameraFullScreenToolBarBinding;
import com.calverex.smart.ipc.camera.ui.databinding.CameraNewuiVideoToolbarTopViewAndroid15Binding;

/**
 * Each field refers to one child of a single inflated tree; all are non-null once constructed,
 * because bind checks every lookup before calling the constructor.
 */
public final class ActivityCameraPlaybackPanelLayoutBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; it is the same object as rlCameraPanel.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding for an included layout, not a View; its own views are reached through that
   * binding's fields.
   */
  @NonNull
  public final CameraNewuiVideoToolbarTopViewAndroid15Binding actionBarLayout;

  @NonNull
  public final CameraPlayBackVideoController cameraCloudController;

  @NonNull
  public final CameraCloudVideoOpera cameraCloudOpera;

  @NonNull
  public final CameraFullScreenOperateLayout cameraFullScreenOl;

  /**
   * Also a nested binding for an included layout rather than a plain view.
   */
  @NonNull
  public final CameraFullScreenToolBarBinding cameraFullScreenTooBar;

  @NonNull
  public final FlickerImageView cameraIvPhoto;

  @NonNull
  public final LoadingImageView cameraLoadingImg;

  @NonNull
  public final MobileNetworkTipLayout cameraNetworkLayout;

  @NonNull
  public final PhotoLayout cameraPhotoLayout;

  @NonNull
  public final LinearLayout cameraPlaybackOperaRl;

  @NonNull
  public final ScaleButtonView cameraPlaybackScaleButton;

  @NonNull
  public final ScaleButtonView cameraPlaybackScaleButtonFull;

  @NonNull
  public final ThingCameraView cameraPlaybackVideoView;

  @NonNull
  public final ChronometerLayout cameraRecordLy;

  @NonNull
  public final PlayBackTimebarView ctvPlayback;

  @NonNull
  public final FrameLayout flTimebarView;

  @NonNull
  public final ImageView ivCameraCloudAovSignal;

  @NonNull
  public final ImageView ivCameraFullCloudAovSignal;

  @NonNull
  public final ImageView ivCameraMute;

  @NonNull
  public final ImageView ivEventFilter;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayCalendar;

  @NonNull
  public final QuickPlayView landscapePlayQuick;

  @NonNull
  public final LinearLayout llPlaybackViewSpeedContainer;

  @NonNull
  public final LinearLayout llWidget;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final QuickPlayView portraitQuickView;

  /**
   * The same object as rootView: bind casts the root to fill this field instead of looking up a
   * child.
   */
  @NonNull
  public final RelativeLayout rlCameraPanel;

  @NonNull
  public final RelativeLayout rlOpera;

  @NonNull
  public final RelativeLayout rlTime;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final RecyclerView rvDayList;

  @NonNull
  public final LinearLayout timelineTip;

  @NonNull
  public final TextView tvCameraSpeed;

  @NonNull
  public final TextView tvCameraSpeedFullScreen;

  @NonNull
  public final TextView tvCameraVideoOsd;

  private ActivityCameraPlaybackPanelLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiVideoToolbarTopViewAndroid15Binding actionBarLayout,
      @NonNull CameraPlayBackVideoController cameraCloudController,
      @NonNull CameraCloudVideoOpera cameraCloudOpera,
      @NonNull CameraFullScreenOperateLayout cameraFullScreenOl,
      @NonNull CameraFullScreenToolBarBinding cameraFullScreenTooBar,
      @NonNull FlickerImageView cameraIvPhoto, @NonNull LoadingImageView cameraLoadingImg,
      @NonNull MobileNetworkTipLayout cameraNetworkLayout, @NonNull PhotoLayout cameraPhotoLayout,
      @NonNull LinearLayout cameraPlaybackOperaRl,
      @NonNull ScaleButtonView cameraPlaybackScaleButton,
      @NonNull ScaleButtonView cameraPlaybackScaleButtonFull,
      @NonNull ThingCameraView cameraPlaybackVideoView, @NonNull ChronometerLayout cameraRecordLy,
      @NonNull PlayBackTimebarView ctvPlayback, @NonNull FrameLayout flTimebarView,
      @NonNull ImageView ivCameraCloudAovSignal, @NonNull ImageView ivCameraFullCloudAovSignal,
      @NonNull ImageView ivCameraMute, @NonNull ImageView ivEventFilter,
      @NonNull ImageView ivPlay, @NonNull ImageView ivPlayCalendar,
      @NonNull QuickPlayView landscapePlayQuick,
      @NonNull LinearLayout llPlaybackViewSpeedContainer, @NonNull LinearLayout llWidget,
      @NonNull LinearLayout loadingView, @NonNull QuickPlayView portraitQuickView,
      @NonNull RelativeLayout rlCameraPanel, @NonNull RelativeLayout rlOpera,
      @NonNull RelativeLayout rlTime, @NonNull RelativeLayout rlVideo,
      @NonNull RecyclerView rvDayList, @NonNull LinearLayout timelineTip,
      @NonNull TextView tvCameraSpeed, @NonNull TextView tvCameraSpeedFullScreen,
      @NonNull TextView tvCameraVideoOsd) {
    // Only stores references; the constructor is private, so bind is its only caller and does all
    // lookup and validation first.
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cameraCloudController = cameraCloudController;
    this.cameraCloudOpera = cameraCloudOpera;
    this.cameraFullScreenOl = cameraFullScreenOl;
    this.cameraFullScreenTooBar = cameraFullScreenTooBar;
    this.cameraIvPhoto = cameraIvPhoto;
    this.cameraLoadingImg = cameraLoadingImg;
    this.cameraNetworkLayout = cameraNetworkLayout;
    this.cameraPhotoLayout = cameraPhotoLayout;
    this.cameraPlaybackOperaRl = cameraPlaybackOperaRl;
    this.cameraPlaybackScaleButton = cameraPlaybackScaleButton;
    this.cameraPlaybackScaleButtonFull = cameraPlaybackScaleButtonFull;
    this.cameraPlaybackVideoView = cameraPlaybackVideoView;
    this.cameraRecordLy = cameraRecordLy;
    this.ctvPlayback = ctvPlayback;
    this.flTimebarView = flTimebarView;
    this.ivCameraCloudAovSignal = ivCameraCloudAovSignal;
    this.ivCameraFullCloudAovSignal = ivCameraFullCloudAovSignal;
    this.ivCameraMute = ivCameraMute;
    this.ivEventFilter = ivEventFilter;
    this.ivPlay = ivPlay;
    this.ivPlayCalendar = ivPlayCalendar;
    this.landscapePlayQuick = landscapePlayQuick;
    this.llPlaybackViewSpeedContainer = llPlaybackViewSpeedContainer;
    this.llWidget = llWidget;
    this.loadingView = loadingView;
    this.portraitQuickView = portraitQuickView;
    this.rlCameraPanel = rlCameraPanel;
    this.rlOpera = rlOpera;
    this.rlTime = rlTime;
    this.rlVideo = rlVideo;
    this.rvDayList = rvDayList;
    this.timelineTip = timelineTip;
    this.tvCameraSpeed = tvCameraSpeed;
    this.tvCameraSpeedFullScreen = tvCameraSpeedFullScreen;
    this.tvCameraVideoOsd = tvCameraVideoOsd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the inflated root, which callers pass to setContentView or add to a container.
    return rootView;
  }

  @NonNull
  public static ActivityCameraPlaybackPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout parameters declared on the XML root are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraPlaybackPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and attaches by hand below, so root is the inflated layout
    // itself; with true, inflate would return the parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_camera_playback_panel_layout, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; the view is added before bind checks its
      // children, so if bind throws, the root remains in parent.
      parent.addView(root);
    }
    // bind works the same whether or not the root was attached, because it only searches under
    // root.
    return bind(root);
  }

  @NonNull
  public static ActivityCameraPlaybackPanelLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Every lookup assigns id before searching, so on a break id names the view that was missing;
    // the break skips the constructor and jumps to the error after the block.
    missingId: {
      id = R.id.action_bar_layout;
      // A null result means no view under rootView carries this id, which ends the binding.
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The included layout's root is handed to its own binding class, so the field exposes that
      // binding rather than the raw view.
      CameraNewuiVideoToolbarTopViewAndroid15Binding binding_actionBarLayout = CameraNewuiVideoToolbarTopViewAndroid15Binding.bind(actionBarLayout);

      id = R.id.camera_cloud_controller;
      // The result is assigned straight to the widget type, so a view with this id of a different
      // class fails with ClassCastException, not with the missing-view error below.
      CameraPlayBackVideoController cameraCloudController = ViewBindings.findChildViewById(rootView, id);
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
      // Wrapped the same way as the action bar include.
      CameraFullScreenToolBarBinding binding_cameraFullScreenTooBar = CameraFullScreenToolBarBinding.bind(cameraFullScreenTooBar);

      id = R.id.camera_iv_photo;
      FlickerImageView cameraIvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvPhoto == null) {
        break missingId;
      }

      id = R.id.camera_loading_img;
      LoadingImageView cameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraLoadingImg == null) {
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

      id = R.id.camera_playback_opera_rl;
      LinearLayout cameraPlaybackOperaRl = ViewBindings.findChildViewById(rootView, id);
      if (cameraPlaybackOperaRl == null) {
        break missingId;
      }

      id = R.id.camera_playback_scale_button;
      ScaleButtonView cameraPlaybackScaleButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraPlaybackScaleButton == null) {
        break missingId;
      }

      // The plain and full variants are separate views and both are required; removing either one
      // from the XML makes bind throw.
      id = R.id.camera_playback_scale_button_full;
      ScaleButtonView cameraPlaybackScaleButtonFull = ViewBindings.findChildViewById(rootView, id);
      if (cameraPlaybackScaleButtonFull == null) {
        break missingId;
      }

      id = R.id.camera_playback_video_view;
      ThingCameraView cameraPlaybackVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraPlaybackVideoView == null) {
        break missingId;
      }

      id = R.id.camera_record_ly;
      ChronometerLayout cameraRecordLy = ViewBindings.findChildViewById(rootView, id);
      if (cameraRecordLy == null) {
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

      id = R.id.iv_camera_cloud_aov_signal;
      ImageView ivCameraCloudAovSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraCloudAovSignal == null) {
        break missingId;
      }

      id = R.id.iv_camera_full_cloud_aov_signal;
      ImageView ivCameraFullCloudAovSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraFullCloudAovSignal == null) {
        break missingId;
      }

      id = R.id.iv_camera_mute;
      ImageView ivCameraMute = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraMute == null) {
        break missingId;
      }

      id = R.id.iv_event_filter;
      ImageView ivEventFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivEventFilter == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_play_calendar;
      ImageView ivPlayCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayCalendar == null) {
        break missingId;
      }

      // The landscape and portrait quick-play views are both required, even though a given
      // orientation may show only one.
      id = R.id.landscape_play_quick;
      QuickPlayView landscapePlayQuick = ViewBindings.findChildViewById(rootView, id);
      if (landscapePlayQuick == null) {
        break missingId;
      }

      id = R.id.ll_playback_view_speed_container;
      LinearLayout llPlaybackViewSpeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPlaybackViewSpeedContainer == null) {
        break missingId;
      }

      id = R.id.ll_widget;
      LinearLayout llWidget = ViewBindings.findChildViewById(rootView, id);
      if (llWidget == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.portrait_quick_view;
      QuickPlayView portraitQuickView = ViewBindings.findChildViewById(rootView, id);
      if (portraitQuickView == null) {
        break missingId;
      }

      // No lookup and no null check, and id is left unchanged; the cast throws ClassCastException
      // if the layout's root is not a RelativeLayout.
      RelativeLayout rlCameraPanel = (RelativeLayout) rootView;

      id = R.id.rl_opera;
      RelativeLayout rlOpera = ViewBindings.findChildViewById(rootView, id);
      if (rlOpera == null) {
        break missingId;
      }

      id = R.id.rl_time;
      RelativeLayout rlTime = ViewBindings.findChildViewById(rootView, id);
      if (rlTime == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.rv_day_list;
      RecyclerView rvDayList = ViewBindings.findChildViewById(rootView, id);
      if (rvDayList == null) {
        break missingId;
      }

      id = R.id.timeline_tip;
      LinearLayout timelineTip = ViewBindings.findChildViewById(rootView, id);
      if (timelineTip == null) {
        break missingId;
      }

      id = R.id.tv_camera_speed;
      TextView tvCameraSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraSpeed == null) {
        break missingId;
      }

      id = R.id.tv_camera_speed_full_screen;
      TextView tvCameraSpeedFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraSpeedFullScreen == null) {
        break missingId;
      }

      id = R.id.tv_camera_video_osd;
      TextView tvCameraVideoOsd = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraVideoOsd == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Arguments must follow the constructor's
      // parameter order exactly: six neighbouring ImageViews and several LinearLayouts and
      // RelativeLayouts share types, so a swap would still compile but point fields at the wrong
      // views.
      return new ActivityCameraPlaybackPanelLayoutBinding((RelativeLayout) rootView,
          binding_actionBarLayout, cameraCloudController, cameraCloudOpera, cameraFullScreenOl,
          binding_cameraFullScreenTooBar, cameraIvPhoto, cameraLoadingImg, cameraNetworkLayout,
          cameraPhotoLayout, cameraPlaybackOperaRl, cameraPlaybackScaleButton,
          cameraPlaybackScaleButtonFull, cameraPlaybackVideoView, cameraRecordLy, ctvPlayback,
          flTimebarView, ivCameraCloudAovSignal, ivCameraFullCloudAovSignal, ivCameraMute,
          ivEventFilter, ivPlay, ivPlayCalendar, landscapePlayQuick, llPlaybackViewSpeedContainer,
          llWidget, loadingView, portraitQuickView, rlCameraPanel, rlOpera, rlTime, rlVideo,
          rvDayList, timelineTip, tvCameraSpeed, tvCameraSpeedFullScreen, tvCameraVideoOsd);
    }
    // id still holds the last value assigned before the break; for example, if rl_time is absent,
    // id is R.id.rl_time and the message names that resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so callers can only tell it apart from
    // other null errors by its message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
