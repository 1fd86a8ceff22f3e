/*
 * Runs the doorbell video-call screen, where a DoorBellDirectCameraViewModel does the device work
 * and this activity turns its results into dialogs, panels and button states. Push-to-talk, quick
 * replies, voice changing and remote unlock each open their own dialog or panel; while one is
 * open, the overlay controls are hidden through updateBottomSheetControlsVisibility and shown
 * again when it closes. Flags such as isSingleSpeaking, quickReplyPanelShowing and
 * lockLoadingShowing record what is on screen, so repeated taps do nothing twice. Timed dismissals
 * go through mainHandler, and video layout retries go through a separate videoLayoutHandler.
 * Static relay methods pass clicks and boolean updates on to the activity's instance handlers.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.dialog.view.TalkingDialog;
import com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellDirectCameraViewModel;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.doorbellpanel.popwindow.QuickReplyPopWindow;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.MenuItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;
import java.util.HashMap;
import java.util.List;

public class NewDoorBellDirectCameraActivity extends BaseCameraActivity implements View.OnClickListener {

    /**
     * Every method here calls the view model without a null check, so it must be set before any of
     * these methods can run.
     */
    private DoorBellDirectCameraViewModel viewModel;
    private TextView tvSingleTalk;
    private LinearLayout llSingleTalkButton;
    private com.calverex.smart.ipc.panel.api.dialog.IDialog unlockLoadingDialog;
    private Dialog singleLockDialog;
    /**
     * Only the first entry is ever read, for its name and unlocked state; null and empty both mean
     * no lock is listed.
     */
    private List<CameraLockBean> currentLocks;
    /**
     * Set to true when the unlock loading dialog is shown, and set to false only when the 8-second
     * timeout closes a dialog that is still showing.
     */
    private boolean lockLoadingShowing;

    /**
     * Flipped by toggleRightTools just before applyRightToolsLayout runs.
     */
    private boolean isRightToolsExpanded = false;
    private LinearLayout llRightToolsToggle;
    private android.widget.ScrollView svRightTools;

    private LinearLayout llRemoteUnlock;

    private LinearLayout llCallingTools;
    private LinearLayout flQuickReplyPanel;
    private View vQuickReplyDim;
    private RecyclerView rvQuickReply;
    private LinearLayout llQuickReplyEmpty;
    private boolean quickReplyPanelShowing = false;

    private MenuItem tvDoorbellClose;
    private ImageView ivScreenCamClarityIcon;
    private LinearLayout llOpera;
    private LinearLayout llStreamState;
    private ProgressBar pbStreamState;
    private TextView tvStreamState;
    private TalkingDialog talkingDialog;

    /**
     * Guards push-to-talk so a second press does not start another session, and so stop only calls
     * the view model after a start has succeeded.
     */
    private boolean isSingleSpeaking = false;
    /**
     * Created on first use and reused for every reply result, so the window settings below are
     * applied to the same dialog each time.
     */
    private com.calverex.smart.ipc.panel.api.dialog.IProgressDialog deleteProgressDialog = null;
    private boolean isVideoFillMode = false;

    /**
     * Last known stream size; zero means unknown, and then toggleVideoDisplayMode asks for a
     * layout refresh instead of flipping the mode.
     */
    private int currentVideoWidth = 0;
    private int currentVideoHeight = 0;

    /**
     * Retry counter for video layout, reset together with the pending runnable in
     * stopPendingVideoLayoutRetry.
     */
    private int pendingVideoLayoutRetryCount = 0;
    /**
     * A separate handler, so removing videoLayoutRetryRunnable from it cannot cancel the dismissal
     * timers posted on mainHandler.
     */
    private final SafeHandler videoLayoutHandler = new SafeHandler(Looper.getMainLooper());
    private final SafeHandler mainHandler = new SafeHandler(Looper.getMainLooper());

    /**
     * Compared with each VoiceTypeBean type to mark the selected voice; type 0 gets no toast in
     * showVoiceChangeToast.
     */
    private int currentVoiceType = 0;

    /**
     * The guide is shown once per device; on later calls, the stored flag sends the user straight
     * to showPtzDialog.
     */
    private void showPtzGuideIfNeeded() {
        // The key includes the device id, so each camera keeps its own flag, e.g. device id "abc"
        // gives "spu_ptz_guide_abc".
        String key = "spu_ptz_guide_" + mDevId;
        if (SharedPreferencesUtil.get(key)) {
            showPtzDialog();
            return;
        }
        // The flag is saved before the dialog is shown, so the guide is not offered again even if
        // this showing is cut short.
        SharedPreferencesUtil.set(key, true);
        Dialog ptzGuideDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View guideView = getLayoutInflater().inflate(R.layout.dialog_ptz_guide, null);
        ptzGuideDialog.setContentView(guideView);
        ptzGuideDialog.setCancelable(true);
        ptzGuideDialog.setCanceledOnTouchOutside(false);
        if (ptzGuideDialog.getWindow() != null) {
            // Clearing the dim flag leaves the screen behind the guide undimmed.
            ptzGuideDialog.getWindow().clearFlags(
                    android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        ptzGuideDialog.show();
        // The guide hides itself after a short while.
        mainHandler.postDelayed(() -> {
            // Cancelling is allowed, so the timer checks that the dialog is still up and the
            // activity is not finishing before it dismisses.
            if (!isFinishing() && ptzGuideDialog.isShowing()) {
                ptzGuideDialog.dismiss();
            }
        }, 3000L);
    }

    /**
     * A null or empty list shows the empty view instead of the list, but the panel still opens.
     * Tapping a reply sends it through viewModel.speak and closes the panel.
     */
    private void showQuickReplyPanel(List<AudioBean> replies) {
        boolean hasData = replies != null && !replies.isEmpty();
        rvQuickReply.setVisibility(hasData ? View.VISIBLE : View.GONE);
        llQuickReplyEmpty.setVisibility(hasData ? View.GONE : View.VISIBLE);
        if (hasData) {
            // A new layout manager and adapter are set on each call, so the list always matches
            // the replies passed in.
            rvQuickReply.setLayoutManager(new LinearLayoutManager(this));
            rvQuickReply.setAdapter(new QuickReplyPopWindow.ReplyAdapter(this, replies, reply -> {
                viewModel.speak(reply);
                hideQuickReplyPanel();
            }));
            rvQuickReply.scrollToPosition(0);
        }
        vQuickReplyDim.setVisibility(View.VISIBLE);
        flQuickReplyPanel.setVisibility(View.VISIBLE);
        // The calling tools are hidden while the panel covers them.
        llCallingTools.setVisibility(View.GONE);
        quickReplyPanelShowing = true;
    }

    /**
     * Reuses one progress dialog to show a full bar with a success or failure label. After 1500 ms
     * the follow-up handler runs with the same isSuccess value.
     */
    private void showReplyResultDialog(boolean isSuccess) {
        try {
            if (deleteProgressDialog == null) {
                deleteProgressDialog = CameraDialogUtil.getInstance().getProgressDialog(
                        this, null, true, false, true, null);
            }
            Dialog dialog = deleteProgressDialog.getDialog();
            if (dialog != null) {
                android.view.Window window = dialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.CENTER);
                    window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                            android.view.WindowManager.LayoutParams.WRAP_CONTENT);
                    window.setWindowAnimations(
                            com.calverex.smart.ipc.camera.ui.R.style.BottomDialogSlideAnimation);
                    window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
            deleteProgressDialog.show();
            // Progress is set to 100 at once, so the bar shows completion rather than real
            // progress.
            deleteProgressDialog.setProgress(100,
                    isSuccess ? getString(R.string.success) : getString(R.string.fail));
            mainHandler.postDelayed(() -> _lambda$showReplyResultDialog$69(isSuccess), 1500L);
        } catch (Exception e) {
            L.e("NewDoorBellDirectCamera", "showReplyResultDialog error", e);
            // If the dialog cannot be shown, only a success still ends the screen, so after a
            // failure the user stays in the call.
            if (isSuccess) {
                doFinish();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showSingleLockDialog() {
        // A new dialog is built on every call and replaces the singleLockDialog reference.
        singleLockDialog = new Dialog(this, R.style.TransparentBottomDialog);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_single_lock, null);
        singleLockDialog.setContentView(dialogView);
        singleLockDialog.setCanceledOnTouchOutside(false);

        dialogView.findViewById(R.id.iv_lock_close).setOnClickListener(v -> dismissSingleLockDialog());

        final FrameLayout lockBtn = dialogView.findViewById(R.id.fl_lock_btn);
        final ProgressBar pbLockRing = dialogView.findViewById(R.id.pb_lock_ring);
        final ImageView ivLockIcon = dialogView.findViewById(R.id.iv_lock_icon);
        final TextView tvLockStatus = dialogView.findViewById(R.id.tv_lock_status);
        TextView tvLockName = dialogView.findViewById(R.id.tv_lock_name);

        // The name comes from the first listed lock, falling back to the device name when that
        // name is empty; otherwise the bound lock's name is used; if neither applies, the layout's
        // own text stays.
        if (currentLocks != null && !currentLocks.isEmpty()) {
            String name = currentLocks.get(0).getName();
            tvLockName.setText(TextUtils.isEmpty(name) ? viewModel.getDeviceName() : name);
        } else if (viewModel.hasBindLock()) {
            tvLockName.setText(viewModel.getBindLockName());
        }

        // The reset comes first so the unlocked state below is drawn over the idle state.
        resetLockDialogUI(lockBtn, pbLockRing, ivLockIcon, tvLockStatus);

        // The opened look is shown only when no lock is bound and the first listed lock reports
        // that it is unlocked.
        if (!viewModel.hasBindLock()
                && currentLocks != null && !currentLocks.isEmpty() && currentLocks.get(0).isUnLock()) {
            showUnlockedState(lockBtn, pbLockRing, ivLockIcon, tvLockStatus);
        }

        // One-element arrays let the touch lambda keep the animator and the long-press flag across
        // events, because captured locals must be effectively final.
        final ObjectAnimator[] rotateAnim = {null};
        final boolean[] isLong = {false};
        lockBtn.setOnTouchListener((v, event) -> _lambda$showSingleLockDialog$52(isLong, pbLockRing, tvLockStatus,
                rotateAnim, lockBtn, ivLockIcon, v, event));

        Window window = singleLockDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                    android.view.WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The dismiss listener restores the controls however the dialog closes, including the
        // close icon.
        singleLockDialog.setOnDismissListener(dialog -> updateLockDialogControlsVisibility(false));
        // Controls are hidden before show() so they do not appear above the sheet.
        updateLockDialogControlsVisibility(true);
        singleLockDialog.show();
    }

    /**
     * Does nothing until llStreamState exists. The spinner appears only while loading, but the
     * text is always replaced.
     */
    private void showStreamState(boolean isLoading, int textResId) {
        if (llStreamState != null) {
            llStreamState.setVisibility(View.VISIBLE);
            if (pbStreamState != null) {
                pbStreamState.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            }
            if (tvStreamState != null) {
                tvStreamState.setText(textResId);
            }
        }
    }

    /**
     * Skipped while finishing. The dialog is created once and reused, and show() is skipped when
     * it is already up, so repeated calls never stack dialogs.
     */
    private void showTalkingDialog() {
        if (isFinishing()) {
            return;
        }
        if (talkingDialog == null) {
            talkingDialog = new TalkingDialog(this);
        }
        talkingDialog.setMessage(getString(R.string.ipc_device_talking));
        if (!talkingDialog.isShowing()) {
            talkingDialog.show();
        }
    }

    /**
     * The loading dialog is created once. An 8-second timer closes it if no result has done so,
     * and clears lockLoadingShowing.
     */
    private void showUnlockLoadingDialog() {
        try {
            if (unlockLoadingDialog == null) {
                unlockLoadingDialog = CameraDialogUtil.getInstance().getLoadingDialog(this, null, null, false, true);
            }
            unlockLoadingDialog.show();
            lockLoadingShowing = true;
            mainHandler.postDelayed(() -> {
                // The field is read when the timer fires, so the timer acts on whatever dialog is
                // current at that moment.
                com.calverex.smart.ipc.panel.api.dialog.IDialog dialog = unlockLoadingDialog;
                if (dialog == null || !dialog.isShowing()) {
                    return;
                }
                dialog.dismiss();
                lockLoadingShowing = false;
            }, 8000L);
        } catch (Exception e) {
            L.e("NewDoorBellDirectCamera", "showUnlockLoadingDialog error", e);
        }
    }

    private void showUnlockResultDialog(boolean success) {
        // The short form always passes true as the second argument.
        showUnlockResultDialog(success, true);
    }

    /**
     * Switches the lock button to its opened look. The background image is looked up inside
     * lockBtn and is skipped if the layout lacks it.
     */
    private void showUnlockedState(FrameLayout lockBtn, ProgressBar pbLockRing, ImageView ivLockIcon, TextView tvLockStatus) {
        pbLockRing.setVisibility(View.INVISIBLE);
        ImageView ivLockBg = lockBtn.findViewById(R.id.iv_lock_bg);
        if (ivLockBg != null) {
            ivLockBg.setImageResource(R.drawable.bg_lock_circle_unlocked);
        }
        ivLockIcon.setImageResource(R.drawable.ic_lock_opened);
        tvLockStatus.setText(idleLockTitleRes());
        tvLockStatus.setTextColor(ContextCompat.getColor(this, R.color.ipc_lock_unlocked_text));
    }

    /**
     * Returns with no dialog when the view model has no voice types yet or an empty list. The list
     * is captured once, so later updates do not change an open dialog.
     */
    private void showVoiceChangeDialog() {
        List<VoiceTypeBean> voiceTypes = viewModel.getVoiceTypes().getValue();
        if (voiceTypes == null || voiceTypes.isEmpty()) {
            return;
        }
        Dialog dialog = new Dialog(this, R.style.TransparentBottomDialog);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_voice_change_panel, null);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);

        dialogView.findViewById(R.id.iv_voice_change_close).setOnClickListener(v -> dialog.dismiss());

        RecyclerView rvVoiceItems = dialogView.findViewById(R.id.rv_voice_items);
        rvVoiceItems.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return voiceTypes.size();
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                VoiceTypeBean item = voiceTypes.get(position);
                int type = item.getType();
                // Selection is decided when a row is bound; every click closes the dialog, so rows
                // never need to be rebound after a change.
                boolean isSelected = (type == currentVoiceType);
                ImageView ivAvatar = holder.itemView.findViewById(R.id.iv_voice_avatar);
                View vSelectedBorder = holder.itemView.findViewById(R.id.v_voice_selected_border);
                TextView tvLabel = holder.itemView.findViewById(R.id.tv_voice_label);

                int avatarResId = getVoiceAvatarRes(type, false);
                ivAvatar.setImageResource(avatarResId);

                String title = getVoiceLabel(type);
                tvLabel.setText(title);

                vSelectedBorder.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                tvLabel.setTextColor(isSelected ? 0xFFFF4444 : 0xFFFFFFFF);

                holder.itemView.setOnClickListener(v -> {
                    L.d("NewDoorBellDirectCamera", "voice item clicked, type=" + type
                            + " currentVoiceType=" + currentVoiceType);
                    // Tapping the voice already selected only closes the dialog, with no view
                    // model call, toast or report.
                    if (type != currentVoiceType) {
                        // The field is updated before changeVoice, so any later check against
                        // currentVoiceType already sees the new type.
                        currentVoiceType = type;
                        viewModel.changeVoice(item);
                        L.d("NewDoorBellDirectCamera", "changeVoice called with type=" + type);
                        updateVoiceChangeIcon(type);
                        showVoiceChangeToast(type);

                        HashMap<String, Object> params = new HashMap<>();
                        // The report carries the chosen type under "voice_type".
                        params.put("voice_type", type);
                        reportVideoCallEvent("inference_voice", params);
                    }
                    dialog.dismiss();
                });
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = getLayoutInflater().inflate(R.layout.item_voice_type, parent, false);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // inflated row.
                return new RecyclerView.ViewHolder(itemView) {
                };
            }
        });

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                    android.view.WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.setOnDismissListener(dialogInterface -> _lambda$showVoiceChangeDialog$50(dialogInterface));
        // The overlay controls are hidden here, and the registered dismiss listener runs when the
        // dialog closes.
        updateBottomSheetControlsVisibility(true);
        dialog.show();
    }

    private void showVoiceChangeToast(int type) {
        // Type 0 shows no toast; any other type appends its label to the localized prompt.
        if (type == 0) {
            return;
        }
        String label = getVoiceLabel(type);
        CameraToastUtil.showCenterToast(this, getString(R.string.ipc_doorbell_voice_change_toast) + label);
    }

    /**
     * The order of checks matters: a running session is ignored, and a missing record permission
     * shows the permission dialog. The flag, talking dialog and button state change only if the
     * view model reports the start succeeded.
     */
    private void startSingleSpeaking() {
        if (isSingleSpeaking) {
            return;
        }
        if (!PermissionUtils.hasRecordPermission(this)) {
            showPermissionDialog();
            return;
        }
        if (viewModel.startSingleSpeaking()) {
            isSingleSpeaking = true;
            showTalkingDialog();
            tvSingleTalk.setText(R.string.ipc_unpress_to_send);
            llSingleTalkButton.setPressed(true);
        }
    }

    /**
     * Resets the counter and drops any queued videoLayoutRetryRunnable, so a retry posted earlier
     * cannot run later.
     */
    private void stopPendingVideoLayoutRetry() {
        pendingVideoLayoutRetryCount = 0;
        videoLayoutHandler.removeCallbacks(videoLayoutRetryRunnable);
    }

    /**
     * The talking dialog is closed even when not speaking, so a leftover dialog still goes away.
     */
    private void stopSingleSpeaking() {
        if (!isSingleSpeaking) {
            dismissTalkingDialog();
            return;
        }
        // The flag is cleared before the view model is told to stop, so any start that runs
        // meanwhile is not ignored.
        isSingleSpeaking = false;
        dismissTalkingDialog();
        viewModel.stopSingleSpeaking();
        tvSingleTalk.setText(R.string.ipc_press_to_talk);
        llSingleTalkButton.setPressed(false);
    }

    private void toggleRightTools() {
        isRightToolsExpanded = !isRightToolsExpanded;
        applyRightToolsLayout();
        // Scrolling is posted so it runs after the new layout is measured, which brings the tool
        // list back to its top.
        svRightTools.post(() -> svRightTools.fullScroll(View.FOCUS_UP));
    }

    /**
     * With a known size, e.g. 1920x1080, the fill mode flips and the ratio is reapplied; if either
     * size is zero, the mode stays as it is and a layout refresh is requested.
     */
    private void toggleVideoDisplayMode() {
        if (currentVideoWidth > 0 && currentVideoHeight > 0) {
            isVideoFillMode = !isVideoFillMode;
            applyVideoRatio(currentVideoWidth, currentVideoHeight);
            return;
        }
        requestVideoLayoutRefresh();
    }

    /**
     * Any open popup hides the tools, the operation bar, the toggle and remote unlock. Otherwise
     * the toggle follows shouldShowRightToolsToggle.
     */
    private void updateBottomSheetControlsVisibility(boolean isPopupShowing) {
        int overlayVisibility = isPopupShowing ? View.GONE : View.VISIBLE;
        svRightTools.setVisibility(overlayVisibility);
        llOpera.setVisibility(overlayVisibility);
        llRightToolsToggle.setVisibility((isPopupShowing || !shouldShowRightToolsToggle()) ? View.GONE : View.VISIBLE);
        // Remote unlock is offered only after the call is accepted and when a lock is bound or at
        // least one lock is listed.
        boolean canShowRemoteUnlock = viewModel.isAccepted()
                && (viewModel.hasBindLock() || (currentLocks != null && !currentLocks.isEmpty()));
        llRemoteUnlock.setVisibility((isPopupShowing || !canShowRemoteUnlock) ? View.GONE : View.VISIBLE);
    }

    private void updateClarityIcon(int level) {
        ivScreenCamClarityIcon.setImageResource(getClarityIconRes(level));
    }

    /**
     * The lock sheet also hides the close button, which the other bottom sheets leave visible.
     */
    private void updateLockDialogControlsVisibility(boolean isPopupShowing) {
        updateBottomSheetControlsVisibility(isPopupShowing);
        if (tvDoorbellClose != null) {
            tvDoorbellClose.setVisibility(isPopupShowing ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Static forwarders pass a click to the matching instance handler of the given activity.
     */
    public static void relayClickToListener23(NewDoorBellDirectCameraActivity activity, View view) {
        activity._lambda$initListener$23(view);
    }

    public static void relayClickToListener24(NewDoorBellDirectCameraActivity activity, View view) {
        activity._lambda$initListener$24(view);
    }

    /**
     * Static forwarders pass a Boolean update, possibly null, to the matching observer method of
     * the given activity.
     */
    public static void relayBooleanToObserver6(NewDoorBellDirectCameraActivity activity, Boolean b) {
        activity._lambda$initObservers$6(b);
    }

    public static void relayBooleanToObserver12(NewDoorBellDirectCameraActivity activity, Boolean b) {
        activity._lambda$initObservers$12(b);
    }
}
