/*
 * Runs a doorbell video call screen. initViews binds every view and hooks the camera view's
 * callbacks to the DoorBellDirectCameraViewModel: when the render surface is created, the view
 * model builds a monitor and retries the stream, and taps on the video either close the quick
 * reply panel or toggle clean UI mode. The on… handlers react to view-model results such as loaded
 * locks, quick reply outcome, single-talk mode, toasts and confirmed gestures, and update flags
 * shared across the class. Video size fields, panel and expansion flags, and the double-tap
 * interception flag decide how later layout, touch and click events behave, so initViews must run
 * before any of these handlers fire.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.ipccamerasdk.monitor.Monitor;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellDirectCameraViewModel;
import com.calverex.smart.camera.panelimpl.screen.handdetect.GestureEffectAnimator;
import com.calverex.smart.camera.panelimpl.screen.handdetect.GestureType;
import com.calverex.smart.camera.panelimpl.screen.util.DeviceUtils;
import com.calverex.smart.camera.uiview.view.ShadowImageView;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.MenuItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import java.util.List;

/**
 * Activity for the direct doorbell call; it is its own View.OnClickListener, and most fields are
 * views bound once in initViews.
 */
public class NewDoorBellDirectCameraActivity extends BaseCameraActivity implements View.OnClickListener {

    private RelativeLayout rlCameraView;
    private ThingCameraView cameraVideoView;

    private RelativeLayout rlDevice;
    private ImageView ivDeviceIcon;
    private TextView toolbarTitle;
    private TextView tvCallTimer;
    private TextView screenIpcCallTip;

    private LinearLayout llStreamState;
    private ProgressBar pbStreamState;
    private TextView tvStreamState;

    private ScrollView svRightTools;

    private LinearLayout rlBottomControl;

    private LinearLayout llOpera;
    private FrameLayout flMic;
    private FrameLayout flSpeaker;
    private FrameLayout flAccept;
    private TextView tvDoorbellMic;
    private TextView tvDoorbellSpeaker;
    private MenuItem tvDoorbellClose;
    private MenuItem speakerAccept;
    private ProgressBar pbAcceptLoading;
    private FrameLayout flHangupWrap;

    private FrameLayout flSingleTalk;
    private LinearLayout llSingleTalkButton;
    private TextView tvSingleTalk;

    private RelativeLayout rlHangupOverlay;
    private TextView tvHangupDeviceName;
    private ImageView ivHangupDeviceIcon;

    private LinearLayout llCallingTools;
    private LinearLayout llQuickReply;
    private LinearLayout llMicToggle;
    private ImageView ivCallingMic;
    private TextView tvCallingMicLabel;
    private LinearLayout llRemoteUnlock;

    private View vQuickReplyDim;
    private LinearLayout flQuickReplyPanel;
    private RecyclerView rvQuickReply;
    private LinearLayout llQuickReplyEmpty;
    /**
     * While true, a tap on the video only closes the quick reply panel and does not toggle clean
     * UI.
     */
    private boolean quickReplyPanelShowing = false;

    private LinearLayout llRightTools;
    private View screenIpcPtz;
    private View tvScreenCamTrack;
    private ImageView ivScreenCamTrack;
    private View tvScreenCamOperaClarity;
    private ImageView ivScreenCamClarityIcon;
    private View tvScreenCamVoiceChange;
    private ImageView ivScreenCamVoiceChange;
    private View tvScreenCamOptimization;
    private View tvScreenCamGesture;
    private LinearLayout ipcNewCallBlur;

    private LinearLayout llRightToolsToggle;
    private ImageView ivRightToolsToggle;
    private TextView tvRightToolsToggle;

    private TextView tv_hangup_status;
    private ImageView ivGestureEffect;
    private ShadowImageView sivGestureClose;
    private GestureEffectAnimator effectAnimator;
    private DoorBellDirectCameraViewModel viewModel;

    /**
     * fitRightToolsToAvailableHeight does nothing while this is false.
     */
    private boolean isRightToolsExpanded = false;
    private boolean mGestureVerboseLogEnabled = false;

    private Dialog singleLockDialog;
    /**
     * Cleared when a quick reply result arrives, whether it succeeded or failed.
     */
    private boolean quickReplyPendingFinish = false;
    /**
     * Flipped by a video tap or onCleanUiClick, and only once the view model reports the call as
     * accepted.
     */
    private boolean isCleanUI = false;
    private boolean isSingleTalkMode = false;
    /**
     * Zero in either dimension means no stream size is known yet, so the layout listener skips
     * reapplying the ratio.
     */
    private int currentVideoWidth = 0;
    private int currentVideoHeight = 0;
    /**
     * When set, onMonitorTouch consumes touch events until the gesture ends instead of passing
     * them to the monitor.
     */
    private boolean interceptMonitorDoubleTap = false;
    /**
     * Only ever replaced with a non-empty list; the first entry decides the single lock state.
     */
    private List<CameraLockBean> currentLocks;

