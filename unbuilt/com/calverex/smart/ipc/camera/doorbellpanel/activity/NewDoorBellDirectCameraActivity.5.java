/*
 * Drives the doorbell call screen: private handlers take view model updates (call state,
 * connection status, video size, mic, speaker, stream error, tracking, clarity, PTZ direction) and
 * turn them into visibility, alpha, selection and enabled changes on the call views. Lock handling
 * keeps a pending position and target for status-reporting locks, and clears them when a matching
 * update confirms the change, when the request fails, or when the dialog is dismissed. The stored
 * video size is shared between frame-size updates and layout changes so the aspect ratio can be
 * applied again after the view resizes. Dialog and touch callbacks for clarity, gesture,
 * optimization, PTZ and quick reply feed user choices back into the view model.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellConnectStatus;
import com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellDirectCameraViewModel;
import com.calverex.smart.camera.panelimpl.doorbell.video.UnlockEvent;
import com.calverex.smart.camera.panelimpl.screen.bean.ThingCallUIState;
import com.calverex.smart.camera.uiview.view.CodeDrawPTZControlView;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.MenuItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;

/**
 * Implements View.OnClickListener. The private methods below are callbacks that translate view
 * model and dialog events into UI changes.
 */
public class NewDoorBellDirectCameraActivity extends BaseCameraActivity implements View.OnClickListener {
    private DoorBellDirectCameraViewModel viewModel;
    private ThingCameraView cameraVideoView;
    private RelativeLayout rlCameraView;
    private Dialog singleLockDialog;
    private Dialog multiLockDialog;
    private View tvScreenCamTrack;
    private ImageView ivScreenCamTrack;
    private View tvScreenCamOperaClarity;
    private FrameLayout flAccept;
    private MenuItem speakerAccept;
    private FrameLayout flMic;
    private TextView tvDoorbellMic;
    private MenuItem tvDoorbellClose;
    private ProgressBar pbAcceptLoading;

    /**
     * Lock list whose indexes match the positions passed to onMultiLockPositionUpdated and
     * refreshMultiLockItem.
     */
    private List<CameraLockBean> currentLocks;
    /**
     * Set together with pendingMultiLockTarget only for locks that report status. Both being
     * non-null means a toggle is waiting for confirmation.
     */
    private Integer pendingMultiLockPosition;
    private Boolean pendingMultiLockTarget;
    /**
     * Set when a quick reply is sent, so the next STOP state shows the reply-success text instead
     * of the hang-up text. It is reset after that STOP.
     */
    private boolean quickReplyPendingFinish = false;
    private boolean isMyOptimizationOn = false;
    private boolean isDeviceOptimizationOn = false;
    /**
     * When the mic opens after the call is accepted and this flag is set, talk is toggled once and
     * the flag is cleared.
     */
    private boolean preCallMicOff = false;
    private IProgressDialog deleteProgressDialog = null;
    private boolean isAutoAccept = false;
    private boolean micActionEnabled = true;
    private boolean pendingMicPermissionAction = false;
    /**
     * Last positive frame size received. Zero means no size has arrived yet, which stops
     * onVideoLayoutChanged from applying a ratio.
     */
    private int currentVideoWidth = 0;
    private int currentVideoHeight = 0;
    /**
     * Main-looper handler used for the delayed success of locks that do not report status.
     */
    private final SafeHandler mainHandler = new SafeHandler(Looper.getMainLooper());
    /**
     * A nonzero voice type makes an opening mic show the voice-change toast.
     */
    private int currentVoiceType = 0;

    private void onMultiLockPositionUpdated(Integer position) {
        // Out-of-range positions are ignored; with three locks, position 3 or -1 returns
        // immediately.
        if (position == null || currentLocks == null || position < 0 || position >= currentLocks.size()) return;
        refreshMultiLockItem(position);
        refreshSingleLockDialogState();

        // A success dialog appears only when the update is for the pending position and the lock
        // now equals the pending target. For example, pending position 1 with target true,
        // followed by an update for 1 with isUnLock true, shows success for true. Any other update
        // leaves the pending state intact.
        if (pendingMultiLockPosition != null &&
                pendingMultiLockTarget != null &&
                pendingMultiLockPosition.equals(position)) {
            CameraLockBean lock = currentLocks.get(position);
            if (lock.isUnLock() == pendingMultiLockTarget) {
                // Copied into a local before clearPendingMultiLockAction runs, so the dialog gets
                // the target that was matched.
                boolean target = pendingMultiLockTarget;
                clearPendingMultiLockAction();
                showUnlockResultDialog(true, target);
            }
        }
    }

