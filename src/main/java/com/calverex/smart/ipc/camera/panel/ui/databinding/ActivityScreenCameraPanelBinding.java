/*
 * Gives typed references to every required child of the activity_screen_camera_panel layout, so
 * callers can reach them without their own id handling. Both inflate overloads produce the layout
 * root and pass it to bind. bind checks each id in a fixed order, builds nested binding objects
 * for two of the children, and then calls the private constructor once with all results. Every
 * field is final and set exactly once. If any child comes back null, no instance is created, so a
 * binding that exists always has all of its fields filled.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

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

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.ipc.camera.panel.ui.R;

/**
 * 用于 activity_screen_camera_panel.xml
 */
public final class ActivityScreenCameraPanelBinding {
    /**
     * This is the layout's top RelativeLayout, the same object that bind received and cast. It is
     * kept private and exposed only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final NewUIPTZControlView cameraFullPtz;

    @NonNull
    public final LoadingImageView cameraLoadingImg;

    @NonNull
    public final ImageView cameraVideoClose;

    @NonNull
    public final ThingCameraView cameraVideoView;

    @NonNull
    public final LinearLayout llScreenCamControl;

    @NonNull
    public final RelativeLayout rlCameraView;

    @NonNull
    public final RelativeLayout rlScreenCamControl;

    @NonNull
    public final RelativeLayout rlScreenCamPtzControl;

    @NonNull
    public final TextView screenIpcCallTip;

    /**
     * This holds the binding object that bind builds from the screen_ipc_mobile_window child, not
     * the child view itself, so that child's own members are reached through this object.
     */
    @NonNull
    public final ScreenCameraMobileWindowBinding screenIpcMobileWindow;

    /**
     * As with screenIpcMobileWindow, this is a nested binding built from the screen_ipc_opera
     * child rather than a view.
     */
    @NonNull
    public final ScreenCameraOperaLayoutBinding screenIpcOpera;

    @NonNull
    public final ImageView screenIpcPtz;

    @NonNull
    public final ImageView screenIpcPtzClose;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final Toolbar toolbarTopView;

    @NonNull
    public final TextView tvScreenCamCamera;

    @NonNull
    public final TextView tvScreenCamClose;

    @NonNull
    public final TextView tvScreenCamMic;

    @NonNull
    public final TextView tvScreenCamSpeaker;

    @NonNull
    public final TextView tvScreenCamVideoAnswer;

    @NonNull
    public final TextView tvScreenCamVoiceAnswer;

    /**
     * The constructor is private, so instances come only from bind, which has null-checked every
     * argument first. Many parameters share the TextView, ImageView or RelativeLayout types, so
     * swapping two arguments in the call at the end of bind would compile and silently mislabel
     * views.
     */
    private ActivityScreenCameraPanelBinding(@NonNull RelativeLayout rootView,
            @NonNull NewUIPTZControlView cameraFullPtz, @NonNull LoadingImageView cameraLoadingImg,
            @NonNull ImageView cameraVideoClose, @NonNull ThingCameraView cameraVideoView,
            @NonNull LinearLayout llScreenCamControl, @NonNull RelativeLayout rlCameraView,
            @NonNull RelativeLayout rlScreenCamControl, @NonNull RelativeLayout rlScreenCamPtzControl,
            @NonNull TextView screenIpcCallTip,
            @NonNull ScreenCameraMobileWindowBinding screenIpcMobileWindow,
            @NonNull ScreenCameraOperaLayoutBinding screenIpcOpera, @NonNull ImageView screenIpcPtz,
            @NonNull ImageView screenIpcPtzClose, @NonNull TextView toolbarTitle,
            @NonNull Toolbar toolbarTopView, @NonNull TextView tvScreenCamCamera,
            @NonNull TextView tvScreenCamClose, @NonNull TextView tvScreenCamMic,
            @NonNull TextView tvScreenCamSpeaker, @NonNull TextView tvScreenCamVideoAnswer,
            @NonNull TextView tvScreenCamVoiceAnswer) {
        this.rootView = rootView;
        this.cameraFullPtz = cameraFullPtz;
        this.cameraLoadingImg = cameraLoadingImg;
        this.cameraVideoClose = cameraVideoClose;
        this.cameraVideoView = cameraVideoView;
        this.llScreenCamControl = llScreenCamControl;
        this.rlCameraView = rlCameraView;
        this.rlScreenCamControl = rlScreenCamControl;
        this.rlScreenCamPtzControl = rlScreenCamPtzControl;
        this.screenIpcCallTip = screenIpcCallTip;
        this.screenIpcMobileWindow = screenIpcMobileWindow;
        this.screenIpcOpera = screenIpcOpera;
        this.screenIpcPtz = screenIpcPtz;
        this.screenIpcPtzClose = screenIpcPtzClose;
        this.toolbarTitle = toolbarTitle;
        this.toolbarTopView = toolbarTopView;
        this.tvScreenCamCamera = tvScreenCamCamera;
        this.tvScreenCamClose = tvScreenCamClose;
        this.tvScreenCamMic = tvScreenCamMic;
        this.tvScreenCamSpeaker = tvScreenCamSpeaker;
        this.tvScreenCamVideoAnswer = tvScreenCamVideoAnswer;
        this.tvScreenCamVoiceAnswer = tvScreenCamVoiceAnswer;
    }