    /**
     * Looks up every view by id, then installs the video view callback and a layout listener; all
     * later handlers read these fields, so they fail if this has not run.
     */
    private void initViews() {
        rlCameraView = findViewById(R.id.rl_camera_view);
        cameraVideoView = findViewById(R.id.camera_video_view);

        rlDevice = findViewById(R.id.rl_device);
        ivDeviceIcon = findViewById(R.id.iv_device_icon);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvCallTimer = findViewById(R.id.tv_call_timer);
        screenIpcCallTip = findViewById(R.id.screen_ipc_call_tip);

        llStreamState = findViewById(R.id.ll_stream_state);
        pbStreamState = findViewById(R.id.pb_stream_state);
        tvStreamState = findViewById(R.id.tv_stream_state);

        svRightTools = findViewById(R.id.sv_right_tools);

        rlBottomControl = findViewById(R.id.rl_bottom_control);

        llOpera = findViewById(R.id.ll_opera);
        flMic = findViewById(R.id.fl_mic);
        flSpeaker = findViewById(R.id.fl_speaker);
        tvDoorbellMic = findViewById(R.id.tv_doorbell_mic);
        tvDoorbellSpeaker = findViewById(R.id.tv_doorbell_speaker);
        tvDoorbellClose = findViewById(R.id.tv_doorbell_close);
        flAccept = findViewById(R.id.fl_accept);
        speakerAccept = findViewById(R.id.speaker_accept);
        pbAcceptLoading = findViewById(R.id.pb_accept_loading);

        flSingleTalk = findViewById(R.id.fl_single_talk);
        llSingleTalkButton = findViewById(R.id.ll_single_talk_button);
        tvSingleTalk = findViewById(R.id.tv_single_talk);

        rlHangupOverlay = findViewById(R.id.rl_hangup_overlay);
        tvHangupDeviceName = findViewById(R.id.tv_hangup_device_name);
        ivHangupDeviceIcon = findViewById(R.id.iv_hangup_device_icon);

        llCallingTools = findViewById(R.id.ll_calling_tools);
        llQuickReply = findViewById(R.id.ll_quick_reply);
        llMicToggle = findViewById(R.id.ll_mic_toggle);
        ivCallingMic = findViewById(R.id.iv_calling_mic);
        tvCallingMicLabel = findViewById(R.id.tv_calling_mic_label);
        llRemoteUnlock = findViewById(R.id.ll_remote_unlock);
        flHangupWrap = findViewById(R.id.fl_hangup_wrap);

        vQuickReplyDim = findViewById(R.id.v_quick_reply_dim);
        flQuickReplyPanel = findViewById(R.id.fl_quick_reply_panel);
        rvQuickReply = findViewById(R.id.rv_quick_reply);
        llQuickReplyEmpty = findViewById(R.id.ll_quick_reply_empty);
        // Tapping the dim layer and tapping the close icon both dismiss the quick reply panel.
        vQuickReplyDim.setOnClickListener(v -> hideQuickReplyPanel());
        ImageView ivQuickReplyClose = findViewById(R.id.iv_quick_reply_close);
        ivQuickReplyClose.setOnClickListener(v -> hideQuickReplyPanel());

        llRightTools = findViewById(R.id.ll_right_tools);
        screenIpcPtz = findViewById(R.id.screen_ipc_ptz);
        tvScreenCamTrack = findViewById(R.id.tv_screen_cam_track);
        ivScreenCamTrack = findViewById(R.id.iv_screen_cam_track);
        tvScreenCamOperaClarity = findViewById(R.id.tv_screen_cam_opera_clarity);
        ivScreenCamClarityIcon = findViewById(R.id.iv_screen_cam_clarity_icon);
        tvScreenCamVoiceChange = findViewById(R.id.tv_screen_cam_voice_change);
        ivScreenCamVoiceChange = findViewById(R.id.iv_screen_cam_voice_change);
        tvScreenCamOptimization = findViewById(R.id.tv_screen_cam_optimization);
        tvScreenCamGesture = findViewById(R.id.tv_screen_cam_gesture);
        ipcNewCallBlur = findViewById(R.id.ipc_new_call_blur);

        llRightToolsToggle = findViewById(R.id.ll_right_tools_toggle);
        ivRightToolsToggle = findViewById(R.id.iv_right_tools_toggle);
        tvRightToolsToggle = findViewById(R.id.tv_right_tools_toggle);

        tv_hangup_status = findViewById(R.id.tv_hangup_status);
        ivGestureEffect = findViewById(R.id.iv_gesture_effect);
        sivGestureClose = findViewById(R.id.siv_gesture_close);

        cameraVideoView.setViewCallback(new AbsVideoViewCallback() {
            @Override
            public void onCreated(Object view) {
                super.onCreated(view);
                // The surface can be created before the view model exists; when it does exist, a
                // monitor is built for the new view and then the stream is retried against it. The
                // custom double tap is attached in both cases.
                if (viewModel != null) {
                    viewModel.generateMonitor(view);
                    viewModel.doRetry();
                }
                attachCustomDoubleTap(view);
            }

            @Override
            public void videoViewClick() {
                // An open panel takes priority: the tap closes it and the clean UI state is left
                // unchanged.
                if (quickReplyPanelShowing) {
                    hideQuickReplyPanel();
                    return;
                }
                if (viewModel != null && viewModel.isAccepted()) {
                    isCleanUI = !isCleanUI;
                    cleanUIMode(isCleanUI);
                }
            }
        });
        // The video view starts fully transparent.
        cameraVideoView.setAlpha(0f);
        rlCameraView.addOnLayoutChangeListener((v, left, top, right, bottom,
                                                oldLeft, oldTop, oldRight, oldBottom) -> {
            int newW = right - left;
            int newH = bottom - top;
            int oldW = oldRight - oldLeft;
            int oldH = oldBottom - oldTop;
            // Reapplies the ratio only when the container's size really changed and a stream size
            // is known. A rotation from 1080x1920 to 1920x1080 reapplies it; a relayout at the
            // same size, or any change before the first frame size arrives, does not.
            if ((newW != oldW || newH != oldH) && isVideoStreamReady()) {
                applyVideoRatio(currentVideoWidth, currentVideoHeight);
            }
        });
    }

