/*
 * Holds typed references to the views of the camera_newui_more_motion_recycle_item layout, whose
 * root is a RelativeLayout. Both inflate overloads inflate that layout and pass the root to bind.
 * bind looks up each required child by id, wraps the layout_audio child in its own
 * CameraItemAudioBinding, and builds an instance only when every lookup succeeds. The first
 * missing child ends the chain and raises a NullPointerException naming that resource, so callers
 * get either a fully populated binding or an exception, never a partial one.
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
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.adapter.EllipsizeTextView;

public final class CameraNewuiMoreMotionRecycleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cameraMessageAiTags;

  @NonNull
  public final LinearLayout cameraMessageVideoBg;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final GlideDecryptImageView ivTimeRangeSnapshot;

  @NonNull
  public final ImageView ivVideoStart;

  @NonNull
  public final CameraItemAudioBinding layoutAudio;

  @NonNull
  public final ConstraintLayout layoutMotionContent;

  @NonNull
  public final LinearLayout llMotionDesc;

  @NonNull
  public final ImageView rvIvOval;

  @NonNull
  public final RelativeLayout rvLvOval;

  @NonNull
  public final EllipsizeTextView tvMsgContent;

  @NonNull
  public final TextView tvTimeRangeEventModel;

  @NonNull
  public final TextView tvTimeRangeOsd;

  @NonNull
  public final TextView tvTimeRangeStartTime;

  /**
   * Private, so instances come only from bind, which has already rejected a null result for every
   * argument.
   */
  private CameraNewuiMoreMotionRecycleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cameraMessageAiTags, @NonNull LinearLayout cameraMessageVideoBg,
      @NonNull ImageView ivSelect, @NonNull GlideDecryptImageView ivTimeRangeSnapshot,
      @NonNull ImageView ivVideoStart, @NonNull CameraItemAudioBinding layoutAudio,
      @NonNull ConstraintLayout layoutMotionContent, @NonNull LinearLayout llMotionDesc,
      @NonNull ImageView rvIvOval, @NonNull RelativeLayout rvLvOval,
      @NonNull EllipsizeTextView tvMsgContent, @NonNull TextView tvTimeRangeEventModel,
      @NonNull TextView tvTimeRangeOsd, @NonNull TextView tvTimeRangeStartTime) {
    this.rootView = rootView;
    this.cameraMessageAiTags = cameraMessageAiTags;
    this.cameraMessageVideoBg = cameraMessageVideoBg;
    this.ivSelect = ivSelect;
    this.ivTimeRangeSnapshot = ivTimeRangeSnapshot;
    this.ivVideoStart = ivVideoStart;
    this.layoutAudio = layoutAudio;
    this.layoutMotionContent = layoutMotionContent;
    this.llMotionDesc = llMotionDesc;
    this.rvIvOval = rvIvOval;
    this.rvLvOval = rvLvOval;
    this.tvMsgContent = tvMsgContent;
    this.tvTimeRangeEventModel = tvTimeRangeEventModel;
    this.tvTimeRangeOsd = tvTimeRangeOsd;
    this.tvTimeRangeStartTime = tvTimeRangeStartTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiMoreMotionRecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiMoreMotionRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_newui_more_motion_recycle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiMoreMotionRecycleItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.camera_message_ai_tags;
      LinearLayout cameraMessageAiTags = ViewBindings.findChildViewById(rootView, id);
      if (cameraMessageAiTags == null) {
        break missingId;
      }

      id = R.id.camera_message_video_bg;
      LinearLayout cameraMessageVideoBg = ViewBindings.findChildViewById(rootView, id);
      if (cameraMessageVideoBg == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_time_range_snapshot;
      GlideDecryptImageView ivTimeRangeSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeRangeSnapshot == null) {
        break missingId;
      }

      id = R.id.iv_video_start;
      ImageView ivVideoStart = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoStart == null) {
        break missingId;
      }

      id = R.id.layout_audio;
      // Kept as a plain View because only CameraItemAudioBinding needs its concrete type.
      View layoutAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudio == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null.
      CameraItemAudioBinding binding_layoutAudio = CameraItemAudioBinding.bind(layoutAudio);

      id = R.id.layout_motion_content;
      ConstraintLayout layoutMotionContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutMotionContent == null) {
        break missingId;
      }

      id = R.id.ll_motion_desc;
      LinearLayout llMotionDesc = ViewBindings.findChildViewById(rootView, id);
      if (llMotionDesc == null) {
        break missingId;
      }

      id = R.id.rv_iv_oval;
      ImageView rvIvOval = ViewBindings.findChildViewById(rootView, id);
      if (rvIvOval == null) {
        break missingId;
      }

      id = R.id.rv_lv_oval;
      RelativeLayout rvLvOval = ViewBindings.findChildViewById(rootView, id);
      if (rvLvOval == null) {
        break missingId;
      }

      id = R.id.tv_msg_content;
      EllipsizeTextView tvMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgContent == null) {
        break missingId;
      }

      id = R.id.tv_time_range_event_model;
      TextView tvTimeRangeEventModel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRangeEventModel == null) {
        break missingId;
      }

      id = R.id.tv_time_range_osd;
      TextView tvTimeRangeOsd = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRangeOsd == null) {
        break missingId;
      }

      id = R.id.tv_time_range_start_time;
      TextView tvTimeRangeStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRangeStartTime == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new CameraNewuiMoreMotionRecycleItemBinding((RelativeLayout) rootView,
          cameraMessageAiTags, cameraMessageVideoBg, ivSelect, ivTimeRangeSnapshot, ivVideoStart,
          binding_layoutAudio, layoutMotionContent, llMotionDesc, rvIvOval, rvLvOval,
          tvMsgContent, tvTimeRangeEventModel, tvTimeRangeOsd, tvTimeRangeStartTime);
    }
    // Example: when iv_select is absent, the first two checks pass, id still holds R.id.iv_select,
    // and the message ends with the full name getResourceName gives for that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
