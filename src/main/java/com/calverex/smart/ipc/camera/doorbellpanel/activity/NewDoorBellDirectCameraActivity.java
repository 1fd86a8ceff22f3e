/*
 * Holds the state of a doorbell video-call screen and wires device events, the call timer, video
 * sizing and pan-tilt input to a shared DoorBellDirectCameraViewModel. Doorbell observer callbacks
 * act only when their message id equals messageId, and then they end the call through the view
 * model and show the hang-up overlay. Four main-looper SafeHandlers each run their own timed jobs:
 * the per-second call timer, the microphone-permission refresh, the video-layout retry loop and
 * general posts. callStartTimeMs must be set before the timer runnable is first posted.
 * pendingVideoLayoutRetryCount must be set before the layout retry runnable is posted, since that
 * count limits how many times it asks for the resolution again.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.activity;

/**
 * Handles view clicks itself through View.OnClickListener; the view model holds the device and
 * stream work, and this class holds view references and flags for the call's UI state.
 */
import android.app.Dialog;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.android.camera.sdk.callback.ThingSmartDoorBellObserver;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.dialog.view.TalkingDialog;
import com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellDirectCameraViewModel;
import com.calverex.smart.camera.panelimpl.screen.handdetect.GestureEffectAnimator;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.ShadowImageView;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.MenuItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.model.manager.api.AiModelManagerService;
import java.util.List;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.ipccamerasdk.monitor.Monitor;
import com.calverex.smart.camera.panelimpl.screen.util.DeviceUtils;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.model.manager.api.bean.ModelInfoCallback;
import com.calverex.smart.model.manager.api.bean.ModelResponseBean;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;
import kotlin.Unit;
import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import com.bumptech.glide.Glide;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.camera.ipccamerasdk.dp.DpHelper;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.doorbell.video.UnlockEvent;
import com.calverex.smart.camera.panelimpl.screen.bean.ChannelInfo;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.sdk.bean.DeviceBean;
import android.graphics.Bitmap;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.panelimpl.screen.handdetect.GestureType;
import android.content.DialogInterface;
import android.widget.CompoundButton;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellConnectStatus;
import com.calverex.smart.camera.panelimpl.screen.bean.ThingCallUIState;
import com.calverex.smart.camera.uiview.view.CodeDrawPTZControlView;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import java.util.HashMap;
import kotlin.Pair;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import com.calverex.smart.camera.utils.PermissionUtils;
import java.util.UUID;
import android.view.Gravity;
import androidx.recyclerview.widget.GridLayoutManager;
import com.bumptech.glide.request.RequestOptions;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.ipc.camera.doorbellpanel.adapter.MultiLockAdapter;
import com.calverex.smart.uispecs.component.SwitchButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.calverex.smart.ipc.camera.doorbellpanel.popwindow.QuickReplyPopWindow;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;

public class NewDoorBellDirectCameraActivity extends BaseCameraActivity implements View.OnClickListener {

    /**
     * Only the key name is kept here; the messageId field is the value the doorbell observer
     * compares incoming call models against.
     */
    private static final String EXTRA_MESSAGE_ID = "extra_doorbell_msg_id";

    private static final String TAG = "NewDoorBellDirectCamera";

    //视频通话次数
    private static final String EVENT_ID_IPC_NEW_VIDEO_CALL = "thing_qbwpX5zfbKOSjD4jz1tPv61rqrhGX7iV";

    //集成SDK业务标识
    private static final String BUSINESS_TYPE = "ipc";

    //场景
    private static final String SCENE_TYPE = "video_talk";

    //每次通话的标识
    private String mCallTraceId;

    //页面浏览
    private static final String FEAT_PAGE_VIEW = "page_view";

    /**
     * Feature names for analytics events, sent under the key names declared below.
     */
    private static final String FEAT_INFERENCE_GESTURE = "inference_gesture";

    //推理手势成功
    private static final String FEAT_SUCCESS_GESTURE = "success_gesture";

    //推理语音开关
    private static final String FEAT_INFERENCE_VOICE = "inference_voice";

    //私密模式
    private static final String FEAT_INFERENCE_PRIVATE = "inference_private";

    private static final String KEY_FEAT_TYPE = "feat_type";

    //集成SDK业务标识
    private static final String KEY_BUSINESS_TYPE = "business_type";

    //场景类型
    private static final String KEY_SCENE_TYPE = "scene_type";

