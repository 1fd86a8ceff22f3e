/*
 * Runs the doorbell call screen on top of a view model. It handles accepting and hanging up a
 * call, the in-call mic and speaker toggles, quick replies, microphone permission, video layout
 * retries and remote unlocking. Unlocking takes one of three paths: a bound lock opened directly,
 * a single lock opened by a three-second long press in a dialog, or a list dialog for several
 * locks. currentLocks and the pending multi-lock fields are shared by those paths and by the
 * loading-finish handler. While microphone permission is missing,
 * refreshMicPermissionRestrictedState dims the controls, forces the pre-call mic off and
 * reschedules itself every 30 seconds. The static invoke methods forward to instance or static
 * methods so outside callbacks can reach them.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellConnectStatus;
import com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellDirectCameraViewModel;
import com.calverex.smart.camera.panelimpl.screen.bean.ThingCallUIState;
import com.calverex.smart.camera.panelimpl.screen.handdetect.GestureEffectAnimator;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.device.list.block.DeviceListBlockCallback;
import com.calverex.smart.device.list.block.DeviceListConfigInitializer;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import kotlin.Unit;

/**
 * Handles clicks on its own views and uses the base camera activity's lifecycle.
 */
public class NewDoorBellDirectCameraActivity extends BaseCameraActivity implements View.OnClickListener {

    private static final String TAG = "NewDoorBellDirectCamera";

    /**
     * Request code passed with the RECORD_AUDIO runtime request in requestMicPermissionOrSettings.
     */
    private static final int REQ_MIC_PERMISSION = 11;
    /**
     * Preference key set to true once a runtime microphone request has been made. Together with
     * the rationale check, it tells a first request apart from a request the user already refused
     * for good.
     */
    private static final String SPU_PERMISSION_REQUESTED_MIC = "spu_permission_requested_mic";
    /**
     * 30000 ms, so while permission is missing the restricted-state check runs again every 30
     * seconds.
     */
    private static final long MIC_PERMISSION_BUSINESS_TOAST_DELAY_MS = 30000L;

    private DoorBellDirectCameraViewModel viewModel;

    // 锁类型回调
    private List<CameraLockBean> currentLocks;
    // 解锁过程核心状态
    private boolean lockLoadingShowing = false;
    /**
     * Index into currentLocks and requested state of a multi-lock action waiting on the loading
     * dialog. onUnlockLoadingFinished uses them only when both are non-null and the index is
     * within currentLocks.
     */
    private Integer pendingMultiLockPosition = null;
    private Boolean pendingMultiLockTarget = null;



    private Dialog singleLockDialog;
    private Dialog multiLockDialog;
    /**
     * Set back to null after dismissal, so a second dismissUnlockProgress call does nothing.
     */
    private IProgressDialog unlockProgressDialog;

    private FrameLayout flMic;
    private ScrollView svRightTools;

    private FrameLayout flSingleTalk;
    private LinearLayout llSingleTalkButton;
    private TextView tvDoorbellMic;

    /**
     * Picks the scroll direction in scrollRightTools: expanded scrolls to the bottom, collapsed to
     * the top.
     */
    private boolean isRightToolsExpanded = false;

