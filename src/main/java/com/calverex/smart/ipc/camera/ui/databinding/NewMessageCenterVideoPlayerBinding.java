/*
 * Wraps one inflated message-center video player layout and exposes its child views as typed final
 * fields. Callers either inflate the layout through one of the inflate overloads or pass an
 * existing root to bind. Both paths end in bind, which looks up every required child by resource
 * id in a fixed order and then calls the private constructor. A lookup that returns null stops the
 * sequence and throws NullPointerException naming that id, so a finished instance always holds a
 * non-null reference in every field.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.smartquality.SmartImageQualityView;
import com.calverex.smart.camera.uiview.view.ExpandableHorizontalScrollView;
import com.calverex.smart.camera.uiview.view.VideoTrialBannerView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.videoplayer.NewVideoPlayerController;

/**
 * Instances come only from bind, so every public field is assigned once and never replaced.
 * Callers read the views directly rather than through getters.
 */
public final class NewMessageCenterVideoPlayerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final LoadingImageView cameraLoadingImg;

  @NonNull
  public final ThingCameraView cameraVideoView;

  @NonNull
  public final LinearLayout centerControlContainer;

  @NonNull
  public final TextView dragTimeHint;

  @NonNull
  public final ExpandableHorizontalScrollView hsvVideoBottomControls;

  @NonNull
  public final ImageView ivLayoutSwitchFloating;

  @NonNull
  public final ImageView ivLayoutSwitchToolbar;

  @NonNull
  public final ImageView ivLongShortToggle;

  @NonNull
  public final ImageView ivMediaController;

  /**
   * Typed as plain View, not ImageView, so bind stores the lookup result without a cast and
   * accepts any widget class at this id.
   */
  @NonNull
  public final View ivMediaControllerPlaceholder;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPrev;

  @NonNull
  public final SmartImageQualityView ivSmartImageQuality;

  @NonNull
  public final ImageView ivVideoBottomControlsExpand;

  @NonNull
  public final LinearLayout llSpeedContainer;

  @NonNull
  public final GlideDecryptImageView mjpegImageView;

  /**
   * Holds the same object as rootView, cast from the root in bind, so this field and getRoot
   * always give back one instance.
   */
  @NonNull
  public final RelativeLayout newMessageCenterVideoRl;

  @NonNull
  private final RelativeLayout rootView;

  /**
   * Keeps the ViewStub object found at bind time. Any view the stub later inflates is not
   * reflected in this field.
   */
  @NonNull
  public final ViewStub stubCameraVideoViewMulti;

  /**
   * Also a plain View stored without a cast, like the media controller placeholder.
   */
  @NonNull
  public final View videoBottomGradient;

  @NonNull
  public final LinearLayout videoFullscreenBottomControls;

  @NonNull
  public final ImageButton videoIvDownload;

  @NonNull
  public final ImageView videoIvFullscreen;

  @NonNull
  public final ImageButton videoIvMute;

  @NonNull
  public final ImageButton videoIvScreenshot;

  @NonNull
  public final LinearLayout videoLeftBottomControls;

  /**
   * Looked up like any other child. No listeners or state are attached to it here.
   */
  @NonNull
  public final NewVideoPlayerController videoPlayerController;

  @NonNull
  public final LinearLayout videoPortraitBottomBar;

  @NonNull
  public final VideoTrialBannerView videoTrialBanner;

  @NonNull
  public final TextView videoTvPlaybackSpeed;

  @NonNull
  public final LinearLayout videoView;

  /**
   * Only stores the references it is given. bind has already rejected any null, so the constructor
   * makes no checks of its own.
   */
  private NewMessageCenterVideoPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull LoadingImageView cameraLoadingImg,
      @NonNull ThingCameraView cameraVideoView, @NonNull LinearLayout centerControlContainer,
      @NonNull TextView dragTimeHint, @NonNull ExpandableHorizontalScrollView hsvVideoBottomControls,
      @NonNull ImageView ivLayoutSwitchFloating, @NonNull ImageView ivLayoutSwitchToolbar,
      @NonNull ImageView ivLongShortToggle, @NonNull ImageView ivMediaController,
      @NonNull View ivMediaControllerPlaceholder, @NonNull ImageView ivNext,
      @NonNull ImageView ivPrev, @NonNull SmartImageQualityView ivSmartImageQuality,
      @NonNull ImageView ivVideoBottomControlsExpand, @NonNull LinearLayout llSpeedContainer,
      @NonNull GlideDecryptImageView mjpegImageView, @NonNull RelativeLayout newMessageCenterVideoRl,
      @NonNull ViewStub stubCameraVideoViewMulti, @NonNull View videoBottomGradient,
      @NonNull LinearLayout videoFullscreenBottomControls, @NonNull ImageButton videoIvDownload,
      @NonNull ImageView videoIvFullscreen, @NonNull ImageButton videoIvMute,
      @NonNull ImageButton videoIvScreenshot, @NonNull LinearLayout videoLeftBottomControls,
      @NonNull NewVideoPlayerController videoPlayerController,
      @NonNull LinearLayout videoPortraitBottomBar, @NonNull VideoTrialBannerView videoTrialBanner,
      @NonNull TextView videoTvPlaybackSpeed, @NonNull LinearLayout videoView) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.cameraLoadingImg = cameraLoadingImg;
    this.cameraVideoView = cameraVideoView;
    this.centerControlContainer = centerControlContainer;
    this.dragTimeHint = dragTimeHint;
    this.hsvVideoBottomControls = hsvVideoBottomControls;
    this.ivLayoutSwitchFloating = ivLayoutSwitchFloating;
    this.ivLayoutSwitchToolbar = ivLayoutSwitchToolbar;
    this.ivLongShortToggle = ivLongShortToggle;
    this.ivMediaController = ivMediaController;
    this.ivMediaControllerPlaceholder = ivMediaControllerPlaceholder;
    this.ivNext = ivNext;
    this.ivPrev = ivPrev;
    this.ivSmartImageQuality = ivSmartImageQuality;
    this.ivVideoBottomControlsExpand = ivVideoBottomControlsExpand;
    this.llSpeedContainer = llSpeedContainer;
    this.mjpegImageView = mjpegImageView;
    this.newMessageCenterVideoRl = newMessageCenterVideoRl;
    this.stubCameraVideoViewMulti = stubCameraVideoViewMulti;
    this.videoBottomGradient = videoBottomGradient;
    this.videoFullscreenBottomControls = videoFullscreenBottomControls;
    this.videoIvDownload = videoIvDownload;
    this.videoIvFullscreen = videoIvFullscreen;
    this.videoIvMute = videoIvMute;
    this.videoIvScreenshot = videoIvScreenshot;
    this.videoLeftBottomControls = videoLeftBottomControls;
    this.videoPlayerController = videoPlayerController;
    this.videoPortraitBottomBar = videoPortraitBottomBar;
    this.videoTrialBanner = videoTrialBanner;
    this.videoTvPlaybackSpeed = videoTvPlaybackSpeed;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMessageCenterVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The layout root therefore gets no
    // LayoutParams from a container, and the caller must supply them when adding getRoot to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMessageCenterVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, so a given parent only supplies LayoutParams and the
    // view is added separately below. Passing attachToParent true with a null parent fails with
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.new_message_center_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the lookups see the same view tree whether or not the root
    // was attached.
    return bind(root);
  }

  @NonNull
  public static NewMessageCenterVideoPlayerBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so it still holds the failing id when control leaves the
    // block.
    int id;
    // A break from this label skips the return and falls through to the exception below. Normal
    // completion always returns from inside the block.
    missingId: {
      id = R.id.bottom_container;
      // Each non-placeholder result is cast to its declared widget type, so a view of a different
      // class at this id throws ClassCastException instead of the missing-view error.
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.camera_loading_img;
      LoadingImageView cameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraLoadingImg == null) {
        break missingId;
      }

      id = R.id.camera_video_view;
      ThingCameraView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView == null) {
        break missingId;
      }

      id = R.id.center_control_container;
      LinearLayout centerControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerControlContainer == null) {
        break missingId;
      }

      id = R.id.drag_time_hint;
      TextView dragTimeHint = ViewBindings.findChildViewById(rootView, id);
      if (dragTimeHint == null) {
        break missingId;
      }

      id = R.id.hsv_video_bottom_controls;
      ExpandableHorizontalScrollView hsvVideoBottomControls =
          ViewBindings.findChildViewById(rootView, id);
      if (hsvVideoBottomControls == null) {
        break missingId;
      }

      id = R.id.iv_layout_switch_floating;
      ImageView ivLayoutSwitchFloating = ViewBindings.findChildViewById(rootView, id);
      if (ivLayoutSwitchFloating == null) {
        break missingId;
      }

      id = R.id.iv_layout_switch_toolbar;
      ImageView ivLayoutSwitchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ivLayoutSwitchToolbar == null) {
        break missingId;
      }

      id = R.id.iv_long_short_toggle;
      ImageView ivLongShortToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivLongShortToggle == null) {
        break missingId;
      }

      id = R.id.iv_media_controller;
      ImageView ivMediaController = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaController == null) {
        break missingId;
      }

      id = R.id.iv_media_controller_placeholder;
      View ivMediaControllerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaControllerPlaceholder == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_prev;
      ImageView ivPrev = ViewBindings.findChildViewById(rootView, id);
      if (ivPrev == null) {
        break missingId;
      }

      id = R.id.iv_smart_image_quality;
      SmartImageQualityView ivSmartImageQuality = ViewBindings.findChildViewById(rootView, id);
      if (ivSmartImageQuality == null) {
        break missingId;
      }

      id = R.id.iv_video_bottom_controls_expand;
      ImageView ivVideoBottomControlsExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoBottomControlsExpand == null) {
        break missingId;
      }

      id = R.id.ll_speed_container;
      LinearLayout llSpeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSpeedContainer == null) {
        break missingId;
      }

      id = R.id.mjpeg_image_view;
      GlideDecryptImageView mjpegImageView = ViewBindings.findChildViewById(rootView, id);
      if (mjpegImageView == null) {
        break missingId;
      }

      // The root is taken for this field by a cast rather than a lookup, and only after
      // mjpeg_image_view is found. A root that is not a RelativeLayout fails here with
      // ClassCastException, but only if every earlier child exists.
      RelativeLayout newMessageCenterVideoRl = (RelativeLayout) rootView;

      id = R.id.stub_camera_video_view_multi;
      // Kept as a ViewStub and cast like the others, so this id must still resolve to the stub
      // itself when bind runs.
      ViewStub stubCameraVideoViewMulti = ViewBindings.findChildViewById(rootView, id);
      if (stubCameraVideoViewMulti == null) {
        break missingId;
      }

      id = R.id.video_bottom_gradient;
      View videoBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (videoBottomGradient == null) {
        break missingId;
      }

      id = R.id.video_fullscreen_bottom_controls;
      LinearLayout videoFullscreenBottomControls = ViewBindings.findChildViewById(rootView, id);
      if (videoFullscreenBottomControls == null) {
        break missingId;
      }

      id = R.id.video_iv_download;
      ImageButton videoIvDownload = ViewBindings.findChildViewById(rootView, id);
      if (videoIvDownload == null) {
        break missingId;
      }

      id = R.id.video_iv_fullscreen;
      ImageView videoIvFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (videoIvFullscreen == null) {
        break missingId;
      }

      id = R.id.video_iv_mute;
      ImageButton videoIvMute = ViewBindings.findChildViewById(rootView, id);
      if (videoIvMute == null) {
        break missingId;
      }

      id = R.id.video_iv_screenshot;
      ImageButton videoIvScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (videoIvScreenshot == null) {
        break missingId;
      }

      id = R.id.video_left_bottom_controls;
      LinearLayout videoLeftBottomControls = ViewBindings.findChildViewById(rootView, id);
      if (videoLeftBottomControls == null) {
        break missingId;
      }

      id = R.id.video_player_controller;
      NewVideoPlayerController videoPlayerController = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerController == null) {
        break missingId;
      }

      id = R.id.video_portrait_bottom_bar;
      LinearLayout videoPortraitBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (videoPortraitBottomBar == null) {
        break missingId;
      }

      id = R.id.video_trial_banner;
      VideoTrialBannerView videoTrialBanner = ViewBindings.findChildViewById(rootView, id);
      if (videoTrialBanner == null) {
        break missingId;
      }

      id = R.id.video_tv_playback_speed;
      TextView videoTvPlaybackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (videoTvPlaybackSpeed == null) {
        break missingId;
      }

      id = R.id.video_view;
      LinearLayout videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only after all 30 id lookups returned non-null. The root is passed twice, once as
      // rootView and once as newMessageCenterVideoRl.
      return new NewMessageCenterVideoPlayerBinding((RelativeLayout) rootView, bottomContainer,
          cameraLoadingImg, cameraVideoView, centerControlContainer, dragTimeHint,
          hsvVideoBottomControls, ivLayoutSwitchFloating, ivLayoutSwitchToolbar, ivLongShortToggle,
          ivMediaController, ivMediaControllerPlaceholder, ivNext, ivPrev, ivSmartImageQuality,
          ivVideoBottomControlsExpand, llSpeedContainer, mjpegImageView, newMessageCenterVideoRl,
          stubCameraVideoViewMulti, videoBottomGradient, videoFullscreenBottomControls,
          videoIvDownload, videoIvFullscreen, videoIvMute, videoIvScreenshot, videoLeftBottomControls,
          videoPlayerController, videoPortraitBottomBar, videoTrialBanner, videoTvPlaybackSpeed,
          videoView);
    }
    // getResourceName turns the last attempted integer id into its full package:type/entry name,
    // so the message shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
