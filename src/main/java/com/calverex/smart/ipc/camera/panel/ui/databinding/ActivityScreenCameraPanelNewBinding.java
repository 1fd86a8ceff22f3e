/*
 * Builds a typed holder for every view with an id in the activity_screen_camera_panel_new layout,
 * so callers reach each child through a final field instead of looking it up themselves. inflate
 * turns the layout resource into a view tree and hands its root to bind. bind looks up seventy ids
 * one after another against that root, casts each result and stops at the first one that comes
 * back null. It then throws a NullPointerException naming that id. Only when all are present does
 * it call the private constructor, which stores the references unchanged. Two of the ids are
 * wrapped in their own nested binding objects rather than held as plain views.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.MenuItem;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.ShadowImageView;

/**
 * View Binding for activity_screen_camera_panel_new.xml
 */
public final class ActivityScreenCameraPanelNewBinding {
    /**
     * Holds the same object that was passed to bind, cast to RelativeLayout, so the layout's
     * top-level element must be a RelativeLayout or bind fails with a ClassCastException. Every
     * other field was found by a lookup against this view. It stays private and is reached through
     * getRootLayout or getRoot.
     */
    private final RelativeLayout rootView;

    /**
     * Comes from R.id.camera_full_ptz, the first id bind checks. When several ids are absent, the
     * error message therefore names this one ahead of the others.
     */
    public final NewUIPTZControlView cameraFullPtz;

    /**
     * Comes from R.id.camera_video_view, cast to ThingCameraView. The view in the layout must be
     * that class or a subclass, otherwise bind throws ClassCastException before it reaches the
     * null check.
     */
    public final ThingCameraView cameraVideoView;

    /**
     * Comes from R.id.fl_camera. Like every public field here, it is assigned once in the
     * constructor and can never be reassigned, because it is final.
     */
    public final FrameLayout flCamera;

    /**
     * Comes from R.id.fl_ctrl_slot_left. It is one of three FrameLayout ids that bind checks
     * consecutively, left before mid before right.
     */
    public final FrameLayout flCtrlSlotLeft;

    /**
     * Comes from R.id.fl_ctrl_slot_mid. It is only looked up after fl_ctrl_slot_left has been
     * found non-null.
     */
    public final FrameLayout flCtrlSlotMid;

    /**
     * Comes from R.id.fl_ctrl_slot_right, the last of the three slot lookups. A binding only
     * exists when all three were present.
     */
    public final FrameLayout flCtrlSlotRight;

    /**
     * Comes from R.id.fl_mic. It is non-null for any binding this class returns, because bind
     * throws rather than constructing with a missing view.
     */
    public final FrameLayout flMic;

    /**
     * Comes from R.id.fl_reverse_camera, cast to FrameLayout, so the element in the layout must be
     * a FrameLayout or one of its subclasses.
     */
    public final FrameLayout flReverseCamera;

    /**
     * Comes from R.id.fl_speaker. It is the last FrameLayout looked up before bind moves on to the
     * LinearLayout at ipc_new_call_blur.
     */
    public final FrameLayout flSpeaker;

    /**
     * Comes from R.id.ipc_new_call_blur, cast to LinearLayout. The separate ShadowImageView field
     * ivNewCallBlur is bound from a different id, iv_new_call_blur.
     */
    public final LinearLayout ipcNewCallBlur;

    /**
     * Comes from R.id.iv_audio_device_voice, cast to the project's ShadowImageView class from the
     * videoedit.view package.
     */
    public final ShadowImageView ivAudioDeviceVoice;

    /**
     * Comes from R.id.iv_device_icon as an AppCompatImageView. ivDeviceIconLarge is a separate id,
     * so the two can be set independently.
     */
    public final AppCompatImageView ivDeviceIcon;

    /**
     * Comes from R.id.iv_device_icon_large. It is checked right after iv_device_icon and only if
     * that one was found.
     */
    public final AppCompatImageView ivDeviceIconLarge;

    /**
     * Comes from R.id.iv_gesture_effect, cast to the platform ImageView, so any ImageView subclass
     * in the layout also satisfies the cast.
     */
    public final ImageView ivGestureEffect;

    /**
     * Comes from R.id.iv_gesture_effect_remote. It is a distinct id from iv_gesture_effect, and
     * both must be present.
     */
    public final ImageView ivGestureEffectRemote;

    /**
     * Comes from R.id.iv_hangup_device_icon, cast to AppCompatImageView, the same type as the two
     * device icon fields above.
     */
    public final AppCompatImageView ivHangupDeviceIcon;

    /**
     * Comes from R.id.iv_new_call_blur, cast to ShadowImageView. It is distinct from the
     * LinearLayout held in ipcNewCallBlur.
     */
    public final ShadowImageView ivNewCallBlur;

    /**
     * Comes from R.id.iv_right_tools_toggle. llRightToolsToggle and tvRightToolsToggle hold other
     * ids with the same stem, each checked separately.
     */
    public final ShadowImageView ivRightToolsToggle;

    /**
     * Comes from R.id.iv_screen_cam_clarity_icon, cast to ShadowImageView. The LinearLayout
     * tvScreenCamOperaClarity is bound from a separate id.
     */
    public final ShadowImageView ivScreenCamClarityIcon;

    /**
     * Comes from R.id.iv_screen_cam_main_avatar, cast to AppCompatImageView.
     */
    public final AppCompatImageView ivScreenCamMainAvatar;

    /**
     * Comes from R.id.iv_screen_cam_main_window_default, cast to the platform ImageView rather
     * than AppCompatImageView.
     */
    public final ImageView ivScreenCamMainWindowDefault;

    /**
     * Despite the iv prefix, this is declared and cast as a TextView, so code that treats it as an
     * image view will not compile against this field. Comes from R.id.iv_screen_cam_mobile_change.
     */
    public final TextView ivScreenCamMobileChange;

