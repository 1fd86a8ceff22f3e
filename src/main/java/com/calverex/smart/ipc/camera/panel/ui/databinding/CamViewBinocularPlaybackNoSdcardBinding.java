/*
 * Binds the no-SD-card notice layout: a LinearLayout root holding an ImageView and two TextViews.
 * bind requires iv_icon, tv_content and tv_title, reuses the root itself as playbackNoSdcard, and
 * throws NullPointerException naming the first absent id. The panel binding builds this class by
 * passing an included view to bind.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

/**
 * Immutable View Binding for {@code cam_view_binocular_playback_no_sdcard.xml}.
 */
public final class CamViewBinocularPlaybackNoSdcardBinding {
  /**
   * The root view wrapped by this binding instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Holds the root object, not a child, so it is the same view that getRoot returns.
   */
  @NonNull
  public final LinearLayout playbackNoSdcard;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private CamViewBinocularPlaybackNoSdcardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIcon, @NonNull LinearLayout playbackNoSdcard,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.playbackNoSdcard = playbackNoSdcard;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CamViewBinocularPlaybackNoSdcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CamViewBinocularPlaybackNoSdcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because it is used directly in the next
    // step.
    View root = inflater.inflate(R.layout.cam_view_binocular_playback_no_sdcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CamViewBinocularPlaybackNoSdcardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // No null check here, because this step casts the root. A root that is not a LinearLayout
      // fails with ClassCastException between the iv_icon and tv_content checks.
      LinearLayout playbackNoSdcard = (LinearLayout) rootView;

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

      // rootView is cast again for the root field, giving the same object already stored in
      // playbackNoSdcard.
      return new CamViewBinocularPlaybackNoSdcardBinding((LinearLayout) rootView, ivIcon,
          playbackNoSdcard, tvContent, tvTitle);
    }
    // The message carries the resource name of whichever of the three ids failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
