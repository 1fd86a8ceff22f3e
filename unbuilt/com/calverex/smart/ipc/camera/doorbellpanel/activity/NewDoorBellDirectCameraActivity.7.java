/*
 * Runs a doorbell's direct call screen: live video, a talk button, a column of right-hand tools,
 * bottom-sheet dialogs (pan/tilt and zoom, locks, optimization, gesture, clarity) and a hang-up
 * overlay that closes the screen. Call state and device abilities come from viewModel, and the
 * support flags that setupRightTools records decide which tools appear. Every bottom sheet calls
 * updateBottomSheetControlsVisibility(true) or updateLockDialogControlsVisibility(true) just
 * before it is shown, and its dismiss path undoes that. The call timer runs on a main-looper
 * handler, and showHangupOverlay cancels it. setupRightTools needs viewModel to be set and
 * registers its observers only once per instance.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.activity;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellConnectStatus;
import com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellDirectCameraViewModel;
import com.calverex.smart.camera.uiview.view.CodeDrawPTZControlView;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.camera.doorbellpanel.adapter.MultiLockAdapter;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.SwitchButton;
import java.util.List;

/**
 * The activity is its own click listener, and the dialogs and the overlay below all share its
 * views and fields.
 */
public class NewDoorBellDirectCameraActivity extends BaseCameraActivity implements View.OnClickListener {

    /**
     * Bound to the main looper so timerRunnable can update tvCallTimer directly; showHangupOverlay
     * removes that runnable so the timer stops before the activity finishes.
     */
    private final SafeHandler timerHandler = new SafeHandler(Looper.getMainLooper());
    private DoorBellDirectCameraViewModel viewModel;
    private RelativeLayout rlCameraView;

    private RelativeLayout rlDevice;
    private LinearLayout rlBottomControl;

    /**
     * 对讲按钮
     */
    private LinearLayout llSingleTalkButton;
    private TextView screenIpcCallTip;
    private TextView tvCallTimer;
    private TextView toolbarTitle;
    private ThingCameraView cameraVideoView;
    private ScrollView svRightTools;
    private LinearLayout llRightToolsToggle;

    private RelativeLayout rlHangupOverlay;
    private ImageView ivHangupDeviceIcon;
    private TextView tvHangupDeviceName;
    private TextView tv_hangup_status;
    private Dialog permissionDialog;
    private Dialog multiLockDialog;

    /**
     * setupRightTools resets this to false each time it runs, so the tool column always starts
     * collapsed.
     */
    private boolean isRightToolsExpanded = false;
    /**
     * The four support flags are written only by setupRightTools. If its catch branch runs, flags
     * set before the failure keep their values while the column is hidden.
     */
    private boolean supportRightToolPtz = false;
    private boolean supportRightToolTrack = false;
    private boolean supportRightToolClarity = false;
    private boolean supportRightToolVoiceChange = false;
    private boolean isMyOptimizationOn = false;
    private boolean isDeviceOptimizationOn = false;
    /**
     * A value of 0 is the only one for which setupRightTools shows no voice-change toast.
     */
    private int currentVoiceType = 0;
    /**
     * Set before the prompt is shown and never cleared here, so the microphone prompt appears at
     * most once for this activity instance, even if the user ignores it.
     */
    private boolean permissionDialogShownInCall = false;
    /**
     * Guards initRightToolsObservers so that calling setupRightTools again does not register a
     * second set of observers.
     */
    private boolean rightToolsObserversRegistered = false;