    private boolean isChinese() {
        // Compares only the language code, so every Chinese locale, whatever its region, returns
        // true.
        String lang = getResources().getConfiguration().locale.getLanguage();
        return lang.equals("zh");
    }

    private boolean isCurrentSingleLockOpened() {
        List<CameraLockBean> locks = currentLocks;
        // Null or empty lock lists count as not opened; only the first lock is checked.
        return locks != null && !locks.isEmpty() && currentLocks.get(0).isUnLock();
    }

    private boolean isInRlCameraView(MotionEvent e) {
        int[] loc = new int[2];
        rlCameraView.getLocationOnScreen(loc);
        float rx = e.getRawX(), ry = e.getRawY();
        // Compares raw screen coordinates with the container's on-screen rectangle. The edges
        // count as inside.
        return rx >= loc[0] && rx <= loc[0] + rlCameraView.getWidth()
                && ry >= loc[1] && ry <= loc[1] + rlCameraView.getHeight();
    }

    private boolean isVideoStreamReady() {
        return currentVideoWidth > 0 && currentVideoHeight > 0;
    }

    // Stretches the expanded right tool list down to just above the bottom controls.
    private void fitRightToolsToAvailableHeight() {
        // Sizing applies only to the expanded list.
        if (!isRightToolsExpanded) return;

        int[] svLoc = new int[2];
        svRightTools.getLocationInWindow(svLoc);
        int svTop = svLoc[1];

        int[] containerLoc = new int[2];
        View svParent = (View) svRightTools.getParent();
        svParent.getLocationInWindow(containerLoc);
        int containerTop = containerLoc[1];
        // Converts the list's top to its parent's coordinates, because topMargin is measured from
        // the parent.
        int relSvTop = svTop - containerTop;

        int[] bcLoc = new int[2];
        rlBottomControl.getLocationInWindow(bcLoc);
        int bcTop = bcLoc[1];
        // If the bottom controls are not below the list's top, there is no room, and the current
        // layout is kept.
        if (bcTop <= svTop) {
            return;
        }

        // Example: svTop 300 and bcTop 1500, with 8dp at density 3 (24px), gives 1176. A visible
        // toggle 120px tall then leaves 1056.
        int h = bcTop - svTop - (int) getResources().getDimension(R.dimen.thing_dp_8);
        if (llRightToolsToggle.getVisibility() == View.VISIBLE) {
            h -= llRightToolsToggle.getHeight();
        }
        if (h <= 0) {
            return;
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) svRightTools.getLayoutParams();
        // The ABOVE and CENTER_VERTICAL rules are removed so that the explicit top margin and
        // height decide the position; if they were kept, those rules would still place the list.
        lp.removeRule(RelativeLayout.ABOVE);
        lp.removeRule(RelativeLayout.CENTER_VERTICAL);
        lp.topMargin = relSvTop;
        lp.height = h;
        svRightTools.setLayoutParams(lp);
    }

    private void applyPendingVideoRatio(int width, int height) {
        applyVideoRatio(width, height);
    }

