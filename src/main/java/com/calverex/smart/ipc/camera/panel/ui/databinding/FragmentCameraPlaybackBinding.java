/*
 * Wraps the view tree of the fragment_camera_playback layout in an object whose final fields hold
 * every required child, so callers reach the video view, time bar, record list and overlays
 * without repeated lookups. inflate builds the tree from the layout resource, optionally attaches
 * it to a parent, and hands the root to bind. bind resolves each child id in a fixed order and
 * calls the private constructor only when every lookup succeeded, otherwise it throws. Two fields
 * are nested binding objects built from sub-views rather than plain views. Nothing is reassigned
 * after construction.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.PlayBackTimebarView;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.uiview.view.VideoTrialBannerView;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageNetworkTipLayout;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageVideoController;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.QuickPlayView2;

/**
 * View Binding 类，用于简化布局文件中视图的访问，避免空指针问题
 *
 */
public final class FragmentCameraPlaybackBinding {
  /**
   * Always the view passed to bind, cast to RelativeLayout, so the layout's top element must be a
   * RelativeLayout or bind fails with ClassCastException before any binding exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraStorageVideoController cameraCloudController;

  @NonNull
  public final CameraCloudVideoOpera cameraCloudOpera;

  /**
   * A nested binding rather than a view: bind passes the view returned for
   * camera_full_screen_tool_bar to CameraStorageTopToolBarLayoutBinding.bind, so the toolbar's
   * children are reached through this object.
   */
  @NonNull
  public final CameraStorageTopToolBarLayoutBinding cameraFullScreenToolBar;

  @NonNull
  public final LoadingImageView cameraLoadingImg;

  @NonNull
  public final CameraStorageNetworkTipLayout cameraNetworkLayout;

  @NonNull
  public final PhotoLayout cameraPhotoLayout;

  @NonNull
  public final ScaleButtonView cameraPlaybackScaleButton;

  @NonNull
  public final ThingCameraView cameraPlaybackVideoView;

  @NonNull
  public final ChronometerLayout cameraRecordLy;

  @NonNull
  public final PlayBackTimebarView cameraTimeBar;

  @NonNull
  public final FrameLayout flAiTag;

  @NonNull
  public final FrameLayout flRecordListLoading;

  @NonNull
  public final FrameLayout flTimeBarContainer;

  @NonNull
  public final TextView ivAiTag;

  @NonNull
  public final ImageView ivAiTagIcon;

  @NonNull
  public final ImageView ivLayoutSwitchFloating;

  @NonNull
  public final LinearLayout llPlaybackViewSpeedContainer;

  @NonNull
  public final RelativeLayout llTimePiece;

  /**
   * Also a nested binding: bind wraps the view returned for ll_time_scale_container with
   * CameraStorageTimeScaleBinding.bind instead of storing the view itself.
   */
  @NonNull
  public final CameraStorageTimeScaleBinding llTimeScaleContainer;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final ProgressBar pbRecordListLoading;

  @NonNull
  public final QuickPlayView2 portraitQuickView;

  @NonNull
  public final RelativeLayout rlCalendarContainer;

  /**
   * Same object as rootView and as getRoot(): bind assigns the root itself here instead of looking
   * up a child.
   */
  @NonNull
  public final RelativeLayout rlCameraPanel;

  @NonNull
  public final RelativeLayout rlVideoContainer;

  @NonNull
  public final RecyclerView rvCloudRecordList;

  /**
   * Holds the ViewStub itself; once a ViewStub is inflated Android takes it out of the hierarchy,
   * so this field never points at the view that replaces it.
   */
  @NonNull
  public final ViewStub stubCameraVideoViewMulti;

  @NonNull
  public final VideoTrialBannerView videoTrialBanner;

