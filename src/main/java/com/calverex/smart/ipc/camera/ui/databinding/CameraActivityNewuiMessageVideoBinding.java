/*
 * Binds the message video layout, whose FrameLayout root also serves as the flCameraVideo
 * container, to a ZoomableImageView, a RelativeLayout and a TextView. inflate creates the tree and
 * forwards the root to bind. bind checks iv_pic, rv_pic and tv_siren in that order and builds the
 * instance only when all three are non-null.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.video.weiget.imageview.ZoomableImageView;

public final class CameraActivityNewuiMessageVideoBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as the private root, so getRoot() and this field refer to one view.
   */
  @NonNull
  public final FrameLayout flCameraVideo;

  @NonNull
  public final ZoomableImageView ivPic;

  @NonNull
  public final RelativeLayout rvPic;

  @NonNull
  public final TextView tvSiren;

  private CameraActivityNewuiMessageVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flCameraVideo, @NonNull ZoomableImageView ivPic,
      @NonNull RelativeLayout rvPic, @NonNull TextView tvSiren) {
    this.rootView = rootView;
    this.flCameraVideo = flCameraVideo;
    this.ivPic = ivPic;
    this.rvPic = rvPic;
    this.tvSiren = tvSiren;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityNewuiMessageVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityNewuiMessageVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment is done by the addView below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_activity_newui_message_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityNewuiMessageVideoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root layout itself is the video container.
      FrameLayout flCameraVideo = (FrameLayout) rootView;

      // Taking the root as flCameraVideo assigns no id, so this is the first assignment and every
      // later break still has a valid ID to report.
      id = R.id.iv_pic;
      ZoomableImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.rv_pic;
      RelativeLayout rvPic = ViewBindings.findChildViewById(rootView, id);
      if (rvPic == null) {
        break missingId;
      }

      id = R.id.tv_siren;
      TextView tvSiren = ViewBindings.findChildViewById(rootView, id);
      if (tvSiren == null) {
        break missingId;
      }

      // The root is cast twice, once for flCameraVideo and once here, so a root that is not a
      // FrameLayout fails at the earlier cast before any child is checked.
      return new CameraActivityNewuiMessageVideoBinding((FrameLayout) rootView, flCameraVideo,
          ivPic, rvPic, tvSiren);
    }
    // If only tv_siren is absent, the message names tv_siren's full resource name, since id was
    // last set there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
