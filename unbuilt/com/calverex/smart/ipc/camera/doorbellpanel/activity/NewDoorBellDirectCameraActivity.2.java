/*
 * Drives a doorbell call screen that switches between two modes on the same set of views.
 * callingUI shows the device image, a disabled accept button with a spinner, quick reply and the
 * mic toggle. acceptUI shows the live video, mic and speaker, remote unlock, a call timer and the
 * collapsible right-hand tools. Both modes call updateOperaLayout and applySingleTalkModeUi, and
 * each moves the toolbar title, so each mode must undo the layout rules the other added. Shared
 * fields (preCallMicOff, isSingleTalkMode, currentLocks, the supportRightTool flags and
 * isRightToolsExpanded) carry state across these switches. Static dispatch methods forward
 * observer callbacks to private instance handlers.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.zenlanex.smart.gzlminiapp.core.view.render.ui.DismissSingleLockRunnable;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.ipccamerasdk.monitor.Monitor;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.dialog.view.TalkingDialog;
import com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellDirectCameraViewModel;
import com.calverex.smart.camera.panelimpl.screen.util.DeviceUtils;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.MenuItem;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.model.manager.api.AiModelManagerService;
import com.calverex.smart.model.manager.api.bean.ModelInfoCallback;
import com.calverex.smart.model.manager.api.bean.ModelResponseBean;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Unit;

public class NewDoorBellDirectCameraActivity extends BaseCameraActivity implements View.OnClickListener {

    private static final String TAG = "NewDoorBellDirectCamera";

    /**
     * Source of call state for the screen: accepted flag, lock binding, quick-reply support,
     * gesture toggle and hand-landmarker setup.
     */
    private DoorBellDirectCameraViewModel viewModel;

    // -- Views. COMMON --
    private RelativeLayout rlDevice;
    /**
     * Container for the video; applyVideoRatio fits cameraVideoView inside it and centers it.
     */
    private RelativeLayout rlCameraView;
    private LinearLayout rlBottomControl;
    private ThingCameraView cameraVideoView;

    private TextView toolbarTitle;
    /**
     * Shown only after acceptance; timerRunnable on timerHandler updates it, measured from
     * callStartTimeMs.
     */
    private TextView tvCallTimer;

    private View tvScreenCamGesture;

    // -- Under device name--
    private TextView screenIpcCallTip;

    // -- Accept & Mic & Spk--
    private FrameLayout flAccept;
    private FrameLayout flMic;
    private FrameLayout flSpeaker;
    private FrameLayout flSingleTalk;
    private MenuItem speakerAccept;
    private TextView tvDoorbellMic;
    private MenuItem tvDoorbellClose;

    private LinearLayout llCallingTools;
    private LinearLayout llMicToggle;
    private LinearLayout llQuickReply;

    // Dialog-style dim layer + quick reply panel + talking dialog
    private View vQuickReplyDim;
    private LinearLayout llRemoteUnlock;
    private ProgressBar pbAcceptLoading;
    private LinearLayout flQuickReplyPanel;

    private TalkingDialog talkingDialog;

    private ImageView ivGestureEffect;
    private LinearLayout ipcNewCallBlur;

    /**
     * Reset to false whenever acceptUI hides the quick reply panel and dim layer, so the flag
     * cannot outlive the hidden panel.
     */
    private boolean quickReplyPanelShowing = false;

    /**
     * The device id is appended to form the per-device key; it is read only when the matching
     * "spu_gesture_user_touched_" key is set.
     */
    private final static String SP_GESTURE_ENABLED_KEY = "spu_gesture_enabled_";

    /**
     * Boxed so that null means "no pending multi-lock action"; clearPendingMultiLockAction always
     * clears it together with pendingMultiLockPosition.
     */
    private Boolean pendingMultiLockTarget;
    private Integer pendingMultiLockPosition;

    // -- Right tools (collapsible) --
    private ScrollView svRightTools;
    private LinearLayout llRightToolsToggle;
    private ImageView ivRightToolsToggle;
    private TextView tvRightToolsToggle;

    /**
     * Selects the toggle icon and text and decides whether applyRightToolsLayout anchors the
     * scroll view after layout or centers it.
     */
    private boolean isRightToolsExpanded = false;

    private View screenIpcPtz;
    private View tvScreenCamTrack;
    private View tvScreenCamOperaClarity;
    private View tvScreenCamVoiceChange;
    private View tvScreenCamOptimization;

    /**
     * Capability flags that collectRightToolCandidates reads. Gesture and blur start as true and
     * the others start as false.
     */
    private boolean supportRightToolPtz = false;
    private boolean supportRightToolTrack = false;
    private boolean supportRightToolClarity = false;
    private boolean supportRightToolVoiceChange = false;
    private boolean supportRightToolOptimization = false;
    private boolean supportRightToolGesture = true;
    private boolean supportRightToolBlur = true;

    /**
     * A non-empty list enables the remote unlock button in acceptUI even when the view model
     * reports no bound lock.
     */
    private List<CameraLockBean> currentLocks;
    private AiModelManagerService modelManagerService;
    /**
     * Mic choice made before the call is accepted; both modes mirror it into the mic button's
     * selected state.
     */
    private boolean preCallMicOff = false;
    private boolean isSingleTalkMode = false;
    /**
     * When true, applyVideoRatio keeps the video at the container's full size instead of
     * letterboxing it.
     */
    private boolean isVideoFillMode = false;

    // -- Call timer --
    private long callStartTimeMs;

    /**
     * The timer has its own handler, so removeCallbacks(timerRunnable) never cancels the delayed
     * unlock dismissals posted on mainHandler.
     */
    private final SafeHandler timerHandler = new SafeHandler(Looper.getMainLooper());
    private final SafeHandler mainHandler = new SafeHandler(Looper.getMainLooper());
    /**
     * Set to null after a dismiss, so a second dismissUnlockLoadingDialog call does nothing.
     */
    private IDialog unlockLoadingDialog;

    /**
     * Switches to the accepted-call layout and restarts the timer. It also refreshes the mic
     * permission state and right tools, resolves the gesture setting, and starts preloading the
     * hand landmarker model.
     */
    private void acceptUI() {
        // Call accepted - full call UI
        updateOperaLayout(false);

        rlCameraView.setVisibility(View.VISIBLE);

        // Show the loading state until the video stream is ready
        if (!isVideoStreamReady()) {
            // A loading message covers the video area until the stream reports ready; otherwise
            // any earlier state overlay is cleared.
            showStreamState(true, com.calverex.smart.ipc.camera.ui.R.string.ipc_new_call_loading);
        } else {
            hideStreamState();
        }

        rlDevice.setVisibility(View.GONE);
        screenIpcCallTip.setVisibility(View.GONE);
        flAccept.setVisibility(View.GONE);
        llCallingTools.setVisibility(View.GONE);
        vQuickReplyDim.setVisibility(View.GONE);
        flQuickReplyPanel.setVisibility(View.GONE);
        quickReplyPanelShowing = false;
        // Remote unlock is offered if either the view model has a bound lock or at least one lock
        // bean is loaded.
        boolean hasRemoteUnlock = viewModel.hasBindLock()
                || (currentLocks != null && !currentLocks.isEmpty());
        llRemoteUnlock.setVisibility(hasRemoteUnlock ? View.VISIBLE : View.GONE);
        flMic.setVisibility(View.VISIBLE);
        flSpeaker.setVisibility(View.VISIBLE);
        // Runs after mic and speaker are made visible, because in single talk mode it hides them
        // again through enterSingleTalkOperaUI.
        applySingleTalkModeUi();
        // Selected state stands for "mic off", carried over from the pre-call choice.
        tvDoorbellMic.setSelected(preCallMicOff);
        tvDoorbellClose.setAlpha(1.0f);
        tvDoorbellClose.setEnabled(true);

        // Toolbar title: back to top center
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) toolbarTitle.getLayoutParams();
        // callingUI placed the title BELOW the device image; without removing that rule the title
        // would stay anchored to the hidden image.
        titleParams.removeRule(RelativeLayout.BELOW);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        titleParams.setMargins(0, DensityUtil.dip2px(56), 0, 0);
        toolbarTitle.setTextSize(16);
        toolbarTitle.setLayoutParams(titleParams);

        // Show call timer
        tvCallTimer.setVisibility(View.VISIBLE);
        callStartTimeMs = System.currentTimeMillis();
        // Removing first keeps only one timerRunnable chain running if acceptUI is called more
        // than once.
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler.post(timerRunnable);

        // Permission state may change while calling; refresh states after accepted.
        refreshMicPermissionRestrictedState(true);
        setupRightTools();

        // Use the user's own gesture choice if they ever touched it, else the device capability
        boolean mGestureEnabled;
        // Once the user has ever changed the gesture toggle for this device, their stored value
        // wins over the device capability check.
        if (SharedPreferencesUtil.get("spu_gesture_user_touched_" + mDevId)) {
            mGestureEnabled = SharedPreferencesUtil.get(SP_GESTURE_ENABLED_KEY + mDevId);
        } else {
            mGestureEnabled = DeviceUtils.isSupportGestureRecognition();
        }
        viewModel.setGestureEnabled(mGestureEnabled);

        modelManagerService = MicroContext.findServiceByInterface(AiModelManagerService.class.getName());
        // Pre-load the model
        if (null != modelManagerService) {
            // The model result arrives asynchronously. Only the "hand_landmarker.task.thingAI"
            // buffer is used; a null map or a missing entry leaves the landmarker uninitialized
            // without logging an error.
            modelManagerService.fetchModelInfo("hand_landmarker", new ModelInfoCallback() {
                @Override
                public void onProgress(String modelName, int depth) {
                    L.d(TAG, "hand_landmarker onProgress, path=" + modelName + ", progress=" + depth);
                }

                @Override
                public void onSuccess(ModelResponseBean responseBean) {
                    L.d(TAG, "hand_landmarker onSuccess, result=" + responseBean.toString() + " list " + responseBean.getFileList());
                    Map<String, ByteBuffer> fileList = responseBean.getFileList();

                    if (null != fileList) {
                        ByteBuffer byteBuffer = fileList.get("hand_landmarker.task.thingAI");
                        if (null != byteBuffer) {
                            viewModel.initHandLandmarker(byteBuffer);
                        }
                    }
                }

                @Override
                public void onError(String type, String msg) {
                    L.d(TAG, "hand_landmarker onError, errorCode=" + type + ", errorMessage=" + msg);
                }
            });
        }
    }

    /**
     * Appends only supported tools, so the call order in collectRightToolCandidates fixes the
     * order of the list.
     */
    private void addSupportedRightTool(List<View> candidates, View view, boolean supported) {
        if (supported) {
            candidates.add(view);
        }
    }

    /**
     * Lays out the right-hand tool column from the supported tools, passing each tool view a cap
     * of at most four. For example, seven supported tools give a cap of 4 and two supported tools
     * give a cap of 2. It then updates the toggle icon and text and repositions the scroll view
     * for the expanded or collapsed state.
     */
    private void applyRightToolsLayout() {
        List<View> candidates = collectRightToolCandidates();
        int maxVisibleTools = Math.min(4, candidates.size());

        updateRightToolVisibility(screenIpcPtz, candidates, maxVisibleTools);
        updateRightToolVisibility(tvScreenCamTrack, candidates, maxVisibleTools);
        updateRightToolVisibility(tvScreenCamOperaClarity, candidates, maxVisibleTools);
        updateRightToolVisibility(tvScreenCamVoiceChange, candidates, maxVisibleTools);
        updateRightToolVisibility(tvScreenCamOptimization, candidates, maxVisibleTools);
        updateRightToolVisibility(tvScreenCamGesture, candidates, maxVisibleTools);
        updateRightToolVisibility(ipcNewCallBlur, candidates, maxVisibleTools);

        ivRightToolsToggle.setImageResource(isRightToolsExpanded
                ? com.calverex.smart.ipc.camera.ui.R.drawable.ic_right_tools_more
                : com.calverex.smart.ipc.camera.ui.R.drawable.ic_right_tools_collapse);
        tvRightToolsToggle.setText(isRightToolsExpanded
                ? com.calverex.smart.ipc.camera.ui.R.string.ipc_new_call_collapse
                : com.calverex.smart.ipc.camera.ui.R.string.ipc_new_call_more);

        boolean showToggle = shouldShowRightToolsToggle();
        llRightToolsToggle.setVisibility(showToggle ? View.VISIBLE : View.GONE);

        if (isRightToolsExpanded) {
            // Expanded: layout is applied after the next layout pass
            svRightTools.post(new RightToolsExpandRunnable(this, 1));
        } else {
            // Collapsed: vertically centered, wrapping its content
            RelativeLayout.LayoutParams svParams = (RelativeLayout.LayoutParams) svRightTools.getLayoutParams();
            // Drops any ABOVE anchor so the collapsed column centers vertically instead of
            // stretching against another view.
            svParams.removeRule(RelativeLayout.ABOVE);
            svParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            svParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            svParams.topMargin = 0;
            svRightTools.setLayoutParams(svParams);
        }
    }

    /**
     * Does nothing outside single talk mode. Before acceptance it makes the mic toggle INVISIBLE
     * rather than GONE, so the calling row keeps its spacing.
     */
    private void applySingleTalkModeUi() {
        if (!isSingleTalkMode) {
            return;
        }
        if (viewModel.isAccepted()) {
            enterSingleTalkOperaUI();
        } else {
            llMicToggle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sizes the video view to the stream's aspect ratio inside the measured container.
     * Non-positive dimensions are ignored. Example in fit mode with a 1080x1920 container (ratio
     * 0.5625): a 1920x1080 stream (1.778) takes the else branch, so the height is 1080 / 1.778 ≈
     * 607 at full width. A 480x1080 stream (0.444) is narrower, so the width is 1920 × 0.444 ≈ 853
     * at full height. In fill mode the view keeps the container size, and only the scale from
     * resolveMonitorScaleMode differs.
     */
    private void applyVideoRatio(final int width, final int height) {
        if (width > 0 && height > 0) {

            ViewGroup.LayoutParams clvLp = this.rlCameraView.getLayoutParams();
            clvLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            clvLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (clvLp instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) clvLp).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            }
            int realWidth = this.rlCameraView.getWidth();
            int realHeight = this.rlCameraView.getHeight();
            if (realWidth > 0 && realHeight > 0) {

                float realProportion = (float) realWidth / (float) realHeight;
                float proportion = (float) width / (float) height;

                int viewWidth = realWidth;
                int viewHeight = realHeight;
                float scale = this.resolveMonitorScaleMode(proportion, realProportion, isVideoFillMode);
                if (!this.isVideoFillMode) {
                    if (proportion < realProportion) {
                        viewWidth = (int) ((float) realHeight * proportion);
                    } else {
                        viewHeight = (int) ((float) realWidth / proportion);
                    }
                }

                ViewGroup.LayoutParams cvLp = this.cameraVideoView.getLayoutParams();
                cvLp.width = viewWidth;
                cvLp.height = viewHeight;
                if (cvLp instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) cvLp).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                }

                this.rlCameraView.setLayoutParams(clvLp);
                this.cameraVideoView.setLayoutParams(cvLp);
                this.cameraVideoView.setMonitorScaleMultiple(scale);
            } else {
                // Container not measured yet: retry after layout
                this.rlCameraView.setLayoutParams(clvLp);
                // Width and height are 0 before the first layout pass, so the calculation is
                // retried from a posted runnable once the container has a size.
                this.rlCameraView.post(new VideoRatioRunnable(width, height, 0, this));
            }
        }
    }

    /**
     * Only Monitor instances are handled: the built-in double click is turned off and every touch
     * is routed to handleMonitorTouch instead.
     */
    private void attachCustomDoubleTap(Object camera) {
        if (!(camera instanceof Monitor)) {
            return;
        }

        Monitor monitor = (Monitor) camera;
        monitor.getConfig().setSupportDoubleClick(false);
        monitor.setOnTouchListener((view, event) -> handleMonitorTouch(monitor, view, event));
    }

    private void bringGestureOverlayToFront() {
        View overlay = this.ivGestureEffect;
        if (overlay != null) {
            overlay.bringToFront();
        }
    }

    /**
     * Switches to the ringing layout: the video is hidden and the device image and call tip are
     * shown. Accept is greyed out with a spinner, the timer is stopped, and the permission dialog
     * is shown last, after the mic UI reflects preCallMicOff.
     */
    private void callingUI() {
        // Calling UI mode:
        updateOperaLayout(false);

        // Hide the video and show the device image
        hideStreamState();
        rlCameraView.setVisibility(View.GONE);
        rlDevice.setVisibility(View.VISIBLE);
        screenIpcCallTip.setVisibility(View.VISIBLE);
        screenIpcCallTip.setText(com.calverex.smart.ipc.camera.ui.R.string.ipc_new_call_calling);

        // Accept button visible, Mic / Speaker buttons hidden
        flAccept.setVisibility(View.VISIBLE);
        flMic.setVisibility(View.GONE);
        flSpeaker.setVisibility(View.GONE);

        // Hide right tools panel during calling mode
        svRightTools.setVisibility(View.GONE);
        llRightToolsToggle.setVisibility(View.GONE);

        boolean supportReply = viewModel.isSupportReply();
        llCallingTools.setVisibility(View.VISIBLE);
        llQuickReply.setVisibility(supportReply ? View.VISIBLE : View.INVISIBLE);

        if (!isSingleTalkMode) {
            llMicToggle.setVisibility(View.VISIBLE);
        } else {
            llMicToggle.setVisibility(View.INVISIBLE);
        }
        llRemoteUnlock.setVisibility(View.GONE);

        // Disable close/accept during calling
        tvDoorbellClose.setAlpha(0.5f);
        tvDoorbellClose.setEnabled(false);
        flAccept.setAlpha(0.5f);
        // The transparent icon leaves only the loading spinner visible on the accept button while
        // it is disabled.
        speakerAccept.setEnabled(false);
        pbAcceptLoading.setVisibility(View.VISIBLE);
        speakerAccept.setIcon(new ColorDrawable(Color.TRANSPARENT));

        // Toolbar title: below device image
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) toolbarTitle.getLayoutParams();
        // acceptUI removes this rule again; both modes must keep the title rules in step.
        titleParams.addRule(RelativeLayout.BELOW, com.calverex.smart.ipc.camera.ui.R.id.rl_device);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        titleParams.setMargins(0, DensityUtil.dip2px(16), 0, 0);
        toolbarTitle.setTextSize(22);
        toolbarTitle.setLayoutParams(titleParams);

        // Hide call timer
        tvCallTimer.setVisibility(View.GONE);
        timerHandler.removeCallbacks(timerRunnable);

        // Sync mic UI to preCallMicOff before requesting permissions
        updateMicToggleUI(preCallMicOff);

        applySingleTalkModeUi();

        showCallingPermissionDialog();
    }

    /**
     * Hides (GONE) or restores (VISIBLE) the overlay chrome for a clean video view. The toggle
     * stays hidden in clean mode, and when restored it follows shouldShowRightToolsToggle rather
     * than simply becoming visible; 8 and 0 are View.GONE and View.VISIBLE.
     */
    private void cleanUIMode(boolean isCleanTab) {
        int i = isCleanTab ? View.GONE : View.VISIBLE;
        this.toolbarTitle.setVisibility(i);
        this.tvCallTimer.setVisibility(i);
        this.svRightTools.setVisibility(i);
        this.rlBottomControl.setVisibility(i);
        this.llRightToolsToggle.setVisibility((isCleanTab || !this.shouldShowRightToolsToggle()) ? 8 : 0);
    }

    private void clearPendingMultiLockAction() {
        this.pendingMultiLockPosition = null;
        this.pendingMultiLockTarget = null;
    }

    /**
     * Builds the ordered list of supported tools: PTZ, track, clarity, voice change, optimization,
     * gesture, then blur.
     */
    private List<View> collectRightToolCandidates() {
        List<View> candidates = new ArrayList<>();
        addSupportedRightTool(candidates, screenIpcPtz, supportRightToolPtz);
        addSupportedRightTool(candidates, tvScreenCamTrack, supportRightToolTrack);
        addSupportedRightTool(candidates, tvScreenCamOperaClarity, supportRightToolClarity);
        addSupportedRightTool(candidates, tvScreenCamVoiceChange, supportRightToolVoiceChange);
        addSupportedRightTool(candidates, tvScreenCamOptimization, supportRightToolOptimization);
        addSupportedRightTool(candidates, tvScreenCamGesture, supportRightToolGesture);

        addSupportedRightTool(candidates, ipcNewCallBlur, supportRightToolBlur);
        return candidates;
    }

    /**
     * Shows the unlocked state at once, then posts the single-lock dismissal on mainHandler 1500
     * ms later so the result stays visible briefly.
     */
    private void dismissSingleLockDialogOnSuccess(FrameLayout singleLockItem, ProgressBar progressBar, ImageView tvIcon, TextView tvScreenCamGesture) {
        showUnlockedState(singleLockItem, progressBar, tvIcon, tvScreenCamGesture);
        this.mainHandler.postDelayed(new DismissSingleLockRunnable(this, singleLockItem, progressBar, tvIcon, tvScreenCamGesture, 1), 1500L);
    }

    private void dismissTalkingDialog() {
        Dialog talkingDialog = this.talkingDialog;
        if (talkingDialog != null && talkingDialog.isShowing()) {
            this.talkingDialog.dismiss();
        }
    }

    /**
     * A failing dismiss is logged and swallowed, and the reference is cleared in either case, so
     * callers never see an exception.
     */
    private void dismissUnlockLoadingDialog() {
        if (unlockLoadingDialog != null) {
            try {
                unlockLoadingDialog.dismiss();
            } catch (Exception e) {
                L.e(TAG, "dismissUnlockLoadingDialog error", e);
            }
            unlockLoadingDialog = null;
        }
    }

    /**
     * Clears the in-doorbell flag before finishing, so it is already false by the time the
     * activity finishes.
     */
    private void doFinish() {
        ActivityUtils.setInDoorbellActivity(false);
        finishActivity();
    }

    /**
     * Replaces the accept, mic and speaker buttons with the single talk button and switches the
     * operation layout to its single talk form.
     */
    private void enterSingleTalkOperaUI() {
        flMic.setVisibility(View.GONE);
        flSpeaker.setVisibility(View.GONE);
        flAccept.setVisibility(View.GONE);
        updateOperaLayout(true);
        flSingleTalk.setVisibility(View.VISIBLE);
        setupSingleTalkButton();
    }

    // Clarity flags: 1 ds, 2 sd, 4 hd, 8 fhd, 16 ffhd, 32 auto; anything else falls back to hd
    private int getClarityIconRes(int flag) {
        // Chinese locales get the "_cn" variant of each clarity drawable.
        boolean isZh = isChinese();
        if (flag == 1) {
            return isZh ? com.calverex.smart.ipc.camera.ui.R.drawable.screen_camera_ds_cn : com.calverex.smart.ipc.camera.ui.R.drawable.screen_camera_ds;
        } else if (flag == 2) {
            return isZh ? com.calverex.smart.ipc.camera.ui.R.drawable.screen_camera_sd_cn : com.calverex.smart.ipc.camera.ui.R.drawable.screen_camera_sd;
        } else if (flag == 4) {
            return isZh ? com.calverex.smart.ipc.camera.ui.R.drawable.screen_camera_hd_cn : com.calverex.smart.ipc.camera.ui.R.drawable.screen_camera_hd;
        } else if (flag == 8) {
            return isZh ? com.calverex.smart.ipc.camera.ui.R.drawable.screen_camera_fhd_cn : com.calverex.smart.ipc.camera.ui.R.drawable.screen_camera_fhd;
        } else if (flag == 16) {
            return isZh ? com.calverex.smart.ipc.camera.ui.R.drawable.screen_camera_ffhd_cn : com.calverex.smart.ipc.camera.ui.R.drawable.screen_camera_ffhd;
        } else if (flag == 32) {
            return isZh ? com.calverex.smart.ipc.camera.ui.R.drawable.screen_camera_auto_cn : com.calverex.smart.ipc.camera.ui.R.drawable.screen_camera_auto;
        }
        return isZh ? com.calverex.smart.ipc.camera.ui.R.drawable.screen_camera_hd_cn : com.calverex.smart.ipc.camera.ui.R.drawable.screen_camera_hd;
    }

    /**
     * Uses the same flag values as getClarityIconRes. Flag 8 maps to the uhd string and flag 16 to
     * the ssuper string, and any unknown flag gets the hd label, matching the icon fallback.
     */
    private String getClarityLabel(int flag) {
        if (flag == 1) {
            return getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_new_call_clarity_ds);
        } else if (flag == 2) {
            return getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_new_call_clarity_sd);
        } else if (flag == 4) {
            return getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_new_call_clarity_hd);
        } else if (flag == 8) {
            return getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_new_call_clarity_uhd);
        } else if (flag == 16) {
            return getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_new_call_clarity_ssuper);
        } else if (flag == 32) {
            return getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_new_call_clarity_auto);
        }
        return getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_new_call_clarity_hd);
    }

    /**
     * Static bridge so an observer can forward the right-tools flag to the private instance
     * handler.
     */
    public static void dispatchRightToolsObserverChanged(NewDoorBellDirectCameraActivity newDoorBellDirectCameraActivity, Boolean bool) {
        newDoorBellDirectCameraActivity.onRightToolsObserverChanged(bool);
    }

    /**
     * Returns Kotlin Unit so the callback can be passed where a Kotlin function returning Unit is
     * expected.
     */
    public static Unit dispatchMultiLockDialogCallback() {
        return onMultiLockDialogCallback();
    }

    /**
     * Static bridges forwarding observed integer and boolean values to their private instance
     * handlers.
     */
    public static void dispatchInitObserverValueChanged(NewDoorBellDirectCameraActivity newDoorBellDirectCameraActivity, Integer integer) {
        newDoorBellDirectCameraActivity.onInitObserverValueChanged(integer);
    }

    public static void dispatchInitObserverFlagChanged(NewDoorBellDirectCameraActivity newDoorBellDirectCameraActivity, Boolean bool) {
        newDoorBellDirectCameraActivity.onInitObserverFlagChanged(bool);
    }

    public static void dispatchInitObserverStateChanged(NewDoorBellDirectCameraActivity newDoorBellDirectCameraActivity, Boolean bool) {
        newDoorBellDirectCameraActivity.onInitObserverStateChanged(bool);
    }

}