    /**
     * Comes from R.id.iv_screen_cam_track as a ShadowImageView. The LinearLayout tvScreenCamTrack
     * is bound from a different id.
     */
    public final ShadowImageView ivScreenCamTrack;

    /**
     * Comes from R.id.iv_screen_cam_voice_change as a ShadowImageView. It sits beside the
     * LinearLayout tvScreenCamVoiceChange, which has its own id.
     */
    public final ShadowImageView ivScreenCamVoiceChange;

    /**
     * Comes from R.id.ll_audio_device. It is the first of the ll-prefixed LinearLayout ids that
     * bind checks in a row.
     */
    public final LinearLayout llAudioDevice;

    /**
     * Comes from R.id.ll_opera. It is a different id from screen_ipc_opera, which is wrapped in a
     * nested binding rather than held as a LinearLayout.
     */
    public final LinearLayout llOpera;

    /**
     * Comes from R.id.ll_remote_unlock and is required like the rest, so a layout variant without
     * it cannot be bound.
     */
    public final LinearLayout llRemoteUnlock;

    /**
     * Comes from R.id.ll_right_tools. svRightTools, a ScrollView, is a separate id checked much
     * later in bind.
     */
    public final LinearLayout llRightTools;

    /**
     * Comes from R.id.ll_right_tools_toggle, checked immediately after ll_right_tools.
     */
    public final LinearLayout llRightToolsToggle;

    /**
     * Comes from R.id.ll_screen_cam_control. The differently named rlScreenCamControl is also a
     * LinearLayout, but under a separate id.
     */
    public final LinearLayout llScreenCamControl;

    /**
     * Comes from R.id.ll_stream_state. It is checked before the pb_stream_state and
     * tv_stream_state ids that share its stem.
     */
    public final LinearLayout llStreamState;

    /**
     * Comes from R.id.pb_accept_loading, cast to the platform ProgressBar.
     */
    public final ProgressBar pbAcceptLoading;

    /**
     * Comes from R.id.pb_stream_state. It is a different ProgressBar from pbAcceptLoading, and
     * both must be present.
     */
    public final ProgressBar pbStreamState;

    /**
     * Comes from R.id.rl_camera_view, cast to RelativeLayout. It is a separate id from the
     * FrameLayout fl_camera and the ThingCameraView camera_video_view.
     */
    public final RelativeLayout rlCameraView;

    /**
     * Comes from R.id.rl_device. It is the first of the rl-prefixed ids, most of which are
     * RelativeLayouts.
     */
    public final RelativeLayout rlDevice;

    /**
     * Comes from R.id.rl_device_large, checked right after rl_device.
     */
    public final RelativeLayout rlDeviceLarge;

    /**
     * Comes from R.id.rl_hangup_device. It is the container counterpart to the ivHangupDeviceIcon
     * and tvHangupDeviceName ids.
     */
    public final RelativeLayout rlHangupDevice;

    /**
     * Comes from R.id.rl_hangup_overlay, cast to RelativeLayout.
     */
    public final RelativeLayout rlHangupOverlay;

    /**
     * Despite the rl prefix, this is declared and cast as a LinearLayout, so the element at
     * rl_screen_cam_control must be a LinearLayout or bind throws ClassCastException.
     */
    public final LinearLayout rlScreenCamControl;

    /**
     * Comes from R.id.rl_screen_cam_ptz_control. Unlike rlScreenCamControl, this one really is a
     * RelativeLayout.
     */
    public final RelativeLayout rlScreenCamPtzControl;

    /**
     * Comes from R.id.screen_ipc_call_tip, cast to TextView.
     */
    public final TextView screenIpcCallTip;

    /**
     * Holds a nested binding built by ScreenCameraMobileWindowNewBinding.bind from the view at
     * R.id.screen_ipc_mobile_window_new. Children of that view are reached through this object,
     * not through fields here.
     */
    public final ScreenCameraMobileWindowNewBinding screenIpcMobileWindowNew;

    /**
     * Holds a nested binding built by ScreenCameraOperaLayoutBinding.bind from the view at
     * R.id.screen_ipc_opera. Callers needing the view itself must get it through that binding.
     */
    public final ScreenCameraOperaLayoutBinding screenIpcOpera;

    /**
     * Comes from R.id.screen_ipc_ptz, a LinearLayout. It is checked only after both nested
     * bindings above have been created.
     */
    public final LinearLayout screenIpcPtz;

    /**
     * Comes from R.id.screen_ipc_ptz_close, cast to ShadowImageView.
     */
    public final ShadowImageView screenIpcPtzClose;

    /**
     * Comes from R.id.siv_gesture_close, cast to ShadowImageView. It is the only field with the
     * siv prefix.
     */
    public final ShadowImageView sivGestureClose;

    /**
     * Comes from R.id.space_opera_pre_call, cast to the platform Space widget. Even a view that
     * draws nothing must be present for bind to succeed.
     */
    public final Space spaceOperaPreCall;

    /**
     * Typed as the imported doorbellpanel.widget MenuItem class, not android.view.MenuItem. Comes
     * from R.id.speaker_accept.
     */
    public final MenuItem speakerAccept;

    /**
     * Comes from R.id.sv_right_tools, cast to the platform ScrollView.
     */
    public final ScrollView svRightTools;

    /**
     * Comes from R.id.toolbar_title, cast to TextView.
     */
    public final TextView toolbarTitle;

    /**
     * Comes from R.id.tv_call_timer. It is a plain TextView, so whatever text it shows is written
     * by callers.
     */
    public final TextView tvCallTimer;

    /**
     * Despite the tv prefix, this is typed as the doorbellpanel MenuItem widget. Comes from
     * R.id.tv_hangup_close.
     */
    public final MenuItem tvHangupClose;

    /**
     * Comes from R.id.tv_hangup_device_name, cast to TextView.
     */
    public final TextView tvHangupDeviceName;

    /**
     * Comes from R.id.tv_hangup_status. It is checked after tv_hangup_device_name, and only if
     * that one was found.
     */
    public final TextView tvHangupStatus;

