/*
 * Holds typed references to one row of the camera_receiver_nodisturb_alarm_item layout: an arrow
 * image and two text views, plus the root RelativeLayout. inflate produces the row and hands it to
 * bind, which checks three children and fails with a NullPointerException naming the first absent
 * ID. rl needs no check because it is the root itself.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraReceiverNodisturbAlarmItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrowMore;

  /**
   * Same object as rootView, not a child: bind passes the cast root for both.
   */
  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TextView tvSchedulerLoops;

  @NonNull
  public final TextView tvSchedulerTime;

  private CameraReceiverNodisturbAlarmItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrowMore, @NonNull RelativeLayout rl,
      @NonNull TextView tvSchedulerLoops, @NonNull TextView tvSchedulerTime) {
    this.rootView = rootView;
    this.ivArrowMore = ivArrowMore;
    this.rl = rl;
    this.tvSchedulerLoops = tvSchedulerLoops;
    this.tvSchedulerTime = tvSchedulerTime;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraReceiverNodisturbAlarmItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraReceiverNodisturbAlarmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the next step so that bind receives the row's root rather than the
    // parent.
    View root = inflater.inflate(R.layout.camera_receiver_nodisturb_alarm_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraReceiverNodisturbAlarmItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Leaving this labeled block by break skips construction and reaches the throw.
    missingId: {
      id = R.id.iv_arrow_more;
      ImageView ivArrowMore = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowMore == null) {
        break missingId;
      }

      // No lookup is done here: the root is cast and reused, so this step cannot fail by absence,
      // leaves id unchanged, and throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rl = (RelativeLayout) rootView;

      id = R.id.tv_scheduler_loops;
      TextView tvSchedulerLoops = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedulerLoops == null) {
        break missingId;
      }

      id = R.id.tv_scheduler_time;
      TextView tvSchedulerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedulerTime == null) {
        break missingId;
      }

      // rootView appears twice, once as the root and once as the source of rl, so getRoot() and rl
      // return the same view.
      return new CameraReceiverNodisturbAlarmItemBinding((RelativeLayout) rootView, ivArrowMore, rl,
          tvSchedulerLoops, tvSchedulerTime);
    }
    // id holds whichever of the three checked IDs failed last, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
