/*
 * Wraps a layout inflated from camera_activity_newui_panel in a typed object with a final field
 * for each required child, including two included sections exposed as their own binding classes.
 * inflate builds the view tree and passes its root to bind. bind walks twenty-seven IDs in a fixed
 * order and stops at the first null result, throwing with that ID's resource name; otherwise it
 * calls the private constructor. The root is stored twice, as rootView and as rlCameraPanel, so
 * both fields name one object. No other state exists, and every field is non-null on a
 * successfully built instance.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.loading.LoadingItemView;
import com.calverex.smart.camera.uiview.tab.TabViewLayout;
import com.calverex.smart.camera.uiview.view.CallingLayout;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.uiview.view.RippleGroupView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityNewuiPanelBinding {
  /**
   * Also passed in as rlCameraPanel, so this field and that one always refer to the same
   * RelativeLayout.
   */
  private final RelativeLayout rootView;

  /**
   * Holds a binding rather than a view: bind builds it by calling
   * CameraNewuiVideoToolbarTopViewBinding.bind on the child found under action_bar_layout.
   */
  public final CameraNewuiVideoToolbarTopViewBinding actionBarLayout;

  public final LinearLayout cameraBottom;

  public final TextView cameraDecodeTv;

  /**
   * Typed as plain View, so bind applies no cast here and accepts any view class under
   * camera_divide.
   */
  public final View cameraDivide;

  public final NewUIPTZControlView cameraFullPtz;

  public final CameraFullScreenOperateLayout cameraFullScreenOl;

  /**
   * Binding for the section under camera_full_screen_too_bar, built by
   * CameraFullScreenToolBarBinding.bind once that child is known to be non-null.
   */
  public final CameraFullScreenToolBarBinding cameraFullScreenTooBar;

  public final ImageView cameraIvOverlay;

  public final FlickerImageView cameraIvPhoto;

  public final CallingLayout cameraLlSpeaking;

  public final LoadingImageView cameraLoadingImg;

  /**
   * Shares its class with cameraNetworkLayout, and only the IDs camera_low_electric_layout and
   * camera_network_layout tell them apart. Swapping those IDs in the layout would swap the two
   * fields without any error.
   */
  public final MobileNetworkTipLayout cameraLowElectricLayout;

  public final MobileNetworkTipLayout cameraNetworkLayout;

  public final PhotoLayout cameraPhotoLayout;

  public final ChronometerLayout cameraRecordLy;

  public final RippleGroupView cameraRgvSingleSpeaking;

  public final TabViewLayout cameraTabLayout;

  public final FrameLayout cameraTabMoreLayout;

  public final TextView cameraTvWifi;

  public final ConstraintLayout cameraVideoOperaCl;

  public final RelativeLayout cameraVideoRl;

  public final ThingCameraView cameraVideoView;

  /**
   * Same class as cameraViewScaleButtonFull; the two are told apart only by
   * camera_view_scale_button and camera_view_scale_button_full.
   */
  public final ScaleButtonView cameraViewScaleButton;

  public final ScaleButtonView cameraViewScaleButtonFull;

  public final LinearLayout guideLl;

  public final LoadingItemView ivCameraClarity;

  /**
   * Never looked up by ID: bind sets it to the root view itself, so it is identical to what
   * getRootLayout returns.
   */
  public final RelativeLayout rlCameraPanel;

  public final TextView tvCameraVideoOsd;

  /**
   * Private; bind is the only caller. It passes only references it has already checked against
   * null, except the root, which it casts without a check.
   */
  private CameraActivityNewuiPanelBinding(RelativeLayout rootView,
      CameraNewuiVideoToolbarTopViewBinding actionBarLayout, LinearLayout cameraBottom,
      TextView cameraDecodeTv, View cameraDivide, NewUIPTZControlView cameraFullPtz,
      CameraFullScreenOperateLayout cameraFullScreenOl,
      CameraFullScreenToolBarBinding cameraFullScreenTooBar, ImageView cameraIvOverlay,
      FlickerImageView cameraIvPhoto, CallingLayout cameraLlSpeaking, LoadingImageView cameraLoadingImg,
      MobileNetworkTipLayout cameraLowElectricLayout, MobileNetworkTipLayout cameraNetworkLayout,
      PhotoLayout cameraPhotoLayout, ChronometerLayout cameraRecordLy,
      RippleGroupView cameraRgvSingleSpeaking, TabViewLayout cameraTabLayout,
      FrameLayout cameraTabMoreLayout, TextView cameraTvWifi, ConstraintLayout cameraVideoOperaCl,
      RelativeLayout cameraVideoRl, ThingCameraView cameraVideoView,
      ScaleButtonView cameraViewScaleButton, ScaleButtonView cameraViewScaleButtonFull,
      LinearLayout guideLl, LoadingItemView ivCameraClarity, RelativeLayout rlCameraPanel,
      TextView tvCameraVideoOsd) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cameraBottom = cameraBottom;
    this.cameraDecodeTv = cameraDecodeTv;
    this.cameraDivide = cameraDivide;
    this.cameraFullPtz = cameraFullPtz;
    this.cameraFullScreenOl = cameraFullScreenOl;
    this.cameraFullScreenTooBar = cameraFullScreenTooBar;
    this.cameraIvOverlay = cameraIvOverlay;
    this.cameraIvPhoto = cameraIvPhoto;
    this.cameraLlSpeaking = cameraLlSpeaking;
    this.cameraLoadingImg = cameraLoadingImg;
    this.cameraLowElectricLayout = cameraLowElectricLayout;
    this.cameraNetworkLayout = cameraNetworkLayout;
    this.cameraPhotoLayout = cameraPhotoLayout;
    this.cameraRecordLy = cameraRecordLy;
    this.cameraRgvSingleSpeaking = cameraRgvSingleSpeaking;
    this.cameraTabLayout = cameraTabLayout;
    this.cameraTabMoreLayout = cameraTabMoreLayout;
    this.cameraTvWifi = cameraTvWifi;
    this.cameraVideoOperaCl = cameraVideoOperaCl;
    this.cameraVideoRl = cameraVideoRl;
    this.cameraVideoView = cameraVideoView;
    this.cameraViewScaleButton = cameraViewScaleButton;
    this.cameraViewScaleButtonFull = cameraViewScaleButtonFull;
    this.guideLl = guideLl;
    this.ivCameraClarity = ivCameraClarity;
    this.rlCameraPanel = rlCameraPanel;
    this.tvCameraVideoOsd = tvCameraVideoOsd;
  }

  /**
   * Returns the root typed as View, delegating to getRootLayout.
   */
  public View getRoot() {
    return getRootLayout();
  }

  public RelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no layout params are generated from one for the root.
   */
  public static CameraActivityNewuiPanelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraActivityNewuiPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params, but attachment is always false here and is done by hand
    // below. Attaching through the inflater would make it return the parent instead of the
    // inflated root that bind expects.
    View root = inflater.inflate(R.layout.camera_activity_newui_panel, parent, false);
    // A null parent with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraActivityNewuiPanelBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is set before each lookup so that, after any break, it names the lookup that failed;
      // the final message depends on that.
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // Called only once the child is known non-null. An exception from the nested bind passes
      // straight out of this one.
      CameraNewuiVideoToolbarTopViewBinding binding_actionBarLayout = CameraNewuiVideoToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.camera_bottom;
      LinearLayout cameraBottom = ViewBindings.findChildViewById(rootView, id);
      if (cameraBottom == null) {
        break missingId;
      }

      id = R.id.camera_decode_tv;
      TextView cameraDecodeTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraDecodeTv == null) {
        break missingId;
      }

      id = R.id.camera_divide;
      View cameraDivide = ViewBindings.findChildViewById(rootView, id);
      if (cameraDivide == null) {
        break missingId;
      }

      id = R.id.camera_full_ptz;
      // If a view exists under this ID but is another class, the cast throws ClassCastException
      // before the null check. This applies to every cast lookup in this method.
      NewUIPTZControlView cameraFullPtz = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullPtz == null) {
        break missingId;
      }

      id = R.id.camera_full_screen_ol;
      CameraFullScreenOperateLayout cameraFullScreenOl = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullScreenOl == null) {
        break missingId;
      }

      id = R.id.camera_full_screen_too_bar;
      View cameraFullScreenTooBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullScreenTooBar == null) {
        break missingId;
      }
      CameraFullScreenToolBarBinding binding_cameraFullScreenTooBar = CameraFullScreenToolBarBinding.bind(cameraFullScreenTooBar);

      id = R.id.camera_iv_overlay;
      ImageView cameraIvOverlay = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvOverlay == null) {
        break missingId;
      }

      id = R.id.camera_iv_photo;
      FlickerImageView cameraIvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvPhoto == null) {
        break missingId;
      }

      id = R.id.camera_ll_speaking;
      CallingLayout cameraLlSpeaking = ViewBindings.findChildViewById(rootView, id);
      if (cameraLlSpeaking == null) {
        break missingId;
      }

      id = R.id.camera_loading_img;
      LoadingImageView cameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraLoadingImg == null) {
        break missingId;
      }

      id = R.id.camera_low_electric_layout;
      MobileNetworkTipLayout cameraLowElectricLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraLowElectricLayout == null) {
        break missingId;
      }

      id = R.id.camera_network_layout;
      MobileNetworkTipLayout cameraNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraNetworkLayout == null) {
        break missingId;
      }

      id = R.id.camera_photo_layout;
      PhotoLayout cameraPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraPhotoLayout == null) {
        break missingId;
      }

      id = R.id.camera_record_ly;
      ChronometerLayout cameraRecordLy = ViewBindings.findChildViewById(rootView, id);
      if (cameraRecordLy == null) {
        break missingId;
      }

      id = R.id.camera_rgv_single_speaking;
      RippleGroupView cameraRgvSingleSpeaking = ViewBindings.findChildViewById(rootView, id);
      if (cameraRgvSingleSpeaking == null) {
        break missingId;
      }

      id = R.id.camera_tab_layout;
      TabViewLayout cameraTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraTabLayout == null) {
        break missingId;
      }

      id = R.id.camera_tab_more_layout;
      FrameLayout cameraTabMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraTabMoreLayout == null) {
        break missingId;
      }

      id = R.id.camera_tv_wifi;
      TextView cameraTvWifi = ViewBindings.findChildViewById(rootView, id);
      if (cameraTvWifi == null) {
        break missingId;
      }

      id = R.id.camera_video_opera_cl;
      ConstraintLayout cameraVideoOperaCl = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoOperaCl == null) {
        break missingId;
      }

      id = R.id.camera_video_rl;
      RelativeLayout cameraVideoRl = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoRl == null) {
        break missingId;
      }

      id = R.id.camera_video_view;
      ThingCameraView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView == null) {
        break missingId;
      }

      id = R.id.camera_view_scale_button;
      ScaleButtonView cameraViewScaleButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewScaleButton == null) {
        break missingId;
      }

      id = R.id.camera_view_scale_button_full;
      ScaleButtonView cameraViewScaleButtonFull = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewScaleButtonFull == null) {
        break missingId;
      }

      id = R.id.guide_ll;
      LinearLayout guideLl = ViewBindings.findChildViewById(rootView, id);
      if (guideLl == null) {
        break missingId;
      }

      id = R.id.iv_camera_clarity;
      LoadingItemView ivCameraClarity = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraClarity == null) {
        break missingId;
      }

      // Taken from the root rather than found by ID, so there is no null check and id is not
      // updated. A root that is not a RelativeLayout throws ClassCastException here, ahead of the
      // last lookup.
      RelativeLayout rlCameraPanel = (RelativeLayout) rootView;

      id = R.id.tv_camera_video_osd;
      // Last lookup. A failure here reports tv_camera_video_osd because id was updated just
      // before.
      TextView tvCameraVideoOsd = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraVideoOsd == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups return non-null. The root is passed twice, once
      // per root field.
      return new CameraActivityNewuiPanelBinding((RelativeLayout) rootView, binding_actionBarLayout,
          cameraBottom, cameraDecodeTv, cameraDivide, cameraFullPtz, cameraFullScreenOl,
          binding_cameraFullScreenTooBar, cameraIvOverlay, cameraIvPhoto, cameraLlSpeaking,
          cameraLoadingImg, cameraLowElectricLayout, cameraNetworkLayout, cameraPhotoLayout,
          cameraRecordLy, cameraRgvSingleSpeaking, cameraTabLayout, cameraTabMoreLayout,
          cameraTvWifi, cameraVideoOperaCl, cameraVideoRl, cameraVideoView, cameraViewScaleButton,
          cameraViewScaleButtonFull, guideLl, ivCameraClarity, rlCameraPanel, tvCameraVideoOsd);
    }
    // For example, if camera_tv_wifi is the first ID with a null result, id still holds
    // R.id.camera_tv_wifi here. The message ends with that view's full resource name, and the
    // eight IDs after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