    //关闭 或开启
    private static final String KEY_SWITCH_STATUS = "switch_status";

    //切换类型
    private static final String KEY_VOICE_TYPE = "voice_type";

    //追踪 ID
    private static final String KEY_TRACE_ID = "trace_id";

    /**
     * Preference file and key names; the gesture, PTZ-guide and mic-permission keys each name one
     * stored flag.
     */
    private static final String DEBUG_PREFS = "debug_prefs";

    private static final String DEBUG_GESTURE_LOG_KEY = "debug_doorbell_gesture_log";

    private static final String SPU_GESTURE_ENABLED = "spu_gesture_enabled_";

    private static final String SPU_GESTURE_USER_TOUCHED = "spu_gesture_user_touched_";

    private static final String SPU_PTZ_GUIDE = "spu_ptz_guide_";

    private static final String MODEL_TYPE = "hand_landmarker";

    private static final String MODEL_LIST_KEY = "hand_landmarker.task.thingAI";

    private static final String SPU_PERMISSION_REQUESTED_MIC = "spu_permission_requested_mic";

    /**
     * Each clarity value is a distinct power of two, so the values never overlap as bits and can
     * be told apart or combined by bit masks.
     */
    private static final int CLARITY_PROFLOW = 1;

    private static final int CLARITY_STANDARD = 2;

    private static final int CLARITY_HIGH = 4;

    private static final int CLARITY_SUPER = 8;

    private static final int CLARITY_SSUPER = 16;

    private static final int CLARITY_AUTO = 32;

    /**
     * Lock-flow delays in milliseconds; this one is an int while the next two are long, and both
     * kinds widen to long when passed to postDelayed.
     */
    private static final int LOCK_DISMISS_DELAY_MS = 1500;

    private static final long LOCK_INSTANT_SUCCESS_DELAY_MS = 800L;

    private static final long LOCK_LOADING_TIMEOUT_MS = 8000L;

    private DoorBellDirectCameraViewModel viewModel;

    private ThingCameraView cameraVideoView;

    private GestureDetector customVideoGestureDetector;

    private GestureEffectAnimator effectAnimator;

    private FrameLayout flAccept;

    private FrameLayout flHangupWrap;

    private FrameLayout flMic;

    private LinearLayout flQuickReplyPanel;

    private FrameLayout flSingleTalk;

    private FrameLayout flSpeaker;

    private LinearLayout ipcNewCallBlur;

    private ImageView ivCallingMic;

    private ImageView ivDeviceIcon;

    private ImageView ivGestureEffect;

    private ImageView ivHangupDeviceIcon;

    private ImageView ivRightToolsToggle;

    private ImageView ivScreenCamClarityIcon;

    private ImageView ivScreenCamTrack;

    private ImageView ivScreenCamVoiceChange;

    private LinearLayout llCallingTools;

    private LinearLayout llMicToggle;

    private LinearLayout llOpera;

    private LinearLayout llQuickReply;

    private LinearLayout llQuickReplyEmpty;

    private LinearLayout llRemoteUnlock;

    private LinearLayout llRightTools;

    private LinearLayout llRightToolsToggle;

    private LinearLayout llSingleTalkButton;

    private LinearLayout llStreamState;

    private AiModelManagerService modelManagerService;

    private Dialog multiLockDialog;

    private ProgressBar pbAcceptLoading;

    private ProgressBar pbStreamState;

    /**
     * Boxed types, so null can stand for "no multi-lock request pending", separate from position 0
     * or a false target.
     */
    private Integer pendingMultiLockPosition;

    private Boolean pendingMultiLockTarget;

    private LinearLayout rlBottomControl;

    private RelativeLayout rlCameraView;

    private RelativeLayout rlDevice;

    private RelativeLayout rlHangupOverlay;

    private RecyclerView rvQuickReply;

    private TextView screenIpcCallTip;

    private View screenIpcPtz;

    private Dialog singleLockDialog;

    private ShadowImageView sivGestureClose;

    private MenuItem speakerAccept;

    private ScrollView svRightTools;

    private TalkingDialog talkingDialog;

    private TextView toolbarTitle;

    private TextView tvCallTimer;

    private TextView tvCallingMicLabel;

    private MenuItem tvDoorbellClose;

    private TextView tvDoorbellMic;

    private TextView tvDoorbellSpeaker;

    private TextView tvHangupDeviceName;

    private TextView tvRightToolsToggle;