    private void onUnlockEventReceived(UnlockEvent event) {
        if (event == null) return;
        handleUnlockEvent(event);
    }

    private void onCallStateChanged(ThingCallUIState state) {
        // Updates after hang-up or while finishing are dropped, so the screen never switches back
        // to ringing or calling.
        if (viewModel.isHangUp() || isFinishing()) return;

        switch (state) {
            case RINGING:
                callingUI();
                break;
            case CALLING:
                acceptUI();
                break;
            case STOP:
                // STOP does not finish here. It shows the overlay, whose text depends on whether a
                // quick reply was sent.
                showHangupOverlay(getString(quickReplyPendingFinish
                        ? R.string.ipc_replay_success_tips
                        : R.string.ipc_new_call_hang_up));
                quickReplyPendingFinish = false;
                break;
        }
    }

    private void onVideoSizeReceived(Pair<Integer, Integer> sizePair) {
        int width = sizePair.getFirst();
        int height = sizePair.getSecond();
        // A non-positive width or height is ignored, so the stored ratio and the hidden view stay
        // unchanged until a real frame size arrives.
        if (width <= 0 || height <= 0) return;

        currentVideoWidth = width;
        currentVideoHeight = height;
        // A real size has arrived, so any pending layout retry is stopped before the ratio is
        // applied.
        stopPendingVideoLayoutRetry();
        applyVideoRatio(width, height);
        // Shows the view again after the PLAYING branch made it transparent while waiting for
        // frames.
        cameraVideoView.setAlpha(1.0f);
        hideStreamState();
        // Before acceptance, the first valid frame replaces the accept loading spinner with the
        // enabled green accept button.
        if (!viewModel.isAccepted()) {
            pbAcceptLoading.setVisibility(View.GONE);
            speakerAccept.setIcon(R.drawable.camera_door_green_bg_with_icon);
            speakerAccept.setEnabled(true);
            flAccept.setAlpha(1.0f);
        }
    }

    private void onConnectStatusChanged(DoorBellConnectStatus status) {
        // Only CONNECTING, PLAYING and FAILED are handled; any other status changes nothing.
        if (status == DoorBellConnectStatus.CONNECTING) {
            // The loading text is shown only if the camera view is already visible and no frame
            // has arrived.
            if (rlCameraView.getVisibility() == View.VISIBLE && !isVideoStreamReady()) {
                showStreamState(true, R.string.ipc_new_call_loading);
            }
            return;
        }

        if (status == DoorBellConnectStatus.PLAYING) {
            rlCameraView.setVisibility(View.VISIBLE);
            if (!isVideoStreamReady()) {
                // The view stays transparent until onVideoSizeReceived restores alpha, and a
                // layout refresh is requested meanwhile.
                cameraVideoView.setAlpha(0f);
                showStreamState(true, R.string.ipc_new_call_loading);
                requestVideoLayoutRefresh();
            } else {
                hideStreamState();
                pbAcceptLoading.setVisibility(View.GONE);
                speakerAccept.setIcon(R.drawable.camera_door_green_bg_with_icon);
                speakerAccept.setEnabled(true);
            }
            flAccept.setAlpha(1.0f);
            tvDoorbellClose.setAlpha(1.0f);
            tvDoorbellClose.setEnabled(true);
            // Auto-accept fires here only when the call is not yet accepted, auto-accept is on,
            // and the stream is ready. Otherwise the user must press accept.
            if (!viewModel.isAccepted() && isAutoAccept && isVideoStreamReady()) {
                onClickAccept();
            }
            return;
        }

        if (status == DoorBellConnectStatus.FAILED) {
            showStreamState(true, R.string.ipc_new_call_network_error);
            flAccept.setAlpha(1.0f);
            tvDoorbellClose.setAlpha(1.0f);
            tvDoorbellClose.setEnabled(true);
        }
    }

    private void onMicStateChanged(Boolean isOpen) {
        if (isOpen == null) return;
        // Any mic state report re-enables the mic action.
        micActionEnabled = true;
        if (isOpen) {
            flMic.setVisibility(View.VISIBLE);
            // After acceptance, a mic that opens while preCallMicOff is set is toggled by
            // changeTalk. The method returns before updating the icon, leaving that to the next
            // state report.
            if (preCallMicOff && viewModel.isAccepted()) {
                preCallMicOff = false;
                viewModel.changeTalk();
                return;
            }
            if (currentVoiceType != 0){
                showVoiceChangeToast(currentVoiceType);
            }
        }
        // Selected means muted, so the icon is selected when the mic is closed.
        tvDoorbellMic.setSelected(!isOpen);
        refreshMicPermissionRestrictedState(false);
    }

