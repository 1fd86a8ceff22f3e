/*
 * Binds the three views of the new_message_center_item_preview layout: a play-status icon, a
 * preview image and a selection border. The views are resolved once in bind and kept as final
 * fields. Either inflate or an already inflated root feeds into bind, which throws if any of the
 * three IDs cannot be found.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;

public final class NewMessageCenterItemPreviewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPlayStatus;

  @NonNull
  public final GlideDecryptImageView ivPreviewImage;

  /**
   * Kept as a plain View, so any view class under this ID satisfies the binding.
   */
  @NonNull
  public final View vSelectedBorder;

  private NewMessageCenterItemPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPlayStatus, @NonNull GlideDecryptImageView ivPreviewImage,
      @NonNull View vSelectedBorder) {
    this.rootView = rootView;
    this.ivPlayStatus = ivPlayStatus;
    this.ivPreviewImage = ivPreviewImage;
    this.vSelectedBorder = vSelectedBorder;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static NewMessageCenterItemPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching; it is added to parent only when attachToParent is
   * true, after which bind runs on the new root.
   */
  @NonNull
  public static NewMessageCenterItemPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_message_center_item_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks iv_play_status, then iv_preview_image, then v_selected_border; the first that comes
   * back null ends the block, and its ID goes into the exception. The root must be a
   * RelativeLayout for the final cast to succeed.
   */
  @NonNull
  public static NewMessageCenterItemPreviewBinding bind(@NonNull View rootView) {
    // Holds whichever ID was being resolved when the block was left, for the error message.
    int id;
    missingId: {
      id = R.id.iv_play_status;
      ImageView ivPlayStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayStatus == null) {
        break missingId;
      }

      id = R.id.iv_preview_image;
      GlideDecryptImageView ivPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewImage == null) {
        break missingId;
      }

      id = R.id.v_selected_border;
      View vSelectedBorder = ViewBindings.findChildViewById(rootView, id);
      if (vSelectedBorder == null) {
        break missingId;
      }

      return new NewMessageCenterItemPreviewBinding((RelativeLayout) rootView, ivPlayStatus,
          ivPreviewImage, vSelectedBorder);
    }
    // For a missing v_selected_border the message ends in :id/v_selected_border, after the owning
    // package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
