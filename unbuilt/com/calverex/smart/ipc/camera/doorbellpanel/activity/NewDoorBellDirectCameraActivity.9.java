/*
 * Runs the full-screen doorbell call screen: it shows live video from the doorbell, accepts,
 * rejects or hangs up the call, and handles the microphone, quick replies, motion tracking,
 * clarity and remote unlock. Taps reach onClick, which hands them to per-action methods; playback
 * and call state sit in a DoorBellDirectCameraViewModel that onCreate builds before starting media
 * and data. Microphone permission state moves through pendingMicPermissionAction,
 * isRequestingRuntimePermission and preCallMicOff. onRequestPermissionsResult and onResume both
 * read and clear these flags. Four main-looper handlers hold delayed work, and onPause, onStop,
 * onResume and onDestroy cancel that work at fixed points.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.dialog.view.TalkingDialog;
import com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellDirectCameraViewModel;
import com.calverex.smart.camera.panelimpl.doorbell.video.UnlockEvent;
import com.calverex.smart.camera.panelimpl.screen.handdetect.GestureEffectAnimator;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.MenuItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Pair;
import kotlin.Unit;
import listeners.ZoomListenerLambda;
import tasks.DelayedStopTask;

public class NewDoorBellDirectCameraActivity extends BaseCameraActivity implements View.OnClickListener {

    private static final String TAG = "NewDoorBellDirectCamera";

    /**
     * Holds call, stream, clarity and unlock state; nearly every handler here reads isAccepted()
     * from it.
     */
    private DoorBellDirectCameraViewModel viewModel;
    private GestureDetector customVideoGestureDetector;

    private ThingCameraView cameraVideoView;

    /**
     * Taken from the "msgid" intent extra in onCreate; only logged here.
     */
    private String messageId;

    // UI controls
    private LinearLayout flQuickReplyPanel;
    private LinearLayout llOpera;
    private MenuItem tvDoorbellClose;
    private FrameLayout flHangupWrap;
    private ImageView ivCallingMic;
    private TextView tvCallingMicLabel;
    private ImageView ivScreenCamVoiceChange;
    private ImageView ivGestureEffect;
    private View vQuickReplyDim;
    private GestureEffectAnimator effectAnimator;
    private TalkingDialog talkingDialog;

    private String mCallTraceId;
    private View tvScreenCamOperaClarity;


    // Status fields
    private boolean quickReplyPanelShowing = false;
    private boolean lockLoadingShowing;
    private Dialog singleLockDialog;
    private Dialog multiLockDialog;
    private Dialog permissionDialog;

    /**
     * Created lazily by showUnlockResultDialog and reused for later unlock results until onDestroy
     * releases it.
     */
    private IProgressDialog unlockProgressDialog;

    /**
     * The selected state stands for "mic off", so the icon and the label always change together.
     */
    private void updateMicToggleUI(boolean isOff) {
        ivCallingMic.setSelected(isOff);
        tvCallingMicLabel.setText(isOff
                ? R.string.ipc_new_call_style_mic_close
                : R.string.ipc_new_call_style_mic_open);
    }

    /**
     * Assumes flHangupWrap sits in a LinearLayout, because the params are cast straight to
     * LinearLayout.LayoutParams. During a call or reply the hang-up slot gets a fixed 48dp size
     * and the row is start-aligned. Otherwise the slot takes weight 1 with zero width and the row
     * is centred.
     */
    private void updateOperaLayout(boolean isCallingOrReply) {
        ViewGroup.LayoutParams lp = flHangupWrap.getLayoutParams();
        int closeBtnSize;
        if (isCallingOrReply) {

            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
            llp.weight = 0;
            llp.width = DensityUtil.dip2px(48);
            llp.height = DensityUtil.dip2px(48);
            llp.setMarginStart(getResources().getDimensionPixelSize(R.dimen.thing_dp_16));
            flHangupWrap.setLayoutParams(llp);

            llOpera.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            closeBtnSize = DensityUtil.dip2px(48);
        } else {

            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
            llp.weight = 1;
            llp.width = 0;
            llp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            llp.setMarginStart(0);
            flHangupWrap.setLayoutParams(llp);

            llOpera.setGravity(Gravity.CENTER);
            closeBtnSize = DensityUtil.dip2px(64);
        }

        // The close button shrinks from 64dp to 48dp during a call, and resize() keeps the
        // MenuItem's content in step with its new bounds.
        ViewGroup.LayoutParams closeLp = tvDoorbellClose.getLayoutParams();
        closeLp.width = closeBtnSize;
        closeLp.height = closeBtnSize;
        tvDoorbellClose.setLayoutParams(closeLp);
        tvDoorbellClose.resize(closeBtnSize);
    }

    // region Right toolbar
    private boolean isRightToolsExpanded = false;

    /**
     * A tool shows only if it is in the list and either the toolbar is expanded or its index is
     * below statusCount. Example: with statusCount 3 and the toolbar collapsed, indices 0 to 2
     * show and index 3 is GONE; a view missing from the list (index -1) is always hidden.
     */
    private void updateRightToolVisibility(View view, List<View> tools, int statusCount) {
        int index = tools.indexOf(view);
        boolean visible = index >= 0 && (isRightToolsExpanded || index < statusCount);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    // endregion

    // region Voice change
    private void updateVoiceChangeIcon(int mode) {
        ivScreenCamVoiceChange.setImageResource(getVoiceAvatarRes(mode, true));
    }
    // endregion

    // region Call state
    /** Gesture debug logs: off by default; enable with debug_prefs key debug_doorbell_gesture_log. */
    private boolean mGestureVerboseLogEnabled = false;

    /**
     * Whether the microphone is switched off before the call is accepted.
     */
    private boolean preCallMicOff = false;

    /**
     * Whether the call runs in single talk mode.
     */
    private boolean isSingleTalkMode = false;
    /**
     * Set from the "extra_doorbell_auto_accept" extra in onCreate and again in onNewIntent.
     */
    private boolean isAutoAccept = false;
    /**
     * Set when a mic action waits on record permission; onRequestPermissionsResult clears it on
     * every path, and only the granted code-11 path in normal talk mode acts on it.
     */
    private boolean pendingMicPermissionAction = false;
    /**
     * Cleared at the end of each touch gesture in dispatchTouchEvent, so it lasts for a single
     * gesture at most.
     */
    private boolean interceptMonitorDoubleTap = false;
    private MqttIPCCameraDeviceManager mMQTTCamera = null;
    /**
     * While true, onPause keeps the video running and onStop skips the delayed stop, so the
     * permission prompt does not tear down the stream.
     */
    private boolean isRequestingRuntimePermission = false;
    /**
     * Each delayed task has its own main-looper handler, so one group can be cancelled without
     * touching the others.
     */
    private final SafeHandler timerHandler = new SafeHandler(Looper.getMainLooper());
    private final SafeHandler permissionToastHandler = new SafeHandler(Looper.getMainLooper());
    private final SafeHandler mainHandler = new SafeHandler(Looper.getMainLooper());
    /**
     * Skips the work once the activity is finishing; onPause and onDestroy also remove it, so it
     * never runs against a torn-down screen.
     */
    private final Runnable permissionToastRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) return;
            refreshMicPermissionRestrictedState(true);
        }
    };
    // endregion

    @Override
    public String getPageName() {
        return "NewDoorBellDirectCameraActivity";
    }

    @Override
    public void initSystemBarColor() {

    }

    @Override
    public void initTheme() {
        setTheme(R.style.newCameraTheme);
    }

    /**
     * The gesture detector sees touches inside the camera area before the views do. The double-tap
     * flag is reset only after super has dispatched, so child views can still read it for the
     * final UP or CANCEL event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (customVideoGestureDetector != null && isInRlCameraView(ev)) {
            customVideoGestureDetector.onTouchEvent(ev);
        }

        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        if (interceptMonitorDoubleTap && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            interceptMonitorDoubleTap = false;
        }
        return handled;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.speaker_accept) {
            onClickAccept();
            return;
        }
        if (id == R.id.tv_doorbell_close) {
            onClickRejectOrHangup();
            return;
        }
        if (id == R.id.ll_quick_reply) {
            onClickQuickReply();
            return;
        }
        if (id == R.id.ll_mic_toggle) {
            onClickMicToggle();
            return;
        }
        if (id == R.id.ll_remote_unlock) {
            onClickRemoteUnlock();
            return;
        }
        if (id == R.id.fl_mic) {
            onClickInCallMic();
            return;
        }
        if (id == R.id.fl_speaker) {
            onClickInCallSpeaker();
            return;
        }
        if (id == R.id.screen_ipc_ptz) {
            showPtzGuideIfNeeded();
            return;
        }
        // A null status counts as "off", so the first tap always turns tracking on.
        if (id == R.id.tv_screen_cam_track) {
            // Toggle motion tracking; an unknown state counts as off
            Boolean tracking = (Boolean) viewModel.getMotionTrackingStatus().getValue();
            boolean enable = tracking == null || !tracking;
            viewModel.setMotionTrackingEnabled(enable);
            CameraToastUtil.showCenterToast(this,
                    enable ? getString(R.string.ipc_new_call_motion_open)
                            : getString(R.string.ipc_new_call_motion_close));
            return;
        }
        // Runs only when clarity switching is enabled; with fewer than two supported clarities the
        // tap does nothing.
        if (id == R.id.tv_screen_cam_opera_clarity && viewModel.isEnableClarity()) {
            List<Integer> clarities = viewModel.getSupportedClarities();
            if (clarities.size() == 2) {
                // With two clarities, switch straight to the other one
                int current = viewModel.getVideoClarity().getValue() != null
                        ? ((Integer) viewModel.getVideoClarity().getValue()).intValue() : 4;
                int next = clarities.get(0).intValue() == current ? clarities.get(1) : clarities.get(0);
                viewModel.setVideoClarity(next);
                // The button is disabled right after a switch so repeated taps cannot queue
                // further changes.
                tvScreenCamOperaClarity.setEnabled(false);
                return;
            }
            if (clarities.size() > 2) {
                showClarityDialog(clarities);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, which is why this comes before
        // super and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentViewBefore();
        setContentView(R.layout.activity_doorbell_direct_camera_new);
        messageId = getIntent().getStringExtra("msgid");
        isAutoAccept = getIntent().getBooleanExtra("extra_doorbell_auto_accept", false);

        mMQTTCamera = new MqttIPCCameraDeviceManager(mDevId, this, 0);
        // Views, view model, observers and listeners are set up in this order, and media and data
        // start only after observers are attached.
        initViews();
        initViewModel();
        initObservers();
        initListener();
        // The doorbell observer is added only when the SDK exposes a doorbell manager; onDestroy
        // makes the same check before removing it.
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().addObserver(doorBellObserver);
        }

        viewModel.initMedia();
        viewModel.initData();

        // One trace id per activity instance tags every event that reportVideoCallEvent sends;
        // onNewIntent does not replace it.
        mCallTraceId = UUID.randomUUID().toString();
        L.i(TAG, "onCreate, messageId=" + messageId);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        hideSystemBars();
    }

    /**
     * Cancels every pending callback and dismisses every dialog so no delayed task or window
     * outlives the activity. postDestroyHandler and mainHandler are cleared of all messages, but
     * timerHandler and permissionToastHandler only of their known runnables.
     */
    @Override
    public void onDestroy() {
        L.i(TAG, "onDestroy");
        super.onDestroy();

        dismissTalkingDialog();
        talkingDialog = null;


        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        permissionToastHandler.removeCallbacks(permissionToastRunnable);

        if (effectAnimator != null) {
            effectAnimator.release();
            effectAnimator = null;
        }

        hideStreamState();

        if (ivGestureEffect != null) {
            ivGestureEffect.setImageBitmap(null);
            ivGestureEffect.setVisibility(View.GONE);
        }

        timerHandler.removeCallbacks(timerRunnable);
        stopPendingVideoLayoutRetry();

        postDestroyHandler.removeCallbacksAndMessages(null);

        if (quickReplyPanelShowing) {
            vQuickReplyDim.setVisibility(View.GONE);
            flQuickReplyPanel.setVisibility(View.GONE);
        }

        mainHandler.removeCallbacksAndMessages(null);

        if (singleLockDialog != null && singleLockDialog.isShowing()) {
            singleLockDialog.dismiss();
        }
        if (multiLockDialog != null && multiLockDialog.isShowing()) {
            multiLockDialog.dismiss();
        }

        if (unlockProgressDialog != null) {
            unlockProgressDialog.dismiss();
            unlockProgressDialog = null;
        }
        dismissUnlockLoadingDialog();
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().removeObserver(doorBellObserver);
        }
    }

    /**
     * Holds the delayed stop that onStop posts and onResume cancels once a call is accepted.
     */
    private SafeHandler postDestroyHandler = new SafeHandler(Looper.getMainLooper());

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        isRequestingRuntimePermission = false;
        // An empty results array counts as denied, so a cancelled request never passes as a grant.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }

        // Only request code 11 can carry out the pending mic action. When granted, an accepted
        // call toggles talk; before acceptance the mic is simply marked on again.
        if (requestCode == 11) {
            if (granted) {
                if (pendingMicPermissionAction && !isSingleTalkMode) {
                    pendingMicPermissionAction = false;
                    if (viewModel.isAccepted()) {
                        viewModel.changeTalk();
                    } else {

                        preCallMicOff = false;
                        updateMicToggleUI(false);
                    }
                }
            } else {
                pendingMicPermissionAction = false;
            }
        } else {
            pendingMicPermissionAction = false;
        }
        // Runs on every result so the restricted-mic UI always matches the latest permission
        // state.
        refreshMicPermissionRestrictedState(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If a permission request was still in flight, record permission is checked again here and
        // the pending mic action is applied as onRequestPermissionsResult would. Only the pre-call
        // branch depends on preCallMicOff.
        if (isRequestingRuntimePermission) {
            isRequestingRuntimePermission = false;
            if (PermissionUtils.hasRecordPermission(this)) {
                if (viewModel.isAccepted()) {
                    viewModel.changeTalk();
                } else if (preCallMicOff) {
                    preCallMicOff = false;
                    updateMicToggleUI(false);
                }
            }
        }
        refreshMicPermissionRestrictedState(false);

        ActivityUtils.setInDoorbellActivity(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemBars();
        cameraVideoView.onResume();
        // The camera view is resumed, gets a zoom listener and a monitor, and a layout refresh is
        // asked for on every resume.
        cameraVideoView.setZoomListener(new ZoomListenerLambda(9));
        viewModel.generateMonitor(cameraVideoView.createdView());
        requestVideoLayoutRefresh();

        // A delayed stop queued by onStop is dropped only once the call is accepted; an unanswered
        // call keeps its pending stop.
        if (viewModel.isAccepted() || viewModel.isAcceptedCall()) {
            postDestroyHandler.removeCallbacksAndMessages(null);
        }
        // The debug flag is read on each resume, so changing the preference takes effect without
        // recreating the activity.
        SharedPreferences prefs = getSharedPreferences("debug_prefs", Context.MODE_PRIVATE);
        mGestureVerboseLogEnabled = prefs.getBoolean("debug_doorbell_gesture_log", false);
        viewModel.setGestureVerboseLogEnabled(mGestureVerboseLogEnabled);
    }

    @Override
    public void onPause() {
        super.onPause();
            permissionToastHandler.removeCallbacks(permissionToastRunnable);

            stopSingleSpeaking();


        dismissTalkingDialog();

        // The camera view is not paused while the permission prompt covers the screen, so video
        // keeps playing behind it.
        if (!isRequestingRuntimePermission) {
            cameraVideoView.onPause();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any earlier delayed stop is removed first so at most one is queued. The new one runs
        // after 5000 ms unless onResume or onDestroy clears the handler.
        if (!isFinishing() && !isRequestingRuntimePermission) {

            postDestroyHandler.removeCallbacksAndMessages(null);


            postDestroyHandler.postDelayed(new DelayedStopTask(this, 12), 5000);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A repeat delivery re-reads auto-accept and accepts at once only if the call has not
        // already been accepted.
        isAutoAccept = intent.getBooleanExtra("extra_doorbell_auto_accept", false);
        if (isAutoAccept && !viewModel.isAccepted()) {
            onClickAccept();
        }
    }

    /**
     * Returns quietly when no report service is registered. The caller's extra map is merged after
     * the base keys, so it can overwrite trace_id, business_type, scene_type or feat_type.
     */
    private void reportVideoCallEvent(String featType, Map<String, Object> extra) {
        AbsCameraEventReportService reportService = (AbsCameraEventReportService)
                MicroServiceManager.getInstance()
                        .findServiceByInterface(AbsCameraEventReportService.class.getName());

        if (reportService == null) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("trace_id", mCallTraceId);
        params.put("business_type", "ipc");
        params.put("scene_type", "video_talk");
        params.put("feat_type", featType);

        if (extra != null) {
            params.putAll(extra);
        }

        reportService.sendCommonEventLog("thing_qbwpX5zfbKOSjD4jz1tPv61rqrhGX7iV", params);
    }

    public static Unit forwardMultiLockDialogResult() {
        return onMultiLockDialogResult();
    }

    private static Unit onMultiLockDialogResult() {
        return null;
    }

    /**
     * Failure always shows the failed text; success shows the remote-unlock text if the call was
     * accepted, and the outdoor-lock text if not. The progress dialog is set to 100 with that
     * text, and a follow-up task runs on mainHandler after 3000 ms, which onDestroy clears.
     */
    private void showUnlockResultDialog(boolean isOpenSuccessful, boolean isAccepted) {
        try {
            lockLoadingShowing = false;
            dismissUnlockLoadingDialog();

            if (unlockProgressDialog == null) {
                unlockProgressDialog = CameraDialogUtil.getInstance().getProgressDialog(this, null, true, false, true, null);
            }
            unlockProgressDialog.show();
            String message = isOpenSuccessful
                     ? isAccepted
                     ? getString(
                    R.string.ipc_remote_unlock_success)
                     : getString(R.string.tv_outdoor_lock_success)
                    : getString(R.string.ipc_remote_unlock_failed);

            unlockProgressDialog.setProgress(100, message);
            mainHandler.postDelayed(new PanelDelayedTask(this, 1), 3000);
        } catch (Exception e) {
            L.e(TAG, "showUnlockResultDialog error", e);
            CameraToastUtil.shortToast(this,
                    isOpenSuccessful ? (isAccepted ? R.string.ipc_remote_unlock_success : R.string.tv_outdoor_lock_success) : R.string.ipc_remote_unlock_failed);
        }
    }


    /**
     * These static forwarders take the activity as an argument and pass each callback on to its
     * instance method.
     */
    public static void forwardUnlockEventObserver(NewDoorBellDirectCameraActivity activity, UnlockEvent event) {
        activity.onUnlockEvent(event);
    }

    public static void forwardListenerViewClick(NewDoorBellDirectCameraActivity activity, View view) {
        activity.onListenerViewClick(view);
    }

    public static void forwardPairObserver(NewDoorBellDirectCameraActivity activity, Pair pair) {
        activity.onPairChanged(pair);
    }

    public static void forwardInitViewsClick(NewDoorBellDirectCameraActivity activity, View view) {
        activity.onInitViewsClick(view);
    }

    public static void forwardListenerAction(NewDoorBellDirectCameraActivity activity) {
        activity.onListenerAction();
    }

    public static void forwardPtzDialogClick(Dialog dialog, View view) {
        onPtzDialogClick(dialog, view);
    }

    public static void forwardSingleLockDialogClick(NewDoorBellDirectCameraActivity activity, View view) {
        activity.onSingleLockDialogClick(view);
    }

    public static void forwardToggleRightTools(NewDoorBellDirectCameraActivity activity) {
        activity.onToggleRightTools();
    }

    private static Unit onUnlockCompleteSecond() {
        return null;
    }

    private static Unit onUnlockCompleteFirst() {
        return null;
    }

    private static Unit onMultiLockFirst() {
        return null;
    }

    private static void onObservedBoolean(Boolean b) {
    }

    /**
     * The result depends on orientation and on whether currentRatio is below targetRatio, and the
     * two orientations map to opposite values. Example: in landscape, 1.5 against 1.78 gives -1.0;
     * in portrait, 0.5 against 0.56 gives -2.0. Equal ratios take the second branch in both cases.
     */
    private float resolveMonitorScaleMode(float currentRatio, float targetRatio, boolean baseLandscape) {
        if (baseLandscape) {
            if (currentRatio < targetRatio) {
                return -1.0f;
            }
            return -2.0f;
        } else if (currentRatio < targetRatio) {
            return -2.0f;
        }
        return -1.0f;
    }

}
