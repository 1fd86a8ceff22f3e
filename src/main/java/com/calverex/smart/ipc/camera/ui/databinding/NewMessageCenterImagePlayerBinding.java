/*
 * Gives typed access to the views of the new_message_center_image_player layout: a zoomable image,
 * download, fullscreen and share buttons, previous and next arrows, a long/short toggle, and a
 * lens name label. inflate builds the layout and hands its root to bind; bind can also be called
 * on a root inflated elsewhere. bind looks up thirteen child IDs in sequence and returns a binding
 * only when all of them resolve. Otherwise it throws NullPointerException naming the first ID that
 * failed. All fields are final and set once in the private constructor.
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

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.video.weiget.imageview.ZoomableImageView;

public final class NewMessageCenterImagePlayerBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView; bind takes it from the root, not from an ID lookup.
   */
  @NonNull
  public final RelativeLayout cameraImageRl;

  @NonNull
  public final ZoomableImageView cameraImageView;

  @NonNull
  public final LinearLayout centerControlContainer;

  /**
   * Declared as a plain View, so the layout may use any view class for this ID without the binding
   * failing a cast.
   */
  @NonNull
  public final View imageBottomGradient;

  @NonNull
  public final ImageView imageIvDownload;

  @NonNull
  public final ImageView imageIvFullscreen;

  @NonNull
  public final ImageView imageIvShare;

  @NonNull
  public final LinearLayout imageLeftBottomControls;

  @NonNull
  public final LinearLayout imageRightBottomControls;

  @NonNull
  public final ImageView ivLongShortToggle;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPrev;

  @NonNull
  public final TextView tvImageLensName;

  private NewMessageCenterImagePlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cameraImageRl, @NonNull ZoomableImageView cameraImageView,
      @NonNull LinearLayout centerControlContainer, @NonNull View imageBottomGradient,
      @NonNull ImageView imageIvDownload, @NonNull ImageView imageIvFullscreen,
      @NonNull ImageView imageIvShare, @NonNull LinearLayout imageLeftBottomControls,
      @NonNull LinearLayout imageRightBottomControls, @NonNull ImageView ivLongShortToggle,
      @NonNull ImageView ivNext, @NonNull ImageView ivPrev, @NonNull TextView tvImageLensName) {
    this.rootView = rootView;
    this.cameraImageRl = cameraImageRl;
    this.cameraImageView = cameraImageView;
    this.centerControlContainer = centerControlContainer;
    this.imageBottomGradient = imageBottomGradient;
    this.imageIvDownload = imageIvDownload;
    this.imageIvFullscreen = imageIvFullscreen;
    this.imageIvShare = imageIvShare;
    this.imageLeftBottomControls = imageLeftBottomControls;
    this.imageRightBottomControls = imageRightBottomControls;
    this.ivLongShortToggle = ivLongShortToggle;
    this.ivNext = ivNext;
    this.ivPrev = ivPrev;
    this.tvImageLensName = tvImageLensName;
  }

  /**
   * Same object as getRootLayout, returned as View for code that needs only the base type.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static NewMessageCenterImagePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false; it is then used for nothing. When a
   * parent is given, inflation uses it for layout parameters, and the view is added to it only if
   * attachToParent is true.
   */
  @NonNull
  public static NewMessageCenterImagePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_message_center_image_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup result is cast to the field's declared type before the null check, so a view that
   * exists with the wrong class raises ClassCastException here. Only a truly absent ID reaches the
   * missing-view exception.
   */
  @NonNull
  public static NewMessageCenterImagePlayerBinding bind(@NonNull View rootView) {
    // Records the ID currently being resolved, so the code after the labelled block can name the
    // one that failed.
    int id;
    missingId: {
      // First step uses the root itself and cannot fail, so id is still unassigned here; it is
      // always set before the first break can happen.
      RelativeLayout cameraImageRl = (RelativeLayout) rootView;

      id = R.id.camera_image_view;
      ZoomableImageView cameraImageView = ViewBindings.findChildViewById(rootView, id);
      if (cameraImageView == null) {
        break missingId;
      }

      id = R.id.center_control_container;
      LinearLayout centerControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerControlContainer == null) {
        break missingId;
      }

      id = R.id.image_bottom_gradient;
      View imageBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (imageBottomGradient == null) {
        break missingId;
      }

      id = R.id.image_iv_download;
      ImageView imageIvDownload = ViewBindings.findChildViewById(rootView, id);
      if (imageIvDownload == null) {
        break missingId;
      }

      id = R.id.image_iv_fullscreen;
      ImageView imageIvFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (imageIvFullscreen == null) {
        break missingId;
      }

      id = R.id.image_iv_share;
      ImageView imageIvShare = ViewBindings.findChildViewById(rootView, id);
      if (imageIvShare == null) {
        break missingId;
      }

      id = R.id.image_left_bottom_controls;
      LinearLayout imageLeftBottomControls = ViewBindings.findChildViewById(rootView, id);
      if (imageLeftBottomControls == null) {
        break missingId;
      }

      id = R.id.image_right_bottom_controls;
      LinearLayout imageRightBottomControls = ViewBindings.findChildViewById(rootView, id);
      if (imageRightBottomControls == null) {
        break missingId;
      }

      id = R.id.iv_long_short_toggle;
      ImageView ivLongShortToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivLongShortToggle == null) {
        break missingId;
      }

      // The iv_next and iv_prev IDs are checked after the image-specific controls, so a layout
      // missing both a control and an arrow reports the control.
      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_prev;
      ImageView ivPrev = ViewBindings.findChildViewById(rootView, id);
      if (ivPrev == null) {
        break missingId;
      }

      id = R.id.tv_image_lens_name;
      TextView tvImageLensName = ViewBindings.findChildViewById(rootView, id);
      if (tvImageLensName == null) {
        break missingId;
      }

      // Only reached after all thirteen lookups succeeded; the root is cast again here and must be
      // a RelativeLayout.
      return new NewMessageCenterImagePlayerBinding((RelativeLayout) rootView, cameraImageRl,
          cameraImageView, centerControlContainer, imageBottomGradient, imageIvDownload,
          imageIvFullscreen, imageIvShare, imageLeftBottomControls, imageRightBottomControls,
          ivLongShortToggle, ivNext, ivPrev, tvImageLensName);
    }
    // Converts the numeric ID to its package:type/entry name for the message, for example a
    // missing iv_prev ends in :id/iv_prev.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
