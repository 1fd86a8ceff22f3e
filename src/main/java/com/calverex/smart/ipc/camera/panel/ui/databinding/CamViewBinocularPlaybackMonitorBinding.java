/*
 * Holds typed references to the views of one playback monitor layout rooted in a RelativeLayout.
 * These include a ThingCameraView, a LoadingImageView, a ScaleButtonView, a play ImageView, a
 * QuickPlayView, an OSD TextView and a plain View under view_selected. Both inflate methods end in
 * bind, which checks the eight child ids in a fixed order. It then either returns the binding or
 * throws NullPointerException for the first absent id.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.playback.widget.QuickPlayView;

/**
 * Immutable View Binding for {@code cam_view_binocular_playback_monitor.xml}.
 */
public final class CamViewBinocularPlaybackMonitorBinding {
  /**
   * The root view wrapped by this binding instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingImageView cameraLoadingImg;

  @NonNull
  public final ScaleButtonView cameraPlaybackScaleButton;

  @NonNull
  public final ThingCameraView cameraPlaybackVideoView;

  @NonNull
  public final ImageView ivPlay;

  /**
   * This binding holds its own QuickPlayView instance, separate from the panel binding's
   * landscapePlayQuick.
   */
  @NonNull
  public final QuickPlayView portraitQuickView;

  @NonNull
  public final RelativeLayout rlOpera;

  @NonNull
  public final TextView tvCameraVideoOsd;

  /**
   * Typed as a plain View, so any widget class with this id satisfies bind.
   */
  @NonNull
  public final View viewSelected;

  /**
   * Private and reached only from bind, so every field is non-null once the object exists.
   */
  private CamViewBinocularPlaybackMonitorBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadingImageView cameraLoadingImg,
      @NonNull ScaleButtonView cameraPlaybackScaleButton,
      @NonNull ThingCameraView cameraPlaybackVideoView, @NonNull ImageView ivPlay,
      @NonNull QuickPlayView portraitQuickView, @NonNull RelativeLayout rlOpera,
      @NonNull TextView tvCameraVideoOsd, @NonNull View viewSelected) {
    this.rootView = rootView;
    this.cameraLoadingImg = cameraLoadingImg;
    this.cameraPlaybackScaleButton = cameraPlaybackScaleButton;
    this.cameraPlaybackVideoView = cameraPlaybackVideoView;
    this.ivPlay = ivPlay;
    this.portraitQuickView = portraitQuickView;
    this.rlOpera = rlOpera;
    this.tvCameraVideoOsd = tvCameraVideoOsd;
    this.viewSelected = viewSelected;
  }

  /**
   * Returns the RelativeLayout root. rlOpera is a separate field checked under its own id rather
   * than taken from the root.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CamViewBinocularPlaybackMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CamViewBinocularPlaybackMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and leaves attaching to the next step, so parent has to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cam_view_binocular_playback_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CamViewBinocularPlaybackMonitorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Suppose camera_loading_img and camera_playback_scale_button exist but
    // camera_playback_video_view does not. The third check breaks with that id, and later ids such
    // as iv_play are never examined.
    missingId: {
      id = R.id.camera_loading_img;
      LoadingImageView cameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraLoadingImg == null) {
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

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.portrait_quick_view;
      QuickPlayView portraitQuickView = ViewBindings.findChildViewById(rootView, id);
      if (portraitQuickView == null) {
        break missingId;
      }

      id = R.id.rl_opera;
      RelativeLayout rlOpera = ViewBindings.findChildViewById(rootView, id);
      if (rlOpera == null) {
        break missingId;
      }

      id = R.id.tv_camera_video_osd;
      TextView tvCameraVideoOsd = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraVideoOsd == null) {
        break missingId;
      }

      id = R.id.view_selected;
      View viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens after all child checks, so a wrong root type shows up
      // as ClassCastException rather than as the missing-view message.
      return new CamViewBinocularPlaybackMonitorBinding((RelativeLayout) rootView, cameraLoadingImg,
          cameraPlaybackScaleButton, cameraPlaybackVideoView, ivPlay, portraitQuickView, rlOpera,
          tvCameraVideoOsd, viewSelected);
    }
    // Converts the failing int id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