    /**
     * Shows the tool column, works out which tools the device supports and collapses the column. A
     * NoSuchMethodError from any viewModel call hides the whole column instead of crashing the
     * screen.
     */
    private void setupRightTools() {
        try {
            svRightTools.setVisibility(View.VISIBLE);

            boolean supportPTZ = viewModel.isSupportPTZ();
            boolean supportZoom = viewModel.isSupportZoom();
            // The pan/tilt tool counts as supported when either pan/tilt or zoom is available,
            // because showPtzDialog also has a zoom-only layout.
            supportRightToolPtz = supportPTZ || supportZoom;
            if (supportPTZ) {
                // Direction rendering on the video view is attached only for real pan/tilt, not
                // for zoom-only devices.
                cameraVideoView.supportRenderDirection(renderDirectionCallback);
            }

            supportRightToolTrack = viewModel.isSupportMotionTracking();
            if (supportRightToolTrack) {
                // Fetches the current tracking state right away, so the track tool can reflect the
                // device once the observers deliver it.
                viewModel.fetchMotionTrackingStatus();
            }

            supportRightToolClarity = viewModel.isEnableClarity();

            supportRightToolVoiceChange = !viewModel.isSupportHideVoiceChange();
            if (supportRightToolVoiceChange) {
                // Restores the last voice mode chosen, updates the icon, and announces the mode
                // with a toast only when it is not 0.
                currentVoiceType = viewModel.selectLastChangeVoiceMode();
                updateVoiceChangeIcon(currentVoiceType);
                if (currentVoiceType != 0) {
                    showVoiceChangeToast(currentVoiceType);
                }
            }

            isRightToolsExpanded = false;
            // The column layout is applied after every flag is set, because the layout depends on
            // which tools are supported.
            applyRightToolsLayout();

            if (!rightToolsObserversRegistered) {
                rightToolsObserversRegistered = true;
                initRightToolsObservers();
            }
        } catch (NoSuchMethodError e) {
            L.e("NewDoorBellDirectCamera", "Right tools methods not available, impl module may need rebuild", e);
            svRightTools.setVisibility(View.GONE);
        }
    }

    private void setupSingleTalkButton() {
        // A touch listener rather than a click listener, so onSingleTalkTouch receives the whole
        // press-and-release sequence.
        llSingleTalkButton.setOnTouchListener((v, event) -> onSingleTalkTouch(v, event));
    }

    /**
     * The toggle appears only after the call is accepted and only when there are more than four
     * candidate tools. For example, five candidates return true and exactly four return false. A
     * null viewModel returns false before any views are collected.
     */
    private boolean shouldShowRightToolsToggle() {
        if (viewModel == null || !viewModel.isAccepted()) {
            return false;
        }
        List<View> candidates = collectRightToolCandidates();
        return candidates.size() > 4;
    }

    private void showCallingPermissionDialog() {
        if (permissionDialogShownInCall) {
            return;
        }
        // Prompts only when the record permission is missing; if permission is already granted,
        // the flag stays false and a later call checks again.
        if (!PermissionUtils.hasRecordPermission(this)) {
            permissionDialogShownInCall = true;
            showPermissionDialog();
        }
    }

    private void showPermissionDialog() {
        // An existing prompt that is still showing is reused rather than stacked.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        Dialog dialog = CameraDialogUtil.getInstance()
                .getConfirmAndCancelDialog(this,
                        getString(R.string.ipc_new_call_mic_unpermission),
                        getString(R.string.ipc_new_call_mic_unpermission_content),
                        getString(R.string.ipc_new_call_agree_permission),
                        getString(R.string.ipc_doorbell_permission_ignore), true, false,
                        isConfirm -> {
                            // Confirm asks for the microphone permission again
                            if (isConfirm) {
                                PermissionUtils.requestRecordPermission(this);
                            }
                        }).getDialog();
        permissionDialog = dialog;
        if (dialog != null && dialog.getWindow() != null) {
            // Clearing FLAG_DIM_BEHIND keeps the live video behind the prompt undimmed; the bottom
            // sheets below do the same.
            permissionDialog.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        permissionDialog.show();
    }

    private void showHangupOverlay(String statusText) {
        // If the overlay is already up, only the status text changes. This avoids hiding the views
        // again, reloading the icon and posting a second finish.
        if (rlHangupOverlay.getVisibility() == View.VISIBLE) {
            tv_hangup_status.setText(statusText);
            return;
        }
        rlCameraView.setVisibility(View.GONE);
        rlBottomControl.setVisibility(View.GONE);
        svRightTools.setVisibility(View.GONE);
        llRightToolsToggle.setVisibility(View.GONE);
        rlDevice.setVisibility(View.GONE);
        screenIpcCallTip.setVisibility(View.GONE);
        tvCallTimer.setVisibility(View.GONE);
        toolbarTitle.setVisibility(View.GONE);
        // The call timer is cancelled here so it cannot update the timer text behind the overlay.
        timerHandler.removeCallbacks(timerRunnable);

        // Load device icon and name
        tvHangupDeviceName.setText(viewModel.getDeviceName());
        DeviceBean deviceBean = ThingOSDevice.getDeviceBean(mDevId);
        // The icon loads only when the device bean exists and has a non-empty icon URL; otherwise
        // the image view keeps whatever the layout set.
        if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getIconUrl())) {
            Glide.with(ivHangupDeviceIcon)
                    .load(deviceBean.getIconUrl())
                    .apply(((RequestOptions) RequestOptions.I()
                            .r(R.drawable.iv_default_icon))
                            .i(R.drawable.iv_default_icon))
                    .into(ivHangupDeviceIcon);
        }

