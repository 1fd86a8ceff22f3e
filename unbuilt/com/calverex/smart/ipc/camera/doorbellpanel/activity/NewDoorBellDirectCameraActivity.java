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
import com.calverex.smart.camera.uiview.view.ShadowImageView;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.MenuItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.model.manager.api.AiModelManagerService;
import java.util.List;

/**
 * Handles view clicks itself through View.OnClickListener; the view model holds the device and
 * stream work, and this class holds view references and flags for the call's UI state.
 */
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
            // asks three times 120 ms apart. The run that brings the count to zero still asks, but
            // it schedules nothing more.
            if (pendingVideoLayoutRetryCount > 0) {
                pendingVideoLayoutRetryCount--;
                viewModel.notifyVideoResolution();
                if (pendingVideoLayoutRetryCount > 0) {
                    videoLayoutHandler.postDelayed(this, 120L);
                }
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
}