  /**
   * Private so that instances only come from bind, which has already checked every view argument
   * for null; each argument is stored unchanged in the field of the same name.
   */
  private FragmentCameraPlaybackBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraStorageVideoController cameraCloudController,
      @NonNull CameraCloudVideoOpera cameraCloudOpera,
      @NonNull CameraStorageTopToolBarLayoutBinding cameraFullScreenToolBar,
      @NonNull LoadingImageView cameraLoadingImg,
      @NonNull CameraStorageNetworkTipLayout cameraNetworkLayout,
      @NonNull PhotoLayout cameraPhotoLayout,
      @NonNull ScaleButtonView cameraPlaybackScaleButton,
      @NonNull ThingCameraView cameraPlaybackVideoView, @NonNull ChronometerLayout cameraRecordLy,
      @NonNull PlayBackTimebarView cameraTimeBar, @NonNull FrameLayout flAiTag,
      @NonNull FrameLayout flRecordListLoading, @NonNull FrameLayout flTimeBarContainer,
      @NonNull TextView ivAiTag, @NonNull ImageView ivAiTagIcon,
      @NonNull ImageView ivLayoutSwitchFloating,
      @NonNull LinearLayout llPlaybackViewSpeedContainer, @NonNull RelativeLayout llTimePiece,
      @NonNull CameraStorageTimeScaleBinding llTimeScaleContainer,
      @NonNull LinearLayout loadingView, @NonNull ProgressBar pbRecordListLoading,
      @NonNull QuickPlayView2 portraitQuickView,
      @NonNull RelativeLayout rlCalendarContainer, @NonNull RelativeLayout rlCameraPanel,
      @NonNull RelativeLayout rlVideoContainer, @NonNull RecyclerView rvCloudRecordList,
      @NonNull ViewStub stubCameraVideoViewMulti,
      @NonNull VideoTrialBannerView videoTrialBanner) {
    this.rootView = rootView;
    this.cameraCloudController = cameraCloudController;
    this.cameraCloudOpera = cameraCloudOpera;
    this.cameraFullScreenToolBar = cameraFullScreenToolBar;
    this.cameraLoadingImg = cameraLoadingImg;
    this.cameraNetworkLayout = cameraNetworkLayout;
    this.cameraPhotoLayout = cameraPhotoLayout;
    this.cameraPlaybackScaleButton = cameraPlaybackScaleButton;
    this.cameraPlaybackVideoView = cameraPlaybackVideoView;
    this.cameraRecordLy = cameraRecordLy;
    this.cameraTimeBar = cameraTimeBar;
    this.flAiTag = flAiTag;
    this.flRecordListLoading = flRecordListLoading;
    this.flTimeBarContainer = flTimeBarContainer;
    this.ivAiTag = ivAiTag;
    this.ivAiTagIcon = ivAiTagIcon;
    this.ivLayoutSwitchFloating = ivLayoutSwitchFloating;
    this.llPlaybackViewSpeedContainer = llPlaybackViewSpeedContainer;
    this.llTimePiece = llTimePiece;
    this.llTimeScaleContainer = llTimeScaleContainer;
    this.loadingView = loadingView;
    this.pbRecordListLoading = pbRecordListLoading;
    this.portraitQuickView = portraitQuickView;
    this.rlCalendarContainer = rlCalendarContainer;
    this.rlCameraPanel = rlCameraPanel;
    this.rlVideoContainer = rlVideoContainer;
    this.rvCloudRecordList = rvCloudRecordList;
    this.stubCameraVideoViewMulti = stubCameraVideoViewMulti;
    this.videoTrialBanner = videoTrialBanner;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, which is also the object in
   * rlCameraPanel.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater builds no LayoutParams from the root's layout attributes, and the
   * root stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentCameraPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the inflated root rather than the
    // parent, which is what bind needs; parent is still passed so the root gets LayoutParams
    // matching the parent's type.
    View root = inflater.inflate(R.layout.fragment_camera_playback, parent, false);
    // Attaching by hand through addView means parent must be non-null whenever attachToParent is
    // true; the root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in field order inside the labelled block; the first id whose lookup
   * yields null leaves the block with id still holding that value. For example, if
   * camera_cloud_controller is found but camera_cloud_opera is not, id equals
   * R.id.camera_cloud_opera when the block exits and the message names that id.
   */
  @NonNull
  public static FragmentCameraPlaybackBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Every successful path ends in the return inside this block, so reaching the statements after
    // it always means a lookup gave null.
    missingId: {
      id = R.id.camera_cloud_controller;
      // The result of ViewBindings.findChildViewById is cast straight to the widget type; a non-null view of another class
      // under this id throws ClassCastException here instead of taking the missing-view path.
      CameraStorageVideoController cameraCloudController = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudController == null) {
        break missingId;
      }

      id = R.id.camera_cloud_opera;
      CameraCloudVideoOpera cameraCloudOpera = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudOpera == null) {
        break missingId;
      }

      id = R.id.camera_full_screen_tool_bar;
      // Kept as a plain View because it is only handed on to the nested binding's bind below.
      View cameraFullScreenToolBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullScreenToolBar == null) {
        break missingId;
      }
      // Whatever the nested bind does with this view happens before any later id is checked, so
      // the remaining lookups run only after it returns.
      CameraStorageTopToolBarLayoutBinding binding_cameraFullScreenToolBar = CameraStorageTopToolBarLayoutBinding
          .bind(cameraFullScreenToolBar);

      id = R.id.camera_loading_img;
      LoadingImageView cameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraLoadingImg == null) {
        break missingId;
      }

      id = R.id.camera_network_layout;
      CameraStorageNetworkTipLayout cameraNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraNetworkLayout == null) {
        break missingId;
      }

      id = R.id.camera_photo_layout;
      PhotoLayout cameraPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraPhotoLayout == null) {
        break missingId;
      }

      id = R.id.camera_playback_scale_button;
      ScaleButtonView cameraPlaybackScaleButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraPlaybackScaleButton == null) {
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

      id = R.id.camera_time_bar;
      PlayBackTimebarView cameraTimeBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraTimeBar == null) {
        break missingId;
      }

      id = R.id.fl_ai_tag;
      FrameLayout flAiTag = ViewBindings.findChildViewById(rootView, id);
      if (flAiTag == null) {
        break missingId;
      }

      id = R.id.fl_record_list_loading;
      FrameLayout flRecordListLoading = ViewBindings.findChildViewById(rootView, id);
      if (flRecordListLoading == null) {
        break missingId;
      }

      id = R.id.fl_time_bar_container;
      FrameLayout flTimeBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTimeBarContainer == null) {
        break missingId;
      }

      id = R.id.iv_ai_tag;
      TextView ivAiTag = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTag == null) {
        break missingId;
      }

      id = R.id.iv_ai_tag_icon;
      ImageView ivAiTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTagIcon == null) {
        break missingId;
      }

      id = R.id.iv_layout_switch_floating;
      ImageView ivLayoutSwitchFloating = ViewBindings.findChildViewById(rootView, id);
      if (ivLayoutSwitchFloating == null) {
        break missingId;
      }

      id = R.id.ll_playback_view_speed_container;
      LinearLayout llPlaybackViewSpeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPlaybackViewSpeedContainer == null) {
        break missingId;
      }

      id = R.id.ll_time_piece;
      RelativeLayout llTimePiece = ViewBindings.findChildViewById(rootView, id);
      if (llTimePiece == null) {
        break missingId;
      }

      id = R.id.ll_time_scale_container;
      // Like the toolbar, this view is not stored directly; only the binding built from it in the
      // next step reaches the constructor.
      View llTimeScaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTimeScaleContainer == null) {
        break missingId;
      }
      CameraStorageTimeScaleBinding binding_llTimeScaleContainer = CameraStorageTimeScaleBinding
          .bind(llTimeScaleContainer);

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pb_record_list_loading;
      ProgressBar pbRecordListLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbRecordListLoading == null) {
        break missingId;
      }

      id = R.id.portrait_quick_view;
      QuickPlayView2 portraitQuickView = ViewBindings.findChildViewById(rootView, id);
      if (portraitQuickView == null) {
        break missingId;
      }

      id = R.id.rl_calendar_container;
      RelativeLayout rlCalendarContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlCalendarContainer == null) {
        break missingId;
      }

      // No lookup and no null check here: the root is reused, and id is left unchanged, so this
      // step is never the one reported as missing. A non-RelativeLayout root fails at this cast
      // before the remaining ids are checked.
      RelativeLayout rlCameraPanel = (RelativeLayout) rootView;

      id = R.id.rl_video_container;
      RelativeLayout rlVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoContainer == null) {
        break missingId;
      }

      id = R.id.rv_cloud_record_list;
      RecyclerView rvCloudRecordList = ViewBindings.findChildViewById(rootView, id);
      if (rvCloudRecordList == null) {
        break missingId;
      }

      id = R.id.stub_camera_video_view_multi;
      // The stub must still be in the hierarchy when bind runs, since it is looked up by id like
      // any other child.
      ViewStub stubCameraVideoViewMulti = ViewBindings.findChildViewById(rootView, id);
      if (stubCameraVideoViewMulti == null) {
        break missingId;
      }

      id = R.id.video_trial_banner;
      VideoTrialBannerView videoTrialBanner = ViewBindings.findChildViewById(rootView, id);
      if (videoTrialBanner == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; rootView is passed twice, once as the
      // root and once as rlCameraPanel.
      return new FragmentCameraPlaybackBinding((RelativeLayout) rootView, cameraCloudController,
          cameraCloudOpera, binding_cameraFullScreenToolBar, cameraLoadingImg,
          cameraNetworkLayout, cameraPhotoLayout, cameraPlaybackScaleButton,
          cameraPlaybackVideoView, cameraRecordLy, cameraTimeBar, flAiTag, flRecordListLoading,
          flTimeBarContainer, ivAiTag, ivAiTagIcon, ivLayoutSwitchFloating,
          llPlaybackViewSpeedContainer, llTimePiece, binding_llTimeScaleContainer, loadingView,
          pbRecordListLoading, portraitQuickView, rlCalendarContainer, rlCameraPanel,
          rlVideoContainer, rvCloudRecordList, stubCameraVideoViewMulti, videoTrialBanner);
    }
    // id still holds the value assigned just before the failed lookup; getResourceName turns it
    // into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning means bind never hands back a binding with a null field, which
    // is what the @NonNull field annotations rely on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
