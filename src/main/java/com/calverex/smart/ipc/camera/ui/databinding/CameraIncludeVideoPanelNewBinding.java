/*
 * Wraps an inflated video panel layout whose root is a ConstraintLayout. It exposes the loading
 * image, stop icon, camera view, play bar, pull-error and download-status views, speed container,
 * player controller and trial banner as final fields. Either inflate builds the hierarchy from
 * R.layout.camera_include_video_panel_new and passes its root to bind, or a caller hands bind a
 * view it inflated elsewhere. bind resolves each required id in a fixed order and turns the
 * bird-agent child into its own nested binding. It fails with a NullPointerException naming the
 * first id that yields null, and instances never change once built.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.view.VideoTrialBannerView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.videoplayer.EnhancedVideoPlayerController;

public final class CameraIncludeVideoPanelNewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the same view into videoPanel, so
   * both refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingImageView cameraLoadingImg;

  @NonNull
  public final ImageView cameraStopImg;

  @NonNull
  public final RelativeLayout cameraVideoRl;

  @NonNull
  public final ThingCameraView cameraVideoView;

  @NonNull
  public final ConstraintLayout clPlayBar;

  @NonNull
  public final ConstraintLayout clVideoPullError;

  @NonNull
  public final ImageView ivVideoPullError;

  @NonNull
  public final TextView ivVideoToCloud;

  /**
   * Nested binding built by CameraMessageLayoutBirdAgentBinding.bind on the layout_bird_agent
   * child, so that child's views are reached through this field rather than held here directly.
   */
  @NonNull
  public final CameraMessageLayoutBirdAgentBinding layoutBirdAgent;

  @NonNull
  public final LinearLayout llDownloadStatus;

  @NonNull
  public final LinearLayout llVideoMsgViewSpeedContainer;

  @NonNull
  public final TextView tvDownloadCancel;

  @NonNull
  public final TextView tvDownloadProgress;

  /**
   * Not resolved by id: bind casts the root view itself into this field, so videoPanel and
   * getRoot() return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout videoPanel;

  @NonNull
  public final EnhancedVideoPlayerController videoPlayerController;

  @NonNull
  public final VideoTrialBannerView videoTrialBanner;

  /**
   * Private, so bind is the only way an instance is created, and every argument arrives already
   * resolved and non-null.
   */
  private CameraIncludeVideoPanelNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingImageView cameraLoadingImg, @NonNull ImageView cameraStopImg,
      @NonNull RelativeLayout cameraVideoRl, @NonNull ThingCameraView cameraVideoView,
      @NonNull ConstraintLayout clPlayBar, @NonNull ConstraintLayout clVideoPullError,
      @NonNull ImageView ivVideoPullError, @NonNull TextView ivVideoToCloud,
      @NonNull CameraMessageLayoutBirdAgentBinding layoutBirdAgent,
      @NonNull LinearLayout llDownloadStatus, @NonNull LinearLayout llVideoMsgViewSpeedContainer,
      @NonNull TextView tvDownloadCancel, @NonNull TextView tvDownloadProgress,
      @NonNull ConstraintLayout videoPanel,
      @NonNull EnhancedVideoPlayerController videoPlayerController,
      @NonNull VideoTrialBannerView videoTrialBanner) {
    this.rootView = rootView;
    this.cameraLoadingImg = cameraLoadingImg;
    this.cameraStopImg = cameraStopImg;
    this.cameraVideoRl = cameraVideoRl;
    this.cameraVideoView = cameraVideoView;
    this.clPlayBar = clPlayBar;
    this.clVideoPullError = clVideoPullError;
    this.ivVideoPullError = ivVideoPullError;
    this.ivVideoToCloud = ivVideoToCloud;
    this.layoutBirdAgent = layoutBirdAgent;
    this.llDownloadStatus = llDownloadStatus;
    this.llVideoMsgViewSpeedContainer = llVideoMsgViewSpeedContainer;
    this.tvDownloadCancel = tvDownloadCancel;
    this.tvDownloadProgress = tvDownloadProgress;
    this.videoPanel = videoPanel;
    this.videoPlayerController = videoPlayerController;
    this.videoTrialBanner = videoTrialBanner;
  }

  /**
   * Returns the view bind received; callers attach or display this root, while the public fields
   * point at views inside it.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static CameraIncludeVideoPanelNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraIncludeVideoPanelNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply LayoutParams for the root, but attaching is left to
    // the check below rather than done by the inflater.
    View root = inflater.inflate(R.layout.camera_include_video_panel_new, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraIncludeVideoPanelNewBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // Labeled block: a null lookup leaves through break while id still holds the id that failed,
    // so the code after the block always knows which view was missing.
    missingId: {
      id = R.id.camera_loading_img;
      // The current id and the root are passed to ViewBindings.findChildViewById, and the result is cast before the null
      // check, so a view of another class under this id throws ClassCastException instead of the
      // missing-view error.
      LoadingImageView cameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraLoadingImg == null) {
        break missingId;
      }

      id = R.id.camera_stop_img;
      ImageView cameraStopImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraStopImg == null) {
        break missingId;
      }

      id = R.id.camera_video_rl;
      RelativeLayout cameraVideoRl = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoRl == null) {
        break missingId;
      }

      id = R.id.camera_video_view;
      ThingCameraView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView == null) {
        break missingId;
      }

      id = R.id.cl_play_bar;
      ConstraintLayout clPlayBar = ViewBindings.findChildViewById(rootView, id);
      if (clPlayBar == null) {
        break missingId;
      }

      id = R.id.cl_video_pull_error;
      ConstraintLayout clVideoPullError = ViewBindings.findChildViewById(rootView, id);
      if (clVideoPullError == null) {
        break missingId;
      }

      id = R.id.iv_video_pull_error;
      ImageView ivVideoPullError = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPullError == null) {
        break missingId;
      }

      id = R.id.iv_video_to_cloud;
      TextView ivVideoToCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoToCloud == null) {
        break missingId;
      }

      id = R.id.layout_bird_agent;
      View layoutBirdAgent = ViewBindings.findChildViewById(rootView, id);
      if (layoutBirdAgent == null) {
        break missingId;
      }
      // Reached only after the bird-agent view was found non-null; any exception from this nested
      // bind call is not caught here and propagates as is.
      CameraMessageLayoutBirdAgentBinding binding_layoutBirdAgent = CameraMessageLayoutBirdAgentBinding.bind(layoutBirdAgent);

      id = R.id.ll_download_status;
      LinearLayout llDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadStatus == null) {
        break missingId;
      }

      id = R.id.ll_video_msg_view_speed_container;
      LinearLayout llVideoMsgViewSpeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llVideoMsgViewSpeedContainer == null) {
        break missingId;
      }

      id = R.id.tv_download_cancel;
      TextView tvDownloadCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadCancel == null) {
        break missingId;
      }

      id = R.id.tv_download_progress;
      TextView tvDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      // Needs no lookup and cannot break out; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout videoPanel = (ConstraintLayout) rootView;

      id = R.id.video_player_controller;
      EnhancedVideoPlayerController videoPlayerController = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerController == null) {
        break missingId;
      }

      id = R.id.video_trial_banner;
      VideoTrialBannerView videoTrialBanner = ViewBindings.findChildViewById(rootView, id);
      if (videoTrialBanner == null) {
        break missingId;
      }

      // Reached only when all fifteen id lookups returned non-null views, in the order they appear
      // above.
      return new CameraIncludeVideoPanelNewBinding((ConstraintLayout) rootView, cameraLoadingImg,
          cameraStopImg, cameraVideoRl, cameraVideoView, clPlayBar, clVideoPullError,
          ivVideoPullError, ivVideoToCloud, binding_layoutBirdAgent, llDownloadStatus,
          llVideoMsgViewSpeedContainer, tvDownloadCancel, tvDownloadProgress, videoPanel,
          videoPlayerController, videoTrialBanner);
    }
    // Example: if the cl_play_bar lookup returned null, id still holds R.id.cl_play_bar,
    // getResourceName yields its full package:id/cl_play_bar name, and the message ends with that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
