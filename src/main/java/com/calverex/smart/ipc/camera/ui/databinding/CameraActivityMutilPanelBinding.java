/*
 * Exposes the camera_activity_mutil_panel layout, whose root is a RelativeLayout, as final fields.
 * The fields mix plain views, custom widget types and four nested bindings built from included
 * sub-layouts. inflate creates the root and calls bind, which resolves each required id in a fixed
 * order. For an include, bind first resolves the included root view and builds the nested binding
 * from it before going on to the next id. The first unresolved id stops the whole bind with a
 * NullPointerException that names that resource, so a constructed instance never carries a null
 * field.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.tab.TabViewLayout;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.MultiTabSelectLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.ipc.camera.multi.widget.InterceptViewPager;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityMutilPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding built from the view under camera_full_ptz_layout, not that view itself.
   */
  @NonNull
  public final CameraFullPlatformPtzControlBinding cameraFullPtzLayout;

  @NonNull
  public final CameraFullScreenOperateLayout cameraFullScreenOl;

  /**
   * Also a nested binding, created from the view under camera_full_screen_too_bar.
   */
  @NonNull
  public final CameraFullScreenToolBarBinding cameraFullScreenTooBar;

  @NonNull
  public final MultiTabSelectLayout cameraMultiSelect;

  @NonNull
  public final PhotoLayout cameraNvrFlvSnapshot;

  @NonNull
  public final TabViewLayout cameraTabLayout;

  /**
   * Nested binding created from the view under fragment_cloud_platform_control_layout.
   */
  @NonNull
  public final CameraPlatformPtzControlBinding fragmentCloudPlatformControlLayout;

  /**
   * Like the other binding-typed fields, this holds a binding object, so callers go one level
   * deeper to reach its views.
   */
  @NonNull
  public final CameraMultiGuideBinding guideLl;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivMultiClose;

  @NonNull
  public final ImageView ivMultiTip;

  @NonNull
  public final LinearLayout llTools;

  @NonNull
  public final TextView tbTitleView;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvNoDeviceTip;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final InterceptViewPager vpMain;

  private CameraActivityMutilPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraFullPlatformPtzControlBinding cameraFullPtzLayout,
      @NonNull CameraFullScreenOperateLayout cameraFullScreenOl,
      @NonNull CameraFullScreenToolBarBinding cameraFullScreenTooBar,
      @NonNull MultiTabSelectLayout cameraMultiSelect,
      @NonNull PhotoLayout cameraNvrFlvSnapshot, @NonNull TabViewLayout cameraTabLayout,
      @NonNull CameraPlatformPtzControlBinding fragmentCloudPlatformControlLayout,
      @NonNull CameraMultiGuideBinding guideLl, @NonNull ImageView ivFullScreen,
      @NonNull ImageView ivMultiClose, @NonNull ImageView ivMultiTip, @NonNull LinearLayout llTools,
      @NonNull TextView tbTitleView, @NonNull Toolbar toolbarTopView,
      @NonNull TextView tvNoDeviceTip, @NonNull TextView tvRoomName,
      @NonNull InterceptViewPager vpMain) {
    this.rootView = rootView;
    this.cameraFullPtzLayout = cameraFullPtzLayout;
    this.cameraFullScreenOl = cameraFullScreenOl;
    this.cameraFullScreenTooBar = cameraFullScreenTooBar;
    this.cameraMultiSelect = cameraMultiSelect;
    this.cameraNvrFlvSnapshot = cameraNvrFlvSnapshot;
    this.cameraTabLayout = cameraTabLayout;
    this.fragmentCloudPlatformControlLayout = fragmentCloudPlatformControlLayout;
    this.guideLl = guideLl;
    this.ivFullScreen = ivFullScreen;
    this.ivMultiClose = ivMultiClose;
    this.ivMultiTip = ivMultiTip;
    this.llTools = llTools;
    this.tbTitleView = tbTitleView;
    this.toolbarTopView = toolbarTopView;
    this.tvNoDeviceTip = tvNoDeviceTip;
    this.tvRoomName = tvRoomName;
    this.vpMain = vpMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityMutilPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityMutilPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is false here, so the parent only supplies layout params for the root. A true
    // attachToParent needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.camera_activity_mutil_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityMutilPanelBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so a break leaves the failing id in place. For example, if
    // guide_ll is absent, the seven lookups before it succeeded and three nested bindings were
    // already built. Those bindings are discarded, and the nine ids after guide_ll are never
    // checked.
    missingId: {
      id = R.id.camera_full_ptz_layout;
      View cameraFullPtzLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullPtzLayout == null) {
        break missingId;
      }
      // Built right after the null check and before later ids are resolved. If a later id is
      // missing, this nested binding is thrown away with everything else.
      CameraFullPlatformPtzControlBinding binding_cameraFullPtzLayout = CameraFullPlatformPtzControlBinding.bind(cameraFullPtzLayout);

      id = R.id.camera_full_screen_ol;
      // The cast requires the view under this id to be a CameraFullScreenOperateLayout. Any other
      // type throws a ClassCastException here instead of the missing-id exception.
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

      id = R.id.camera_multi_select;
      MultiTabSelectLayout cameraMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (cameraMultiSelect == null) {
        break missingId;
      }

      id = R.id.camera_nvr_flv_snapshot;
      PhotoLayout cameraNvrFlvSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (cameraNvrFlvSnapshot == null) {
        break missingId;
      }

      id = R.id.camera_tab_layout;
      TabViewLayout cameraTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraTabLayout == null) {
        break missingId;
      }

      id = R.id.fragment_cloud_platform_control_layout;
      View fragmentCloudPlatformControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCloudPlatformControlLayout == null) {
        break missingId;
      }
      // Same pattern as the other includes: the raw view found under this id is used only to build
      // the nested binding.
      CameraPlatformPtzControlBinding binding_fragmentCloudPlatformControlLayout = CameraPlatformPtzControlBinding.bind(fragmentCloudPlatformControlLayout);

      id = R.id.guide_ll;
      View guideLl = ViewBindings.findChildViewById(rootView, id);
      if (guideLl == null) {
        break missingId;
      }
      CameraMultiGuideBinding binding_guideLl = CameraMultiGuideBinding.bind(guideLl);

      id = R.id.iv_full_screen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_multi_close;
      ImageView ivMultiClose = ViewBindings.findChildViewById(rootView, id);
      if (ivMultiClose == null) {
        break missingId;
      }

      id = R.id.iv_multi_tip;
      ImageView ivMultiTip = ViewBindings.findChildViewById(rootView, id);
      if (ivMultiTip == null) {
        break missingId;
      }

      id = R.id.ll_tools;
      LinearLayout llTools = ViewBindings.findChildViewById(rootView, id);
      if (llTools == null) {
        break missingId;
      }

      id = R.id.tb_title_view;
      TextView tbTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tbTitleView == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      // Cast to the androidx Toolbar, so a view of another Toolbar class under this id fails the
      // cast.
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_no_device_tip;
      TextView tvNoDeviceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDeviceTip == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.vp_main;
      InterceptViewPager vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only at this point, after all lookups. The four include
      // fields receive the nested bindings, not the raw views found above.
      return new CameraActivityMutilPanelBinding((RelativeLayout) rootView,
          binding_cameraFullPtzLayout, cameraFullScreenOl, binding_cameraFullScreenTooBar,
          cameraMultiSelect, cameraNvrFlvSnapshot, cameraTabLayout,
          binding_fragmentCloudPlatformControlLayout, binding_guideLl, ivFullScreen, ivMultiClose,
          ivMultiTip, llTools, tbTitleView, toolbarTopView, tvNoDeviceTip, tvRoomName, vpMain);
    }
    // Only the first failing id is reported. Views after it in the order may also be missing
    // without showing up in this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