    /**
     * Comes from R.id.tv_local_screen_cam_camera. tvScreenCamCamera is a different TextView under
     * its own id.
     */
    public final TextView tvLocalScreenCamCamera;

    /**
     * Comes from R.id.tv_local_screen_cam_mic. It is distinct from tvScreenCamMic, and both are
     * required.
     */
    public final TextView tvLocalScreenCamMic;

    /**
     * Comes from R.id.tv_right_tools_toggle. It is the TextView of the three right-tools-toggle
     * ids.
     */
    public final TextView tvRightToolsToggle;

    /**
     * Comes from R.id.tv_screen_cam_camera, cast to TextView.
     */
    public final TextView tvScreenCamCamera;

    /**
     * Typed as the doorbellpanel MenuItem widget despite its tv prefix. Comes from
     * R.id.tv_screen_cam_close.
     */
    public final MenuItem tvScreenCamClose;

    /**
     * Declared as a LinearLayout, not a TextView, even though its name starts with tv. Comes from
     * R.id.tv_screen_cam_gesture.
     */
    public final LinearLayout tvScreenCamGesture;

    /**
     * Comes from R.id.tv_screen_cam_mic, and this one is a TextView.
     */
    public final TextView tvScreenCamMic;

    /**
     * Declared as a LinearLayout despite the tv prefix. Comes from
     * R.id.tv_screen_cam_opera_clarity.
     */
    public final LinearLayout tvScreenCamOperaClarity;

    /**
     * Declared as a LinearLayout despite the tv prefix. Comes from
     * R.id.tv_screen_cam_optimization.
     */
    public final LinearLayout tvScreenCamOptimization;

    /**
     * Comes from R.id.tv_screen_cam_quick_reply, cast to TextView.
     */
    public final TextView tvScreenCamQuickReply;

    /**
     * Comes from R.id.tv_screen_cam_speaker, cast to TextView. It is a separate id from the
     * FrameLayout fl_speaker.
     */
    public final TextView tvScreenCamSpeaker;

    /**
     * Declared as a LinearLayout despite the tv prefix. Comes from R.id.tv_screen_cam_track.
     */
    public final LinearLayout tvScreenCamTrack;

    /**
     * Declared as a FrameLayout despite the tv prefix. Comes from R.id.tv_screen_cam_video_answer.
     */
    public final FrameLayout tvScreenCamVideoAnswer;

    /**
     * Comes from R.id.tv_screen_cam_voice_answer, a real TextView, unlike its video-answer
     * counterpart above.
     */
    public final TextView tvScreenCamVoiceAnswer;

    /**
     * Declared as a LinearLayout despite the tv prefix. Comes from
     * R.id.tv_screen_cam_voice_change.
     */
    public final LinearLayout tvScreenCamVoiceChange;

    /**
     * Comes from R.id.tv_stream_state, the last id bind checks. It is only reached once every
     * earlier lookup succeeded.
     */
    public final TextView tvStreamState;

