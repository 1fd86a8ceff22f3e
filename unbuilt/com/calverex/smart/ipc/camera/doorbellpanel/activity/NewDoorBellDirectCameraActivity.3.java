/*
 * Runs the screen for an incoming doorbell video call: it builds a DoorBellDirectCameraViewModel
 * bound to mDevId, attaches click and gesture handlers to the call layout, and redraws views from
 * the LiveData the view model publishes. Taps become view-model calls such as changeSound,
 * setGesture, openTruckView and hideShowRightTools, and results come back as observed values that
 * switch visibility, tip text, toasts and the lock dialog. initViewModel must run before
 * initListener and the observer setups, because they all dereference viewModel. Handlers share the
 * fields quickReplyPanelShowing, interceptMonitorDoubleTap and singleLockDialog.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.dp.DpHelper;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellDirectCameraViewModel;
import com.calverex.smart.camera.panelimpl.doorbell.video.UnlockEvent;
import com.calverex.smart.camera.panelimpl.screen.bean.ChannelInfo;
import com.calverex.smart.camera.panelimpl.screen.handdetect.GestureEffectAnimator;
import com.calverex.smart.camera.panelimpl.screen.util.DeviceUtils;
import com.calverex.smart.camera.uiview.view.ShadowImageView;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.MenuItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.sdk.bean.DeviceBean;

import imageload.ImageLoadOptions;

public class NewDoorBellDirectCameraActivity extends BaseCameraActivity implements View.OnClickListener {

    private DoorBellDirectCameraViewModel viewModel;
    private ImageView ivDeviceIcon;
    private TextView toolbarTitle;

    private LinearLayout llQuickReply;
    private Dialog singleLockDialog;
    private LinearLayout flQuickReplyPanel;
    private View vQuickReplyDim;
    /**
     * Passed to the view model through setMessageId in initViewModel, so it must be set before
     * that call.
     */
    private String messageId;
    private MenuItem tvDoorbellClose;
    private MenuItem speakerAccept;

    /**
     * Must stay in step with the visibility of vQuickReplyDim and flQuickReplyPanel;
     * hideQuickReplyPanel resets all three together.
     */
    private boolean quickReplyPanelShowing = false;

    private ThingCameraView cameraVideoView;
    private TextView screenIpcCallTip;
    private LinearLayout llStreamState;

    private LinearLayout llMicToggle;
    private LinearLayout llRemoteUnlock;
    private FrameLayout flMic;
    private FrameLayout flSpeaker;

    private View screenIpcPtz;
    private View tvScreenCamTrack;
    private View tvScreenCamOperaClarity;
    private View tvScreenCamVoiceChange;
    private View tvScreenCamGesture;
    private ShadowImageView sivGestureClose;
    /**
     * Set to true by the custom double-tap handler in initListener; the shown code never sets it
     * back to false.
     */
    private boolean interceptMonitorDoubleTap = false;
    private GestureDetector customVideoGestureDetector;

    /**
     * Starts as null, and getRoadChannel returns null for as long as it stays null.
     */
    private MqttIPCCameraDeviceManager mMQTTCamera = null;

    private GestureEffectAnimator effectAnimator;
    private LinearLayout llCallingTools;
    private LinearLayout llRightToolsToggle;

    private View tvScreenCamOptimization;

    /**
     * Returns the channel code from the ipc_c_switch_channel data point, but only when the MQTT
     * manager exists and DpHelper reports that the device supports that code. Any exception, such
     * as a null ChannelInfo or a null getCc result, is logged and turned into null. Callers read
     * null as "no channel suffix".
     */
    private String getRoadChannel() {
        try {
            return (mMQTTCamera != null
                    && new DpHelper(mDevId).querySupportByDPCode("ipc_c_switch_channel"))
                    ? mMQTTCamera.queryValueByDPCode("ipc_c_switch_channel", ChannelInfo.class).getCc().toString()
                    : null;
        } catch (Exception e) {
            L.i("NewDoorBellDirectCamera", e.getMessage());
            return null;
        }
    }

    /**
     * Maps the sound types 0 to 4 to avatar drawables. Only type 0 uses the dialog flag to pick
     * between two drawables. Example: getVoiceAvatarRes(3, true) returns voice_avatar_robot, and
     * an unknown value such as 7 returns voice_avatar_none.
     */
    private int getVoiceAvatarRes(int soundType, boolean dialog) {
        switch (soundType) {
            case 0:
                return dialog ? R.drawable.voice_avatar_none : R.drawable.voice_avatar_none_dialog;
            case 1:
                return R.drawable.voice_avatar_boy;
            case 2:
                return R.drawable.voice_avatar_uncle;
            case 3:
                return R.drawable.voice_avatar_robot;
            case 4:
                return R.drawable.voice_avatar_girl;
            default:
                return R.drawable.voice_avatar_none;
        }
    }

    /**
     * Type 0 and every unknown value share the "none" label, which matches the fallback in
     * getVoiceAvatarRes.
     */
    private String getVoiceLabel(int soundType) {
        switch (soundType) {
            case 1:
                return getString(R.string.ipc_new_call_boy);
            case 2:
                return getString(R.string.ipc_new_call_uncle);
            case 3:
                return getString(R.string.ipc_new_robot);
            case 4:
                return getString(R.string.ipc_new_call_girl);
            default:
                return getString(R.string.ipc_new_call_none);
        }
    }
    // ─── Quick reply ──────────────────────────────────────────────────────────


    private void hideQuickReplyPanel() {
        // The flag and the dim and panel views change together, and the calling tools row is
        // brought back so the bottom controls return when the panel closes.
        quickReplyPanelShowing = false;
        vQuickReplyDim.setVisibility(View.GONE);
        flQuickReplyPanel.setVisibility(View.GONE);
        llCallingTools.setVisibility(View.VISIBLE);
    }

    private void hideStreamState() {
        // Several observers call this (first YUV frame, talk state, speaker on), so repeat calls
        // are expected; the null check covers a view that was never bound.
        if (llStreamState != null) {
            llStreamState.setVisibility(View.GONE);
        }
    }

    //隐藏状态栏和导航栏
    @SuppressLint("WrongConstant")
    private void hideSystemBars() {
        Window window = getWindow();
        // API 30 and above use WindowInsetsController; older releases fall back to the system UI
        // visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The return value is unused; the call makes sure the decor view is installed before
            // the insets controller is requested, and the null check below still covers a missing
            // controller.
            window.getDecorView();
            window.setDecorFitsSystemWindows(false);
            WindowInsetsController insetsController = window.getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // The bars stay hidden and reappear only briefly when the user swipes from an
                // edge.
                insetsController.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            // IMMERSIVE_STICKY hides the bars, and the LAYOUT_* flags keep the content laid out
            // full screen so the video does not jump when the bars appear.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    private void initListener() {
        // ── Main-layout video view ──────────────────────────────────
        cameraVideoView.createVideoView(this.viewModel.getSdkProvider());
        // The view's own double-click handling is switched off so the custom detector below is the
        // only one that reacts to a double tap.
        cameraVideoView.setCameraViewDoubleClickEnable(false);

        customVideoGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown tells the caller that the detector claims the touch
                // sequence, which double-tap detection depends on.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Marks the double tap as handled here before the display mode is switched.
                interceptMonitorDoubleTap = true;
                toggleVideoDisplayMode();
                return true;
            }
        });

        tvDoorbellClose.setOnClickListener(this);
        speakerAccept.setOnClickListener(this);
        llQuickReply.setOnClickListener(this);
        llMicToggle.setOnClickListener(this);
        llRemoteUnlock.setOnClickListener(this);
        flMic.setOnClickListener(this);
        flSpeaker.setOnClickListener(this);

        screenIpcPtz.setOnClickListener(this);

        tvScreenCamTrack.setOnClickListener(this);

        tvScreenCamOperaClarity.setOnClickListener(this);

        tvScreenCamVoiceChange.setOnClickListener(v -> viewModel.changeSound());
        // On devices without gesture recognition, the icon is set once to the closed pose, and the
        // tap below shows a tip toast instead of toggling.
        if (!DeviceUtils.isSupportGestureRecognition()) sivGestureClose.setImageResource(R.drawable.ipc_new_call_pose_close);
        tvScreenCamGesture.setOnClickListener(v-> {
            if (DeviceUtils.isSupportGestureRecognition()) {
                // Toggles the gesture by negating the view model's current status; the value is
                // unboxed, so getGestureStatus must already hold a value when the user taps.
                viewModel.setGesture(!viewModel.getGestureStatus().getValue());
            } else {
                CameraToastUtil.shortToast(NewDoorBellDirectCameraActivity.this, R.string.ipc_new_call_gesture_tips);
            }
        });
        tvScreenCamOptimization.setOnClickListener(v-> viewModel.openTruckView());
        llRightToolsToggle.setOnClickListener(v -> viewModel.hideShowRightTools());
        effectAnimator = new GestureEffectAnimator(this);
        // The frame callback can arrive on the animator's worker thread, so it posts back to the
        // UI thread before it updates the view model.
        effectAnimator.setFrameCallback(gestureID -> runOnUiThread(() -> {
            viewModel.setCurrentGesture(gestureID);
        }));
        // The animator runs on its own plain thread, so its loop does not block the UI thread.
        new Thread(effectAnimator::start).start();
        // Gestures the view model confirms are fed back to the animator, which closes the loop
        // between detection and the on-screen effect.
        viewModel.getConfirmedGesture().observe(this, id -> {
            if (effectAnimator != null) {
                effectAnimator.userPerformedGesture(id);
            }
        });
        // A tap anywhere on the root layout shows the right-side tools again.
        findViewById(R.id.rl_root_layout).setOnClickListener(v -> viewModel.setShowRightTools(true));
    }

    private void initObservers() {
        viewModel.getCallUiState().observe(this, this::renderCallUi);
        viewModel.getYuvStatus().observe(this, available -> {
            if (Boolean.TRUE.equals(available)) hideStreamState();
        });
        viewModel.getConnectStatus().observe(this, this::renderConnectStatus);
        viewModel.getTalkStarted().observe(this, started -> {
            // The talk state is an integer code; every value except 2 removes the stream-state
            // overlay.
            if (started != 2) hideStreamState();
        });

        viewModel.getSpeakerOn().observe(this, speakerOn -> {
            if (Boolean.TRUE.equals(speakerOn)) {
                hideStreamState();
                // Clears the tip only while it still reads "calling", so tips written by the
                // network-poor or single-talk observers are not wiped out.
                if (screenIpcCallTip.getText().toString().equals(getString(R.string.ipc_new_call_calling))) {
                    screenIpcCallTip.setText("");
                }
            }
        });
        viewModel.getNetworkPoor().observe(this, poor -> {
            if (Boolean.TRUE.equals(poor)) {
                screenIpcCallTip.setText(R.string.ipc_new_call_secure_mode);
                screenIpcCallTip.setTextColor(Color.WHITE);
            }
        });
        viewModel.getFinishCall().observe(this, event -> { });
        viewModel.getShowSingleTalk().observe(this, show -> {
            if (Boolean.TRUE.equals(show)) {
                screenIpcCallTip.setText(R.string.ipc_new_call_single);
                screenIpcCallTip.setTextColor(Color.WHITE);
            }
        });
        viewModel.getToastMessage().observe(this, msg -> {
            if (!TextUtils.isEmpty(msg)) {
                CameraToastUtil.shortToast(this, msg);
            }
        });
        viewModel.getReplySuccess().observe(this, v -> CameraToastUtil.shortToast(this, R.string.ipc_new_call_send_success));
        viewModel.getReplyFailed().observe(this, v -> CameraToastUtil.shortToast(this, R.string.ipc_new_call_send_error));
        viewModel.getSupportLocks().observe(this, locks -> {});
        viewModel.getLockUpdate().observe(this, list -> {
            // The success toast appears only for a non-empty lock list; null or empty updates are
            // ignored.
            if (list != null && !list.isEmpty()) {
                CameraToastUtil.shortToast(this, R.string.ipc_doorbell_new_config_suc);
            }
        });
        viewModel.getUnlockResult().observe(this, this::handleUnlockEvent);
    }

    private void handleUnlockEvent(UnlockEvent event) {
        // Dispatches on the concrete UnlockEvent subclass; only the branches with bodies have any
        // visible effect.
        L.i("NewDoorBellDirectCamera", "handleUnlockEvent: " + event.getClass().getSimpleName());

        if (event instanceof UnlockEvent.SHOW_SLIDE_UNLOCK) {
            // Opens the slide-unlock dialog only when none is showing, so repeated events do not
            // stack dialogs.
            if (singleLockDialog == null || !singleLockDialog.isShowing()) {
                showSingleLockDialog();
            }
        } else if (event instanceof UnlockEvent.SHOW_ACCEPT_OPEN) {
        } else if (event instanceof UnlockEvent.RESET_SLIDE) {
        } else if (event instanceof UnlockEvent.UNLOCK_FAILED) {
            // On failure the result dialog always appears, and if the lock dialog is still open,
            // its button, ring, icon and status are reset so the user can try again.
            boolean singleLockShowing = singleLockDialog != null && singleLockDialog.isShowing();
            L.w("NewDoorBellDirectCamera", "handleUnlockEvent: UNLOCK_FAILED, singleLockShowing=" + singleLockShowing);
            showUnlockResultDialog(false);
            if (singleLockDialog != null && singleLockDialog.isShowing()) {
                FrameLayout flBtn = singleLockDialog.findViewById(R.id.fl_lock_btn);
                ProgressBar pbRing = singleLockDialog.findViewById(R.id.pb_lock_ring);
                ImageView ivIcon = singleLockDialog.findViewById(R.id.iv_lock_icon);
                TextView tvStatus = singleLockDialog.findViewById(R.id.tv_lock_status);
                // The reset depends only on the button frame being found; the other views are
                // handed over even if they are null.
                if (flBtn != null) resetLockDialogUI(flBtn, pbRing, ivIcon, tvStatus);
            }
        } else if (event instanceof UnlockEvent.REMOTE_NOT_SUPPORT) {
            CameraToastUtil.shortToast(this, R.string.ipc_remote_unlock_unsupport);
        } else if (event instanceof UnlockEvent.Result) {
            // A successful result closes the lock dialog through dismissSingleLockDialogOnSuccess,
            // and a failed one resets it as in UNLOCK_FAILED; in both cases the result dialog is
            // shown first.
            boolean success = ((UnlockEvent.Result) event).getSuccess();
            L.i("NewDoorBellDirectCamera", "handleUnlockEvent: Result success=" + success + " singleLockShowing=" + (singleLockDialog != null && singleLockDialog.isShowing()));
            showUnlockResultDialog(success);
            if (singleLockDialog != null && singleLockDialog.isShowing()) {
                FrameLayout flBtn = singleLockDialog.findViewById(R.id.fl_lock_btn);
                ProgressBar pbRing = singleLockDialog.findViewById(R.id.pb_lock_ring);
                ImageView ivIcon = singleLockDialog.findViewById(R.id.iv_lock_icon);
                TextView tvStatus = singleLockDialog.findViewById(R.id.tv_lock_status);
                if (success) {
                    dismissSingleLockDialogOnSuccess(flBtn, pbRing, ivIcon, tvStatus);
                } else if (flBtn != null) {
                    resetLockDialogUI(flBtn, pbRing, ivIcon, tvStatus);
                }
            }
        } else if (event instanceof UnlockEvent.BluetoothResult) {
            // For Bluetooth results, only the code 1 counts as success; every other code is shown
            // as a failure.
            boolean success = ((UnlockEvent.BluetoothResult) event).getResult() == 1;
            showUnlockResultDialog(success);
        }
    }



    private int idleLockTitleRes() {
        // The idle title offers long-press lock when the current single lock is already open, and
        // long-press unlock otherwise.
        return isCurrentSingleLockOpened() ? R.string.ipc_doorbell_long_press_lock : R.string.ipc_doorbell_long_press_unlock;
    }

    private void initRightToolsObservers() {
        viewModel.getMotionTrackingStatus().observe(this, enabled -> {
            if (Boolean.TRUE.equals(enabled)) {
                // Selected only for an explicit TRUE; null and false both clear the selection.
                tvScreenCamTrack.setSelected(true);
            }
            else tvScreenCamTrack.setSelected(false);
        });
        viewModel.getVideoClarity().observe(this, value -> {
            // Null or empty clarity values are skipped, so the last label stays on screen.
            if (value != null && !value.equals("")) {
                getRightToolIcon(R.id.tv_screen_cam_opera_clarity).setText(screenClairtyStrIdMap.get(value));
            }
        });

        // PTZ feedback may arrive off the main thread, so handling is posted to the UI thread.
        viewModel.getPtzFeedback().observe(this, feedback -> runOnUiThread(()->{
            // Any feedback other than camera_up cancels the pending continuous-PTZ runnable on
            // screenIpcPtz; removeCallbacks does nothing if none is queued.
            if(!"camera_up".equals(feedback)){
                screenIpcPtz.removeCallbacks(continuousPtzRunnable);
            }
        }));
    }

    private void initViewModel() {
        // The factory passes mDevId, the activity lifecycle and the activity itself.
        // ViewModelProvider keeps one instance per owner, so the factory runs only when no view
        // model exists yet.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new DoorBellDirectCameraViewModel(mDevId, getLifecycle(), NewDoorBellDirectCameraActivity.this);
            }
        }).get(DoorBellDirectCameraViewModel.class);

        // The message id is pushed on every call, including when an existing view model is
        // returned.
        viewModel.setMessageId(messageId);

        // getRoadChannel is evaluated twice, once to test and once to append. Example: channel
        // code 2 gives a title like "<device name>-<channel label>2", and null gives the device
        // name alone.
        String channelTip = getRoadChannel() == null
                ? ""
                : "-" + AppUtils.getContext().getString(com.calverex.smart.camera.panelimpl.R.string.ipc_call_channel) + getRoadChannel();

        toolbarTitle.setText(viewModel.getDeviceName() + channelTip);
        // The title starts as "calling"; the speaker-on observer clears it later only if it is
        // still unchanged.
        screenIpcCallTip.setText(R.string.ipc_new_call_calling);

        DeviceBean bean = ThingOSDevice.getDeviceBean(mDevId);
        // The icon is loaded only when the device bean has a non-empty URL; otherwise the view
        // keeps its layout image, and load failures show iv_default_icon.
        if (bean != null && !TextUtils.isEmpty(bean.getIconUrl())) {
            Glide.with(ivDeviceIcon)
                    .load(bean.getIconUrl())
                    .apply(ImageLoadOptions.create()
                            .placeholder(R.drawable.iv_default_icon)
                            .error(R.drawable.iv_default_icon))
                    .into(ivDeviceIcon);
        }
    }
}
