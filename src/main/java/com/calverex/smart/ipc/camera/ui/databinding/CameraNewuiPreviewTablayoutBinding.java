/*
 * Binds the camera_newui_preview_tablayout layout, a LinearLayout root holding six ImageView
 * controls and a ProgressBar. The inflate overloads inflate that layout and delegate to bind. bind
 * resolves each child by id in field order and constructs the binding only when all seven are
 * present. The first absent child ends the lookups and is reported through a NullPointerException
 * carrying its resource name, so no partly filled binding is ever returned.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiPreviewTablayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cameraIvFullscreen;

  @NonNull
  public final ImageView cameraIvMute;

  @NonNull
  public final ImageView cameraIvRecord;

  @NonNull
  public final ImageView cameraIvSetting;

  @NonNull
  public final ImageView cameraIvSnapshot;

  @NonNull
  public final ImageView cameraIvSpeaker;

  @NonNull
  public final ProgressBar cameraProgressBar;

  /**
   * Private, so only bind creates instances, and only after checking every child for null.
   */
  private CameraNewuiPreviewTablayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cameraIvFullscreen, @NonNull ImageView cameraIvMute,
      @NonNull ImageView cameraIvRecord, @NonNull ImageView cameraIvSetting,
      @NonNull ImageView cameraIvSnapshot, @NonNull ImageView cameraIvSpeaker,
      @NonNull ProgressBar cameraProgressBar) {
    this.rootView = rootView;
    this.cameraIvFullscreen = cameraIvFullscreen;
    this.cameraIvMute = cameraIvMute;
    this.cameraIvRecord = cameraIvRecord;
    this.cameraIvSetting = cameraIvSetting;
    this.cameraIvSnapshot = cameraIvSnapshot;
    this.cameraIvSpeaker = cameraIvSpeaker;
    this.cameraProgressBar = cameraProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiPreviewTablayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiPreviewTablayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_newui_preview_tablayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiPreviewTablayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.camera_iv_fullscreen;
      ImageView cameraIvFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvFullscreen == null) {
        break missingId;
      }

      id = R.id.camera_iv_mute;
      ImageView cameraIvMute = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvMute == null) {
        break missingId;
      }

      id = R.id.camera_iv_record;
      ImageView cameraIvRecord = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvRecord == null) {
        break missingId;
      }

      id = R.id.camera_iv_setting;
      ImageView cameraIvSetting = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvSetting == null) {
        break missingId;
      }

      id = R.id.camera_iv_snapshot;
      ImageView cameraIvSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvSnapshot == null) {
        break missingId;
      }

      id = R.id.camera_iv_speaker;
      ImageView cameraIvSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvSpeaker == null) {
        break missingId;
      }

      // Last required child; passing this check is what allows construction.
      id = R.id.camera_progressBar;
      ProgressBar cameraProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraProgressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new CameraNewuiPreviewTablayoutBinding((LinearLayout) rootView, cameraIvFullscreen,
          cameraIvMute, cameraIvRecord, cameraIvSetting, cameraIvSnapshot, cameraIvSpeaker,
          cameraProgressBar);
    }
    // Converts the failing id to its resource name so the exception message identifies the missing
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
