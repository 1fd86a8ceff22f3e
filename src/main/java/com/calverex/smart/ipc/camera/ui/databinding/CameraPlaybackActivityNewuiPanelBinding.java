/*
 * Holds typed references to the playback panel's video view, cloud timebar, full-screen controls,
 * speed, mute and record indicators, and two nested toolbar bindings. The inflate overloads load
 * the panel layout and pass its root to bind. bind walks the children in a fixed order, hands the
 * two included toolbars to their own bind methods, and constructs the instance only when every
 * required child is found. bottomBar, svTimebarContainer and tvCameraVideoOsd are looked up
 * without a null check, so they may be null in the result, while every other field is always
 * non-null.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoController;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraPlaybackActivityNewuiPanelBinding {
    /**
     * Not a plain view: the included action bar's root is wrapped in a
     * CameraNewuiVideoToolbarTopViewBinding by that class's own bind.
     */
    public final CameraNewuiVideoToolbarTopViewBinding actionBarLayout;
    /**
     * May be null: bind looks up bottom_bar but never checks the result, so callers must
     * null-check it before use.
     */
    public final FrameLayout bottomBar;
    public final CameraCloudVideoController cameraCloudController;
    public final CameraCloudVideoOpera cameraCloudOpera;
    public final CameraFullScreenOperateLayout cameraFullScreenOl;
    /**
     * Like actionBarLayout, this is a nested binding built from the included full-screen toolbar's
     * root view.
     */
    public final CameraFullScreenToolBarBinding cameraFullScreenTooBar;
    public final FlickerImageView cameraIvPhoto;
    public final LoadingImageView cameraLoadingImg;
    public final MobileNetworkTipLayout cameraNetworkLayout;
    public final PhotoLayout cameraPhotoLayout;
    public final RelativeLayout cameraPlaybackOperaRl;
    public final ScaleButtonView cameraPlaybackScaleButton;
    public final ScaleButtonView cameraPlaybackScaleButtonFull;
    public final ThingCameraView cameraPlaybackVideoView;
    public final ChronometerLayout cameraRecordLy;
    public final CloudTimebarView ctvPlayback;
    public final DrawableTextView dtvMonth;
    public final FrameLayout flTimebarView;
    public final ImageView ivCameraFullPlay;
    public final ImageView ivCameraMute;
    public final ImageView ivFullScreen;
    public final LinearLayout timelineTip;
    public final TextView tvCameraSpeed;
    public final TextView tvCameraSpeedFullScreen;
    /**
     * May be null, because tv_camera_video_osd is looked up without a check.
     */
    public final TextView tvCameraVideoOsd;
    /**
     * Kept private and exposed only through getRoot.
     */
    private final RelativeLayout rootView;
    /**
     * Not a separate child: bind passes the root again in this slot, so it is the same object
     * getRoot returns.
     */
    public final RelativeLayout rlCameraPanel;
    /**
     * May be null, because bind does not require sv_timebar_container.
     */
    public final ScrollView svTimebarContainer;

    /**
     * Only bind calls this, after all required lookups have succeeded, so only the three optional
     * arguments can be null.
     */
    private CameraPlaybackActivityNewuiPanelBinding(RelativeLayout rootView2, CameraNewuiVideoToolbarTopViewBinding actionBarLayout2, FrameLayout bottomBar2, CameraCloudVideoController cameraCloudController2, CameraCloudVideoOpera cameraCloudOpera2, CameraFullScreenOperateLayout cameraFullScreenOl2, CameraFullScreenToolBarBinding cameraFullScreenTooBar2, FlickerImageView cameraIvPhoto2, LoadingImageView cameraLoadingImg2, MobileNetworkTipLayout cameraNetworkLayout2, PhotoLayout cameraPhotoLayout2, RelativeLayout cameraPlaybackOperaRl2, ScaleButtonView cameraPlaybackScaleButton2, ScaleButtonView cameraPlaybackScaleButtonFull2, ThingCameraView cameraPlaybackVideoView2, ChronometerLayout cameraRecordLy2, CloudTimebarView ctvPlayback2, DrawableTextView dtvMonth2, FrameLayout flTimebarView2, ImageView ivCameraFullPlay2, ImageView ivCameraMute2, ImageView ivFullScreen2, RelativeLayout rlCameraPanel2, ScrollView svTimebarContainer2, LinearLayout timelineTip2, TextView tvCameraSpeed2, TextView tvCameraSpeedFullScreen2, TextView tvCameraVideoOsd2) {
        this.rootView = rootView2;
        this.actionBarLayout = actionBarLayout2;
        this.bottomBar = bottomBar2;
        this.cameraCloudController = cameraCloudController2;
        this.cameraCloudOpera = cameraCloudOpera2;
        this.cameraFullScreenOl = cameraFullScreenOl2;
        this.cameraFullScreenTooBar = cameraFullScreenTooBar2;
        this.cameraIvPhoto = cameraIvPhoto2;
        this.cameraLoadingImg = cameraLoadingImg2;
        this.cameraNetworkLayout = cameraNetworkLayout2;
        this.cameraPhotoLayout = cameraPhotoLayout2;
        this.cameraPlaybackOperaRl = cameraPlaybackOperaRl2;
        this.cameraPlaybackScaleButton = cameraPlaybackScaleButton2;
        this.cameraPlaybackScaleButtonFull = cameraPlaybackScaleButtonFull2;
        this.cameraPlaybackVideoView = cameraPlaybackVideoView2;
        this.cameraRecordLy = cameraRecordLy2;
        this.ctvPlayback = ctvPlayback2;
        this.dtvMonth = dtvMonth2;
        this.flTimebarView = flTimebarView2;
        this.ivCameraFullPlay = ivCameraFullPlay2;
        this.ivCameraMute = ivCameraMute2;
        this.ivFullScreen = ivFullScreen2;
        this.rlCameraPanel = rlCameraPanel2;
        this.svTimebarContainer = svTimebarContainer2;
        this.timelineTip = timelineTip2;
        this.tvCameraSpeed = tvCameraSpeed2;
        this.tvCameraSpeedFullScreen = tvCameraSpeedFullScreen2;
        this.tvCameraVideoOsd = tvCameraVideoOsd2;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent, so the root gets no layout parameters from a container.
     */
    public static CameraPlaybackActivityNewuiPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CameraPlaybackActivityNewuiPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachment off, so a given parent only supplies layout parameters,
        // and the root is added explicitly afterwards. attachToParent true with a null parent
        // throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.camera_playback_activity_newui_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Twenty-one children are required and three are optional. For each required one, id is set
     * before the lookup, and the result is cast and null-checked, so on failure id names the first
     * missing child. Children of the wrong type fail at their cast with a ClassCastException. Both
     * included toolbars are checked as plain Views before being wrapped.
     */
    public static CameraPlaybackActivityNewuiPanelBinding bind(View rootView2) {
        int id = R.id.action_bar_layout;
        // The include is checked as an untyped View first. Only when it exists is it passed to the
        // nested binding's bind, which receives the include's root rather than this panel's root.
        View view = ViewBindings.findChildViewById(rootView2, id);
        if (view != null) {
            CameraNewuiVideoToolbarTopViewBinding actionBarLayout2 = CameraNewuiVideoToolbarTopViewBinding.bind(view);
            // The optional bottom bar uses the separate id2 and never touches id, so it cannot
            // change which name a later exception reports; its result is not checked.
            int id2 = R.id.bottom_bar;
            FrameLayout bottomBar2 = ViewBindings.findChildViewById(rootView2, id2);
            id = R.id.camera_cloud_controller;
            CameraCloudVideoController cameraCloudController2 = ViewBindings.findChildViewById(rootView2, id);
            if (cameraCloudController2 != null) {
                id = R.id.camera_cloud_opera;
                CameraCloudVideoOpera cameraCloudOpera2 = ViewBindings.findChildViewById(rootView2, id);
                if (cameraCloudOpera2 != null) {
                    id = R.id.camera_full_screen_ol;
                    CameraFullScreenOperateLayout cameraFullScreenOl2 = ViewBindings.findChildViewById(rootView2, id);
                    if (cameraFullScreenOl2 != null) {
                        id = R.id.camera_full_screen_too_bar;
                        // Same pattern as the action bar: the full-screen toolbar include must
                        // exist, then its own root is handed to
                        // CameraFullScreenToolBarBinding.bind.
                        View view2 = ViewBindings.findChildViewById(rootView2, id);
                        if (view2 != null) {
                            CameraFullScreenToolBarBinding cameraFullScreenTooBar2 = CameraFullScreenToolBarBinding.bind(view2);
                            id = R.id.camera_iv_photo;
                            FlickerImageView cameraIvPhoto2 = ViewBindings.findChildViewById(rootView2, id);
                            if (cameraIvPhoto2 != null) {
                                id = R.id.camera_loading_img;
                                LoadingImageView cameraLoadingImg2 = ViewBindings.findChildViewById(rootView2, id);
                                if (cameraLoadingImg2 != null) {
                                    id = R.id.camera_network_layout;
                                    MobileNetworkTipLayout cameraNetworkLayout2 = ViewBindings.findChildViewById(rootView2, id);
                                    if (cameraNetworkLayout2 != null) {
                                        id = R.id.camera_photo_layout;
                                        PhotoLayout cameraPhotoLayout2 = ViewBindings.findChildViewById(rootView2, id);
                                        if (cameraPhotoLayout2 != null) {
                                            id = R.id.camera_playback_opera_rl;
                                            RelativeLayout cameraPlaybackOperaRl2 = ViewBindings.findChildViewById(rootView2, id);
                                            if (cameraPlaybackOperaRl2 != null) {
                                                id = R.id.camera_playback_scale_button;
                                                ScaleButtonView cameraPlaybackScaleButton2 = ViewBindings.findChildViewById(rootView2, id);
                                                if (cameraPlaybackScaleButton2 != null) {
                                                    id = R.id.camera_playback_scale_button_full;
                                                    ScaleButtonView cameraPlaybackScaleButtonFull2 = ViewBindings.findChildViewById(rootView2, id);
                                                    if (cameraPlaybackScaleButtonFull2 != null) {
                                                        id = R.id.camera_playback_video_view;
                                                        ThingCameraView cameraPlaybackVideoView2 = ViewBindings.findChildViewById(rootView2, id);
                                                        if (cameraPlaybackVideoView2 != null) {
                                                            id = R.id.camera_record_ly;
                                                            ChronometerLayout cameraRecordLy2 = ViewBindings.findChildViewById(rootView2, id);
                                                            if (cameraRecordLy2 != null) {
                                                                id = R.id.ctv_playback;
                                                                CloudTimebarView ctvPlayback2 = ViewBindings.findChildViewById(rootView2, id);
                                                                if (ctvPlayback2 != null) {
                                                                    id = R.id.dtv_month;
                                                                    DrawableTextView dtvMonth2 = ViewBindings.findChildViewById(rootView2, id);
                                                                    if (dtvMonth2 != null) {
                                                                        id = R.id.fl_timebar_view;
                                                                        FrameLayout flTimebarView2 = ViewBindings.findChildViewById(rootView2, id);
                                                                        if (flTimebarView2 != null) {
                                                                            id = R.id.iv_camera_full_play;
                                                                            ImageView ivCameraFullPlay2 = ViewBindings.findChildViewById(rootView2, id);
                                                                            if (ivCameraFullPlay2 != null) {
                                                                                id = R.id.iv_camera_mute;
                                                                                ImageView ivCameraMute2 = ViewBindings.findChildViewById(rootView2, id);
                                                                                if (ivCameraMute2 != null) {
                                                                                    id = R.id.iv_full_screen;
                                                                                    ImageView ivFullScreen2 = ViewBindings.findChildViewById(rootView2, id);
                                                                                    if (ivFullScreen2 != null) {
                                                                                        // The root is cast to RelativeLayout only after the
                                                                                        // first twenty required children were found; a root
                                                                                        // of another type throws ClassCastException here.
                                                                                        RelativeLayout rootView3 = (RelativeLayout) rootView2;
                                                                                        // The scroll container's id is passed inline without
                                                                                        // assigning id, and its result is not checked. Its
                                                                                        // absence neither throws nor changes the reported
                                                                                        // name.
                                                                                        ScrollView svTimebarContainer2 = ViewBindings.findChildViewById(rootView2, R.id.sv_timebar_container);
                                                                                        // timeline_tip is required again, so id is set
                                                                                        // before the lookup as for the earlier children.
                                                                                        id = R.id.timeline_tip;
                                                                                        LinearLayout timelineTip2 = ViewBindings.findChildViewById(rootView2, id);
                                                                                        if (timelineTip2 != null) {
                                                                                            id = R.id.tv_camera_speed;
                                                                                            TextView tvCameraSpeed2 = ViewBindings.findChildViewById(rootView2, id);
                                                                                            if (tvCameraSpeed2 != null) {
                                                                                                id = R.id.tv_camera_speed_full_screen;
                                                                                                TextView tvCameraSpeedFullScreen2 = ViewBindings.findChildViewById(rootView2, id);
                                                                                                if (tvCameraSpeedFullScreen2 != null) {
                                                                                                    // Same as the scroll container: optional, not
                                                                                                    // checked, and a missing OSD text view leaves that
                                                                                                    // constructor argument null.
                                                                                                    TextView tvCameraVideoOsd2 = ViewBindings.findChildViewById(rootView2, R.id.tv_camera_video_osd);
                                                                                                    // rootView3 fills both the root slot and
                                                                                                    // rlCameraPanel, so the panel field is the root
                                                                                                    // itself.
                                                                                                    CameraPlaybackActivityNewuiPanelBinding cameraPlaybackActivityNewuiPanelBinding = new CameraPlaybackActivityNewuiPanelBinding(rootView3, actionBarLayout2, bottomBar2, cameraCloudController2, cameraCloudOpera2, cameraFullScreenOl2, cameraFullScreenTooBar2, cameraIvPhoto2, cameraLoadingImg2, cameraNetworkLayout2, cameraPhotoLayout2, cameraPlaybackOperaRl2, cameraPlaybackScaleButton2, cameraPlaybackScaleButtonFull2, cameraPlaybackVideoView2, cameraRecordLy2, ctvPlayback2, dtvMonth2, flTimebarView2, ivCameraFullPlay2, ivCameraMute2, ivFullScreen2, rootView3, svTimebarContainer2, timelineTip2, tvCameraSpeed2, tvCameraSpeedFullScreen2, tvCameraVideoOsd2);
                                                                                                    return cameraPlaybackActivityNewuiPanelBinding;
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed required check. id then holds the last required id tried; for
        // example, if every earlier required child was present but timeline_tip was not, the
        // message names timeline_tip.
        String resourceName = rootView2.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