    private View tvScreenCamGesture;

    private View tvScreenCamOperaClarity;

    private View tvScreenCamOptimization;

    private View tvScreenCamTrack;

    private View tvScreenCamVoiceChange;

    private TextView tvSingleTalk;

    private TextView tvStreamState;

    private TextView tv_hangup_status;

    private IDialog unlockLoadingDialog;

    private IProgressDialog unlockProgressDialog;

    private View vQuickReplyDim;

    private String messageId;

    //通话计时
    private long callStartTimeMs;

    /**
     * Quick-reply flags: one tracks whether the panel is on screen, the other whether finishing
     * waits on that panel.
     */
    private boolean quickReplyPanelShowing = false;

    private boolean quickReplyPendingFinish = false;

    private boolean isRightToolsExpanded = false;

    private boolean supportRightToolPtz = false;

    private boolean supportRightToolTrack = false;

    private boolean supportRightToolClarity = false;

    private boolean supportRightToolVoiceChange = false;

    private boolean supportRightToolOptimization = false;

    /**
     * Gesture and blur tools start enabled, while the other right-side tool flags start false
     * until support is found.
     */
    private boolean supportRightToolGesture = true;  // 默认开启

    private boolean mGestureVerboseLogEnabled = false;

    private boolean supportRightToolBlur = true; // 脱敏（默认开启）

    private boolean isCleanUI = false; // 是否为极简模式（默认false）

    /**
     * Optimization mode is kept twice, once for the user's choice and once for the device's
     * report, so the two can differ.
     */
    private boolean isMyOptimizationOn = false;  // 用户选择的优化模式状态

    private boolean isDeviceOptimizationOn = false; // 设备上报的优化模式状态

    private boolean preCallMicOff = false;

    private List<CameraLockBean> currentLocks;

    private boolean isSingleTalkMode = false; // true=按住说话, false=语音直通

    private boolean isSingleSpeaking = false; // 是否正在按住说话

    /**
     * Number of right-side tools shown while the tool column is collapsed.
     */
    private static final int COLLAPSED_RIGHT_TOOL_COUNT = 4;

    private IProgressDialog deleteProgressDialog = null;

    private boolean isAutoAccept = false;

    // 标志位：是否全屏预览模式
    private boolean isVideoFillMode = false;

    private boolean micActionEnabled = true;

    private boolean pendingMicPermissionAction = false;

    private boolean lockLoadingShowing = false;

    /**
     * Last known video size; both must be above zero before the layout retry runnable applies a
     * ratio.
     */
    private int currentVideoWidth = 0;

    private int currentVideoHeight = 0;

    /**
     * Remaining resolution re-requests for the layout retry runnable, which lowers it by one on
     * each run.
     */
    private int pendingVideoLayoutRetryCount = 0;

    private boolean interceptMonitorDoubleTap = false;

    private Dialog permissionDialog;

    private MqttIPCCameraDeviceManager mMQTTCamera = null;

    private boolean isRequestingRuntimePermission = false;

    // 本次通话中是否已经经历过一次权限弹窗流程
    private boolean permissionDialogShownInCall = false;

    /**
     * Separate handlers keep each group of callbacks apart, so one group can be cleared without
     * cancelling the others.
     */
    private final SafeHandler timerHandler = new SafeHandler(Looper.getMainLooper());

    private final SafeHandler videoLayoutHandler = new SafeHandler(Looper.getMainLooper());

    private final SafeHandler permissionToastHandler = new SafeHandler(Looper.getMainLooper());

    private final SafeHandler mainHandler = new SafeHandler(Looper.getMainLooper());