    private void onSpeakerStateChanged(Boolean isOpen) {
        if (isOpen == null) return;
        // Looked up on every update. The null check covers layouts without this view.
        TextView tvDoorbellSpeaker = findViewById(R.id.tv_doorbell_speaker);
        if (tvDoorbellSpeaker != null) {
            tvDoorbellSpeaker.setSelected(!isOpen);
        }
    }

    private void onStreamErrorChanged(Boolean hasError) {
        // Boolean.equals keeps a null value from changing anything; only explicit true or false
        // act.
        if (Boolean.TRUE.equals(hasError)) {
            stopPendingVideoLayoutRetry();
            showStreamState(true, R.string.ipc_new_call_network_error);
        } else if (Boolean.FALSE.equals(hasError)) {
            // Clearing an error hides the overlay only if frames are already sized. Otherwise it
            // falls back to loading and retries the layout.
            if (isVideoStreamReady()) {
                hideStreamState();
            } else {
                showStreamState(true, R.string.ipc_new_call_loading);
                requestVideoLayoutRefresh();
            }
        }
    }

    private void onTrackStateChanged(Boolean isTrack) {
        // A null value or a missing track icon view skips the update.
        if (isTrack == null || ivScreenCamTrack == null) return;
        ivScreenCamTrack.setImageResource(isTrack
                ? R.drawable.screen_camera_track
                : R.drawable.screen_camera_track_off);
        tvScreenCamTrack.setSelected(isTrack);
    }

    private void onClarityIndexChanged(Integer index) {
        if (index == null) return;
        // Re-enables the clarity button that onClarityOptionSelected disabled while a change was
        // pending.
        tvScreenCamOperaClarity.setEnabled(true);
        updateClarityIcon(index);
    }

    private void onPtzDirectionChanged(String dpValue) {
        if (dpValue == null) return;
        // Only the calibrating and rotate-limit values show a toast; other direction values are
        // silent.
        if (dpValue.equals(PTZDirection.CALIBRATING.getDpValue())) {
            CameraToastUtil.shortToast(this, R.string.ipc_gambal_toast_calibrating);
        } else if (dpValue.equals(PTZDirection.ROTATE.getDpValue())) {
            CameraToastUtil.shortToast(this, R.string.ipc_gambal_toast_limit);
        }
    }

    private void onQuickReplyDismissClicked(View view) {
        hideQuickReplyPanel();
    }

    private void onQuickReplyBackgroundClicked(View view) {
        hideQuickReplyPanel();
    }

    private void onVideoLayoutChanged(
            View view,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom
    ) {
        int width = right - left;
        int height = bottom - top;
        int oldWidth = oldRight - oldLeft;
        int oldHeight = oldBottom - oldTop;
        // The ratio is applied again only when the view size actually changed and both the view
        // and the stored video size are positive. For example, a switch from 1080x600 to 600x1080
        // with a stored 1920x1080 stream applies 1920x1080 to the new bounds.
        if ((width != oldWidth || height != oldHeight)
                && width > 0
                && height > 0
                && currentVideoWidth > 0
                && currentVideoHeight > 0) {
            applyVideoRatio(currentVideoWidth, currentVideoHeight);
        }
    }

    private void onQuickReplyResult(Boolean success, List<AudioBean> data) {
        // On failure a toast is shown and the panel stays closed. On success the returned audio
        // list fills the panel.
        if (!success) {
            CameraToastUtil.shortToast(this, R.string.ipc_doorbell_reply_failed);
            return;
        }
        showQuickReplyPanel(data);
    }

    /**
     * Kotlin callback that returns Unit. It posts to the UI thread because the result may arrive
     * on another thread.
     */
    private Unit postQuickReplyResult(Boolean success, List<AudioBean> data) {
        runOnUiThread(() -> onQuickReplyResult(success, data));
        return Unit.INSTANCE;
    }

    /**
     * Shows success for the requested open state, then closes the single-lock dialog through its
     * own views.
     */
    private Unit onLongPressUnlockSucceeded(boolean open, FrameLayout fl, ProgressBar pb, ImageView iv, TextView tv) {
        showUnlockResultDialog(true, open);
        dismissSingleLockDialogOnSuccess(fl, pb, iv, tv);
        return null;
    }

