/*
 * Binds the playback no-SD-card layout: a LinearLayout root with an icon and title and content
 * text views. bind checks the icon, then reuses the root as playbackNoSdcard, then checks the two
 * texts. It returns the holder only if every lookup succeeded. inflate creates the tree from the
 * layout resource and routes it through bind.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraPlaybackActivityNewuiNoSdcardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout playbackNoSdcard;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * playbackNoSdcard and rootView always hold the same object, because bind passes the root for
   * both.
   */
  private CameraPlaybackActivityNewuiNoSdcardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIcon, @NonNull LinearLayout playbackNoSdcard,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.playbackNoSdcard = playbackNoSdcard;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPlaybackActivityNewuiNoSdcardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root is the playbackNoSdcard view itself, so no lookup is needed. A root that is not a
      // LinearLayout throws a ClassCastException here, after iv_icon has already been checked.
      LinearLayout playbackNoSdcard = (LinearLayout) rootView;

      // The root cast sits between lookups, so a missing iv_icon is reported before the root type
      // is ever checked.
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CameraPlaybackActivityNewuiNoSdcardBinding((LinearLayout) rootView, ivIcon,
          playbackNoSdcard, tvContent, tvTitle);
    }
    // At this point id holds whichever of iv_icon, tv_content or tv_title was found missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CameraPlaybackActivityNewuiNoSdcardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPlaybackActivityNewuiNoSdcardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. The root joins parent below when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_playback_activity_newui_no_sdcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