    /**
     * Reposts itself every second, so the timer runs until its callbacks are removed from
     * timerHandler.
     */
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Integer division drops fractions; for example, 125 500 ms since start gives 125 s,
            // shown as "02:05". Past 99 minutes the minutes field grows beyond two digits.
            long elapsed = (System.currentTimeMillis() - callStartTimeMs) / 1000L;
            long min = elapsed / 60;
            long sec = elapsed % 60;
            tvCallTimer.setText(String.format("%02d:%02d", min, sec));
            timerHandler.postDelayed(this, 1000L);
        }
    };

    /**
     * Unlike the other handlers this one is not final, so the field can be reassigned.
     */
    private SafeHandler postDestroyHandler = new SafeHandler(Looper.getMainLooper());

    private final Runnable permissionToastRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the refresh once the activity is finishing, because the post can fire after
            // the screen starts closing.
            if (isFinishing()) return;
            refreshMicPermissionRestrictedState(true);
        }
    };

    private final Runnable videoLayoutRetryRunnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing without a view model, since every later step either uses it or touches
            // views.
            if (isFinishing() || viewModel == null) {
                return;
            }

            // With a known size, the layout is applied, the video view is made fully opaque and
            // the stream-state overlay is hidden, and no further retry is scheduled.
            if (currentVideoWidth > 0 && currentVideoHeight > 0) {
                applyVideoRatio(currentVideoWidth, currentVideoHeight);
                cameraVideoView.setAlpha(1.0f);
                hideStreamState();
                return;
            }

            // Each run uses one retry and asks for the resolution again. With a count of 3, it
            // asks three times 120 ms apart. The run that brings the count to zero still asks and
            // schedules one more run, which reports the error if the size is still unknown.
            if (pendingVideoLayoutRetryCount > 0) {
                pendingVideoLayoutRetryCount--;
                viewModel.notifyVideoResolution();
                videoLayoutHandler.postDelayed(this, 120L);
                return;
            }

            // Reached only when the runnable runs with the count already at zero and the size
            // still unknown.
            showStreamState(true, R.string.ipc_new_call_network_error);
        }
    };

    /**
     * All three callbacks return early when the model, its message id, or a match with messageId
     * is missing, so events for other calls are ignored.
     */
    private final ThingSmartDoorBellObserver doorBellObserver = new ThingSmartDoorBellObserver() {
        @Override
        public void doorBellCallDidAnsweredByOther(ThingDoorBellCallModel thingDoorBellCallModel) {
            if (thingDoorBellCallModel == null || thingDoorBellCallModel.getMessageId() == null || !thingDoorBellCallModel.getMessageId().equals(messageId))
                return;
            L.i(TAG, "doorBellCallDidAnsweredByOther");
            // When the call was answered on another client, the view model's cancel is called
            // before the call is finished; the hang-up and cancel paths below only finish the
            // call.
            viewModel.cancel();
            viewModel.finishDoorBellCall();
            showHangupOverlay(getString(R.string.ipc_video_call_accepted_warning));
        }

        @Override
        public void doorBellCallDidHangUp(ThingDoorBellCallModel thingDoorBellCallModel) {
            if (thingDoorBellCallModel == null || thingDoorBellCallModel.getMessageId() == null || !thingDoorBellCallModel.getMessageId().equals(messageId))
                return;
            L.i(TAG, "doorBellCallDidHangUp");
            viewModel.finishDoorBellCall();
            showHangupOverlay(getString(R.string.ipc_new_call_hang_up));
        }

        @Override
        public void doorBellCallDidCanceled(ThingDoorBellCallModel thingDoorBellCallModel, boolean isFromSelf) {
            if (thingDoorBellCallModel == null || thingDoorBellCallModel.getMessageId() == null || !thingDoorBellCallModel.getMessageId().equals(messageId))
                return;
            L.i(TAG, "doorBellCallDidCanceled");
            viewModel.finishDoorBellCall();
            // A cancel from the doorbell side is shown with the call-timeout message, whatever the
            // value of isFromSelf.
            showHangupOverlay(getString(R.string.call_timeout));
        }
    };

    /**
     * Guard flag recording whether the right-tool observers are registered.
     */
    private boolean rightToolsObserversRegistered = false;

    /**
     * Each direction press sends that direction to the view model, and lifting the finger stops
     * the motion; the render callback below does the same for swipes on the video.
     */
    private final NewUIPTZControlView.OnPTZTouchLisenter ptzTouchListener = new NewUIPTZControlView.OnPTZTouchLisenter() {
        @Override
        public void onUp() {
            viewModel.setPointDirection(PTZDirection.UP);
        }

        @Override
        public void onDown() {
            viewModel.setPointDirection(PTZDirection.DOWN);
        }

        @Override
        public void onLeft() {
            viewModel.setPointDirection(PTZDirection.LEFT);
        }

        @Override
        public void onRight() {
            viewModel.setPointDirection(PTZDirection.RIGHT);
        }

        @Override
        public void onTouchEventUp() {
            viewModel.stopPTZ();
        }
    };

    /**
     * Gives swipes on the rendered video the same effect as the PTZ control: a direction starts
     * movement and onCancel stops it.
     */
    private final OnRenderDirectionCallback renderDirectionCallback = new OnRenderDirectionCallback() {

        @Override
        public void onUp() {
            viewModel.setPointDirection(PTZDirection.UP);
        }

        @Override
        public void onDown() {
            viewModel.setPointDirection(PTZDirection.DOWN);
        }

        @Override
        public void onLeft() {
            viewModel.setPointDirection(PTZDirection.LEFT);
        }

        @Override
        public void onRight() {
            viewModel.setPointDirection(PTZDirection.RIGHT);
        }

        @Override
        public void onCancel() {
            viewModel.stopPTZ();
        }


    };

    /**
     * Starts at 0 until a voice type is chosen.
     */
    private int currentVoiceType = 0;

    /**
     * The device id is appended to form the per-device key; it is read only when the matching
     * "spu_gesture_user_touched_" key is set.
     */
    private final static String SP_GESTURE_ENABLED_KEY = "spu_gesture_enabled_";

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
                ? com.calverex.smart.ipc.camera.ui.R.drawable.ic_right_tools_collapse
                : com.calverex.smart.ipc.camera.ui.R.drawable.ic_right_tools_more);
        tvRightToolsToggle.setText(isRightToolsExpanded
                ? com.calverex.smart.ipc.camera.ui.R.string.ipc_new_call_collapse
                : com.calverex.smart.ipc.camera.ui.R.string.ipc_new_call_more);

        boolean showToggle = shouldShowRightToolsToggle();
        llRightToolsToggle.setVisibility(showToggle ? View.VISIBLE : View.GONE);

        if (isRightToolsExpanded) {
            // Expanded: layout is applied after the next layout pass
            svRightTools.post(this::fitRightToolsToAvailableHeight);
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
                this.rlCameraView.post(() -> applyPendingVideoRatio(width, height));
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
        monitor.setOnTouchListener((view, event) -> onMonitorTouch(monitor, view, event));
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
        this.mainHandler.postDelayed(() -> finishSingleLockDialogOnSuccess(singleLockItem, progressBar, tvIcon, tvScreenCamGesture), 1500L);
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
        newDoorBellDirectCameraActivity.onTrackStateChanged(bool);
    }

    /**
     * Returns Kotlin Unit so the callback can be passed where a Kotlin function returning Unit is
     * expected.
     */
    public static Unit dispatchMultiLockDialogCallback() {
        return onMultiLockDialogResult();
    }

    /**
     * Static bridges forwarding observed integer and boolean values to their private instance
     * handlers.
     */
    public static void dispatchInitObserverValueChanged(NewDoorBellDirectCameraActivity newDoorBellDirectCameraActivity, Integer integer) {
        newDoorBellDirectCameraActivity.onToastMessage(integer);
    }

    public static void dispatchInitObserverFlagChanged(NewDoorBellDirectCameraActivity newDoorBellDirectCameraActivity, Boolean bool) {
        newDoorBellDirectCameraActivity.onSingleTalkModeChanged(bool);
    }

    public static void dispatchInitObserverStateChanged(NewDoorBellDirectCameraActivity newDoorBellDirectCameraActivity, Boolean bool) {
        newDoorBellDirectCameraActivity.onSpeakerStateChanged(bool);
    }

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

        tvScreenCamVoiceChange.setOnClickListener(this::onVoiceChangeClick);
        // On devices without gesture recognition, the icon is set once to the closed pose, and the
        // tap below shows a tip toast instead of toggling.
        if (!DeviceUtils.isSupportGestureRecognition()) sivGestureClose.setImageResource(R.drawable.ipc_new_call_pose_close);
        tvScreenCamGesture.setOnClickListener(this::onGestureClick);
        tvScreenCamOptimization.setOnClickListener(this::onOptimizationClick);
        llRightToolsToggle.setOnClickListener(this::onRightToolsToggleClick);
        effectAnimator = new GestureEffectAnimator(this);
        // The frame callback can arrive on the animator's worker thread, so it posts back to the
        // UI thread before it updates the view model.
        effectAnimator.setFrameCallback(gestureID -> runOnUiThread(() -> {
            onGestureEffectFrame(gestureID);
        }));
        // The animator runs on its own plain thread, so its loop does not block the UI thread.
        new Thread(() -> preloadEffectFrames(effectAnimator)).start();
        // Gestures the view model confirms are fed back to the animator, which closes the loop
        // between detection and the on-screen effect.
        viewModel.getConfirmedGesture().observe(this, id -> {
            if (effectAnimator != null) {
                onGestureConfirmed(id);
            }
        });
        // A tap anywhere on the root layout shows the right-side tools again.
        findViewById(R.id.rl_root_layout).setOnClickListener(this::onCleanUiClick);
    }

    private void initObservers() {
        viewModel.getCallUiState().observe(this, this::onCallStateChanged);
        viewModel.getYuvStatus().observe(this, this::onVideoSizeReceived);
        viewModel.getConnectStatus().observe(this, this::onConnectStatusChanged);
        viewModel.getTalkStarted().observe(this, this::onMicStateChanged);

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
        viewModel.getToastMessage().observe(this, this::onToastMessage);
        viewModel.getReplySuccess().observe(this, this::onQuickReplySuccess);
        viewModel.getReplyFailed().observe(this, this::onQuickReplyFailed);
        viewModel.getSupportLocks().observe(this, this::onLocksLoaded);
        viewModel.getLockUpdate().observe(this, this::onMultiLockPositionUpdated);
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
        viewModel.getVideoClarity().observe(this, this::onClarityIndexChanged);

        // PTZ feedback may arrive off the main thread, so handling is posted to the UI thread.
        viewModel.getPtzFeedback().observe(this, feedback -> runOnUiThread(() -> onPtzDirectionChanged(feedback)));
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
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.iv_default_icon)
                            .error(R.drawable.iv_default_icon))
                    .into(ivDeviceIcon);
        }
    }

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
        return monitor.onTouchEvent(event);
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
        SharedPreferencesUtil.set("spu_gesture_user_touched_" + mDevId, true);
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

    /**
     * Request code passed with the RECORD_AUDIO runtime request in requestMicPermissionOrSettings.
     */
    private static final int REQ_MIC_PERMISSION = 11;

    /**
     * 30000 ms, so while permission is missing the restricted-state check runs again every 30
     * seconds.
     */
    private static final long MIC_PERMISSION_BUSINESS_TOAST_DELAY_MS = 30000L;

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
        activity.applyRightToolsLayout();
    }

    public static void invokeHandleCallUiState(NewDoorBellDirectCameraActivity activity, ThingCallUIState state) {
        activity.onCallStateChanged(state);
    }

    public static void invokeHandleBooleanChanged(NewDoorBellDirectCameraActivity activity, Boolean b) {
        activity.onStreamErrorChanged(b);
    }

    public static void invokeHandleIntegerChanged(NewDoorBellDirectCameraActivity activity, Integer integer) {
        activity.onMultiLockPositionUpdated(integer);
    }

    public static void invokeCloseGestureDialog(Dialog dialog, android.view.View view) {
        onGestureDialogCloseClicked(dialog, view);
    }

    public static void invokeHandleConnectStatus(NewDoorBellDirectCameraActivity activity, DoorBellConnectStatus status) {
        activity.onConnectStatusChanged(status);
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
        viewModel.getReplyData((ok, list) -> postQuickReplyResult(ok, new ArrayList<>(list)));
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
                    NewDoorBellDirectCameraActivity::onUnlockCompleteFirst,
                    NewDoorBellDirectCameraActivity::onUnlockCompleteSecond);
            // 手动更新锁的状态
            lock.setUnLock(false);
            showUnlockResultDialog(true, targetValue);
            dismissSingleLockDialogOnSuccess(flBtn, pbRing, ivLockIcon, tvLockStatus);
            return;
        }
        // 支持状态反馈的锁，等待changeLockStatus回调
        showUnlockLoadingDialog();
        viewModel.changeLockStatus(lock.getDpCode(), targetValue,
                () -> onLongPressUnlockSucceeded(targetValue, flBtn, pbRing, ivLockIcon, tvLockStatus),
                () -> onLongPressUnlockFailed(flBtn, pbRing, ivLockIcon, tvLockStatus));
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
        animator.release();
    }

    public static Unit invokeUnitResult() {
        return onMultiLockFirst();
    }

    public static void invokeClearStopState(NewDoorBellDirectCameraActivity activity) {
        activity.postDestroyHandler.removeCallbacksAndMessages(null);
    }

    public static void invokeOnViewClick(NewDoorBellDirectCameraActivity activity, android.view.View view) {
        activity.onClick(view);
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
        activity.onPtzGuideDismissed(dialog);
    }

    public static void invokeFinishHangupOverlay(NewDoorBellDirectCameraActivity activity) {
        activity.onHangupOverlayTimeout();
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
                        this::onPermissionDialogClicked).getDialog();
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
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.iv_default_icon)
                            .error(R.drawable.iv_default_icon))
                    .into(ivHangupDeviceIcon);
        }

        rlHangupOverlay.setVisibility(View.VISIBLE);
        tv_hangup_status.setText(statusText);

        // Posted on the overlay view, so the activity finishes about 1.5 seconds later on the UI
        // thread and the status text stays readable until then.
        rlHangupOverlay.postDelayed(this::onHangupOverlayTimeout, 1500L);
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
            zoomInView.setOnTouchListener((v, event) -> onPtzZoomInTouch(v, event));
            zoomOutView.setOnTouchListener((v, event) -> onPtzZoomOutTouch(v, event));
        }

        // The dismiss handler is given the pad and the zoom views so onPtzDialogDismiss can act on
        // them; unlike the other sheets, this dialog does not call
        // updateBottomSheetControlsVisibility(false) directly.
        dialog.setOnDismissListener(d -> onPtzDialogDismissed(ptzControl, zoomInView, zoomOutView, d));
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
        MultiLockAdapter adapter = new MultiLockAdapter(unlocks, position -> onMultiLockItemClicked(unlocks, position));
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
            clearPendingMultiLockAction();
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
                onMyOptimizationSwitchChanged(tvMyStatus, buttonView, isChecked));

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
                onDeviceOptimizationSwitchChanged(tvDeviceStatus, buttonView, isChecked));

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
            itemView.setOnClickListener(v -> onClarityOptionSelected(idx, selected, dialog, v));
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
        dialog.setOnDismissListener(d -> onClarityDialogDismissed(d));
        updateBottomSheetControlsVisibility(true);
        dialog.show();
    }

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
                onPtzGuideDismissed(ptzGuideDialog);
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
                onQuickReplyItemSelected(reply);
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
            mainHandler.postDelayed(() -> onReplyResultDialogResult(isSuccess), 1500L);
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

        dialogView.findViewById(R.id.iv_lock_close).setOnClickListener(this::onSingleLockCloseClicked);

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
        lockBtn.setOnTouchListener((v, event) -> onLockButtonTouch(isLong, pbLockRing, tvLockStatus,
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
        dialog.setOnDismissListener(dialogInterface -> onVoiceChangeDialogDismiss(dialogInterface));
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
        activity.onVoiceChangeClick(view);
    }

    public static void relayClickToListener24(NewDoorBellDirectCameraActivity activity, View view) {
        activity.onOptimizationClick(view);
    }

    /**
     * Static forwarders pass a Boolean update, possibly null, to the matching observer method of
     * the given activity.
     */
    public static void relayBooleanToObserver6(NewDoorBellDirectCameraActivity activity, Boolean b) {
        activity.onQuickReplySuccess(b);
    }

    public static void relayBooleanToObserver12(NewDoorBellDirectCameraActivity activity, Boolean b) {
        activity.onQuickReplyFailed(b);
    }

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
        cameraVideoView.setZoomListener(NewDoorBellDirectCameraActivity::logZoomFree);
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


            postDestroyHandler.postDelayed(this::onStopInBackground, 5000);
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
            mainHandler.postDelayed(this::dismissUnlockProgress, 3000);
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
        activity.onUnlockEventReceived(event);
    }

    public static void forwardListenerViewClick(NewDoorBellDirectCameraActivity activity, View view) {
        activity.onCleanUiClick(view);
    }

    public static void forwardPairObserver(NewDoorBellDirectCameraActivity activity, Pair pair) {
        activity.onVideoSizeReceived(pair);
    }

    public static void forwardInitViewsClick(NewDoorBellDirectCameraActivity activity, View view) {
        activity.onQuickReplyBackgroundClicked(view);
    }

    public static void forwardListenerAction(NewDoorBellDirectCameraActivity activity) {
        activity.scrollRightTools();
    }

    public static void forwardPtzDialogClick(Dialog dialog, View view) {
        onPtzDialogCloseClicked(dialog, view);
    }

    public static void forwardSingleLockDialogClick(NewDoorBellDirectCameraActivity activity, View view) {
        activity.onSingleLockCloseClicked(view);
    }

    public static void forwardToggleRightTools(NewDoorBellDirectCameraActivity activity) {
        activity.toggleRightTools();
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