    /**
     * Private, so the only way to get an instance is through bind, directly or via inflate. It
     * does no checking of its own and relies on bind having rejected every null. The parameter
     * order must match the argument order at the single call in bind, because many neighbouring
     * parameters share a type. Swapping two FrameLayout arguments, for instance, would still
     * compile but bind the wrong views.
     */
    private ActivityScreenCameraPanelNewBinding(RelativeLayout rootView, NewUIPTZControlView cameraFullPtz,
            ThingCameraView cameraVideoView, FrameLayout flCamera,
            FrameLayout flCtrlSlotLeft, FrameLayout flCtrlSlotMid,
            FrameLayout flCtrlSlotRight, FrameLayout flMic,
            FrameLayout flReverseCamera, FrameLayout flSpeaker,
            LinearLayout ipcNewCallBlur, ShadowImageView ivAudioDeviceVoice,
            AppCompatImageView ivDeviceIcon, AppCompatImageView ivDeviceIconLarge,
            ImageView ivGestureEffect, ImageView ivGestureEffectRemote,
            AppCompatImageView ivHangupDeviceIcon, ShadowImageView ivNewCallBlur,
            ShadowImageView ivRightToolsToggle, ShadowImageView ivScreenCamClarityIcon,
            AppCompatImageView ivScreenCamMainAvatar, ImageView ivScreenCamMainWindowDefault,
            TextView ivScreenCamMobileChange, ShadowImageView ivScreenCamTrack,
            ShadowImageView ivScreenCamVoiceChange, LinearLayout llAudioDevice,
            LinearLayout llOpera, LinearLayout llRemoteUnlock,
            LinearLayout llRightTools, LinearLayout llRightToolsToggle,
            LinearLayout llScreenCamControl, LinearLayout llStreamState,
            ProgressBar pbAcceptLoading, ProgressBar pbStreamState,
            RelativeLayout rlCameraView, RelativeLayout rlDevice,
            RelativeLayout rlDeviceLarge, RelativeLayout rlHangupDevice,
            RelativeLayout rlHangupOverlay, LinearLayout rlScreenCamControl,
            RelativeLayout rlScreenCamPtzControl, TextView screenIpcCallTip,
            ScreenCameraMobileWindowNewBinding screenIpcMobileWindowNew,
            ScreenCameraOperaLayoutBinding screenIpcOpera, LinearLayout screenIpcPtz,
            ShadowImageView screenIpcPtzClose, ShadowImageView sivGestureClose,
            Space spaceOperaPreCall, MenuItem speakerAccept,
            ScrollView svRightTools, TextView toolbarTitle,
            TextView tvCallTimer, MenuItem tvHangupClose,
            TextView tvHangupDeviceName, TextView tvHangupStatus,
            TextView tvLocalScreenCamCamera, TextView tvLocalScreenCamMic,
            TextView tvRightToolsToggle, TextView tvScreenCamCamera,
            MenuItem tvScreenCamClose, LinearLayout tvScreenCamGesture,
            TextView tvScreenCamMic, LinearLayout tvScreenCamOperaClarity,
            LinearLayout tvScreenCamOptimization, TextView tvScreenCamQuickReply,
            TextView tvScreenCamSpeaker, LinearLayout tvScreenCamTrack,
            FrameLayout tvScreenCamVideoAnswer, TextView tvScreenCamVoiceAnswer,
            LinearLayout tvScreenCamVoiceChange, TextView tvStreamState) {
        // Each assignment copies one already-checked reference into its final field. After the
        // constructor returns, the binding's view set is fixed for its lifetime.
        this.rootView = rootView;
        this.cameraFullPtz = cameraFullPtz;
        this.cameraVideoView = cameraVideoView;
        this.flCamera = flCamera;
        this.flCtrlSlotLeft = flCtrlSlotLeft;
        this.flCtrlSlotMid = flCtrlSlotMid;
        this.flCtrlSlotRight = flCtrlSlotRight;
        this.flMic = flMic;
        this.flReverseCamera = flReverseCamera;
        this.flSpeaker = flSpeaker;
        this.ipcNewCallBlur = ipcNewCallBlur;
        this.ivAudioDeviceVoice = ivAudioDeviceVoice;
        this.ivDeviceIcon = ivDeviceIcon;
        this.ivDeviceIconLarge = ivDeviceIconLarge;
        this.ivGestureEffect = ivGestureEffect;
        this.ivGestureEffectRemote = ivGestureEffectRemote;
        this.ivHangupDeviceIcon = ivHangupDeviceIcon;
        this.ivNewCallBlur = ivNewCallBlur;
        this.ivRightToolsToggle = ivRightToolsToggle;
        this.ivScreenCamClarityIcon = ivScreenCamClarityIcon;
        this.ivScreenCamMainAvatar = ivScreenCamMainAvatar;
        this.ivScreenCamMainWindowDefault = ivScreenCamMainWindowDefault;
        this.ivScreenCamMobileChange = ivScreenCamMobileChange;
        this.ivScreenCamTrack = ivScreenCamTrack;
        this.ivScreenCamVoiceChange = ivScreenCamVoiceChange;
        this.llAudioDevice = llAudioDevice;
        this.llOpera = llOpera;
        this.llRemoteUnlock = llRemoteUnlock;
        this.llRightTools = llRightTools;
        this.llRightToolsToggle = llRightToolsToggle;
        this.llScreenCamControl = llScreenCamControl;
        this.llStreamState = llStreamState;
        this.pbAcceptLoading = pbAcceptLoading;
        this.pbStreamState = pbStreamState;
        this.rlCameraView = rlCameraView;
        this.rlDevice = rlDevice;
        this.rlDeviceLarge = rlDeviceLarge;
        this.rlHangupDevice = rlHangupDevice;
        this.rlHangupOverlay = rlHangupOverlay;
        this.rlScreenCamControl = rlScreenCamControl;
        this.rlScreenCamPtzControl = rlScreenCamPtzControl;
        this.screenIpcCallTip = screenIpcCallTip;
        // Stores the nested binding object produced in bind, not the raw view found at
        // screen_ipc_mobile_window_new.
        this.screenIpcMobileWindowNew = screenIpcMobileWindowNew;
        // Likewise stores the nested ScreenCameraOperaLayoutBinding rather than the raw
        // screen_ipc_opera view.
        this.screenIpcOpera = screenIpcOpera;
        this.screenIpcPtz = screenIpcPtz;
        this.screenIpcPtzClose = screenIpcPtzClose;
        this.sivGestureClose = sivGestureClose;
        this.spaceOperaPreCall = spaceOperaPreCall;
        this.speakerAccept = speakerAccept;
        this.svRightTools = svRightTools;
        this.toolbarTitle = toolbarTitle;
        this.tvCallTimer = tvCallTimer;
        this.tvHangupClose = tvHangupClose;
        this.tvHangupDeviceName = tvHangupDeviceName;
        this.tvHangupStatus = tvHangupStatus;
        this.tvLocalScreenCamCamera = tvLocalScreenCamCamera;
        this.tvLocalScreenCamMic = tvLocalScreenCamMic;
        this.tvRightToolsToggle = tvRightToolsToggle;
        this.tvScreenCamCamera = tvScreenCamCamera;
        this.tvScreenCamClose = tvScreenCamClose;
        this.tvScreenCamGesture = tvScreenCamGesture;
        this.tvScreenCamMic = tvScreenCamMic;
        this.tvScreenCamOperaClarity = tvScreenCamOperaClarity;
        this.tvScreenCamOptimization = tvScreenCamOptimization;
        this.tvScreenCamQuickReply = tvScreenCamQuickReply;
        this.tvScreenCamSpeaker = tvScreenCamSpeaker;
        this.tvScreenCamTrack = tvScreenCamTrack;
        this.tvScreenCamVideoAnswer = tvScreenCamVideoAnswer;
        this.tvScreenCamVoiceAnswer = tvScreenCamVoiceAnswer;
        this.tvScreenCamVoiceChange = tvScreenCamVoiceChange;
        this.tvStreamState = tvStreamState;
    }