    // Swallows the monitor's touch stream while a custom double tap is being handled.
    private boolean onMonitorTouch(Monitor monitor, View view, MotionEvent event) {
        // While intercepting, every event is consumed, including the final UP or CANCEL. That
        // event also clears the flag, so the next gesture goes to the monitor again.
        if (interceptMonitorDoubleTap) {
            int actionMasked = event.getActionMasked();
            if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
                interceptMonitorDoubleTap = false;
            }
            return true;
        }
        return monitor.onTouch(view, event);
    }

    private void finishSingleLockDialogOnSuccess(FrameLayout lockContainer, ProgressBar progressBar,
                                                 ImageView statusIcon, TextView statusText) {
        // Skips the UI reset and dismissal once the activity is finishing or destroyed.
        if (!isFinishing() && !isDestroyed()) {
            resetLockDialogUI(lockContainer, progressBar, statusIcon, statusText);
            Dialog dialog = singleLockDialog;
            if (dialog != null && dialog.isShowing()) {
                // The dialog is dismissed only if it exists and is still showing.
                singleLockDialog.dismiss();
            }
        }
    }

    private void onVoiceChangeClick(View v) {
        showVoiceChangeDialog();
    }

    private void showGestureNotSupportedToast() {
        CameraToastUtil.showToast(getApplicationContext(), R.string.ipc_not_support_recog);
    }

    private void onGestureClick(View v) {
        // On devices that do not support gesture recognition, a toast is posted to the UI thread
        // and the gesture dialog is not opened.
        if (!DeviceUtils.isSupportGestureRecognition()) {
            runOnUiThread(this::showGestureNotSupportedToast);
            return;
        }
        showGestureDialog();
    }

    private void onOptimizationClick(View v) {
        showOptimizationDialog();
    }

    private void onRightToolsToggleClick(View v) {
        toggleRightTools();
    }

    private void onGestureEffectFrame(Bitmap bitmap) {
        // A non-null frame is shown on top of the other views; null hides the overlay.
        if (bitmap != null) {
            ivGestureEffect.setImageBitmap(bitmap);
            bringGestureOverlayToFront();
            ivGestureEffect.setVisibility(View.VISIBLE);
        } else {
            ivGestureEffect.setVisibility(View.GONE);
        }
    }

    /**
     * Static and dependent only on the animator passed in; it logs after preload returns.
     */
    private static void preloadEffectFrames(GestureEffectAnimator animator) {
        animator.preload();
        L.d("NewDoorBellDirectCamera", "Effect frames preloaded");
    }

    private void onGestureConfirmed(GestureType type) {
        // A null gesture or NONE is ignored, so no animation runs and no event is reported.
        if (type == null || type == GestureType.NONE) {
            return;
        }
        L.d("NewDoorBellDirectCamera", "Gesture confirmed: " + type.getLabel());
        if (mGestureVerboseLogEnabled) {
            L.d("NewDoorBellDirectCamera", "[gesture-anim] type=" + type.getLabel());
        }
        // Starts the effect animation for the gesture, then reports the success event.
        effectAnimator.onGestureDetected(type);
        reportVideoCallEvent("success_gesture");
    }

    private void onCleanUiClick(View v) {
        // Same toggle as a video tap, but with no check for the quick reply panel.
        if (viewModel != null && viewModel.isAccepted()) {
            isCleanUI = !isCleanUI;
            cleanUIMode(isCleanUI);
        }
    }

    private void onSingleTalkModeChanged(Boolean single) {
        // Boolean.TRUE.equals treats null as false, so an unset value leaves single-talk mode off.
        isSingleTalkMode = Boolean.TRUE.equals(single);
        applySingleTalkModeUi();
    }

    private void onToastMessage(Integer res) {
        if (res != null) CameraToastUtil.shortToast(this, res);
    }

    private void onQuickReplySuccess(Boolean ok) {
        // Null or false is ignored. On success the pending-finish flag is cleared and the hangup
        // overlay shows the success text.
        if (ok != null && ok) {
            quickReplyPendingFinish = false;
            showHangupOverlay(getString(R.string.ipc_replay_success_tips));
        }
    }

    private void onQuickReplyFailed(Boolean err) {
        // Null or false is ignored. On failure the flag is cleared and the result dialog is shown
        // in its failure state.
        if (err != null && err) {
            quickReplyPendingFinish = false;
            showReplyResultDialog(false);
        }
    }

    private void onLocksLoaded(List lockListBeans) {
        // Null or empty results keep the previous locks. The remote unlock entry is shown only if
        // the call is already accepted; viewModel is read here without a null check.
        if (lockListBeans != null && !lockListBeans.isEmpty()) {
            currentLocks = lockListBeans;
            if (viewModel.isAccepted()) {
                llRemoteUnlock.setVisibility(View.VISIBLE);
            }
        }
    }

}
