/*
 * Binds the R.layout.camera_layout_operater_screen tree to typed fields: a LoadingImageViewButton,
 * two ImageViews, a RelativeLayout found by ID, an OldTimebarView and a LoadingTextView, plus the
 * root itself under a second name. inflate builds the tree and hands it to bind, which resolves
 * the six ID-based children in order. bind returns a binding only when all are found. On the first
 * missing child it throws a NullPointerException carrying that child's resource name.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.loading.LoadingImageViewButton;
import com.calverex.smart.camera.uiview.loading.LoadingTextView;
import com.calverex.smart.camera.uiview.timerrulerview.OldTimebarView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraLayoutOperaterScreenBinding {
  private final RelativeLayout rootView;

  public final LoadingImageViewButton ivCameraMutePreviewScreen;

  public final ImageView ivCameraPlayScreen;

  public final ImageView ivCameraSpeakScreen;

  public final RelativeLayout llPlaybackOperate;

  /**
   * rlCameraFullOperator is the root itself, so it and getRoot return the same RelativeLayout; it
   * is never looked up by ID.
   */
  public final RelativeLayout rlCameraFullOperator;

  public final OldTimebarView rvRulerScreen;

  public final LoadingTextView tvQuality;

  private CameraLayoutOperaterScreenBinding(RelativeLayout rootView,
      LoadingImageViewButton ivCameraMutePreviewScreen,
      ImageView ivCameraPlayScreen, ImageView ivCameraSpeakScreen,
      RelativeLayout llPlaybackOperate, RelativeLayout rlCameraFullOperator,
      OldTimebarView rvRulerScreen, LoadingTextView tvQuality) {
    this.rootView = rootView;
    this.ivCameraMutePreviewScreen = ivCameraMutePreviewScreen;
    this.ivCameraPlayScreen = ivCameraPlayScreen;
    this.ivCameraSpeakScreen = ivCameraSpeakScreen;
    this.llPlaybackOperate = llPlaybackOperate;
    this.rlCameraFullOperator = rlCameraFullOperator;
    this.rvRulerScreen = rvRulerScreen;
    this.tvQuality = tvQuality;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CameraLayoutOperaterScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraLayoutOperaterScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added to parent after inflation, so a null parent
    // throws there. Otherwise the root stays detached and the caller must add it.
    View root = inflater.inflate(R.layout.camera_layout_operater_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraLayoutOperaterScreenBinding bind(View rootView) {
    // A missing child view leaves the block with its ID still in "id".
    int id;
    // The lookups are ordered and stop at the first null. For example, a missing rv_ruler_screen
    // leaves id at R.id.rv_ruler_screen, and tv_quality is never checked.
    missingId: {
      id = R.id.iv_camera_mute_preview_screen;
      LoadingImageViewButton ivCameraMutePreviewScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraMutePreviewScreen == null) {
        break missingId;
      }

      id = R.id.iv_camera_play_screen;
      ImageView ivCameraPlayScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraPlayScreen == null) {
        break missingId;
      }

      id = R.id.iv_camera_speak_screen;
      ImageView ivCameraSpeakScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraSpeakScreen == null) {
        break missingId;
      }

      id = R.id.ll_playback_operate;
      RelativeLayout llPlaybackOperate = ViewBindings.findChildViewById(rootView, id);
      if (llPlaybackOperate == null) {
        break missingId;
      }

      // Taken from the root with no lookup, so this step cannot break out, and id still holds
      // R.id.ll_playback_operate until the next assignment. A root that is not a RelativeLayout
      // throws ClassCastException here.
      RelativeLayout rlCameraFullOperator = (RelativeLayout) rootView;

      id = R.id.rv_ruler_screen;
      OldTimebarView rvRulerScreen = ViewBindings.findChildViewById(rootView, id);
      if (rvRulerScreen == null) {
        break missingId;
      }

      id = R.id.tv_quality;
      LoadingTextView tvQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      return new CameraLayoutOperaterScreenBinding((RelativeLayout) rootView,
          ivCameraMutePreviewScreen, ivCameraPlayScreen, ivCameraSpeakScreen, llPlaybackOperate,
          rlCameraFullOperator, rvRulerScreen, tvQuality);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