    private boolean quickReplyPanelShowing = false;
    // 通话中控制状态
    private boolean preCallMicOff = false;
    /**
     * Only in this mode does the permission check also enable or disable and dim the single-talk
     * button.
     */
    private boolean isSingleTalkMode = false;
    /**
     * When false, in-call mic clicks are ignored and the mic button stays at half alpha even with
     * permission.
     */
    private boolean micActionEnabled = true;
    /**
     * Set only when a runtime request is actually issued, not when the user is sent to the
     * settings screen.
     */
    private boolean pendingMicPermissionAction = false;
    /**
     * Reset to 8 by every requestVideoLayoutRefresh call.
     */
    private int pendingVideoLayoutRetryCount = 0;
    /**
     * Set on both permission paths, the runtime dialog and the settings screen.
     */
    private boolean isRequestingRuntimePermission = false;
    /**
     * Both handlers post to the main looper, so the runnables they run can touch views.
     */
    private final SafeHandler videoLayoutHandler = new SafeHandler(Looper.getMainLooper());
    private final SafeHandler permissionToastHandler = new SafeHandler(Looper.getMainLooper());
    /**
     * Returns early once the activity is finishing. Otherwise it refreshes with a toast, and the
     * refresh posts this runnable again if permission is still missing, so it repeats every 30
     * seconds until granted.
     */
    private final Runnable permissionToastRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) return;
            refreshMicPermissionRestrictedState(true);
        }
    };

    /**
     * Sent as voice_type in the inference_voice event on the first accept; it starts at 0.
     */
    private int currentVoiceType = 0;

    /**
     * Created on the first accept and kept afterwards, so every event of one call shares the same
     * trace id.
     */
    private String mCallTraceId;

    // 长按锁按钮，进度环走满3秒后触发开/关锁，中途松手则取消并提示
    private boolean onLockButtonTouch(boolean[] animCompleted, ProgressBar pbRing, TextView tvLockStatus,
            ObjectAnimator[] animators, FrameLayout flLockBtn, ImageView ivLockIcon, View v, MotionEvent event) {
        // The one-element arrays are mutable holders shared with the animator listener. Returning
        // true for down, up and cancel keeps the rest of the gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared on each press so the end listener can fire the unlock once the ring
                // fills.
                animCompleted[0] = false;
                pbRing.setVisibility(View.VISIBLE);
                pbRing.setProgress(0);
                tvLockStatus.setText(progressingLockTitleRes());
                // The ring goes from 0 to 100 linearly over 3000 ms; for example, after 1.5 s it
                // shows 50.
                animators[0] = ObjectAnimator.ofInt(pbRing, "progress", 0, 100);
                animators[0].setDuration(3000L);
                animators[0].setInterpolator(new LinearInterpolator());
                animators[0].addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Animator.cancel() also calls onAnimationEnd. An early release sets the
                        // flag before cancelling, so the unlock does not fire.
                        if (!animCompleted[0]) {
                            animCompleted[0] = true;
                            onLongPressUnlockComplete(flLockBtn, pbRing, ivLockIcon, tvLockStatus);
                        }
                    }
                });
                animators[0].start();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Acts only while the animation is still running, so releasing after the ring has
                // filled shows no tip and does not reset anything.
                if (animators[0] != null && animators[0].isRunning()) {
                    animCompleted[0] = true;
                    animators[0].cancel();
                    animators[0] = null;
                    pbRing.setProgress(0);
                    tvLockStatus.setText(idleLockTitleRes());
                    CameraToastUtil.showCenterToast(this, getString(lockPressTipRes()));
                }
                return true;
            default:
                return false;
        }
    }

    private void onSingleLockDialogDismiss(DialogInterface dialog) {
        updateLockDialogControlsVisibility(false);
    }

    private void onUnlockLoadingFinished() {
        // Returns at once unless a loading dialog is marked showing, so repeated calls only toast
        // once.
        if (!lockLoadingShowing) return;
        lockLoadingShowing = false;
        dismissUnlockLoadingDialog();

        // Pending multi-lock case: the lock's state is set to the opposite of the requested target
        // (target true gives isUnLock false), its row is redrawn and the pending fields are
        // cleared.
        if (pendingMultiLockPosition != null && pendingMultiLockTarget != null && currentLocks != null &&
                pendingMultiLockPosition >= 0 && pendingMultiLockPosition < currentLocks.size()) {
            currentLocks.get(pendingMultiLockPosition).setUnLock(!pendingMultiLockTarget);
            refreshMultiLockItem(pendingMultiLockPosition);
            clearPendingMultiLockAction();
        } else if (singleLockDialog != null && singleLockDialog.isShowing()) {
            FrameLayout flBtn = singleLockDialog.findViewById(R.id.fl_lock_btn);
            ProgressBar pbRing = singleLockDialog.findViewById(R.id.pb_lock_ring);
            ImageView ivLock = singleLockDialog.findViewById(R.id.iv_lock_icon);
            TextView tvStatus = singleLockDialog.findViewById(R.id.tv_lock_status);
            if (flBtn != null && pbRing != null && ivLock != null && tvStatus != null) {
                resetLockDialogUI(flBtn, pbRing, ivLock, tvStatus);
            }
        }
        // The failure toast is shown on every path that passed the guard.
        CameraToastUtil.shortToast(this, com.calverex.smart.camera.panelimpl.R.string.fail);
    }

    private void dismissUnlockProgress() {
        if (unlockProgressDialog != null) {
            unlockProgressDialog.dismiss();
            unlockProgressDialog = null;
        }
    }

    /**
     * Only dismisses the dialog; the view parameter matches a click listener's signature.
     */
    private static void closeVoiceChangeDialog(Dialog dialog, android.view.View view) {
        dialog.dismiss();
    }

    private void onVoiceChangeDialogDismiss(DialogInterface dialog) {
        updateBottomSheetControlsVisibility(false);
    }

    private void scrollRightTools() {
        svRightTools.fullScroll(isRightToolsExpanded ? ScrollView.FOCUS_DOWN : ScrollView.FOCUS_UP);
    }



    /**
     * Wording depends on the current lock: an opened lock asks to long-press to close, a closed
     * one to open.
     */
    private int lockPressTipRes() {
        return isCurrentSingleLockOpened()
                ? R.string.ipc_doorbell_long_press_tip_close
                : R.string.ipc_doorbell_long_press_tip;
    }

    // 供外部回调使用的静态入口
    public static void invokeApplyRightToolsLayout(NewDoorBellDirectCameraActivity activity) {
        activity.runApplyRightToolsLayout();
    }

    public static void invokeHandleCallUiState(NewDoorBellDirectCameraActivity activity, ThingCallUIState state) {
        activity.handleCallUiState(state);
    }

    public static void invokeHandleBooleanChanged(NewDoorBellDirectCameraActivity activity, Boolean b) {
        activity.handleBooleanChanged(b);
    }

    public static void invokeHandleIntegerChanged(NewDoorBellDirectCameraActivity activity, Integer integer) {
        activity.handleIntegerChanged(integer);
    }

    public static void invokeCloseGestureDialog(Dialog dialog, android.view.View view) {
        closeGestureDialog(dialog, view);
    }

    public static void invokeHandleConnectStatus(NewDoorBellDirectCameraActivity activity, DoorBellConnectStatus status) {
        activity.handleConnectStatus(status);
    }

    private void onClickAccept() {
        // Read before accept() so the analytics events below are sent only the first time a call
        // is accepted.
        boolean hadAccepted = viewModel.isAccepted();
        viewModel.stopMedia();
        viewModel.accept();
        acceptUI();
        if (!hadAccepted) {
            // Keeps an existing id, so a repeated accept does not start a new trace.
            if (mCallTraceId == null) {
                mCallTraceId = UUID.randomUUID().toString();
            }
            reportVideoCallEvent("page_view");
            HashMap<String, Object> gestureProps = new HashMap<>();
            // Reported as 1 when gesture is enabled and 0 when it is not.
            gestureProps.put("switch_status", viewModel.isGestureEnabled() ? 1 : 0);
            reportVideoCallEvent("inference_gesture", gestureProps);
            HashMap<String, Object> voiceProps = new HashMap<>();
            voiceProps.put("voice_type", currentVoiceType);
            reportVideoCallEvent("inference_voice", voiceProps);
        }
    }

    private void onClickInCallMic() {
        // While mic actions are disabled, a tap does nothing: no permission dialog and no toggle.
        if (!micActionEnabled) {
            return;
        }
        // Without record permission the permission dialog is shown instead of toggling talk.
        if (!PermissionUtils.hasRecordPermission(this)) {
            showPermissionDialog();
            return;
        }
        viewModel.changeTalk();
    }

    private void onClickInCallSpeaker() {
        viewModel.changeMute();
    }

    private void onClickMicToggle() {
        if (!PermissionUtils.hasRecordPermission(this)) {
            showPermissionDialog();
            return;
        }
        // The pre-call mic state is kept only in this flag and in the toggle UI.
        preCallMicOff = !preCallMicOff;
        updateMicToggleUI(preCallMicOff);
    }

    private void onClickQuickReply() {
        // A second tap closes the open panel instead of fetching the reply list again.
        if (quickReplyPanelShowing) {
            hideQuickReplyPanel();
            return;
        }
        viewModel.getReplyData((ok, list) -> handleQuickReplyData(ok, list));
    }

    private void onClickRejectOrHangup() {
        viewModel.hangUp();
        showHangupOverlay(getString(R.string.ipc_new_call_hang_up));
    }

    private void onClickRemoteUnlock() {
        // 1. 检查 hasBindLock 标志位
        if (viewModel.hasBindLock()) {
            viewModel.openDoor();
        } else {
            // 2. 回调锁类型集合为空判断
            if (currentLocks == null || currentLocks.isEmpty()) {
                return;
            }
            // 3. 按锁的数量展示对应的Dialog
            if (currentLocks.size() == 1) {
                // 1把锁，显示长按解锁Dialog
                showSingleLockDialog();
            } else {
                // 多把锁，显示底部多锁列表Dialog
                showMultiLockDialog(currentLocks);
            }
        }
    }

    /**
     * Disables the button first so another press cannot start a second request while this one
     * runs.
     */
    private void onLongPressUnlockComplete(FrameLayout flBtn, ProgressBar pbRing, ImageView ivLockIcon, TextView tvLockStatus) {
        tvLockStatus.setText(progressingLockTitleRes());
        flBtn.setEnabled(false);
        // The bound-lock path returns with the button still disabled; nothing here re-enables it.
        if (viewModel.hasBindLock()) {
            L.i(TAG, "onLongPressUnlockComplete: bindLock, use openDoorRequest");
            viewModel.openDoorRequest();
            return;
        }
        // 2. 回调锁类型集合为空判断
        if (currentLocks == null || currentLocks.isEmpty()) {
            L.w(TAG, "onLongPressUnlockComplete: no lock available, hasBindLock="
                    + viewModel.hasBindLock() + " currentLocks=" + currentLocks);
            showUnlockResultDialog(false);
            resetLockDialogUI(flBtn, pbRing, ivLockIcon, tvLockStatus);
            return;
        }
        // 3. 有1把dplock，直接调用锁状态反转
        CameraLockBean lock = currentLocks.get(0);
        // 传入的targetValue是DpCode下最新的dp点状态的反转值
        boolean targetValue = !lock.isUnLock();
        L.i(TAG, "onLongPressUnlockComplete: dpLock, dpCode=" + lock.getDpCode()
                + " targetValue=" + targetValue);
        // 3.1 判断是否支持状态反馈的锁
        if (!lock.isSupportStatusReport()) {
            // 不支持状态反馈的锁，直接toast成功
            L.i(TAG, "[lockStatus] not support report, toast success immediately dpCode=" + lock.getDpCode());
            // Without status reporting, success is shown right away without waiting for a result.
            viewModel.changeLockStatus(lock.getDpCode(), targetValue,
                    new DeviceListBlockCallback(2),
                    new DeviceListConfigInitializer(3));
            // 手动更新锁的状态
            lock.setUnLock(false);
            showUnlockResultDialog(true, targetValue);
            dismissSingleLockDialogOnSuccess(flBtn, pbRing, ivLockIcon, tvLockStatus);
            return;
        }
        // 支持状态反馈的锁，等待changeLockStatus回调
        showUnlockLoadingDialog();
        viewModel.changeLockStatus(lock.getDpCode(), targetValue,
                () -> handleUnlockSuccess(targetValue, flBtn, pbRing, ivLockIcon, tvLockStatus),
                () -> handleUnlockFailure(flBtn, pbRing, ivLockIcon, tvLockStatus));
    }



    /**
     * An opened lock shows the locking title while in progress, a closed one the unlocking title.
     */
    private int progressingLockTitleRes() {
        return isCurrentSingleLockOpened()
                ? R.string.ipc_doorbell_locking
                : R.string.ipc_doorbell_unlocking;
    }

    public static void invokeStopGestureAnimator(GestureEffectAnimator animator) {
        stopGestureAnimator(animator);
    }

    public static Unit invokeUnitResult() {
        return unitResult();
    }

    public static void invokeClearStopState(NewDoorBellDirectCameraActivity activity) {
        activity.clearStopState();
    }

    public static void invokeOnViewClick(NewDoorBellDirectCameraActivity activity, android.view.View view) {
        activity.onViewClick(view);
    }

    /**
     * Returns true when record permission is missing. The mic is at half alpha if permission is
     * missing or mic actions are disabled.
     */
    private boolean refreshMicPermissionRestrictedState(boolean showToastOnRestricted) {
        boolean hasRecordPermission = PermissionUtils.hasRecordPermission(this);
        flMic.setAlpha(hasRecordPermission && micActionEnabled ? 1f : 0.5f);
        if (isSingleTalkMode && flSingleTalk != null) {
            flSingleTalk.setAlpha(hasRecordPermission ? 1f : 0.5f);
            flSingleTalk.setEnabled(hasRecordPermission);
            llSingleTalkButton.setEnabled(hasRecordPermission);
        }
        if (!hasRecordPermission) {
            tvDoorbellMic.setSelected(true);
            // Without permission, the pre-call mic is forced off once and the toggle UI is updated
            // only when it changes.
            if (!preCallMicOff) {
                preCallMicOff = true;
                updateMicToggleUI(preCallMicOff);
            }
        }

        // Any queued check is removed first, so at most one delayed check is pending.
        permissionToastHandler.removeCallbacks(permissionToastRunnable);
        if (!hasRecordPermission) {
            if (showToastOnRestricted) {
                CameraToastUtil.showCenterToast(NewDoorBellDirectCameraActivity.this,
                        getString(R.string.ipc_mic_per_tips));
            }
            permissionToastHandler.postDelayed(permissionToastRunnable, MIC_PERMISSION_BUSINESS_TOAST_DELAY_MS);
            return true;
        }
        return false;
    }

    /**
     * Redraws just one row, and only if the multi-lock dialog is showing and its list has an
     * adapter.
     */
    private void refreshMultiLockItem(int position) {
        if (multiLockDialog != null && multiLockDialog.isShowing()) {
            RecyclerView rvLocks = multiLockDialog.findViewById(R.id.rv_multi_locks);
            if (rvLocks != null && rvLocks.getAdapter() != null) {
                rvLocks.getAdapter().notifyItemChanged(position);
            }
        }
    }

    private void refreshSingleLockDialogState() {
        // Skipped for a bound lock. Otherwise the dialog copies the first lock's state: unlocked
        // shows the opened look, else the idle locked look.
        if (singleLockDialog != null && singleLockDialog.isShowing() && !viewModel.hasBindLock()) {
            if (currentLocks != null && !currentLocks.isEmpty()) {
                FrameLayout flBtn = singleLockDialog.findViewById(R.id.fl_lock_btn);
                ProgressBar pbRing = singleLockDialog.findViewById(R.id.pb_lock_ring);
                ImageView ivLockIcon = singleLockDialog.findViewById(R.id.iv_lock_icon);
                TextView tvLockStatus = singleLockDialog.findViewById(R.id.tv_lock_status);
                if (flBtn != null && pbRing != null && ivLockIcon != null && tvLockStatus != null) {
                    CameraLockBean lock = currentLocks.get(0);
                    if (lock.isUnLock()) {
                        showUnlockedState(flBtn, pbRing, ivLockIcon, tvLockStatus);
                    } else {
                        resetLockDialogUI(flBtn, pbRing, ivLockIcon, tvLockStatus);
                    }
                }
            }
        }
    }

    private void reportVideoCallEvent(String event) {
        reportVideoCallEvent(event, null);
    }

    private void requestMicPermissionOrSettings() {
        // If a request was already made and the system no longer shows a rationale, the prompt
        // can't appear again. In that case the app's settings page opens; otherwise a runtime
        // request is made and the preference is set.
        if (SharedPreferencesUtil.get(SPU_PERMISSION_REQUESTED_MIC)
                && !shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
            isRequestingRuntimePermission = true;
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } else {
            SharedPreferencesUtil.set(SPU_PERMISSION_REQUESTED_MIC, true);
            pendingMicPermissionAction = true;
            isRequestingRuntimePermission = true;
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                    REQ_MIC_PERMISSION);
        }
    }

    private void requestVideoLayoutRefresh() {
        if (viewModel == null) {
            return;
        }
        // Cancels any earlier retry before setting the count back to 8, so only one retry chain
        // runs.
        stopPendingVideoLayoutRetry();
        pendingVideoLayoutRetryCount = 8;
        // The loading state is shown only while the stream is not ready yet.
        if (!isVideoStreamReady()) {
            showStreamState(true, R.string.ipc_new_call_loading);
        }
        viewModel.notifyVideoResolution();
        // The first retry runs 120 ms after asking the view model for the resolution.
        videoLayoutHandler.postDelayed(videoLayoutRetryRunnable, 120L);
    }

    /**
     * Back to the idle look: orange background, closed icon, idle title in opaque white text,
     * progress 0, button enabled again.
     */
    private void resetLockDialogUI(FrameLayout flBtn, ProgressBar pbRing, ImageView ivLockIcon, TextView tvLockStatus) {
        ImageView ivBg = flBtn.findViewById(R.id.iv_lock_bg);
        if (ivBg != null) {
            ivBg.setImageResource(R.drawable.bg_lock_circle_orange);
        }
        ivLockIcon.setImageResource(R.drawable.ic_lock_closed_gradient);
        tvLockStatus.setText(idleLockTitleRes());
        tvLockStatus.setTextColor(0xFFFFFFFF);
        pbRing.setProgress(0);
        pbRing.setVisibility(View.VISIBLE);
        flBtn.setEnabled(true);
    }

    public static void invokeDismissPtzGuide(NewDoorBellDirectCameraActivity activity, Dialog dialog) {
        activity.dismissPtzGuide(dialog);
    }

    public static void invokeFinishHangupOverlay(NewDoorBellDirectCameraActivity activity) {
        activity.finishHangupOverlay();
    }

    private void setContentViewBefore() {
        Window window = getWindow();
        // Lets the call screen show over the lock screen, turn the display on and keep it on.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Lets content extend under the system bars, which are made transparent and then hidden.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        hideSystemBars();
    }
}