        rlHangupOverlay.setVisibility(View.VISIBLE);
        tv_hangup_status.setText(statusText);

        // Posted on the overlay view, so the activity finishes about 1.5 seconds later on the UI
        // thread and the status text stays readable until then.
        rlHangupOverlay.postDelayed(() -> finish(), 1500L);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showPtzDialog() {
        boolean supportPTZ = viewModel.isSupportPTZ();
        boolean supportZoom = viewModel.isSupportZoom();
        if (!supportPTZ && !supportZoom) {
            return;
        }

        Dialog dialog = new Dialog(this, R.style.TransparentBottomDialog);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_ptz_panel, null);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);

        dialogView.findViewById(R.id.iv_ptz_close).setOnClickListener(v -> dialog.dismiss());

        TextView titleText = dialogView.findViewById(R.id.tv_ptz_title);
        CodeDrawPTZControlView ptzControl = dialogView.findViewById(R.id.dialog_ptz_control);
        View zoomContainer = dialogView.findViewById(R.id.ll_ptz_zoom);
        View zoomInView = dialogView.findViewById(R.id.iv_ptz_zoom_in);
        View zoomOutView = dialogView.findViewById(R.id.iv_ptz_zoom_out);

        if (supportPTZ && supportZoom) {
            titleText.setText(R.string.ipc_new_call_ptz);
        } else if (supportPTZ) {
            titleText.setText(R.string.ipc_new_call_ptz);
            zoomContainer.setVisibility(View.GONE);
            RelativeLayout.LayoutParams ptzParams =
                    (RelativeLayout.LayoutParams) ptzControl.getLayoutParams();
            // The right alignment and end margin are removed first, because a remaining
            // ALIGN_PARENT_RIGHT or margin would stop CENTER_IN_PARENT from centring the pad.
            ptzParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ptzParams.setMarginEnd(0);
            ptzParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            ptzControl.setLayoutParams(ptzParams);
        } else {
            // Zoom only
            titleText.setText(R.string.ipc_new_call_zoom);
            ptzControl.setVisibility(View.GONE);
            RelativeLayout.LayoutParams zoomParams =
                    (RelativeLayout.LayoutParams) zoomContainer.getLayoutParams();
            // Same as the pan/tilt case, mirrored: the left alignment and start margin are removed
            // so the zoom block can sit in the centre.
            zoomParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            zoomParams.setMarginStart(0);
            zoomParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            zoomContainer.setLayoutParams(zoomParams);
        }

        if (supportPTZ) {
            ptzControl.setOnPTZTouchLisenter(ptzTouchListener);
        }

        if (supportZoom) {
            // Zoom-in runs continuously while the button is held: DOWN starts it, and UP or CANCEL
            // stops it, so an interrupted gesture does not leave zoom running. Returning true on
            // DOWN keeps the later events of the same gesture coming to this listener.
            zoomInView.setOnTouchListener((v, event) -> {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.setPressed(true);
                    cameraVideoView.startContinueZoom(TY_ZOOM_ADD);
                    return true;
                }
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    v.setPressed(false);
                    cameraVideoView.stopContinueZoom();
                    return true;
                }
                return false;
            });
            zoomOutView.setOnTouchListener((v, event) -> onZoomOutTouch(v, event));
        }

        // The dismiss handler is given the pad and the zoom views so onPtzDialogDismiss can act on
        // them; unlike the other sheets, this dialog does not call
        // updateBottomSheetControlsVisibility(false) directly.
        dialog.setOnDismissListener(d -> onPtzDialogDismiss(ptzControl, zoomInView, zoomOutView, d));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(
                    android.view.WindowManager.LayoutParams.MATCH_PARENT,
                    android.view.WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        updateBottomSheetControlsVisibility(true);
        dialog.show();
    }

    /**
     * Kept in a field so the close button and the dismiss listener can reach the dialog. The field
     * is set back to null on dismiss, and the close button checks for null before dismissing.
     */
    private void showMultiLockDialog(List<CameraLockBean> unlocks) {
        multiLockDialog = new Dialog(this, R.style.TransparentBottomDialog);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_multi_lock, null);
        multiLockDialog.setContentView(dialogView);
        multiLockDialog.setCanceledOnTouchOutside(false);

        dialogView.findViewById(R.id.iv_multi_lock_close)
                .setOnClickListener(v -> {
                    if (multiLockDialog != null) {
                        multiLockDialog.dismiss();
                    }
                });

        RecyclerView rvLocks = dialogView.findViewById(R.id.rv_multi_locks);
        // Each lock tile unlocks through viewModel.unlockFamilyLock, and the grid shows two tiles
        // per row.
        MultiLockAdapter adapter = new MultiLockAdapter(unlocks, lock -> viewModel.unlockFamilyLock(lock));
        rvLocks.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rvLocks.setLayoutManager(layoutManager);

        Window window = multiLockDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            int maxHeight = screenHeight / 2;
            // measure actual content height, cap at 50% screen
            int widthSpec = View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
            dialogView.measure(widthSpec, heightSpec);
            int contentHeight = dialogView.getMeasuredHeight();
            int finalHeight = Math.min(contentHeight, maxHeight);
            window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, finalHeight);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Dismissing clears the field before the controls are restored, so a stale dialog
        // reference is never kept.
        multiLockDialog.setOnDismissListener(d -> {
            multiLockDialog = null;
            updateLockDialogControlsVisibility(false);
        });

        updateLockDialogControlsVisibility(true);
        multiLockDialog.show();
    }

    @SuppressLint("MissingInflatedId")
    private void showOptimizationDialog() {
        Dialog dialog = new Dialog(this, R.style.TransparentBottomDialog);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_optimization_panel, null);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);

        dialogView.findViewById(R.id.iv_optimization_close)
                .setOnClickListener(v -> dialog.dismiss());

        View myCard = dialogView.findViewById(R.id.ll_my_optimization_card);
        TextView tvMyStatus = dialogView.findViewById(R.id.tv_my_optimization_status);
        SwitchButton switchMy = dialogView.findViewById(R.id.switch_my_optimization);

        TextView tvDeviceStatus = dialogView.findViewById(R.id.tv_device_optimization_status);
        SwitchButton switchDevice = dialogView.findViewById(R.id.switch_device_optimization);

        // My optimization: shown but not switchable
        switchMy.setChecked(isMyOptimizationOn);
        switchMy.setEnabled(false);
        tvMyStatus.setText(isMyOptimizationOn
                ? R.string.ipc_new_call_switch_on : R.string.ipc_new_call_switch_off);
        tvMyStatus.setTextColor(isMyOptimizationOn ? 0xFFFF5722 : 0x99FFFFFF);
        myCard.setBackgroundResource(R.drawable.bg_optimization_card_disabled);
        myCard.setAlpha(0.5f);
        // The switch is disabled, so this listener only reacts to checked-state changes made from
        // code, not to taps.
        switchMy.setOnCheckedChangeListener((buttonView, isChecked) ->
                onMyOptimizationChanged(tvMyStatus, buttonView, isChecked));

        // Device optimization: enabled only while the video is playing
        boolean isAccepted = viewModel.getConnectStatus().getValue()
                == DoorBellConnectStatus.PLAYING;
        switchDevice.setChecked(isDeviceOptimizationOn);
        switchDevice.setEnabled(isAccepted);
        tvDeviceStatus.setText(isDeviceOptimizationOn
                ? R.string.ipc_new_call_switch_on : R.string.ipc_new_call_switch_off);
        tvDeviceStatus.setTextColor(isDeviceOptimizationOn ? 0xFFFF5722 : 0x99FFFFFF);
        myCard.setBackgroundResource(isAccepted
                ? R.drawable.bg_optimization_card : R.drawable.bg_optimization_card_disabled);
        myCard.setAlpha(isAccepted ? 1.0f : 0.5f);
        switchDevice.setOnCheckedChangeListener((buttonView, isChecked) ->
                onDeviceOptimizationChanged(tvDeviceStatus, buttonView, isChecked));

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                    android.view.WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Registered before show, so every way of closing the sheet restores the main controls.
        dialog.setOnDismissListener(d -> updateBottomSheetControlsVisibility(false));

        updateBottomSheetControlsVisibility(true);
        dialog.show();
    }

    /**
     * The switch starts from viewModel.isGestureEnabled(), and each toggle goes to
     * onGestureSwitchChanged. Closing the sheet restores the main controls in the same way as the
     * optimization sheet.
     */
    private void showGestureDialog() {
        Dialog dialog = new Dialog(this, R.style.TransparentBottomDialog);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_gesture_panel, null);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);

        dialogView.findViewById(R.id.iv_gesture_close).setOnClickListener(v -> dialog.dismiss());

        SwitchButton switchGesture = dialogView.findViewById(R.id.switch_gesture);
        switchGesture.setChecked(viewModel.isGestureEnabled());
        switchGesture.setOnCheckedChangeListener((buttonView, isChecked) ->
                onGestureSwitchChanged(buttonView, isChecked));

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(
                    android.view.WindowManager.LayoutParams.MATCH_PARENT,
                    android.view.WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.setOnDismissListener(d -> updateBottomSheetControlsVisibility(false));
        updateBottomSheetControlsVisibility(true);
        dialog.show();
    }

    @SuppressLint("MissingInflatedId")
    private void showClarityDialog(List<Integer> supportedIndices) {
        Integer currentClarity = viewModel.getVideoClarity().getValue();
        // When the clarity LiveData has no value yet, 4 is used as the selected index.
        int selected = currentClarity != null ? currentClarity : 4;

        Dialog dialog = new Dialog(this, R.style.TransparentBottomDialog);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_clarity_panel, null);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);

        dialogView.findViewById(R.id.iv_clarity_close)
                .setOnClickListener(v -> dialog.dismiss());

        LinearLayout container = dialogView.findViewById(R.id.ll_clarity_items);
        // One row is added for each supported index, in list order, and the check mark appears
        // only on the row that matches the selected index. An empty list gives a sheet with only
        // its header and close button.
        for (int idx : supportedIndices) {
            View itemView = getLayoutInflater()
                    .inflate(R.layout.dialog_clarity_item, container, false);
            TextView tvName = itemView.findViewById(R.id.tv_clarity_name);
            ImageView ivCheck = itemView.findViewById(R.id.iv_clarity_check);
            tvName.setText(getClarityLabel(idx));
            ivCheck.setVisibility(idx == selected ? View.VISIBLE : View.GONE);
            // The handler gets the row index, the selection captured when the dialog opened, and
            // the dialog. The selection does not follow clarity changes made while the sheet is
            // open.
            itemView.setOnClickListener(v -> onClarityItemClick(idx, selected, dialog, v));
            container.addView(itemView);
        }

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(
                    android.view.WindowManager.LayoutParams.MATCH_PARENT,
                    android.view.WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Unlike the optimization and gesture sheets, closing this one goes through
        // onClarityDialogDismiss and not directly through
        // updateBottomSheetControlsVisibility(false).
        dialog.setOnDismissListener(d -> onClarityDialogDismiss(d));
        updateBottomSheetControlsVisibility(true);
        dialog.show();
    }
}