    /**
     * On failure the dialog views are reset and the container is enabled again, so the user can
     * retry.
     */
    private Unit onLongPressUnlockFailed(FrameLayout fl, ProgressBar pb, ImageView iv, TextView tv) {
        showUnlockResultDialog(false);
        resetLockDialogUI(fl, pb, iv, tv);
        fl.setEnabled(true);
        return null;
    }

    private static void logZoomFree(float current, float zoom) {
        L.d("NewDoorBellDirectCamera",
                "onZoomFree freeStatus=" + current + ", currentVideoScale=" + zoom);
    }

    private void onStopInBackground() {
        // Does nothing while the app is in the foreground. In the background, an accepted call is
        // finished, otherwise media is stopped, and then the screen closes.
        if (!AppUtils.isAppOnBackground()) return;
        if (viewModel.isAccepted()) {
            viewModel.finishDoorBellCall();
        } else {
            viewModel.stopMedia();
        }
        doFinish();
    }

    private boolean onSingleTalkTouch(View v, MotionEvent event) {
        // A disabled button does not consume the touch. Press starts talking, release or cancel
        // stops it, and other actions such as moves return false.
        if (!v.isEnabled()) return false;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            startSingleSpeaking();
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            stopSingleSpeaking();
            return true;
        }
        return false;
    }

    private static void onClarityDialogCloseClicked(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void onClarityOptionSelected(int lv, int currentClarity, Dialog dialog, View view) {
        // Sends a request only for a different level. The button stays disabled until
        // onClarityIndexChanged reports the new index.
        if (lv != currentClarity) {
            viewModel.setVideoClarity(lv);
            tvScreenCamOperaClarity.setEnabled(false);
        }
        dialog.dismiss();
    }

    private void onClarityDialogDismissed(DialogInterface dialogInterface) {
        updateBottomSheetControlsVisibility(false);
    }

    private static void onGestureDialogCloseClicked(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void onGestureSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        viewModel.setGestureEnabled(isChecked);
        // Stored under a key that includes mDevId, so each device keeps its own gesture setting.
        // The event reports 1 for on and 0 for off.
        SharedPreferencesUtil.set("spu_gesture_enabled_" + mDevId, isChecked);
        Map<String, Object> props = new HashMap<>();
        props.put("switch_status", isChecked ? 1 : 0);
        reportVideoCallEvent("inference_gesture", props);
    }

    private void onGestureDialogDismissed(DialogInterface dialogInterface) {
        updateBottomSheetControlsVisibility(false);
    }

    private void onHangupOverlayTimeout() {
        // Skips finishing when the activity is already finishing.
        if (!isFinishing()) {
            doFinish();
        }
    }

    private void onMultiLockCloseClicked(View view) {
        multiLockDialog.dismiss();
    }

    // Locks without status reporting are shown as successful after a fixed delay.
    private void onMultiLockDelayedSuccess(boolean target, CameraLockBean lock, int position) {
        showUnlockResultDialog(true, target);
        lock.setUnLock(false);
        refreshMultiLockItem(position);
    }

    private Unit onMultiLockStatusChanged(int position) {
        refreshMultiLockItem(position);
        return null;
    }

    private Unit onMultiLockStatusFailed(CameraLockBean lock, boolean target, int position) {
        clearPendingMultiLockAction();
        lock.setUnLock(!target);
        refreshMultiLockItem(position);
        showUnlockResultDialog(false);
        return null;
    }

    private void onMultiLockItemClicked(List<CameraLockBean> safeLocks, int position) {
        if (position < 0 || position >= safeLocks.size()) return;
        CameraLockBean lock = safeLocks.get(position);
        // The target is the inverse of the lock's current state.
        boolean target = !lock.isUnLock();

        if (!lock.isSupportStatusReport()) {
            L.i("NewDoorBellDirectCamera", "[lockStatus] not support report, loading then toast success dpCode=" + lock.getDpCode());
            // For locks without status reporting, the request callbacks do nothing and the result
            // is decided by the delayed post below.
            showUnlockLoadingDialog();
            viewModel.changeLockStatus(lock.getDpCode(), target,
                    () -> Unit.INSTANCE,
                    () -> Unit.INSTANCE);
            mainHandler.postDelayed(() -> onMultiLockDelayedSuccess(target, lock, position), 800L);
            return;
        }

        // Optimistic update: the item shows the target at once, and a failure reverts it to
        // !target. A later status update for this position confirms it through
        // onMultiLockPositionUpdated.
        pendingMultiLockPosition = position;
        pendingMultiLockTarget = target;
        lock.setUnLock(target);
        refreshMultiLockItem(position);
        showUnlockLoadingDialog();
        viewModel.changeLockStatus(lock.getDpCode(), target,
                () -> onMultiLockStatusChanged(position),
                () -> onMultiLockStatusFailed(lock, target, position));
    }

    private void onMultiLockDialogDismissed(DialogInterface dialogInterface) {
        // Dismissal drops the pending action, so a late confirmation no longer shows a success
        // dialog.
        clearPendingMultiLockAction();
        updateLockDialogControlsVisibility(false);
    }

    private static void onOptimizationDialogCloseClicked(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void onMyOptimizationSwitchChanged(TextView tvMyOptimizationStatus, CompoundButton buttonView, boolean isChecked) {
        // Only the local flag and the status text change here. On shows "on" text in opaque
        // orange; off shows "off" text in white at about 60% alpha.
        isMyOptimizationOn = isChecked;
        tvMyOptimizationStatus.setText(isChecked ? R.string.ipc_new_call_switch_on : R.string.ipc_new_call_switch_off);
        tvMyOptimizationStatus.setTextColor(isChecked ? 0xFFFF5722 : 0x99FFFFFF);
    }

    private void onDeviceOptimizationSwitchChanged(TextView tvDeviceOptimizationStatus, CompoundButton buttonView, boolean isChecked) {
        isDeviceOptimizationOn = isChecked;
        tvDeviceOptimizationStatus.setText(isChecked ? R.string.ipc_new_call_switch_on : R.string.ipc_new_call_switch_off);
        tvDeviceOptimizationStatus.setTextColor(isChecked ? 0xFFFF5722 : 0x99FFFFFF);
    }

    private void onOptimizationDialogDismissed(DialogInterface dialogInterface) {
        updateBottomSheetControlsVisibility(false);
    }

    private boolean onPermissionDialogClicked(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
        // Confirm asks for the mic permission or opens settings. Any other click drops the pending
        // mic action. The method always returns true.
        switch (click) {
            case TYPE_CONFIRM:
                requestMicPermissionOrSettings();
                break;
            default:
                pendingMicPermissionAction = false;
                break;
        }
        return true;
    }

    private static void onPtzDialogCloseClicked(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Zoom runs while the button is held: press starts enlarging, release or cancel stops. Every
     * event is consumed.
     */
    private boolean onPtzZoomInTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            viewModel.startZoom(CameraFocus.ENLARGE);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            viewModel.stopZoom();
        }
        return true;
    }

    /**
     * Mirrors the zoom-in handler with SHRINK.
     */
    private boolean onPtzZoomOutTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            viewModel.startZoom(CameraFocus.SHRINK);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            viewModel.stopZoom();
        }
        return true;
    }

    private void onPtzDialogDismissed(
            CodeDrawPTZControlView ptzDragControlView,
            View btnZoomIn,
            View btnZoomOut,
            DialogInterface dialogInterface
    ) {
        // Detaching the drag and zoom listeners on dismiss stops further PTZ commands from the
        // dialog's views.
        ptzDragControlView.setOnPTZTouchLisenter(null);
        btnZoomIn.setOnTouchListener(null);
        btnZoomOut.setOnTouchListener(null);
        updateBottomSheetControlsVisibility(false);
    }

    private void onPtzGuideDismissed(Dialog ptzGuideDialog) {
        // Dismisses the guide if it is still showing, then always opens the PTZ dialog.
        if (ptzGuideDialog.isShowing()) {
            ptzGuideDialog.dismiss();
        }
        showPtzDialog();
    }

    private void onQuickReplyItemSelected(AudioBean audioBean) {
        hideQuickReplyPanel();
        // Hides the panel and sets the flag before sending the reply, so the later STOP shows the
        // reply-success text.
        quickReplyPendingFinish = true;
        viewModel.reply(audioBean);
    }

    private void onReplyResultDialogResult(boolean success) {
        // The progress dialog is dismissed and its reference cleared. The screen closes only on
        // success.
        if (deleteProgressDialog != null) {
            deleteProgressDialog.dismiss();
            deleteProgressDialog = null;
        }
        if (success) {
            doFinish();
        }
    }

    private void onSingleLockCloseClicked(View view) {
        singleLockDialog.dismiss();
    }
}