    /**
     * Returns the same view that bind received; its static type is RelativeLayout because bind
     * casts the root to that type.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is attached nowhere and gets no layout params from a
     * container; the caller must add it to a view tree itself.
     */
    @NonNull
    public static ActivityScreenCameraPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * LayoutInflater's own attach flag is always false, so inflate returns the layout root rather
     * than the parent, and bind receives the right view. Attaching is done by hand afterwards.
     * When attachToParent is true, parent must be non-null, or addView throws
     * NullPointerException.
     */
    @NonNull
    public static ActivityScreenCameraPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_screen_camera_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind works on any already inflated copy of this layout, not only one made by inflate. id is
     * set before each ViewBindings.findChildViewById call, so a break leaves the labeled block with id still naming the
     * failing child. For example, if camera_loading_img gives null, camera_full_ptz has already
     * passed, id holds camera_loading_img, and the exception text ends with that resource's name.
     * ViewBindings.findChildViewById is not called for any id after the failing one.
     */
    @NonNull
    public static ActivityScreenCameraPanelBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // The labeled block is the single exit for every failure; the block ends in a return, so
        // only a break reaches the code after it.
        missingId: {
            id = R.id.camera_full_ptz;
            NewUIPTZControlView cameraFullPtz = ViewBindings.findChildViewById(rootView, id);
            if (cameraFullPtz == null) {
                break missingId;
            }

            id = R.id.camera_loading_img;
            LoadingImageView cameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
            if (cameraLoadingImg == null) {
                break missingId;
            }

            id = R.id.camera_video_close;
            ImageView cameraVideoClose = ViewBindings.findChildViewById(rootView, id);
            if (cameraVideoClose == null) {
                break missingId;
            }

            id = R.id.camera_video_view;
            ThingCameraView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
            if (cameraVideoView == null) {
                break missingId;
            }

            id = R.id.ll_screen_cam_control;
            LinearLayout llScreenCamControl = ViewBindings.findChildViewById(rootView, id);
            if (llScreenCamControl == null) {
                break missingId;
            }

            id = R.id.rl_camera_view;
            RelativeLayout rlCameraView = ViewBindings.findChildViewById(rootView, id);
            if (rlCameraView == null) {
                break missingId;
            }

            id = R.id.rl_screen_cam_control;
            RelativeLayout rlScreenCamControl = ViewBindings.findChildViewById(rootView, id);
            if (rlScreenCamControl == null) {
                break missingId;
            }

            id = R.id.rl_screen_cam_ptz_control;
            RelativeLayout rlScreenCamPtzControl = ViewBindings.findChildViewById(rootView, id);
            if (rlScreenCamPtzControl == null) {
                break missingId;
            }

            id = R.id.screen_ipc_call_tip;
            TextView screenIpcCallTip = ViewBindings.findChildViewById(rootView, id);
            if (screenIpcCallTip == null) {
                break missingId;
            }

            id = R.id.screen_ipc_mobile_window;
            // This child stays a plain View because it is handed to the nested binding's bind
            // rather than stored. The null check must come first so that call never receives null.
            View screenIpcMobileWindow = ViewBindings.findChildViewById(rootView, id);
            if (screenIpcMobileWindow == null) {
                break missingId;
            }
            // Only the nested binding built here is stored, in the screenIpcMobileWindow field;
            // the raw view is not kept.
            ScreenCameraMobileWindowBinding binding_screenIpcMobileWindow = ScreenCameraMobileWindowBinding.bind(screenIpcMobileWindow);

            id = R.id.screen_ipc_opera;
            View screenIpcOpera = ViewBindings.findChildViewById(rootView, id);
            if (screenIpcOpera == null) {
                break missingId;
            }
            // As above, the screen_ipc_opera child reaches ScreenCameraOperaLayoutBinding.bind
            // only after its null check.
            ScreenCameraOperaLayoutBinding binding_screenIpcOpera = ScreenCameraOperaLayoutBinding.bind(screenIpcOpera);

            id = R.id.screen_ipc_ptz;
            ImageView screenIpcPtz = ViewBindings.findChildViewById(rootView, id);
            if (screenIpcPtz == null) {
                break missingId;
            }

            id = R.id.screen_ipc_ptz_close;
            ImageView screenIpcPtzClose = ViewBindings.findChildViewById(rootView, id);
            if (screenIpcPtzClose == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.toolbar_top_view;
            Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTopView == null) {
                break missingId;
            }

            id = R.id.tv_screen_cam_camera;
            TextView tvScreenCamCamera = ViewBindings.findChildViewById(rootView, id);
            if (tvScreenCamCamera == null) {
                break missingId;
            }

            id = R.id.tv_screen_cam_close;
            TextView tvScreenCamClose = ViewBindings.findChildViewById(rootView, id);
            if (tvScreenCamClose == null) {
                break missingId;
            }

            id = R.id.tv_screen_cam_mic;
            TextView tvScreenCamMic = ViewBindings.findChildViewById(rootView, id);
            if (tvScreenCamMic == null) {
                break missingId;
            }

            id = R.id.tv_screen_cam_speaker;
            TextView tvScreenCamSpeaker = ViewBindings.findChildViewById(rootView, id);
            if (tvScreenCamSpeaker == null) {
                break missingId;
            }

            id = R.id.tv_screen_cam_video_answer;
            TextView tvScreenCamVideoAnswer = ViewBindings.findChildViewById(rootView, id);
            if (tvScreenCamVideoAnswer == null) {
                break missingId;
            }

            id = R.id.tv_screen_cam_voice_answer;
            TextView tvScreenCamVoiceAnswer = ViewBindings.findChildViewById(rootView, id);
            if (tvScreenCamVoiceAnswer == null) {
                break missingId;
            }

            // This line is reached only when all twenty-one checks have passed. The root cast
            // throws ClassCastException if bind was given a view that is not a RelativeLayout.
            return new ActivityScreenCameraPanelBinding((RelativeLayout) rootView, cameraFullPtz,
                    cameraLoadingImg, cameraVideoClose, cameraVideoView, llScreenCamControl, rlCameraView,
                    rlScreenCamControl, rlScreenCamPtzControl, screenIpcCallTip, binding_screenIpcMobileWindow,
                    binding_screenIpcOpera, screenIpcPtz, screenIpcPtzClose, toolbarTitle, toolbarTopView,
                    tvScreenCamCamera, tvScreenCamClose, tvScreenCamMic, tvScreenCamSpeaker,
                    tvScreenCamVideoAnswer, tvScreenCamVoiceAnswer);
        }
        // This line runs only after a break. getResourceName turns the numeric id into its
        // package:type/entry name, and it throws Resources.NotFoundException if the id is unknown
        // to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is thrown before any instance exists, so callers never get a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
