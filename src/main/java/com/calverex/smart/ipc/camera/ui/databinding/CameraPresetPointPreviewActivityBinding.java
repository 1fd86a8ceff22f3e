/*
 * Holds typed references to the preset-point preview layout: the root, a nested toolbar binding,
 * and nine required children, including a camera view, a loading image, a PTZ control and two
 * image buttons. inflate builds the view tree from the layout resource and passes its root to
 * bind. bind checks each child in a fixed order and builds the instance only when every check
 * passes. Otherwise it throws a NullPointerException naming the first absent ID. The fields are
 * final, so the binding never changes after construction, and the layout root must be a
 * LinearLayout because bind casts it.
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

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraPresetPointPreviewActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final LoadingImageView cameraLoadingImg;

  @NonNull
  public final ThingCameraView cameraVideoView;

  @NonNull
  public final LinearLayout cloudPlatformControl;

  @NonNull
  public final ImageView cloudPlatformControlEnlarge;

  @NonNull
  public final ImageView cloudPlatformControlShrink;

  @NonNull
  public final RelativeLayout cloudVideoLayout;

  @NonNull
  public final NewUIPTZControlView ptzControl;

  @NonNull
  public final TextView tvPresetGuide;

  private CameraPresetPointPreviewActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull LoadingImageView cameraLoadingImg, @NonNull ThingCameraView cameraVideoView,
      @NonNull LinearLayout cloudPlatformControl, @NonNull ImageView cloudPlatformControlEnlarge,
      @NonNull ImageView cloudPlatformControlShrink, @NonNull RelativeLayout cloudVideoLayout,
      @NonNull NewUIPTZControlView ptzControl, @NonNull TextView tvPresetGuide) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cameraLoadingImg = cameraLoadingImg;
    this.cameraVideoView = cameraVideoView;
    this.cloudPlatformControl = cloudPlatformControl;
    this.cloudPlatformControlEnlarge = cloudPlatformControlEnlarge;
    this.cloudPlatformControlShrink = cloudPlatformControlShrink;
    this.cloudVideoLayout = cloudVideoLayout;
    this.ptzControl = ptzControl;
    this.tvPresetGuide = tvPresetGuide;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPresetPointPreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPresetPointPreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater take layout parameters from the
    // parent without adding the root, and it returns the layout's own root rather than the parent,
    // which bind needs.
    View root = inflater.inflate(R.layout.camera_preset_point_preview_activity, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPresetPointPreviewActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // This is a labeled block: any break skips the return below and falls through to the throw, so
    // the constructor runs only if all nine checks pass.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The toolbar is wrapped before the remaining checks, so this wrapping happens even when a
      // later child turns out to be absent.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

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

      id = R.id.cloud_platform_control;
      LinearLayout cloudPlatformControl = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformControl == null) {
        break missingId;
      }

      id = R.id.cloud_platform_control_enlarge;
      ImageView cloudPlatformControlEnlarge = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformControlEnlarge == null) {
        break missingId;
      }

      id = R.id.cloud_platform_control_shrink;
      ImageView cloudPlatformControlShrink = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformControlShrink == null) {
        break missingId;
      }

      id = R.id.cloud_video_layout;
      RelativeLayout cloudVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloudVideoLayout == null) {
        break missingId;
      }

      id = R.id.ptz_control;
      NewUIPTZControlView ptzControl = ViewBindings.findChildViewById(rootView, id);
      if (ptzControl == null) {
        break missingId;
      }

      id = R.id.tv_preset_guide;
      TextView tvPresetGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvPresetGuide == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new CameraPresetPointPreviewActivityBinding((LinearLayout) rootView,
          binding_actionBarLayout, cameraLoadingImg, cameraVideoView, cloudPlatformControl,
          cloudPlatformControlEnlarge, cloudPlatformControlShrink, cloudVideoLayout, ptzControl,
          tvPresetGuide);
    }
    // id still holds the value assigned just before the failed check, so the message names that
    // child. For example, if the ptz_control check fails, the name of R.id.ptz_control is reported
    // and tv_preset_guide is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
