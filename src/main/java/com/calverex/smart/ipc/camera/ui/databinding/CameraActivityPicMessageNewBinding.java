/*
 * Holds typed references to the views of the camera_activity_pic_message_new layout, including a
 * nested binding for the layout_bird_agent view. inflate creates the layout unattached, optionally
 * adds it to the parent, and delegates to bind. bind checks each required id in order and either
 * constructs the object or throws, naming the first id whose lookup gave null.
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

public final class CameraActivityPicMessageNewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root view itself under a second name; it is the same object as rootView.
   */
  @NonNull
  public final FrameLayout flCameraVideo;

  @NonNull
  public final ZoomableImageView ivPic;

  @NonNull
  public final TextView ivVideoToCloud;

  /**
   * Built from the layout_bird_agent view by CameraMessageLayoutBirdAgentBinding.bind rather than
   * kept as a plain view.
   */
  @NonNull
  public final CameraMessageLayoutBirdAgentBinding layoutBirdAgent;

  @NonNull
  public final RelativeLayout rvPic;

  @NonNull
  public final TextView tvSiren;

  private CameraActivityPicMessageNewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flCameraVideo, @NonNull ZoomableImageView ivPic,
      @NonNull TextView ivVideoToCloud,
      @NonNull CameraMessageLayoutBirdAgentBinding layoutBirdAgent,
      @NonNull RelativeLayout rvPic, @NonNull TextView tvSiren) {
    this.rootView = rootView;
    this.flCameraVideo = flCameraVideo;
    this.ivPic = ivPic;
    this.ivVideoToCloud = ivVideoToCloud;
    this.layoutBirdAgent = layoutBirdAgent;
    this.rvPic = rvPic;
    this.tvSiren = tvSiren;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityPicMessageNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityPicMessageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true, parent must be non-null for the
    // addView call below.
    View root = inflater.inflate(R.layout.camera_activity_pic_message_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityPicMessageNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    missingId: {
      // Cast rather than looked up, so a root that is not a FrameLayout throws ClassCastException
      // before any id is checked.
      FrameLayout flCameraVideo = (FrameLayout) rootView;

      id = R.id.iv_pic;
      ZoomableImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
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
      // Runs only after the null check; any exception it throws leaves this bind before rv_pic and
      // tv_siren are checked.
      CameraMessageLayoutBirdAgentBinding binding_layoutBirdAgent = CameraMessageLayoutBirdAgentBinding.bind(layoutBirdAgent);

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

      return new CameraActivityPicMessageNewBinding((FrameLayout) rootView, flCameraVideo, ivPic,
          ivVideoToCloud, binding_layoutBirdAgent, rvPic, tvSiren);
    }
    // Names the id left by the failed check: a missing rv_pic gives rv_pic's resource name even
    // though iv_pic and the earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
