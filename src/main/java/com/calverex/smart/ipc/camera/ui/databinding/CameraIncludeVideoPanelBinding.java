/*
 * Gives typed access to the views of the camera_include_video_panel layout, which has a
 * ConstraintLayout root. The views are a LoadingImageView, two ImageViews, a RelativeLayout, a
 * ThingCameraView and a VideoPlayerController. inflate builds the tree and passes it to bind. bind
 * checks six ids in order and also exposes the root a second time as videoPanel. It returns a
 * binding only when every lookup succeeds, and otherwise throws a NullPointerException naming the
 * first id that failed.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController;

public final class CameraIncludeVideoPanelBinding {
  /**
   * rootView and videoPanel refer to the same object, so getRoot and videoPanel return the same
   * view.
   */
  private final ConstraintLayout rootView;

  public final LoadingImageView cameraLoadingImg;

  public final ImageView cameraStopImg;

  public final RelativeLayout cameraVideoRl;

  public final ThingCameraView cameraVideoView;

  /**
   * Unlike the other fields, this is never looked up by id; it is the root view itself, cast to
   * ConstraintLayout.
   */
  public final ConstraintLayout videoPanel;

  public final VideoPlayerController videoPlayerController;

  public final ImageView videoStatus;

  private CameraIncludeVideoPanelBinding(ConstraintLayout rootView,
      LoadingImageView cameraLoadingImg, ImageView cameraStopImg, RelativeLayout cameraVideoRl,
      ThingCameraView cameraVideoView, ConstraintLayout videoPanel,
      VideoPlayerController videoPlayerController, ImageView videoStatus) {
    this.rootView = rootView;
    this.cameraLoadingImg = cameraLoadingImg;
    this.cameraStopImg = cameraStopImg;
    this.cameraVideoRl = cameraVideoRl;
    this.cameraVideoView = cameraVideoView;
    this.videoPanel = videoPanel;
    this.videoPlayerController = videoPlayerController;
    this.videoStatus = videoStatus;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CameraIncludeVideoPanelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraIncludeVideoPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches the view directly; it is added to parent afterwards, only when
    // attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.camera_include_video_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraIncludeVideoPanelBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so the failure path reports exactly the step that
      // broke out.
      id = R.id.camera_loading_img;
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

      // No id is assigned and no null check is made here, because the root was already passed in;
      // a root that is not a ConstraintLayout fails this cast with ClassCastException.
      ConstraintLayout videoPanel = (ConstraintLayout) rootView;

      // The checks resume after videoPanel, so videoPanel can never be the id named in the
      // exception.
      id = R.id.video_player_controller;
      VideoPlayerController videoPlayerController = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerController == null) {
        break missingId;
      }

      id = R.id.video_status;
      ImageView videoStatus = ViewBindings.findChildViewById(rootView, id);
      if (videoStatus == null) {
        break missingId;
      }

      // Reached only when all six looked-up views are non-null; videoPanel and the first argument
      // are the same object.
      return new CameraIncludeVideoPanelBinding((ConstraintLayout) rootView, cameraLoadingImg,
          cameraStopImg, cameraVideoRl, cameraVideoView, videoPanel, videoPlayerController,
          videoStatus);
    }
    // Runs only after a break; id then holds one of the six looked-up ids, never the root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
