/*
 * Binds the doorbell playback screen's inflated layout to typed fields: a header bar, month and
 * no-data labels, back, full-screen and mute buttons, a loading view, three container layouts, a
 * recording-time list and a ThingCameraView. Both inflate overloads inflate the layout and then
 * call bind, which is also the only caller of the private constructor. bind checks the children in
 * a fixed order and stops at the first one that is absent. Because of that, an instance exists
 * only when all twelve children were found. It holds no state beyond these references, which are
 * fixed once construction is done.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.CameraLoadingView;
import com.calverex.smart.camera.uiview.loading.LoadingImageViewButton;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityDoorbellPlaybackBinding {
  /**
   * Kept private so that callers reach the root only through getRoot; it is the same view passed
   * to bind, cast to RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final CameraBaseToolbarTopViewBinding actionBarLayout;

  public final DrawableTextView dtvMonth;

  public final DrawableTextView dtvNoData;

  public final ImageView ivCameraBack;

  public final ImageView ivFullScreen;

  public final LoadingImageViewButton ivMute;

  public final CameraLoadingView lvVideoLoading;

  public final RelativeLayout mediaLayout;

  public final RelativeLayout rlCameraFullTopBar;

  public final RelativeLayout rlController;

  public final RecyclerView rvRecTimer;

  public final ThingCameraView tmvVideoView;

  /**
   * Private, so the null checks in bind are the only way in, and every public field is therefore
   * non-null.
   */
  private CameraActivityDoorbellPlaybackBinding(RelativeLayout rootView,
      CameraBaseToolbarTopViewBinding actionBarLayout, DrawableTextView dtvMonth,
      DrawableTextView dtvNoData, ImageView ivCameraBack, ImageView ivFullScreen,
      LoadingImageViewButton ivMute, CameraLoadingView lvVideoLoading, RelativeLayout mediaLayout,
      RelativeLayout rlCameraFullTopBar, RelativeLayout rlController, RecyclerView rvRecTimer,
      ThingCameraView tmvVideoView) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.dtvMonth = dtvMonth;
    this.dtvNoData = dtvNoData;
    this.ivCameraBack = ivCameraBack;
    this.ivFullScreen = ivFullScreen;
    this.ivMute = ivMute;
    this.lvVideoLoading = lvVideoLoading;
    this.mediaLayout = mediaLayout;
    this.rlCameraFullTopBar = rlCameraFullTopBar;
    this.rlController = rlController;
    this.rvRecTimer = rvRecTimer;
    this.tmvVideoView = tmvVideoView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with no attachment, so the root's own layout_ attributes are not turned
   * into LayoutParams until a caller adds it to a parent.
   */
  public static CameraActivityDoorbellPlaybackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraActivityDoorbellPlaybackBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because LayoutInflater would otherwise return the
    // parent, and bind would then search the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.camera_activity_doorbell_playback, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraActivityDoorbellPlaybackBinding bind(View rootView) {
    // Looks up every required child view; the id of the first missing one is reported.
    int id;
    // Each break leaves this block and skips the constructor, landing on the throw with id still
    // naming the child that failed.
    missingId: {
      // id is set before each lookup so that it holds the failing child's id when the block is
      // left; the order of these steps decides which child gets reported if several are absent.
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The header child is handed on to its own binding class, and that nested binding, not the
      // raw view, is what gets stored.
      CameraBaseToolbarTopViewBinding binding_actionBarLayout = CameraBaseToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.dtv_month;
      // The cast runs before the null check, so a child that exists with a different view type
      // fails with ClassCastException rather than with the missing-view message.
      DrawableTextView dtvMonth = ViewBindings.findChildViewById(rootView, id);
      if (dtvMonth == null) {
        break missingId;
      }

      id = R.id.dtv_no_data;
      DrawableTextView dtvNoData = ViewBindings.findChildViewById(rootView, id);
      if (dtvNoData == null) {
        break missingId;
      }

      id = R.id.iv_camera_back;
      ImageView ivCameraBack = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraBack == null) {
        break missingId;
      }

      id = R.id.iv_full_screen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_mute;
      LoadingImageViewButton ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.lv_video_loading;
      CameraLoadingView lvVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (lvVideoLoading == null) {
        break missingId;
      }

      id = R.id.media_layout;
      RelativeLayout mediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.rl_camera_full_top_bar;
      RelativeLayout rlCameraFullTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCameraFullTopBar == null) {
        break missingId;
      }

      id = R.id.rl_controller;
      RelativeLayout rlController = ViewBindings.findChildViewById(rootView, id);
      if (rlController == null) {
        break missingId;
      }

      id = R.id.rv_rec_timer;
      RecyclerView rvRecTimer = ViewBindings.findChildViewById(rootView, id);
      if (rvRecTimer == null) {
        break missingId;
      }

      id = R.id.tmv_video_view;
      ThingCameraView tmvVideoView = ViewBindings.findChildViewById(rootView, id);
      if (tmvVideoView == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new CameraActivityDoorbellPlaybackBinding((RelativeLayout) rootView, binding_actionBarLayout,
          dtvMonth, dtvNoData, ivCameraBack, ivFullScreen, ivMute, lvVideoLoading, mediaLayout,
          rlCameraFullTopBar, rlController, rvRecTimer, tmvVideoView);
    }
    // getResourceName returns the package:type/entry form, so a missing recording-time list gives
    // a message ending in "id/rv_rec_timer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
