/*
 * Holds the views of camera_doorbell_voice_reply_window: a RelativeLayout root with a content
 * LinearLayout, a RecyclerView, a cancel TextView and a background View. inflate produces the tree
 * and passes it to bind. bind checks ll_content, rv_main, tv_cancel and view_bg in that order and
 * stops at the first null, throwing with that id's resource name. Callers therefore get either a
 * fully populated binding or an exception.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDoorbellVoiceReplyWindowBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final View viewBg;

  private CameraDoorbellVoiceReplyWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llContent, @NonNull RecyclerView rvMain, @NonNull TextView tvCancel,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.rvMain = rvMain;
    this.tvCancel = tvCancel;
    this.viewBg = viewBg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDoorbellVoiceReplyWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDoorbellVoiceReplyWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with the parent used only for layout params. addView attaches
    // it afterwards when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.camera_doorbell_voice_reply_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDoorbellVoiceReplyWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, R.id.ll_content);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rv_main;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, R.id.rv_main);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, R.id.tv_cancel);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.view_bg;
      // viewBg is kept as a plain View, so its result needs no cast.
      View viewBg = ViewBindings.findChildViewById(rootView, R.id.view_bg);
      if (viewBg == null) {
        break missingId;
      }

      // The root itself is cast to RelativeLayout here; a root of another type throws
      // ClassCastException.
      return new CameraDoorbellVoiceReplyWindowBinding((RelativeLayout) rootView, llContent, rvMain,
          tvCancel, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