    /**
     * Returns the same object as getRootLayout, widened to View. Callers that only need a generic
     * view, such as one for setContentView, can use it without knowing the root's type.
     */
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Returns the root typed as RelativeLayout. The cast in bind guarantees that type.
     */
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. The root therefore gets no layout params from
     * a parent, and the caller must add it to a hierarchy or pass it to setContentView itself.
     */
    public static ActivityScreenCameraPanelNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is then called
     * on it. With a null parent and true, a NullPointerException is raised after the view tree is
     * already inflated.
     */
    public static ActivityScreenCameraPanelNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false as the attach flag to the inflater, even when the caller asked to
        // attach. The root is thus returned as itself, not as the parent, and attaching is done
        // explicitly just below.
        View root = inflater.inflate(R.layout.activity_screen_camera_panel_new, parent, false);
        // Attaching only after inflation keeps the returned root the layout's own RelativeLayout.
        // bind can then cast it, whereas attaching through the inflater would have returned the
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing id makes this call throw, so an inflate that returns has already verified
        // all seventy child views.
        return bind(root);
    }

    /**
     * Walks the required ids in a fixed order, nesting one null check inside the next. The first
     * failure skips every remaining lookup and falls through to the throw at the end. The variable
     * id is overwritten just before each lookup, so after a failure it still holds the id that was
     * not found. For example, if fl_mic is absent, id equals R.id.fl_mic when control leaves the
     * nest, and the message names fl_mic. The passed view itself must be a RelativeLayout for the
     * final constructor call.
     */
    public static ActivityScreenCameraPanelNewBinding bind(View view) {
        // Setting id before the lookup, rather than passing the constant inline, is what lets the
        // throw at the end report which view was missing.
        int id = R.id.camera_full_ptz;
        // The cast happens before the null check. A view of the wrong class at this id throws
        // ClassCastException here instead of the NullPointerException used for missing ids.
        NewUIPTZControlView cameraFullPtz = ViewBindings.findChildViewById(view, id);
        // Every check below follows this pattern. Only a non-null result lets control continue to
        // the next id, and a null one drops straight to the error path.
        if (cameraFullPtz != null) {
            id = R.id.camera_video_view;
            // ThingCameraView is a project type, so this cast needs the exact class or a subclass
            // in the layout at camera_video_view.
            ThingCameraView cameraVideoView = ViewBindings.findChildViewById(view, id);
            if (cameraVideoView != null) {
                id = R.id.fl_camera;
                FrameLayout flCamera = ViewBindings.findChildViewById(view, id);
                if (flCamera != null) {
                    id = R.id.fl_ctrl_slot_left;
                    // The three slot lookups run left, mid, right. If only the right slot is
                    // missing, left and mid are still found first, and the error names
                    // fl_ctrl_slot_right.
                    FrameLayout flCtrlSlotLeft = ViewBindings.findChildViewById(view, id);
                    if (flCtrlSlotLeft != null) {
                        id = R.id.fl_ctrl_slot_mid;
                        FrameLayout flCtrlSlotMid = ViewBindings.findChildViewById(view, id);
                        if (flCtrlSlotMid != null) {
                            id = R.id.fl_ctrl_slot_right;
                            FrameLayout flCtrlSlotRight = ViewBindings.findChildViewById(view, id);
                            if (flCtrlSlotRight != null) {
                                id = R.id.fl_mic;
                                FrameLayout flMic = ViewBindings.findChildViewById(view, id);
                                if (flMic != null) {
                                    id = R.id.fl_reverse_camera;
                                    FrameLayout flReverseCamera = ViewBindings.findChildViewById(view, id);
                                    if (flReverseCamera != null) {
                                        id = R.id.fl_speaker;
                                        FrameLayout flSpeaker = ViewBindings.findChildViewById(view, id);
                                        if (flSpeaker != null) {
                                            id = R.id.ipc_new_call_blur;
                                            LinearLayout ipcNewCallBlur = ViewBindings.findChildViewById(view, id);
                                            if (ipcNewCallBlur != null) {
                                                id = R.id.iv_audio_device_voice;
                                                // ShadowImageView casts appear for several ids. Each
                                                // one requires that class at its id, independently
                                                // of the others.
                                                ShadowImageView ivAudioDeviceVoice = ViewBindings.findChildViewById(view, id);
                                                if (ivAudioDeviceVoice != null) {
                                                    id = R.id.iv_device_icon;
                                                    AppCompatImageView ivDeviceIcon = ViewBindings.findChildViewById(view, id);
                                                    if (ivDeviceIcon != null) {
                                                        id = R.id.iv_device_icon_large;
                                                        AppCompatImageView ivDeviceIconLarge = ViewBindings.findChildViewById(view, id);
                                                        if (ivDeviceIconLarge != null) {
                                                            id = R.id.iv_gesture_effect;
                                                            ImageView ivGestureEffect = ViewBindings.findChildViewById(view, id);
                                                            if (ivGestureEffect != null) {
                                                                id = R.id.iv_gesture_effect_remote;
                                                                ImageView ivGestureEffectRemote = ViewBindings.findChildViewById(view, id);
                                                                if (ivGestureEffectRemote != null) {
                                                                    id = R.id.iv_hangup_device_icon;
                                                                    AppCompatImageView ivHangupDeviceIcon = ViewBindings.findChildViewById(view, id);
                                                                    if (ivHangupDeviceIcon != null) {
                                                                        id = R.id.iv_new_call_blur;
                                                                        ShadowImageView ivNewCallBlur = ViewBindings.findChildViewById(view, id);
                                                                        if (ivNewCallBlur != null) {
                                                                            id = R.id.iv_right_tools_toggle;
                                                                            ShadowImageView ivRightToolsToggle = ViewBindings.findChildViewById(view, id);
                                                                            if (ivRightToolsToggle != null) {
                                                                                id = R.id.iv_screen_cam_clarity_icon;
                                                                                ShadowImageView ivScreenCamClarityIcon = ViewBindings.findChildViewById(view, id);
                                                                                if (ivScreenCamClarityIcon != null) {
                                                                                    id = R.id.iv_screen_cam_main_avatar;
                                                                                    AppCompatImageView ivScreenCamMainAvatar = ViewBindings.findChildViewById(view, id);
                                                                                    if (ivScreenCamMainAvatar != null) {
                                                                                        id = R.id.iv_screen_cam_main_window_default;
                                                                                        ImageView ivScreenCamMainWindowDefault = ViewBindings.findChildViewById(view, id);
                                                                                        if (ivScreenCamMainWindowDefault != null) {
                                                                                            id = R.id.iv_screen_cam_mobile_change;
                                                                                            // Cast to TextView even though the id and name begin
                                                                                            // with iv. A layout that placed an ImageView here
                                                                                            // would fail this cast.
                                                                                            TextView ivScreenCamMobileChange = ViewBindings.findChildViewById(view, id);
                                                                                            if (ivScreenCamMobileChange != null) {
                                                                                                id = R.id.iv_screen_cam_track;
                                                                                                ShadowImageView ivScreenCamTrack = ViewBindings.findChildViewById(view, id);
                                                                                                if (ivScreenCamTrack != null) {
                                                                                                    id = R.id.iv_screen_cam_voice_change;
                                                                                                    ShadowImageView ivScreenCamVoiceChange = ViewBindings.findChildViewById(view, id);
                                                                                                    if (ivScreenCamVoiceChange != null) {
                                                                                                        id = R.id.ll_audio_device;
                                                                                                        LinearLayout llAudioDevice = ViewBindings.findChildViewById(view, id);
                                                                                                        if (llAudioDevice != null) {
                                                                                                            id = R.id.ll_opera;
                                                                                                            LinearLayout llOpera = ViewBindings.findChildViewById(view, id);
                                                                                                            if (llOpera != null) {
                                                                                                                id = R.id.ll_remote_unlock;
                                                                                                                LinearLayout llRemoteUnlock = ViewBindings.findChildViewById(view, id);
                                                                                                                if (llRemoteUnlock != null) {
                                                                                                                    id = R.id.ll_right_tools;
                                                                                                                    LinearLayout llRightTools = ViewBindings.findChildViewById(view, id);
                                                                                                                    if (llRightTools != null) {
                                                                                                                        id = R.id.ll_right_tools_toggle;
                                                                                                                        LinearLayout llRightToolsToggle = ViewBindings.findChildViewById(view, id);
                                                                                                                        if (llRightToolsToggle != null) {
                                                                                                                            id = R.id.ll_screen_cam_control;
                                                                                                                            LinearLayout llScreenCamControl = ViewBindings.findChildViewById(view, id);
                                                                                                                            if (llScreenCamControl != null) {
                                                                                                                                id = R.id.ll_stream_state;
                                                                                                                                LinearLayout llStreamState = ViewBindings.findChildViewById(view, id);
                                                                                                                                if (llStreamState != null) {
                                                                                                                                    id = R.id.pb_accept_loading;
                                                                                                                                    ProgressBar pbAcceptLoading = ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (pbAcceptLoading != null) {
                                                                                                                                        id = R.id.pb_stream_state;
                                                                                                                                        ProgressBar pbStreamState = ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (pbStreamState != null) {
                                                                                                                                            id = R.id.rl_camera_view;
                                                                                                                                            RelativeLayout rlCameraView = ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (rlCameraView != null) {
                                                                                                                                                id = R.id.rl_device;
                                                                                                                                                RelativeLayout rlDevice = ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (rlDevice != null) {
                                                                                                                                                    id = R.id.rl_device_large;
                                                                                                                                                    RelativeLayout rlDeviceLarge = ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (rlDeviceLarge != null) {
                                                                                                                                                        id = R.id.rl_hangup_device;
                                                                                                                                                        RelativeLayout rlHangupDevice = ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (rlHangupDevice != null) {
                                                                                                                                                            id = R.id.rl_hangup_overlay;
                                                                                                                                                            RelativeLayout rlHangupOverlay = ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if (rlHangupOverlay != null) {
                                                                                                                                                                id = R.id.rl_screen_cam_control;
                                                                                                                                                                // Cast to LinearLayout despite the rl prefix,
                                                                                                                                                                // matching the field's declared type rather than its
                                                                                                                                                                // name.
                                                                                                                                                                LinearLayout rlScreenCamControl = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                if (rlScreenCamControl != null) {
                                                                                                                                                                    id = R.id.rl_screen_cam_ptz_control;
                                                                                                                                                                    RelativeLayout rlScreenCamPtzControl = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                    if (rlScreenCamPtzControl != null) {
                                                                                                                                                                        id = R.id.screen_ipc_call_tip;
                                                                                                                                                                        TextView screenIpcCallTip = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                        if (screenIpcCallTip != null) {
                                                                                                                                                                            id = R.id.screen_ipc_mobile_window_new;
                                                                                                                                                                            // Kept as an untyped View because it is wrapped in a
                                                                                                                                                                            // nested binding below, not stored directly.
                                                                                                                                                                            View screenIpcMobileWindowNew = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                            if (screenIpcMobileWindowNew != null) {
                                                                                                                                                                                // The nested bind runs as soon as the view is found
                                                                                                                                                                                // and before screen_ipc_opera is looked up. Anything
                                                                                                                                                                                // it throws propagates out of this bind, and the
                                                                                                                                                                                // later ids are never checked.
                                                                                                                                                                                ScreenCameraMobileWindowNewBinding bindScreenIpcMobileWindowNew = ScreenCameraMobileWindowNewBinding.bind(screenIpcMobileWindowNew);
                                                                                                                                                                                id = R.id.screen_ipc_opera;
                                                                                                                                                                                // Looked up only after the mobile-window binding
                                                                                                                                                                                // above has been created.
                                                                                                                                                                                View screenIpcOpera = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                if (screenIpcOpera != null) {
                                                                                                                                                                                    // Wraps the opera view in its own binding. The field
                                                                                                                                                                                    // receives this binding object, so there is no
                                                                                                                                                                                    // direct field for the screen_ipc_opera view itself.
                                                                                                                                                                                    ScreenCameraOperaLayoutBinding bindScreenIpcOpera = ScreenCameraOperaLayoutBinding.bind(screenIpcOpera);
                                                                                                                                                                                    id = R.id.screen_ipc_ptz;
                                                                                                                                                                                    LinearLayout screenIpcPtz = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                    if (screenIpcPtz != null) {
                                                                                                                                                                                        id = R.id.screen_ipc_ptz_close;
                                                                                                                                                                                        ShadowImageView screenIpcPtzClose = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                        if (screenIpcPtzClose != null) {
                                                                                                                                                                                            id = R.id.siv_gesture_close;
                                                                                                                                                                                            ShadowImageView sivGestureClose = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                            if (sivGestureClose != null) {
                                                                                                                                                                                                id = R.id.space_opera_pre_call;
                                                                                                                                                                                                // android.widget.Space is matched by class like any
                                                                                                                                                                                                // other view. Replacing it in the layout with
                                                                                                                                                                                                // another view type would break this cast.
                                                                                                                                                                                                Space spaceOperaPreCall = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                if (spaceOperaPreCall != null) {
                                                                                                                                                                                                    id = R.id.speaker_accept;
                                                                                                                                                                                                    // This MenuItem is the imported doorbellpanel widget
                                                                                                                                                                                                    // class. A view of that class must sit at
                                                                                                                                                                                                    // speaker_accept.
                                                                                                                                                                                                    MenuItem speakerAccept = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                    if (speakerAccept != null) {
                                                                                                                                                                                                        id = R.id.sv_right_tools;
                                                                                                                                                                                                        // Cast to ScrollView. Any ScrollView subclass
                                                                                                                                                                                                        // satisfies it, but a NestedScrollView would not,
                                                                                                                                                                                                        // since that class does not extend ScrollView.
                                                                                                                                                                                                        ScrollView svRightTools = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                        if (svRightTools != null) {
                                                                                                                                                                                                            id = R.id.toolbar_title;
                                                                                                                                                                                                            TextView toolbarTitle = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                            if (toolbarTitle != null) {
                                                                                                                                                                                                                id = R.id.tv_call_timer;
                                                                                                                                                                                                                TextView tvCallTimer = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                if (tvCallTimer != null) {
                                                                                                                                                                                                                    id = R.id.tv_hangup_close;
                                                                                                                                                                                                                    // Another cast to the doorbellpanel MenuItem widget,
                                                                                                                                                                                                                    // here for a tv-prefixed id.
                                                                                                                                                                                                                    MenuItem tvHangupClose = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                    if (tvHangupClose != null) {
                                                                                                                                                                                                                        id = R.id.tv_hangup_device_name;
                                                                                                                                                                                                                        TextView tvHangupDeviceName = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                        if (tvHangupDeviceName != null) {
                                                                                                                                                                                                                            id = R.id.tv_hangup_status;
                                                                                                                                                                                                                            TextView tvHangupStatus = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                            if (tvHangupStatus != null) {
                                                                                                                                                                                                                                id = R.id.tv_local_screen_cam_camera;
                                                                                                                                                                                                                                TextView tvLocalScreenCamCamera = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                if (tvLocalScreenCamCamera != null) {
                                                                                                                                                                                                                                    id = R.id.tv_local_screen_cam_mic;
                                                                                                                                                                                                                                    TextView tvLocalScreenCamMic = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                    if (tvLocalScreenCamMic != null) {
                                                                                                                                                                                                                                        id = R.id.tv_right_tools_toggle;
                                                                                                                                                                                                                                        TextView tvRightToolsToggle = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                        if (tvRightToolsToggle != null) {
                                                                                                                                                                                                                                            id = R.id.tv_screen_cam_camera;
                                                                                                                                                                                                                                            TextView tvScreenCamCamera = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                            if (tvScreenCamCamera != null) {
                                                                                                                                                                                                                                                id = R.id.tv_screen_cam_close;
                                                                                                                                                                                                                                                // Same MenuItem widget cast as speaker_accept and
                                                                                                                                                                                                                                                // tv_hangup_close. All three must be that class.
                                                                                                                                                                                                                                                MenuItem tvScreenCamClose = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                if (tvScreenCamClose != null) {
                                                                                                                                                                                                                                                    id = R.id.tv_screen_cam_gesture;
                                                                                                                                                                                                                                                    // Cast to LinearLayout although the id is
                                                                                                                                                                                                                                                    // tv-prefixed, so the element at
                                                                                                                                                                                                                                                    // tv_screen_cam_gesture must be a LinearLayout.
                                                                                                                                                                                                                                                    LinearLayout tvScreenCamGesture = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                    if (tvScreenCamGesture != null) {
                                                                                                                                                                                                                                                        id = R.id.tv_screen_cam_mic;
                                                                                                                                                                                                                                                        TextView tvScreenCamMic = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                        if (tvScreenCamMic != null) {
                                                                                                                                                                                                                                                            id = R.id.tv_screen_cam_opera_clarity;
                                                                                                                                                                                                                                                            // Cast to LinearLayout although the id is
                                                                                                                                                                                                                                                            // tv-prefixed.
                                                                                                                                                                                                                                                            LinearLayout tvScreenCamOperaClarity = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                            if (tvScreenCamOperaClarity != null) {
                                                                                                                                                                                                                                                                id = R.id.tv_screen_cam_optimization;
                                                                                                                                                                                                                                                                // Cast to LinearLayout although the id is
                                                                                                                                                                                                                                                                // tv-prefixed.
                                                                                                                                                                                                                                                                LinearLayout tvScreenCamOptimization = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                if (tvScreenCamOptimization != null) {
                                                                                                                                                                                                                                                                    id = R.id.tv_screen_cam_quick_reply;
                                                                                                                                                                                                                                                                    TextView tvScreenCamQuickReply = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                    if (tvScreenCamQuickReply != null) {
                                                                                                                                                                                                                                                                        id = R.id.tv_screen_cam_speaker;
                                                                                                                                                                                                                                                                        TextView tvScreenCamSpeaker = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                        if (tvScreenCamSpeaker != null) {
                                                                                                                                                                                                                                                                            id = R.id.tv_screen_cam_track;
                                                                                                                                                                                                                                                                            // Cast to LinearLayout although the id is
                                                                                                                                                                                                                                                                            // tv-prefixed. The ShadowImageView at
                                                                                                                                                                                                                                                                            // iv_screen_cam_track was found under its own id
                                                                                                                                                                                                                                                                            // earlier.
                                                                                                                                                                                                                                                                            LinearLayout tvScreenCamTrack = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                            if (tvScreenCamTrack != null) {
                                                                                                                                                                                                                                                                                id = R.id.tv_screen_cam_video_answer;
                                                                                                                                                                                                                                                                                // Cast to FrameLayout although the id is
                                                                                                                                                                                                                                                                                // tv-prefixed, while tv_screen_cam_voice_answer just
                                                                                                                                                                                                                                                                                // after it is a TextView.
                                                                                                                                                                                                                                                                                FrameLayout tvScreenCamVideoAnswer = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                if (tvScreenCamVideoAnswer != null) {
                                                                                                                                                                                                                                                                                    id = R.id.tv_screen_cam_voice_answer;
                                                                                                                                                                                                                                                                                    TextView tvScreenCamVoiceAnswer = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                    if (tvScreenCamVoiceAnswer != null) {
                                                                                                                                                                                                                                                                                        id = R.id.tv_screen_cam_voice_change;
                                                                                                                                                                                                                                                                                        // Cast to LinearLayout although the id is
                                                                                                                                                                                                                                                                                        // tv-prefixed.
                                                                                                                                                                                                                                                                                        LinearLayout tvScreenCamVoiceChange = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                        if (tvScreenCamVoiceChange != null) {
                                                                                                                                                                                                                                                                                            id = R.id.tv_stream_state;
                                                                                                                                                                                                                                                                                            // The final lookup. Reaching this line means all
                                                                                                                                                                                                                                                                                            // sixty-nine earlier ids were found.
                                                                                                                                                                                                                                                                                            TextView tvStreamState = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                            if (tvStreamState != null) {
                                                                                                                                                                                                                                                                                                // Casting view to RelativeLayout is the only type
                                                                                                                                                                                                                                                                                                // check on the root. If the root is another type, a
                                                                                                                                                                                                                                                                                                // ClassCastException is raised here, after all child
                                                                                                                                                                                                                                                                                                // lookups succeeded. The argument order must line up
                                                                                                                                                                                                                                                                                                // with the constructor's parameter list, and the two
                                                                                                                                                                                                                                                                                                // nested binding objects take the places of their
                                                                                                                                                                                                                                                                                                // raw views.
                                                                                                                                                                                                                                                                                                return new ActivityScreenCameraPanelNewBinding((RelativeLayout) view,
                                                                                                                                                                                                                                                                                                        cameraFullPtz, cameraVideoView, flCamera, flCtrlSlotLeft,
                                                                                                                                                                                                                                                                                                        flCtrlSlotMid, flCtrlSlotRight,
                                                                                                                                                                                                                                                                                                        flMic, flReverseCamera, flSpeaker, ipcNewCallBlur,
                                                                                                                                                                                                                                                                                                        ivAudioDeviceVoice, ivDeviceIcon, ivDeviceIconLarge,
                                                                                                                                                                                                                                                                                                        ivGestureEffect, ivGestureEffectRemote, ivHangupDeviceIcon,
                                                                                                                                                                                                                                                                                                        ivNewCallBlur, ivRightToolsToggle, ivScreenCamClarityIcon,
                                                                                                                                                                                                                                                                                                        ivScreenCamMainAvatar, ivScreenCamMainWindowDefault,
                                                                                                                                                                                                                                                                                                        ivScreenCamMobileChange, ivScreenCamTrack,
                                                                                                                                                                                                                                                                                                        ivScreenCamVoiceChange, llAudioDevice, llOpera,
                                                                                                                                                                                                                                                                                                        llRemoteUnlock, llRightTools, llRightToolsToggle,
                                                                                                                                                                                                                                                                                                        llScreenCamControl, llStreamState,
                                                                                                                                                                                                                                                                                                        pbAcceptLoading, pbStreamState, rlCameraView, rlDevice,
                                                                                                                                                                                                                                                                                                        rlDeviceLarge, rlHangupDevice, rlHangupOverlay,
                                                                                                                                                                                                                                                                                                        rlScreenCamControl, rlScreenCamPtzControl,
                                                                                                                                                                                                                                                                                                        screenIpcCallTip, bindScreenIpcMobileWindowNew,
                                                                                                                                                                                                                                                                                                        bindScreenIpcOpera, screenIpcPtz, screenIpcPtzClose, sivGestureClose,
                                                                                                                                                                                                                                                                                                        spaceOperaPreCall, speakerAccept, svRightTools, toolbarTitle,
                                                                                                                                                                                                                                                                                                        tvCallTimer, tvHangupClose, tvHangupDeviceName,
                                                                                                                                                                                                                                                                                                        tvHangupStatus, tvLocalScreenCamCamera,
                                                                                                                                                                                                                                                                                                        tvLocalScreenCamMic, tvRightToolsToggle, tvScreenCamCamera,
                                                                                                                                                                                                                                                                                                        tvScreenCamClose, tvScreenCamGesture, tvScreenCamMic,
                                                                                                                                                                                                                                                                                                        tvScreenCamOperaClarity, tvScreenCamOptimization,
                                                                                                                                                                                                                                                                                                        tvScreenCamQuickReply, tvScreenCamSpeaker,
                                                                                                                                                                                                                                                                                                        tvScreenCamTrack, tvScreenCamVideoAnswer,
                                                                                                                                                                                                                                                                                                        tvScreenCamVoiceAnswer, tvScreenCamVoiceChange,
                                                                                                                                                                                                                                                                                                        tvStreamState);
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
        }
        // Reached only when some check above failed, with id still holding that check's id.
        // getResourceName turns it into a package:type/entry string such as one ending in
        // id/fl_mic. If id were not a valid resource, this call would itself throw
        // Resources.NotFoundException instead.
        String missingId = view.getResources().getResourceName(id);
        // Missing views surface as NullPointerException with the resource name appended, so
        // callers that want to tolerate a missing view must catch this exception around bind or
        // inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
