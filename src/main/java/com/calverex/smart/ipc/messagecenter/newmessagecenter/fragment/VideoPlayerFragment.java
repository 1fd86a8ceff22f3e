/*
 * Plays one camera message's video inside the message center and draws the overlay controls around
 * it. It picks a single-lens view or a multi-lens view and sends play, seek, speed, voice,
 * snapshot and download requests to NewMessageCenterVideoPlayerPresenter. The presenter reports
 * back through the IMessageCenterVideoPlayView callbacks, and those callbacks redraw the controls.
 * playVideo picks a local URL, cloud file or multi-fragment path and stores the choice in
 * videoType and the source fields, which later seeks and downloads read again. Control visibility
 * is tracked with areControlsVisible, isSeeking and isSpeedViewVisible, and a main-looper handler
 * hides the controls after a delay while video plays. The screen mode (short, long or landscape)
 * is read from a ScreenModeHost, which receives this fragment as its video bridge between
 * onViewCreated and onDestroyView.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.fragment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.MediaProcessOption;
import com.calverex.smart.camera.middleware.multicameraV2.ScreenMode;
import com.calverex.smart.camera.middleware.multicameraV2.ThingMultiCameraViewV2;
import com.calverex.smart.camera.middleware.multicameraV2.UiConfig;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.middleware.widget.ThingMultiCameraBean;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.multicamera.MultiCameraLayoutIconResolver;
import com.calverex.smart.camera.uiview.multicamera.MultiCameraLensNameVisibility;
import com.calverex.smart.camera.uiview.smartquality.SmartImageQualityUiController;
import com.calverex.smart.camera.uiview.smartquality.SmartImageQualityView;
import com.calverex.smart.camera.uiview.smartquality.SmartImageQualityViewAssist;
import com.calverex.smart.camera.uiview.utils.SmartImageQualityTTTCacheNotifier;
import com.calverex.smart.camera.uiview.view.CloudProgressView;
import com.calverex.smart.camera.uiview.view.ExpandableHorizontalScrollView;
import com.calverex.smart.camera.uiview.view.VideoTrialBannerView;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.MediaScannerUtils;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.camera.utils.SmartImageQualityRecordHelper;
import com.calverex.smart.camera.utils.SmartQualityEventReporter;
import com.calverex.smart.ipc.camera.ttt.cameramanager.CameraAdvancedAbilityUtils;
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityScene;
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityTTTStore;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.presenter.NewMessageCenterVideoPlayerPresenter;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.screenmode.ScreenModeHost;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.screenmode.ScreenModeToggleUi;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.screenmode.VideoScreenModeBridge;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.LensNameResolver;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.MessageMediaExtractor;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.NmcMediaUtils;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.videoplayer.NewVideoPlayerController;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.view.IMessageCenterVideoPlayView;
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.ipc.panel.api.cloud.CameraCloudPanelManager;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 视频播放Fragment
 * 实现视频播放功能
 */
public class VideoPlayerFragment extends Fragment implements IMessageCenterVideoPlayView
        , VideoScreenModeBridge,
          SmartImageQualityTTTCacheNotifier.Listener {
    
    private static final String TAG = "VideoPlayerFragment";
    private static final String ARG_DEVICE_ID = "deviceId";
    /**
     * Read from the arguments in onCreate. Every presenter, store, lens-name and split-info lookup
     * is keyed by it, and an empty value turns the smart-quality checks off.
     */
    private String deviceId;

    private static final String COLOR_SPEED_NORMAL = "#FFFFFF"; // 普通速度项颜色（白色）
    /**
     * Parsed with Color.parseColor each time an item is created or highlighted again; the selected
     * color marks the item whose text equals the active label.
     */
    private static final String COLOR_SPEED_SELECTED = "#FF592A"; // 选中速度项颜色

    private static final float SPEED_VAL_1X = 1.0f;
    private static final float SPEED_VAL_2X = 2.0f;
    /**
     * Only the label text and the 1x checks use this display value. currentPlaybackSpeed stores
     * ACTUAL_SPEED_4X for the 4x choice, so any comparison against the stored speed must use 7.0f,
     * not 4.0f.
     */
    private static final float SPEED_VAL_4X_DISPLAY = 4.0f; // 界面显示"4x"
    private static final float ACTUAL_SPEED_4X = 7.0f;      // "4x"对应的实际倍速值

    /**
     * Formatted with Locale.US so the digits do not depend on the device locale; 2.0f renders as
     * 2x.
     */
    private static final String SPEED_TEXT_FORMAT = "%.0fx"; // %.0fx 表示不要小数点，直接显示整数
    
    /**
     * Passed to requestPermissions when a screenshot finds the storage permission missing.
     */
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 1001;
    
    /**
     * Feature tags sent through SmartQualityEventReporter; both share the trace id of the current
     * playback.
     */
    private static final String FEAT_INFERENCE_PLAY = "inference_play";
    private static final String FEAT_INFERENCE_SNAPSHOT = "inference_snapshot";
    /**
     * Labels are also the text of the speed items, so updateSpeedItemsSelection finds the selected
     * item by comparing item text with these strings.
     */
    private static final String SPEED_LABEL_1X = "1x";
    private static final String SPEED_LABEL_2X = "2x";
    private static final String SPEED_LABEL_4X = "4x";


    private View rootView;
    private ThingCameraView cameraVideoView;
    private ThingMultiCameraViewV2 multiCameraView;
    /**
     * Set in initVideoViews from whether usable split info exists. It is reset to false if the
     * multi-lens view cannot be inflated, and most layout branches read it.
     */
    private boolean isMultiCamera = false;
    
    /**
     * Stays null when the quality view is missing or hidden by the argument, and is cleared in
     * releaseResources, so every use checks it first.
     */
    private SmartImageQualityViewAssist mSiqViewAssist;

    private ImageView cameraStopImg;
    private LoadingImageView cameraLoadingImg;
    private ImageView ivMediaController;
    private ImageView ivPrev;
    private ImageView ivNext;
    private View centerControlContainer;
    private View videoFullscreenBottomControls;
    private View videoPortraitBottomBar;
    /**
     * The progress bar widget. Its MediaPlayerControlImpl callback sends play taps and drag events
     * back into this fragment.
     */
    private NewVideoPlayerController videoPlayerController;
    
    /**
     * Comes from the showImageQuality argument, which defaults to true.
     */
    private boolean showSmartImageQuality = true;
    /**
     * Created lazily on the first report. It is cleared together with mHasReportedInferencePlay at
     * each playVideo, so all events of one playback share one trace id and play is reported at
     * most once.
     */
    private String mSmartQualityTraceId;
    private boolean mHasReportedInferencePlay = false;
    /**
     * parseVideoUrl splits the URL and key out of a message attachment, and the cloud info holds
     * the raw cloud file string. seekToPosition refuses to seek when the field for the active path
     * is empty.
     */
    private String currentVideoUrl = "";
    private String currentEncryptKey = "";
    private String currentCloudFileInfo = "";
    
    
    private ImageButton videoIvScreenshot;
    private ImageButton videoIvMute;
    private TextView videoTvPlaybackSpeed;
    private ImageButton videoIvDownload;
    
    private LinearLayout speedContainer;
    /**
     * Filled in the order 1x, 2x, 4x by initSpeedSelector.
     */
    private final List<TextView> speedItems = new ArrayList<>();
    /**
     * Created lazily by showDownloadDialog and destroyed by hideDownloadDialog or
     * releaseResources.
     */
    private CloudProgressView mDownloadProgressView;
    private NewMessageCenterVideoPlayerPresenter videoPlayerPresenter;
    
    /**
     * Guards prepareVideoView so the video view is created only once per fragment view, even
     * across many playVideo calls.
     */
    private boolean isVideoViewCreated = false;
    /**
     * Becomes true only inside prepareMultiVideoView; isMultiCamera() requires it as well as the
     * view reference.
     */
    private boolean isMultiViewOperational = false;
    /**
     * Set at the end of onViewCreated; playVideo ignores calls that come earlier.
     */
    private boolean isInitialized = false;
    /**
     * While true, showControls returns at once, so controls do not come back in the middle of a
     * drag.
     */
    private boolean isSeeking = false;
    private boolean areControlsVisible = false;

    /**
     * Mirrors whether the multi-lens view last reported long mode; single-lens code asks the host
     * through isLongScreen instead.
     */
    private boolean isMultiLongScreen = false;

    private boolean hasUserManuallySetMute = false;
    /**
     * Starts muted and is flipped by onMuteClick. syncVoiceStateWithPreference combines it with
     * the current speed to decide whether voice should run.
     */
    private boolean userPreferredMuteState = true;
  
    /**
     * A count above 1 shows the center prev/next container. shouldHideNavigationButtons removes
     * only the arrows and leaves the container governed by the count.
     */
    private int previewDataCount = 0;
    private boolean shouldHideNavigationButtons = false;
    
    private static final int VIDEO_TYPE_LOCAL = 0;
    private static final int VIDEO_TYPE_CLOUD = 1;
    private static final int VIDEO_TYPE_MULTI_FRAGMENTS = 2;
    /**
     * Set by whichever play path playVideo takes and passed back to the presenter's pause, resume
     * and stop calls, so those calls act on the same kind of stream that was started.
     */
    private int videoType = VIDEO_TYPE_LOCAL;
    private int videoDuration = 0;
    private int currentPosition = 0;
    /**
     * True for both cloud and multi-fragment playback; seekToPosition uses it to choose which
     * source field must be non-empty.
     */
    private boolean isCloudPlayback = false;
    
    private Runnable autoHideRunnable;
    private static final long PROGRESS_UPDATE_INTERVAL_MS = 200;
    /**
     * updatePlayProgress redraws the bar at most once per PROGRESS_UPDATE_INTERVAL_MS, except for
     * the first and last positions, which always draw.
     */
    private long lastProgressUpdateTime = 0;
    
    /**
     * Holds the actual speed (7.0f for the 4x choice) and starts at 1x. currentSpeedIndex is
     * written on every choice but does not decide any behavior.
     */
    private float currentPlaybackSpeed = 1.0f;
    private int currentSpeedIndex = 0;
    /**
     * isSpeedViewVisible is the logical state and changes at once; isSpeedAnimationRunning only
     * follows the animation listener.
     */
    private boolean isSpeedViewVisible = false;
    private boolean isSpeedAnimationRunning = false;
    /**
     * Kept so replay, retry and download can act on the message that was last played.
     */
    private CameraMessageBean currentPlayingMessage;
    
    /**
     * Created in initControlLogic and set to null in releaseResources; cancelAutoHide and
     * startAutoHide both tolerate null.
     */
    private Handler autoHideHandler;
    
    private static final long AUTO_HIDE_DELAY_MS = 4000;
    
    /**
     * Container callbacks for prev/next, fullscreen and playback-state changes. Every call is
     * null-checked, so the fragment also works without a listener.
     */
    private MediaPlayerFragmentContainer.OnClickEventListener clickEventListener;
    
    /**
     * The toolbar button appears only in landscape and the floating one only in portrait
     * multi-lens long mode, so updateLayoutSwitchButtonVisibility never shows both.
     */
    private ImageView layoutSwitchToolbarBtn;
    private ImageView layoutSwitchFloatingBtn;

    private ImageView longShortToggleBtn;
    /**
     * Converted with density plus 0.5f rounding in anchorProgressAboveBottomBar; at density 3.0,
     * 16 dp gives 48 px and 4 dp gives 12 px.
     */
    private static final int LANDSCAPE_TOOLBAR_BOTTOM_MARGIN_DP = 16;
    private static final int LANDSCAPE_PROGRESS_TOOLBAR_GAP_DP = 4;

    /**
     * Set only when onPause or pauseVideo pauses a video that was playing, so onResume and
     * resumeVideo resume only playback the fragment paused itself.
     */
    private boolean playContinue = false;
    /**
     * Non-null only when multi-lens playback applies; prepareVideoView takes the multi branch only
     * while it is set.
     */
    private ThingVideoSplitInfo multiSplitInfo;
    /**
     * Every listener handed to the presenter, kept once each, so onDestroyView can unbind all of
     * them.
     */
    private final List<IRegistorIOTCListener> boundMonitors = new ArrayList<>();

    /**
     * Bottom edge of the lowest visible lens view from the last measure; the host reads it through
     * getLongContentHeightPx.
     */
    private int multiContentHeightPx = 0;
    
    /**
     * Shows the smart image quality control by default.
     */
    public static VideoPlayerFragment newInstance(String deviceId) {
        return newInstance(deviceId, true);
    }

    public static VideoPlayerFragment newInstance(String deviceId, boolean showSmartImageQuality) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DEVICE_ID, deviceId);
        // The quality flag is stored under a literal key while the device id uses ARG_DEVICE_ID;
        // onCreate must read the same literal.
        args.putBoolean("showImageQuality", showSmartImageQuality);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            deviceId = getArguments().getString(ARG_DEVICE_ID);
            showSmartImageQuality = getArguments().getBoolean("showImageQuality", true);
        }
        // Registered so onSmartImageQualityTTTCacheChanged can report a late inference play;
        // onDestroyView unregisters it.
        SmartImageQualityTTTCacheNotifier.register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_message_center_video_player, container, false);
        // Order matters: initViews must run before the presenter is built, because
        // initVideoPlayerPresenter reads isMultiCamera and attaches callbacks to cameraVideoView
        // and videoPlayerController, and bindCloudVideoToSiq needs both the assist and the
        // presenter.
        initViews();
        initVideoPlayerPresenter();
        bindCloudVideoToSiq();
        setupClickListeners();
        // Creates the auto-hide handler last; until then startAutoHide finds autoHideHandler null
        // and posts nothing.
        initControlLogic();

        return rootView;
    }
    
    private void initViews() {
        // initVideoViews runs first because it may replace cameraVideoView with the multi-lens
        // view, which the other steps and the presenter then use.
        initVideoViews();
        initControlViews();
        initBottomControls();
        initProgressController();
    }
    
    private void initVideoViews() {
        // A null result keeps the single view. That happens when there is no info, when the lens
        // count is outside 2 to 4, or when the message page is listed as unsplit.
        multiSplitInfo = resolveMultiSplitInfo();
        isMultiCamera = multiSplitInfo != null;
        if (isMultiCamera) {
            // Inflation may reset isMultiCamera to false, so the checks below see the updated
            // value.
            inflateMultiCameraView();
        }
        // Looks up the single view only when multi-lens inflation did not already fill
        // cameraVideoView.
        if (cameraVideoView == null) {
            cameraVideoView = rootView.findViewById(R.id.camera_video_view);
        }
        cameraStopImg = rootView.findViewById(R.id.camera_stop_img);
        cameraLoadingImg = rootView.findViewById(R.id.camera_loading_img);
        ivMediaController = rootView.findViewById(R.id.iv_media_controller);
        longShortToggleBtn = rootView.findViewById(R.id.iv_long_short_toggle);
        if (longShortToggleBtn != null) {
            longShortToggleBtn.setOnClickListener(v -> onLongShortToggleClick());
        }
        layoutSwitchFloatingBtn = rootView.findViewById(R.id.iv_layout_switch_floating);
        if (layoutSwitchFloatingBtn != null) {
            layoutSwitchFloatingBtn.setOnClickListener(v -> onLayoutSwitchClick());
        }

        layoutSwitchToolbarBtn = rootView.findViewById(R.id.iv_layout_switch_toolbar);
        if (layoutSwitchToolbarBtn != null) {
            layoutSwitchToolbarBtn.setOnClickListener(v -> onLayoutSwitchClick());
        }
        // The play/pause button starts hidden with its placeholder shown, until playback starts.
        setMediaControllerVisibility(View.GONE);
        // In single-lens mode, taps on the video toggle the controls through this listener; the
        // multi-lens view gets no direct click listener here.
        if (cameraVideoView != null && !isMultiCamera) {
            cameraVideoView.setOnClickListener(v -> toggleControlsVisibility());
            cameraVideoView.setClickable(true);
            cameraVideoView.setFocusable(true);
        }
    }
    
    private void initControlViews() {
        centerControlContainer = rootView.findViewById(R.id.center_control_container);
        ivPrev = rootView.findViewById(R.id.iv_prev);
        ivNext = rootView.findViewById(R.id.iv_next);
        ivMediaControllerPlaceholder = rootView.findViewById(R.id.iv_media_controller_placeholder);
        // 初始隐藏中央控制容器（包括上一个、播放/暂停、下一个）
        setViewVisibility(centerControlContainer, View.GONE);
    }
    
    private void initBottomControls() {
        // 初始化可滑动的底部控制按钮容器
        ExpandableHorizontalScrollView expandableScrollView = rootView.findViewById(R.id.hsv_video_bottom_controls);
        View expandButton = rootView.findViewById(R.id.iv_video_bottom_controls_expand);
        expandableScrollView.setExpandButton(expandButton);

        videoIvScreenshot = rootView.findViewById(R.id.video_iv_screenshot);
        videoIvMute = rootView.findViewById(R.id.video_iv_mute);
        videoTvPlaybackSpeed = rootView.findViewById(R.id.video_tv_playback_speed);
        videoIvDownload = rootView.findViewById(R.id.video_iv_download);
        videoFullscreenBottomControls = rootView.findViewById(R.id.video_fullscreen_bottom_controls);
        videoPortraitBottomBar = rootView.findViewById(R.id.video_portrait_bottom_bar);

        // The icon and the stored preference both start muted.
        updateMuteUI(true);
        userPreferredMuteState = true;
        
        initSpeedSelector();
        initSmartImageQuality();
    }

    private void initSmartImageQuality() {
        SmartImageQualityView smartQualityView = rootView.findViewById(R.id.iv_smart_image_quality);
        // When the view is missing, no assist is created and mSiqViewAssist stays null for the
        // life of the fragment.
        if (smartQualityView == null) return;

        if (!showSmartImageQuality) {
            smartQualityView.setVisibility(View.GONE);
            return;
        }
        smartQualityView.setVisibility(View.VISIBLE);

        SmartImageQualityUiController controller = new SmartImageQualityUiController();
        mSiqViewAssist = new SmartImageQualityViewAssist();
        DeviceBean deviceBean = ThingOSDevice.getDeviceBean(deviceId);
        // Virtual devices skip the purchase-state query below.
        boolean isVirtualDevice = deviceBean != null && deviceBean.isVirtual();
        mSiqViewAssist.attach(smartQualityView, controller, deviceId,
                SmartImageQualityScene.IN_MESSAGE,
                this, isVirtualDevice);
        // Cloud 关则消息图像质量不可用
        mSiqViewAssist.setLinkedOffScenes(SmartImageQualityScene.IN_CLOUD_DATA);

        if (!isVirtualDevice) {
            SmartImageQualityTTTStore store =
                    new SmartImageQualityTTTStore(deviceId, SmartImageQualityScene.IN_MESSAGE);
            // The result may arrive off the main thread, so the purchase flag is applied through
            // runOnUiThread. It is dropped if the fragment is detached or the assist was released
            // meanwhile. Failures are ignored, which leaves the assist's own default purchase
            // state.
            store.getSmartImageQualityState(
                    new SmartImageQualityTTTStore.SmartImageQualityStateListener() {
                        @Override
                        public void onSuccess(SmartImageQualityTTTStore.SmartImageQualityState state) {
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(() -> {
                                if (mSiqViewAssist != null) {
                                    mSiqViewAssist.updatePurchaseStatus(state.isPurchase);
                                }
                            });
                        }
                        @Override
                        public void onFailure(BusinessResponse response,
                                              Boolean isPurchase, String message) {
                        }
                    });
        }

        // The banner field is declared after this method and is set again on every view creation.
        videoTrialBanner = rootView.findViewById(R.id.video_trial_banner);
        if (videoTrialBanner != null) {
            videoTrialBanner.bindTrialCache(deviceId, SmartImageQualityScene.IN_MESSAGE);
            videoTrialBanner.syncWithToolbar(true);
            // Activating the trial builds a cloud camera for the device on the tapped banner and
            // requests the cloud storage page config with a fresh random request id and the
            // current home id. On success it opens the cloud web container; a failure is only
            // logged with its error code.
            videoTrialBanner.setOnActivateClickListener(trialDeviceId -> {
                AbsCameraBizService bizService = (AbsCameraBizService) MicroContext
                        .findServiceByInterface(AbsCameraBizService.class.getName());
                // With no such service registered, the tap does nothing.
                if (bizService == null) {
                    return;
                }
                final IThingCloudCamera cloudCamera = bizService.createCloudCameraInside(trialDeviceId);
                final String rtId = RandomStringGenerator.generateRandomRtId();
                cloudCamera.getCloudStorageUrlConfig(
                        true,
                        "" + FamilyManagerUtils.getCurrentHomeId(),
                        trialDeviceId,
                        rtId,
                        ThingUtil.getLang(AppUtils.getContext()),
                        new Business.ResultListener<JSONObject>() {
                            @Override
                            public void onSuccess(BusinessResponse businessResponse,
                                                  JSONObject jsonObject, String s) {
                                CameraCloudPanelManager.getInstance()
                                        .jumpToCloudWebContainer(getActivity(), jsonObject, null);
                            }

                            @Override
                            public void onFailure(BusinessResponse businessResponse,
                                                  JSONObject jsonObject, String s) {
                                L.e(TAG, "getCloudStorageUrlConfig failed: "
                                        + (businessResponse != null ? businessResponse.getErrorCode() : ""));
                            }
                        });
            });
        }
    }
    private VideoTrialBannerView videoTrialBanner;
    /**
     * Builds the three speed items; only 1x starts highlighted, which matches the default of
     * currentPlaybackSpeed.
     */
    private void initSpeedSelector() {
        speedContainer = rootView.findViewById(R.id.ll_speed_container);
        if (speedContainer == null) return;
        
        // 创建速度选项
        String[] speeds = {"1x", "2x", "4x"};
        for (int i = 0; i < speeds.length; i++) {
            boolean isSelected = "1x".equals(speeds[i]);
            createSpeedItem(speeds[i], isSelected);
        }
    }
    
    private void createSpeedItem(String speedText, boolean isSelected) {
        // getDimension already returns pixels, so the text size is set with COMPLEX_UNIT_PX to
        // avoid scaling it twice. Each item spans the container's width.
        TextView speedItem = new TextView(getContext());
        speedItem.setText(speedText);
        speedItem.setTextColor(Color.parseColor(isSelected ? COLOR_SPEED_SELECTED : COLOR_SPEED_NORMAL));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        int margin = (int) getResources().getDimension(R.dimen.thing_dp_4);
        lp.setMargins(margin, margin, margin, margin);
        speedItem.setLayoutParams(lp);
        int paddingHorizontal = (int) getResources().getDimension(R.dimen.thing_dp_15);
        int paddingVertical = (int) getResources().getDimension(R.dimen.thing_dp_5);
        speedItem.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        float textSize = getResources().getDimension(R.dimen.thing_sp_14);
        speedItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        speedItem.setGravity(Gravity.CENTER);
        // The captured label is the only input onSpeedItemClick uses to pick the speed.
        speedItem.setOnClickListener(v -> onSpeedItemClick(speedText));

        speedContainer.addView(speedItem);
        speedItems.add(speedItem);
    }
    
    private void initVideoPlayerPresenter() {
        // Keeps an existing presenter. The multi-camera flag below is set on every call, since the
        // view may have switched mode.
        if (videoPlayerPresenter == null) {
            videoPlayerPresenter = new NewMessageCenterVideoPlayerPresenter(getContext(), deviceId, this);
        }
        
        videoPlayerPresenter.setMultiCameraPlayback(isMultiCamera);

        if (cameraVideoView != null) {
            // The callback binds the created video view to the presenter as a monitor and resumes
            // the presenter.
            cameraVideoView.setViewCallback(videoViewCallback);
            if (!isMultiCamera) {
                // Only the single view receives these Eapil template, mode and render-type values.
                cameraVideoView.setEapilViewTemple(deviceId, 4);
                cameraVideoView.setEapilViewMode(0);
                cameraVideoView.setEapilRenderType(0);
            }
        }
        
        // videoPlayerController was found in initProgressController, which runs before this.
        if (videoPlayerController != null) {
            videoPlayerController.setMediaControl(new ProgressControllerCallback());
        }
        // Both queries report back through cloudBanner and cloudServiceStatus, which do nothing
        // here.
        videoPlayerPresenter.getCloudBannerInfo(deviceId);
        videoPlayerPresenter.queryCloudServiceStatus(deviceId);
    }

    private void bindCloudVideoToSiq() {
        // Does nothing when the quality view is hidden or missing, or when the presenter has no
        // cloud video.
        if (mSiqViewAssist == null || videoPlayerPresenter == null) {
            return;
        }
        IThingCloudVideo cloudVideo = videoPlayerPresenter.getCloudVideo();
        if (cloudVideo != null) {
            mSiqViewAssist.bindCloudVideo(cloudVideo);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
   
        // The callback ignores its result, so this only starts the asynchronous resolution early.
        if (!TextUtils.isEmpty(deviceId)) {
            CameraAdvancedAbilityUtils.resolveDeviceSrEnabledAsync(deviceId,
                new SmartImageQualityTTTStore(deviceId, SmartImageQualityScene.IN_MESSAGE),
                isEnabled -> {
            });
        }
        // From here on, playVideo accepts calls.
        isInitialized = true;
        ScreenModeHost screenModeHost = getScreenModeHost();
        if (screenModeHost != null) {
            // Registering lets the host push screen-mode changes through applyScreenModeCode and
            // applyPortraitByLandscapeLayout.
            screenModeHost.registerVideoBridge(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters first so the host stops calling into views that are about to be torn down.
        ScreenModeHost screenModeHost = getScreenModeHost();
        if (screenModeHost != null) {
            screenModeHost.unregisterVideoBridge(this);
        }
        super.onDestroyView();
        SmartImageQualityTTTCacheNotifier.unregister(this);
        if (videoPlayerPresenter != null) {
            // Stops playback and unbinds every monitor before presenter.onDestroy, so each
            // listener is released while the presenter can still act on it.
            stopVideo();
            unbindAllMonitors();
            videoPlayerPresenter.onDestroy();
        }
        releaseResources();
        // Clearing the view and the operational flag makes isMultiCamera() return false once the
        // view is gone.
        multiCameraView = null;
        isMultiViewOperational = false;
        cameraVideoView = null;
        isVideoViewCreated = false;
    }
    
    private void releaseResources() {
        // Removes every pending callback before dropping the handler, so a queued hide cannot run
        // against a destroyed view.
        cancelAutoHide();
        if (autoHideHandler != null) {
            autoHideHandler.removeCallbacksAndMessages(null);
            autoHideHandler = null;
        }
        autoHideRunnable = null;
        
        // Also dismisses any download dialog that is still showing.
        if (mDownloadProgressView != null) {
            mDownloadProgressView.onDestroy();
            mDownloadProgressView = null;
        }
        mSiqViewAssist = null;
    }

    private void setupClickListeners() {
        setClickListener(ivMediaController, this::onMediaControllerClick);
        
        setClickListener(ivPrev, this::onPreviousClick);
        setClickListener(ivNext, this::onNextClick);

        setClickListener(videoIvDownload, this::onDownloadClick);
        setClickListener(videoIvMute, this::onMuteClick);
        setClickListener(videoTvPlaybackSpeed, this::onSpeedClick);
        setClickListener(videoIvScreenshot, this::onScreenshotClick);
        setClickListener(videoFullscreenBottomControls, this::onFullscreenClick);
    }
    
    /**
     * Views missing from the layout simply get no listener.
     */
    private void setClickListener(View view, Runnable action) {
        if (view != null) {
            view.setOnClickListener(v -> action.run());
        }
    }
    
    private void initControlLogic() {
        autoHideHandler = new Handler(Looper.getMainLooper());
        autoHideRunnable = () -> {
            // 自动隐藏控制条：隐藏中央控制和机位名称
            hideControls();
        };

    }
    
    private void initProgressController() {
        videoPlayerController = rootView.findViewById(R.id.video_player_controller);
        // Starts the bar at 0 so a fresh layout never shows an old position.
        videoPlayerController.forceSetProgress(0);
        // 设置拖动时间提示视图
        TextView dragTimeHint = rootView.findViewById(R.id.drag_time_hint);
        videoPlayerController.setDragTimeHintView(dragTimeHint);
    }
    
    /**
     * Both helpers let the host forward touches to the seek bar, and both return false before
     * initProgressController has run.
     */
    public boolean isSeekBarInteractive() {
        return videoPlayerController != null && videoPlayerController.isSeekBarInteractive();
    }
    
    public boolean forwardTouchToSeekBar(View touchedView, MotionEvent event) {
        return videoPlayerController != null && videoPlayerController.forwardTouchToSeekBar(touchedView, event);
    }


    /**
     * The private constructor means only this fragment creates the callback, in
     * initVideoPlayerPresenter.
     */
    public class ProgressControllerCallback implements NewVideoPlayerController.MediaPlayerControlImpl {
        private ProgressControllerCallback() {
        }

        @Override
        public void onPlay() {
            // 处理播放/暂停切换
            handlePlayPauseToggle();
        }

        @Override
        public void onPageChange() {
            // 播放列表页码变化（本页面不需要，保留空实现）
        }

        @Override
        public void onProgress(NewVideoPlayerController.VideoProgressState progressState, int progress) {
            // 处理进度变化
            handleProgressChange(progressState, progress);
        }
    }

    /**
     * Three-way toggle: pause if playing, replay the last message from 0 if playback ended,
     * otherwise resume. Auto-hide is cancelled while paused and started again on resume.
     */
    private void handlePlayPauseToggle() {
        if (videoPlayerPresenter == null) return;
        
        if (videoPlayerPresenter.isPlaying()) {
            videoPlayerPresenter.videoPause(videoType);
            cancelAutoHide();
        } else if (videoPlayerPresenter.isPlayEnd()) {
            // 播放结束后重新开始播放
            playVideo(currentPlayingMessage);
        } else {
            // isVideoMuted is true whenever presenter voice is not playing, so a resume keeps the
            // current audio state.
            boolean shouldPlayVoice = !isVideoMuted();
            videoPlayerPresenter.videoResume(shouldPlayVoice, videoType);
            startAutoHide();
        }
    }

    /**
     * START marks seeking so showControls is blocked. SLIDING only updates the position and the
     * hint text. END clears the flag, seeks and brings the controls back. For example, dragging to
     * 45000 sets currentPosition to 45000 and seeks to second 45.
     */
    private void handleProgressChange(NewVideoPlayerController.VideoProgressState progressState, int progress) {
        if (videoPlayerPresenter == null) return;
        
        switch (progressState) {
            case START:
                isSeeking = true;
                // 开始拖动时隐藏控制
                hideControlsDuringSeek();
                break;
                
            case SLIDING:
                // 拖动中更新进度文本显示
                currentPosition = progress;
                updateSeekHint(progress);
                break;
                
            case END:
                isSeeking = false;
                currentPosition = progress;
                seekToPosition(progress);
                // 拖动结束后显示控制
                showControlsAfterSeek();
                break;
        }
    }
    
    /**
     * Keeps the progress bar on while dragging. The portrait bottom bar becomes GONE for the
     * single view in short portrait mode, but only INVISIBLE in multi-lens short portrait mode,
     * which keeps its space in the layout.
     */
    private void hideControlsDuringSeek() {
        cancelAutoHide();
        setViewVisibility(centerControlContainer, View.GONE);
        if (!isMultiCamera && !isLongScreen() && !isLandscapeNow()) {
            setViewVisibility(videoPortraitBottomBar, View.GONE);
        } else if (isMultiCamera && !isMultiLongScreen && !isLandscapeNow()) {
            setViewVisibility(videoPortraitBottomBar, View.INVISIBLE);
        }
        setViewVisibility(videoPlayerController, View.VISIBLE);
        // 机位名称与控制条一同隐藏
        MultiCameraLensNameVisibility.apply(multiCameraView, false);
    }

    
    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
    

    
    private void setViewImage(ImageView imageView, int imageResource) {
        if (imageView != null) {
            imageView.setImageResource(imageResource);
        }
    }

    private View ivMediaControllerPlaceholder;
    
    /**
     * The placeholder takes the button's slot whenever the button is not visible, so the two
     * always swap together.
     */
    private void setMediaControllerVisibility(int visibility) {
        setViewVisibility(ivMediaController, visibility);
        if (ivMediaControllerPlaceholder != null) {
            ivMediaControllerPlaceholder.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
    
    /**
     * Only the play/pause button is affected; toolbar buttons go through setBottomControlsEnabled.
     */
    private void setControlEnabled(boolean enabled) {
        if (ivMediaController != null) {
            ivMediaController.setEnabled(enabled);
        }
    }

    private void updateControlsVisibilityForMediaType(CameraMessageBean messageBean) {
        // A null message shows both buttons; otherwise only media type 104 hides them, and every
        // other type shows them.
        if (messageBean == null) {
            setViewVisibility(videoTvPlaybackSpeed, View.VISIBLE);
            setViewVisibility(videoIvMute, View.VISIBLE);
            return;
        }
        
        int mediaType = MessageMediaExtractor.getMediaType(messageBean);
        // 类型 104 为 MJPEG 视频，隐藏倍速按钮和静音按钮
        boolean isMJPEG = mediaType == 104;
        
        int visibility = isMJPEG ? View.GONE : View.VISIBLE;
        
        setViewVisibility(videoTvPlaybackSpeed, visibility);
        setViewVisibility(videoIvMute, visibility);
        
        L.d(TAG, "updateControlsVisibilityForMediaType - mediaType: " + mediaType 
                + ", isMJPEG: " + isMJPEG + ", visibility: " + visibility);
    }

    private void updateSeekHint(int progress) {
        if (videoPlayerController != null) {
            // 更新进度文本显示
            videoPlayerController.setPlayProgressTxt(progress);
        }
    }
    
    /**
     * Positions are in milliseconds: 90500 becomes seekTime 90. The target is clamped to the bar's
     * maximum when one is known (a maximum of 0 turns the clamp off). Play/pause stays disabled
     * until the stream reports play again, and then the active source restarts at the target
     * second.
     */
    private void seekToPosition(int position) {
        // Seeking is ignored when the source field for the current path is empty.
        if ((!isCloudPlayback && TextUtils.isEmpty(currentVideoUrl)) ||
            (isCloudPlayback && TextUtils.isEmpty(currentCloudFileInfo))) {
            return;
        }

        int maxProgress = videoPlayerController != null ? videoPlayerController.getProgressMax() : 0;
        if (maxProgress > 0 && position > maxProgress) {
            position = maxProgress;
        }
        
        currentPosition = position;
        // onPlayStarted enables the button again.
        setControlEnabled(false);
        
        if (videoPlayerController != null) {
            videoPlayerController.forceSetProgress(position);
        }
        
        setViewVisibility(videoPortraitBottomBar, View.VISIBLE);
        setViewVisibility(videoPlayerController, View.VISIBLE);
        

        boolean shouldPlayVoice = !isVideoMuted();
        int seekTime = position / 1000;
        
        // Multi-fragment is tested before isCloudPlayback because both cloud kinds set that flag.
        if (videoType == VIDEO_TYPE_MULTI_FRAGMENTS) {
            videoPlayerPresenter.videoPlayMultiFragments(currentCloudFileInfo, seekTime, shouldPlayVoice);
        } else if (isCloudPlayback) {
            // 拖动云存储视频：如果当前是暂停状态，关闭暂停状态
            if (videoType == VIDEO_TYPE_CLOUD && !isVideoPlaying() && !videoPlayerPresenter.isPlayEnd()) {
                videoPlayerPresenter.videoResume(videoType);
            }
            videoPlayerPresenter.videoPlayCloudData(currentCloudFileInfo, seekTime, shouldPlayVoice);
        } else {
            videoPlayerPresenter.videoPlay(currentVideoUrl, seekTime, currentEncryptKey, shouldPlayVoice);
        }
    }
    
    /**
     * In multi-lens long mode the center container is left as it is and no auto-hide starts. In
     * every other mode the center container shows, and auto-hide starts if playback is running.
     */
    private void showControlsAfterSeek() {
        // 拖动结束后显示控制
        if (isMultiCamera && isMultiLongScreen) {
            setViewVisibility(videoPortraitBottomBar, View.VISIBLE);
            setViewVisibility(videoPlayerController, View.VISIBLE);
            areControlsVisible = true;
            MultiCameraLensNameVisibility.apply(multiCameraView, true);
        } else {
            // 对于拖动控制条，需要显示底部控制器和控制按钮
            setViewVisibility(centerControlContainer, View.VISIBLE);
            setViewVisibility(videoPortraitBottomBar, View.VISIBLE);
            setViewVisibility(videoPlayerController, View.VISIBLE);
            areControlsVisible = true;
            MultiCameraLensNameVisibility.apply(multiCameraView, true);
            
            if (isVideoPlaying()) {
                startAutoHide();
            }
        }
    }
    
    private void cancelAutoHide() {
        if (autoHideHandler != null && autoHideRunnable != null) {
            autoHideHandler.removeCallbacks(autoHideRunnable);
        }
    }

    /**
     * The result may be null, and every caller checks for that.
     */
    private ScreenModeHost getScreenModeHost() {
        return ScreenModeToggleUi.hostOf(this);
    }

    private boolean isLongScreen() {
        ScreenModeHost screenModeHost = getScreenModeHost();
        // Host code 1 counts as long screen and code 2 as landscape; without a host both checks
        // are false, which means short portrait.
        return screenModeHost != null && screenModeHost.getScreenModeCode() == 1;
    }

    private boolean isLandscapeNow() {
        ScreenModeHost screenModeHost = getScreenModeHost();
        return screenModeHost != null && screenModeHost.getScreenModeCode() == 2;
    }

    private void updateLongShortToggleIcon() {
        ScreenModeToggleUi.updateToggleIcon(longShortToggleBtn, getScreenModeHost());
    }



    /**
     * Hides the seek bar until onPlayStarted shows it again, then starts from 0.
     */
    public void playVideo(CameraMessageBean messageBean) {
        // 重置进度条显示
        if (videoPlayerController != null) {
            SeekBar progressBar = videoPlayerController.findViewById(R.id.media_controller_progress);
            progressBar.setVisibility(View.INVISIBLE);
        }

        playVideo(messageBean, 0);
    }

    /**
     * Routes one message to a play path. Multi-fragment is used when the helper says so and cloud
     * files exist, plain cloud when only cloud files exist, and local otherwise. Each path sets
     * videoType, the source fields and currentPlayingMessage before calling the presenter.
     */
    public void playVideo(CameraMessageBean messageBean, int startPosition) {
        // 详细的日志输出
        String messageId = messageBean != null ? messageBean.getId() : "null";
        L.i(TAG, "playVideo - startPosition: " + startPosition + ", messageBean: " + messageId);
        
        if (!isInitialized || messageBean == null) {
            L.w(TAG, "playVideo - preconditions not met");
            return;
        }
        
        // Brings the multi-lens layout in line with the host's mode before a new clip starts; it
        // does nothing until the video view exists.
        syncMultiScreenModeToHost();

        // Each playback gets a new trace id and may report inference play once again.
        mHasReportedInferencePlay = false;
        mSmartQualityTraceId = null;

        // 判断是否是多片段视频
        if (NmcMediaUtils.isMultiFragmentsVideo(messageBean) && !TextUtils.isEmpty(messageBean.getCloudVideoFiles())) {
            playMultiFragmentsVideo(messageBean, messageBean.getCloudVideoFiles(), startPosition);
        } else {
            // 判断是否是云存储视频
            String cloudVideoFiles = messageBean.getCloudVideoFiles();
            if (!TextUtils.isEmpty(cloudVideoFiles)) {
                playCloudVideo(messageBean, cloudVideoFiles, startPosition);
            } else {
                // 本地视频播放
                playLocalVideo(messageBean, startPosition);
            }
        }

        ScreenModeHost screenModeHost = getScreenModeHost();
        // Runs only with a host: the landscape code selects the landscape layout, and any other
        // code selects portrait.
        if (screenModeHost != null) {
            updateLayoutForOrientation(isLandscapeNow() ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);
        }
    }
    
    private void playLocalVideo(CameraMessageBean messageBean, int startPosition) {
        // Clears the cloud info so seeks and downloads use the URL path.
        videoType = VIDEO_TYPE_LOCAL;
        isCloudPlayback = false;
        currentCloudFileInfo = "";
        currentPlayingMessage = messageBean;
        
        // 根据消息类型显示或隐藏控制按钮
        updateControlsVisibilityForMediaType(messageBean);
        
        // Splits the attachment into URL and key before the presenter call that needs both.
        parseVideoUrl(messageBean);
        
        showLoading();
        prepareVideoView();
        
        // 强制设置进度条到初始位置
        if (videoPlayerController != null) {
            videoPlayerController.forceSetProgress(startPosition);
        }
        currentPosition = startPosition;
        isSeeking = false;
        
        // 根据用户选择判断是否需要播放语音
        boolean shouldPlayVoice = hasUserManuallySetMute && !userPreferredMuteState;
        
        // Voice starts only if the user has explicitly chosen unmuted; otherwise every new clip
        // starts silent.
        videoPlayerPresenter.videoPlay(currentVideoUrl, startPosition, currentEncryptKey, shouldPlayVoice);
    }
    
    /**
     * currentVideoUrl is not cleared here; cloud seeks and downloads read currentCloudFileInfo
     * instead.
     */
    private void playCloudVideo(CameraMessageBean messageBean, String cloudVideoFiles, int startPosition) {
        videoType = VIDEO_TYPE_CLOUD;
        isCloudPlayback = true;
        this.currentCloudFileInfo = cloudVideoFiles;
        currentPlayingMessage = messageBean;
        
        // 根据消息类型显示或隐藏控制按钮
        updateControlsVisibilityForMediaType(messageBean);
        
        showLoading();
        
        // The root and the video view are forced visible for cloud sources, while the local path
        // relies on prepareVideoView, which only shows the root.
        setViewVisibility(rootView, View.VISIBLE);
        setViewVisibility(cameraVideoView, View.VISIBLE);
        
        prepareVideoView();
        
        // 强制设置进度条到初始位置
        if (videoPlayerController != null) {
            videoPlayerController.forceSetProgress(startPosition);
        }
        currentPosition = startPosition;
        isSeeking = false;
        
        // 根据用户选择判断是否需要播放语音
        boolean shouldPlayVoice = hasUserManuallySetMute && !userPreferredMuteState;
        
        videoPlayerPresenter.videoPlayCloudData(cloudVideoFiles, startPosition, shouldPlayVoice);
    }
    
    /**
     * Same steps as playCloudVideo, but tagged VIDEO_TYPE_MULTI_FRAGMENTS, which sends later seeks
     * and downloads to the fragment-aware presenter calls.
     */
    private void playMultiFragmentsVideo(CameraMessageBean messageBean, String cloudVideoFiles, int startPosition) {
        videoType = VIDEO_TYPE_MULTI_FRAGMENTS;
        isCloudPlayback = true;
        this.currentCloudFileInfo = cloudVideoFiles;
        currentPlayingMessage = messageBean;
        
        // 根据消息类型显示或隐藏控制按钮
        updateControlsVisibilityForMediaType(messageBean); 
        
        showLoading();
        setViewVisibility(rootView, View.VISIBLE);
        setViewVisibility(cameraVideoView, View.VISIBLE);
        
        prepareVideoView();
        
        // 强制设置进度条到初始位置
        if (videoPlayerController != null) {
            videoPlayerController.forceSetProgress(startPosition);
        }
        currentPosition = startPosition;
        isSeeking = false;
        
        // 根据用户选择判断是否需要播放语音
        boolean shouldPlayVoice = hasUserManuallySetMute && !userPreferredMuteState;
        
        videoPlayerPresenter.videoPlayMultiFragments(cloudVideoFiles, startPosition, shouldPlayVoice);
    }
    
    private void updateSpeedDisplay(float speed) {
        if (videoTvPlaybackSpeed != null) {
            // With SPEED_TEXT_FORMAT, 4.0f renders as 4x.
            String formatText = String.format(Locale.US, SPEED_TEXT_FORMAT, speed);
            videoTvPlaybackSpeed.setText(formatText);
        }
    }

    /**
     * Maps the actual speed to the presenter's integer value: 1x to 1, 2x to 3, the 4x choice
     * (7.0f) to 7. Any other value is logged and falls back to 1. The speed is sent only while
     * playing, and onPlayStarted calls this again, so a choice made while paused takes effect on
     * the next start.
     */
    private void applyPlaybackSpeed(float actualSpeed) {
        if (videoPlayerPresenter == null) return;
        
        int speedValue = 1;
        if (actualSpeed != SPEED_VAL_1X) {
             if (actualSpeed == SPEED_VAL_2X) {
                 speedValue = 3;
             } else if (actualSpeed == ACTUAL_SPEED_4X) {
                 speedValue = 7;
             } else {
                 L.w(TAG, "applyPlaybackSpeed - unsupported speed: " + actualSpeed + ", using 1x");
             }
        }

        L.i(TAG, "applyPlaybackSpeed - actualSpeed: " + actualSpeed + ", speedValue: " + speedValue);
        
        if (videoPlayerPresenter.isPlaying()) {
            videoPlayerPresenter.setPlaybackSpeed(speedValue);
        } else {
             L.i(TAG, "applyPlaybackSpeed - video not playing, speed will be applied on next play");
        }
    }
    
    /**
     * Any label other than 2x or 4x resets to 1x. Speeds other than 1x block smart quality in the
     * assist and disable the mute button, which also stops voice through
     * syncVoiceStateWithPreference. Picking 4x stores 7.0f, shows 4x, greys out the mute icon and
     * closes the selector.
     */
    private void onSpeedItemClick(String label) {
        float newDisplaySpeed;
        float newActualSpeed;
        
        if (SPEED_LABEL_2X.equals(label)) {
            currentSpeedIndex = 1;
            newDisplaySpeed = SPEED_VAL_2X;
            newActualSpeed = SPEED_VAL_2X;
        } else if (SPEED_LABEL_4X.equals(label)) {
            currentSpeedIndex = 2;
            newDisplaySpeed = SPEED_VAL_4X_DISPLAY;
            newActualSpeed = ACTUAL_SPEED_4X;
        } else {
            currentSpeedIndex = 0;
            newDisplaySpeed = SPEED_VAL_1X;
            newActualSpeed = SPEED_VAL_1X;
        }
        
        currentPlaybackSpeed = newActualSpeed;
        if (mSiqViewAssist != null) {
            mSiqViewAssist.onPlaybackSpeedBlockedChanged(currentPlaybackSpeed != SPEED_VAL_1X);
        }
        
        // The speed is sent now only while playing; otherwise onPlayStarted applies the stored
        // value.
        if (isVideoPlaying()) {
            applyPlaybackSpeed(currentPlaybackSpeed);
        }
        updateSpeedDisplay(newDisplaySpeed);
        updateSpeedItemsSelection(label);
        updateMuteButtonForSpeed(newDisplaySpeed);
        
        hideSpeedSelector();
    }
    
    private void updateSpeedItemsSelection(String selectedLabel) {
        // Matches items by text, so the item labels must stay identical to the SPEED_LABEL
        // strings.
        for (TextView item : speedItems) {
            boolean isSelected = item.getText().toString().equals(selectedLabel);
            item.setTextColor(Color.parseColor(isSelected ? COLOR_SPEED_SELECTED : COLOR_SPEED_NORMAL));
        }
    }
    
    /**
     * Works out the highlighted label again from the stored actual speed (7.0f maps back to 4x),
     * and cancels auto-hide so the controls stay up while the user chooses.
     */
    private void showSpeedSelector() {
        if (speedContainer == null || isSpeedViewVisible) {
            return;
        }
        
        cancelAutoHide();
        
        String currentSpeedLabel;
        if (currentPlaybackSpeed == ACTUAL_SPEED_4X) {
            currentSpeedLabel = SPEED_LABEL_4X;
        } else if (currentPlaybackSpeed == SPEED_VAL_2X) {
            currentSpeedLabel = SPEED_LABEL_2X;
        } else {
            currentSpeedLabel = SPEED_LABEL_1X;
        }
        updateSpeedItemsSelection(currentSpeedLabel);
        
        playSpeedAnimation(R.anim.camera_push_right_in, View.VISIBLE);
        
        isSpeedViewVisible = true;
    }
    
    private void hideSpeedSelector() {
        if (speedContainer == null || !isSpeedViewVisible) {
            return;
        }
        playSpeedAnimation(R.anim.camera_push_right_out, View.GONE);
        
        isSpeedViewVisible = false;
        // After closing, auto-hide starts again only if video plays with controls shown; otherwise
        // it is cancelled.
        if (isVideoPlaying() && areControlsVisible) {
            startAutoHide();
        } else {
            cancelAutoHide();
        }
    }
    
    private void playSpeedAnimation(int animResId, int targetVisibility) {
        if (speedContainer == null || getContext() == null) return;
        // Clears any running animation and resets the running flag before starting the new one.
        // When showing, the container is made VISIBLE before it animates in.
        speedContainer.clearAnimation();
        isSpeedAnimationRunning = false;
        
        if (targetVisibility == View.VISIBLE) {
            speedContainer.setVisibility(View.VISIBLE);
            speedContainer.bringToFront();
        }

        Animation animation = AnimationUtils.loadAnimation(getContext(), animResId);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isSpeedAnimationRunning = true;
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                isSpeedAnimationRunning = false;
                // The listener reads the targetVisibility captured at start, so an out-animation
                // always ends with the container GONE.
                if (targetVisibility != View.VISIBLE) {
                    speedContainer.setVisibility(View.GONE);
                }
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        
        speedContainer.startAnimation(animation);
    }
    

    @Override
    public void onSnapShootResult(boolean isSuccess, String path) {
        // Skipped when detached, since getString needs a context.
        if (getContext() == null) return;
        String message = isSuccess ? getString(R.string.ipc_screenshot_saved_tips_android) : getString(R.string.fail);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isMultiCamera() {
        // Reports multi-lens only when the mode flag, the inflated view and a finished
        // prepareMultiVideoView all hold.
        return isMultiCamera && multiCameraView != null && isMultiViewOperational;
    }



    private void inflateMultiCameraView() {
        // 在 ViewStub 内展开多机位控件
        ViewStub stub = rootView.findViewById(R.id.stub_camera_video_view_multi);
        // A missing stub, a stub that inflates to another type, or any thrown error falls back to
        // single-lens by clearing isMultiCamera. On success the multi view replaces
        // cameraVideoView and the single view is hidden.
        if (stub == null) { isMultiCamera = false; return; }
        View inflated = null;
        try {
            // A ViewStub can be inflated only once; this runs once per onCreateView.
            inflated = stub.inflate();
            if (!(inflated instanceof ThingMultiCameraViewV2)) {
                isMultiCamera = false;
                multiCameraView = null;
                return;
            }
            multiCameraView = (ThingMultiCameraViewV2) inflated;
            cameraVideoView = multiCameraView;
            // 隐藏单机位视频视图
            View singleVideo = rootView.findViewById(R.id.camera_video_view);
            if (singleVideo != null) {
                singleVideo.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
            L.e(TAG, "inflateMultiCameraView failed, fallback to single: " + t.getMessage());
            isMultiCamera = false;
            multiCameraView = null;
        }
    }

    private ThingVideoSplitInfo resolveMultiSplitInfo() {
        ThingVideoSplitInfo info = LensNameResolver.getSplitInfo(deviceId);
        if (info == null) {
            return null;
        }

        // A total of 3 lenses passes, while 1 or 5 returns null, as does an unsplit-pages list
        // that contains message.
        int total = info.getTotal_split_num();
        if (total < 2 || total > 4) {
            return null;
        }

        if (isMessageUnsplit(info)) {
            return null;
        }

        return info;
    }

    private boolean isMessageUnsplit(ThingVideoSplitInfo info) {
        List<String> unsplitPages = info.getUnsplit_pages();
        return unsplitPages != null && unsplitPages.contains("message");
    }


    private void prepareVideoView() {
        // Runs once per view. The multi branch needs the mode flag, the view and the split info;
        // otherwise the single view is created with the presenter's SDK provider, or 2 when there
        // is no presenter.
        if (cameraVideoView != null && !isVideoViewCreated) {
            setViewVisibility(rootView, View.VISIBLE);
            if (isMultiCamera && multiCameraView != null && multiSplitInfo != null) {
                prepareMultiVideoView();
            } else {
                int sdkProvider = videoPlayerPresenter != null
                        ? videoPlayerPresenter.getSdkProvider()
                        : 2;
                cameraVideoView.createVideoView(sdkProvider);
            }
            // The long/short toggle is hidden in landscape.
            setViewVisibility(longShortToggleBtn, isLandscapeNow() ? View.GONE : View.VISIBLE);
            updateLongShortToggleIcon();
            isVideoViewCreated = true;
        }
    }

    /**
     * Creates the lens views, binds each one that implements IRegistorIOTCListener to the
     * presenter, resumes the presenter and applies lens names. The screen mode is applied in a
     * post, on a later main-thread pass after the new views were added.
     */
    private void prepareMultiVideoView() {
        multiCameraView.setThingVideoSplitInfo(multiSplitInfo);
        multiCameraView.setMultiCameraViewCallback(multiCameraViewCallback);
        multiCameraView.showSelectionBorder(false);
        multiCameraView.createVideoView(deviceId);

        // Set before binding, so isMultiCamera() is already true while the presenter resumes.
        isMultiViewOperational = true;
        List<View> createdViews = multiCameraView.createdViews();
        if (createdViews != null && videoPlayerPresenter != null) {
            for (View itemView : createdViews) {
                if (itemView instanceof IRegistorIOTCListener) {
                    bindMonitor((IRegistorIOTCListener) itemView);
                }
            }
        }
        if (videoPlayerPresenter != null) {
            videoPlayerPresenter.onResume();
        }
        applyLensNamesToMultiView();
        multiCameraView.post(this::prepareMultiViewScreenMode);
    }

    // 按宿主当前的屏幕模式切换多机位布局，无宿主时使用短屏
    private void prepareMultiViewScreenMode() {
        if (multiCameraView == null) {
            return;
        }
        ScreenModeHost screenModeHost = getScreenModeHost();
        int screenModeCode = screenModeHost != null
                ? screenModeHost.getScreenModeCode()
                : ScreenMode.SHORT.getCode();
        multiCameraView.switchScreenMode(screenModeCode);
    }

    private void applyLensNamesToMultiView() {
        // Names may arrive asynchronously; the callback checks the multi view again before using
        // it.
        LensNameResolver.ensureLoaded(getContext(), deviceId, (deviceId, names) -> {
            applyLensNamesOnUi(deviceId, names);
        });
    }

    private void applyLensNamesOnUi(String eventDeviceId, Map<Integer, String> names) {
        if (multiCameraView == null) {
            return;
        }

        String dataSource = buildLenNamesDataSource(names);
        if (TextUtils.isEmpty(dataSource)) {
            return;
        }
        multiCameraView.setMultiCameraViewDataSource(dataSource);
    }

    /**
     * Builds a root object whose lenNames array holds index/name pairs, skipping null or
     * non-positive indexes and empty names. It returns null when nothing usable remains, so the
     * view keeps its current data. For example, {0:"A",1:"B"} yields only the entry with index 1.
     */
    private String buildLenNamesDataSource(Map<Integer, String> names) {
        if (names == null || names.isEmpty()) {
            return null;
        }

        JSONArray lenary = new JSONArray();
        for (Map.Entry<Integer, String> entry : names.entrySet()) {
            Integer index = entry.getKey();
            String name = entry.getValue();

            if (index == null || index <= 0 || TextUtils.isEmpty(name)) {
                continue;
            }

            JSONObject obj = new JSONObject();
            obj.put("index", index);
            obj.put("name", name);
            lenary.add(obj);
        }
        if (lenary.isEmpty()) {
            return null;
        }

        JSONObject root = new JSONObject();
        root.put("lenNames", lenary);
        return root.toJSONString();
    }

    private final ThingMultiCameraViewV2.MultiCameraViewCallback multiCameraViewCallback = new ThingMultiCameraViewV2.MultiCameraViewCallback() {
        @Override
        public void onVideoSelect(ThingMultiCameraBean selectBean) {
        }

        @Override
        public void onLayoutStatusChanged(UiConfig uiConfig) {
            // Each layout change measures the content height again, tells the host the new mode
            // code, then updates the controls and the toggle icon.
            if (uiConfig == null || uiConfig.getScreenMode() == null) return;
            measureMultiContentHeightAfterLayout();
            ScreenMode screenMode = uiConfig.getScreenMode();
            ScreenModeHost screenModeHost = getScreenModeHost();
            if (screenModeHost != null) {
                screenModeHost.onMultiScreenModeChanged(screenMode.getCode());
            }
            applyMultiControlsForScreenMode(screenMode);
            updateLongShortToggleIcon();
        }

        @Override
        public void onLocalizerViewLocated(String s, String s1) {

        }

        @Override
        public void onSwipeAtVideoIndex(int i, int i1, int i2) {

        }
    };

    /**
     * Swaps which of the progress bar and the toolbar is anchored to the bottom; it does nothing
     * unless both sit in a RelativeLayout. In landscape the toolbar sits at the bottom with a 16
     * dp margin and the progress bar sits above it with a 4 dp gap. In portrait the bar is at the
     * bottom and the toolbar is above it, with no margins. Each rule is removed before the
     * opposite one is added, so switching back and forth never leaves both anchors on one view.
     */
    private void anchorProgressAboveBottomBar(boolean landscape) {
        if (rootView == null) {
            return;
        }
        View bottomContainer = rootView.findViewById(R.id.bottom_container);
        View controller = videoPlayerController;
        if (bottomContainer == null || controller == null) {
            return;
        }
        if (!(bottomContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams)
                || !(controller.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }

        RelativeLayout.LayoutParams toolbarLp = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
        RelativeLayout.LayoutParams progressLp = (RelativeLayout.LayoutParams) controller.getLayoutParams();
        final float density = getResources().getDisplayMetrics().density;

        if (landscape) {

            progressLp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            progressLp.addRule(RelativeLayout.ABOVE, R.id.bottom_container);
            progressLp.bottomMargin = (int) (LANDSCAPE_PROGRESS_TOOLBAR_GAP_DP * density + 0.5f);

            toolbarLp.removeRule(RelativeLayout.ABOVE);
            toolbarLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            toolbarLp.bottomMargin = (int) (LANDSCAPE_TOOLBAR_BOTTOM_MARGIN_DP * density + 0.5f);
        } else {
            progressLp.removeRule(RelativeLayout.ABOVE);
            progressLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            progressLp.bottomMargin = 0;

            toolbarLp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            toolbarLp.addRule(RelativeLayout.ABOVE, R.id.video_player_controller);
            toolbarLp.bottomMargin = 0;
        }
        controller.setLayoutParams(progressLp);
        bottomContainer.setLayoutParams(toolbarLp);
    }


    /**
     * Landscape only refreshes the layout switch button and shows lens names, leaving
     * isMultiLongScreen unchanged. Long mode hides the center container and marks the controls
     * hidden while keeping the bar and toolbar on. Short mode restores prev/next and marks the
     * controls visible. Both portrait modes reset the anchoring to portrait.
     */
    private void applyMultiControlsForScreenMode(ScreenMode screenMode) {
        if (!isMultiCamera) {
            return;
        }
        if (screenMode == ScreenMode.HORIZONTAL) {
            updateLayoutSwitchButtonVisibility();
            MultiCameraLensNameVisibility.apply(multiCameraView, true);
            return;
        }
        isMultiLongScreen = (screenMode == ScreenMode.LONG);
        if (isMultiLongScreen) {
            setViewVisibility(centerControlContainer, View.GONE);
            setViewVisibility(videoPlayerController, View.VISIBLE);
            setViewVisibility(videoPortraitBottomBar, View.VISIBLE);
            areControlsVisible = false;
        } else {
            updatePrevNextVisibility();
            setViewVisibility(videoPlayerController, View.VISIBLE);
            setViewVisibility(videoPortraitBottomBar, View.VISIBLE);
            areControlsVisible = true;
        }
        anchorProgressAboveBottomBar(false);
        updateLayoutSwitchButtonVisibility();
        MultiCameraLensNameVisibility.apply(multiCameraView, areControlsVisible);
    }

    private void onLongShortToggleClick() {
        ScreenModeHost screenModeHost = getScreenModeHost();
        if (screenModeHost != null) {
            screenModeHost.toggleScreenMode();
        }
        updateLongShortToggleIcon();
        // After the host toggles, a single-lens long screen forces the bar and toolbar on, since
        // hideControls leaves them alone in that mode.
        if (!isMultiCamera && isLongScreen()) {
            setViewVisibility(videoPlayerController, View.VISIBLE);
            setViewVisibility(videoPortraitBottomBar, View.VISIBLE);
        }
    }

    private void onLayoutSwitchClick() {
        if (multiCameraView == null) return;
        int nextLayoutStyle = multiCameraView.nextLayoutStyle();
        // A negative next style means there is no other layout, so the view is left as it is.
        if (nextLayoutStyle >= 0) {
            multiCameraView.switchLayoutStyle(nextLayoutStyle);
        }
        updateLayoutSwitchButtonVisibility();
    }

    private void updateLayoutSwitchButtonVisibility() {
        // Requires a next layout to exist; the toolbar button is used in landscape, and the
        // floating one only in portrait long mode.
        boolean supportSwitch = isMultiCamera
                && multiCameraView != null
                && multiCameraView.nextLayoutStyle() >= 0;

        boolean landscape = isLandscapeNow();
        boolean showToolbarButton = supportSwitch && landscape;
        boolean showFloatingButton = supportSwitch && !landscape && isMultiLongScreen;

        if (showToolbarButton) {
            MultiCameraLayoutIconResolver.apply(layoutSwitchToolbarBtn, multiCameraView);
        }
        if (showFloatingButton) {
            MultiCameraLayoutIconResolver.apply(layoutSwitchFloatingBtn, multiCameraView);
        }
        setViewVisibility(layoutSwitchToolbarBtn, showToolbarButton ? View.VISIBLE : View.GONE);
        setViewVisibility(layoutSwitchFloatingBtn, showFloatingButton ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the largest bottom edge among attached, non-GONE lens views, in pixels relative to
     * their parent, or 0 when none are laid out; bottoms of 300 and 620 give 620.
     */
    private int measureMultiContentHeight() {
        List<View> views = multiCameraView.createdViews();
        if (views == null) {
            return 0;
        }
        int maxBottom = 0;
        for (View itemView : views) {
            if (itemView == null || itemView.getParent() == null || itemView.getVisibility() == View.GONE) {
                continue;
            }
            maxBottom = Math.max(maxBottom, itemView.getBottom());
        }
        return maxBottom;
    }

    /**
     * Measures after layout. Only a positive height that differs from the last one is stored, and
     * in long mode the host is told again so it can read the new height through
     * getLongContentHeightPx.
     */
    private void measureMultiContentHeightAfterLayout() {
        if (!isMultiCamera || multiCameraView == null) {
            return;
        }
        multiCameraView.post(() -> {
            int measured = measureMultiContentHeight();
            if (measured <= 0 || measured == multiContentHeightPx) {
                return;
            }
            multiContentHeightPx = measured;
            ScreenModeHost screenModeHost = getScreenModeHost();
            if (screenModeHost != null && getMultiScreenModeCode() == ScreenMode.LONG.getCode()) {
                screenModeHost.onMultiScreenModeChanged(ScreenMode.LONG.getCode());
            }
        });
    }

    private final AbsVideoViewCallback videoViewCallback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object o) {
            // Fires once the video view exists; a view that implements the listener is bound as a
            // monitor and the presenter is resumed.
            if (videoPlayerPresenter == null || !(o instanceof IRegistorIOTCListener)) {
                return;
            }
            bindMonitor((IRegistorIOTCListener) o);
            videoPlayerPresenter.onResume();
        }

        @Override
        public void videoViewClick() {
            toggleControlsVisibility();
        }
    };

    /**
     * The presenter generates a monitor on every call, but the list keeps each listener only once.
     */
    private void bindMonitor(IRegistorIOTCListener listener) {
        if (listener == null || videoPlayerPresenter == null) {
            return;
        }
        videoPlayerPresenter.generateMonitor(listener);
        if (!boundMonitors.contains(listener)) {
            boundMonitors.add(listener);
        }
    }

    private void unbindAllMonitors() {
        // Without a presenter the list is just cleared.
        if (videoPlayerPresenter == null) {
            boundMonitors.clear();
            return;
        }
        for (IRegistorIOTCListener listener : boundMonitors) {
            videoPlayerPresenter.unbindMonitor(listener);
        }
        boundMonitors.clear();
    }

    @Override
    public void applyScreenModeCode(int screenModeCode) {
        // Called by the host; ignored in single-lens mode.
        if (!isMultiCamera || multiCameraView == null) {
            return;
        }
        multiCameraView.switchScreenMode(screenModeCode);
    }

    @Override
    public void applyPortraitByLandscapeLayout() {
        if (!isMultiCamera || multiCameraView == null) {
            return;
        }
        multiCameraView.switchToPortraitMode();
    }

    @Override
    public void updatePlayStateView(VideoPlayerController.VideoPlayState videoPlayState) {
        if (videoPlayState == null) return;
        // PLAY and RESUME go to onPlayStarted and PAUSE goes to onPlayPaused. Other states change
        // nothing, but the container is still told the presenter's current playing flag.
        switch (videoPlayState) {
            case PLAY:
            case RESUME:
                onPlayStarted();
                break;
            case PAUSE:
                onPlayPaused();
                break;
            default:
                break;
        }
        notifyPlaybackStateChanged(isVideoPlaying());
    }

    private void onPlayStarted() {
        // Reports inference play once per playback when the message scene is on. It then enables
        // the controls, applies the speed and voice state again, and shows the seek bar that
        // playVideo hid.
        if (!mHasReportedInferencePlay && isSmartQualityMessageOn()) {
            mHasReportedInferencePlay = true;
            reportSmartQualityInference(FEAT_INFERENCE_PLAY);
        }
        isSeeking = false;
        setControlEnabled(true);
        setMediaControllerVisibility(View.VISIBLE);
        setViewImage(ivMediaController, R.drawable.camera_cloud_storage_pause);
        hideLoading();
        updateControlsVisibilityForMediaType(currentPlayingMessage);
        setBottomControlsEnabled(true);
        updateMuteButtonForSpeed(currentPlaybackSpeed);
        showControls();
        startAutoHide();
        // Applies a speed that was picked while paused or before the start.
        applyPlaybackSpeed(currentPlaybackSpeed);
        if (videoPlayerController != null) {
            SeekBar progressBar = videoPlayerController.findViewById(R.id.media_controller_progress);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void onPlayPaused() {
        setViewImage(ivMediaController, R.drawable.camera_cloud_storage_play);
        setViewVisibility(cameraStopImg, View.VISIBLE);
        cancelAutoHide();
    }

    private void notifyPlaybackStateChanged(boolean isPlaying) {
        if (clickEventListener != null) {
            clickEventListener.onPlaybackStateChanged(isPlaying);
        }
    }

    /**
     * Unlike handlePlayPauseToggle, this also restarts from 0 when the presenter is idle at start,
     * and pausing goes through pauseVideo, which also calls presenter.onPause and sets
     * playContinue.
     */
    private void onMediaControllerClick() {
        if (videoPlayerPresenter == null) return;
        
        if (isVideoPlaying()) {
            pauseVideo();
        } else if (videoPlayerPresenter.isPlayEnd() || videoPlayerPresenter.isStartIDLE()) {
            L.i(TAG, "Video playback ended, restarting from beginning");
            playVideo(currentPlayingMessage, 0);
        } else {
            if (videoPlayerPresenter != null) {
                boolean shouldPlayVoice = !isVideoMuted();
                videoPlayerPresenter.videoResume(shouldPlayVoice, videoType);
            }
        }
    }

    private void onPreviousClick() {
        // Reports paused to the container before stopping, then asks it to move to the other
        // message.
        notifyPlaybackStateChanged(false);
        stopVideo();
        if (clickEventListener != null) {
            clickEventListener.onPreviousClicked();
        }
    }
    
    private void onNextClick() {
        notifyPlaybackStateChanged(false);
        stopVideo();
        if (clickEventListener != null) {
            clickEventListener.onNextClicked();
        }
    }

    /**
     * Branches on videoType. Multi-fragment and local clips use the JSON variant at once when
     * enhanced record is on. Otherwise the device setting is resolved asynchronously and the
     * variant is picked on the main thread, giving up if the fragment was detached. Cloud clips
     * always use downloadCloudVideo, with options and a thumbnail name taken from the message's
     * extra parameters.
     */
    private void onDownloadClick() {
        if (videoPlayerPresenter == null) return;
        
        IPCCameraUtils.recordPathSupportQ(deviceId);
        
        if (videoType == VIDEO_TYPE_MULTI_FRAGMENTS && !TextUtils.isEmpty(currentCloudFileInfo)) {
            if (isSupportSmartImageQuality()) {
                videoPlayerPresenter.downloadMultiFragmentsVideoWithJson(currentCloudFileInfo);
            } else {
                CameraAdvancedAbilityUtils.resolveDeviceSrEnabledAsync(deviceId,
                    new SmartImageQualityTTTStore(deviceId, SmartImageQualityScene.IN_MESSAGE),
                    srEnabled -> {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(() -> {
                        if (!isAdded() || videoPlayerPresenter == null) {
                            return;
                        }
                        if (srEnabled) {
                            videoPlayerPresenter.downloadMultiFragmentsVideoWithJson(currentCloudFileInfo);
                        } else {
                            videoPlayerPresenter.downloadMultiFragmentsVideo(currentCloudFileInfo);
                        }
                    });
                });
            }
        } else if (videoType == VIDEO_TYPE_LOCAL && !TextUtils.isEmpty(currentVideoUrl)) {
            // A null-or-empty key becomes an empty string before the async lambda captures it.
            String encryptKey = TextUtils.isEmpty(currentEncryptKey) ? "" : currentEncryptKey;
            if (isSupportSmartImageQuality()) {
                videoPlayerPresenter.downloadVideoWithJson(currentVideoUrl, encryptKey);
            } else {
                CameraAdvancedAbilityUtils.resolveDeviceSrEnabledAsync(deviceId,
                    new SmartImageQualityTTTStore(deviceId, SmartImageQualityScene.IN_MESSAGE),
                    srEnabled -> {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(() -> {
                        if (!isAdded() || videoPlayerPresenter == null) {
                            return;
                        }
                        if (srEnabled) {
                            videoPlayerPresenter.downloadVideoWithJson(currentVideoUrl, encryptKey);
                        } else {
                            videoPlayerPresenter.downloadVideo(currentVideoUrl, encryptKey);
                        }
                    });
                });
            }
        } else if (videoType == VIDEO_TYPE_CLOUD && !TextUtils.isEmpty(currentCloudFileInfo)) {
            MediaProcessOption option = buildMediaProcessOption(currentPlayingMessage);
            String thumbnailName = resolveThumbnailName(currentPlayingMessage);
            videoPlayerPresenter.downloadCloudVideo(currentCloudFileInfo, thumbnailName, option);
        }
    }
    
    private boolean checkStoragePermission() {
        // The caller treats false as not granted and requests the permission instead.
        if (PermissionUtils.requestPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            return true;
        }
        return false;
    }
    
    private void requestStoragePermission() {
        requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE_PERMISSION);
    }
    
    private void onFullscreenClick() {
        // Hides the fullscreen button, lets the container enter fullscreen, then applies the
        // landscape layout directly.
        setViewVisibility(videoFullscreenBottomControls, View.GONE);
        
        if (clickEventListener != null) {
            clickEventListener.onEnterFullscreen(videoFullscreenBottomControls);
        }

        updateLayoutForOrientation(Configuration.ORIENTATION_LANDSCAPE);
    }
    
    private void onScreenshotClick() {
        if (videoPlayerPresenter == null) return;

        // When storage is not granted, the permission is requested and the method returns without
        // taking a snapshot.
        if (!checkStoragePermission()) {
            requestStoragePermission();
            return;
        }

        String snapPicPath = snapshotDirOnlyForSystemAlbum();

        // Enhanced snapshot is chosen at once when enhanced record is on, reporting inference
        // snapshot if the message scene is also on. Otherwise the device setting is resolved
        // asynchronously and the choice is made on the main thread.
        if (isSupportSmartImageQuality()) {
            if (isSmartQualityMessageOn()) {
                reportSmartQualityInference(FEAT_INFERENCE_SNAPSHOT);
            }
            videoPlayerPresenter.snapshotWithEnhanced(0, snapPicPath);
        } else {
            CameraAdvancedAbilityUtils.resolveDeviceSrEnabledAsync(deviceId,
                new SmartImageQualityTTTStore(deviceId, SmartImageQualityScene.IN_MESSAGE),
                srEnabled -> {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    if (!isAdded() || videoPlayerPresenter == null) {
                        return;
                    }
                    if (srEnabled) {
                        videoPlayerPresenter.snapshotWithEnhanced(0, snapPicPath);
                    } else {
                        videoPlayerPresenter.snapshot(0, snapPicPath);
                    }
                });
            });
        }
    }
    
    private String snapshotDirOnlyForSystemAlbum() {
        // Uses the fixed snapshot path when the utility says to save in DCIM, and a per-device
        // DCIM path otherwise.
        if (MediaScannerUtils.whetherToSaveInDCIM()) {
            return IPCCameraUtils.SNAPSHOT_PATH;
        }
        return IPCCameraUtils.getDCIMCameraPath(deviceId);
    }

    private void onSpeedClick() {
        if (isSpeedViewVisible) {
            hideSpeedSelector();
        } else {
            showSpeedSelector();
        }
    }

    private void onMuteClick() {
        if (videoPlayerPresenter == null) return;
        
        // Ignored at any speed other than 1x.
        if (currentPlaybackSpeed != SPEED_VAL_1X) {
            L.i(TAG, "onMuteClick: Speed is not 1x, operation ignored.");
            return;
        }
        
        // Flips the preference and the icon. Voice changes at once only while playing; otherwise
        // onPlayStarted applies the preference through syncVoiceStateWithPreference.
        userPreferredMuteState = !userPreferredMuteState;
        updateMuteUI(userPreferredMuteState);
        
        if (isVideoPlaying()) {
            if (userPreferredMuteState) {
                if (videoPlayerPresenter.isVoicePlaying()) {
                    videoPlayerPresenter.voiceStop();
                }
            } else {
                videoPlayerPresenter.voicePlay();
            }
        }
    }
    
    private void updateMuteButtonForSpeed(float speed) {
        if (videoPlayerPresenter == null) return;
        
        // Mute can only be operated at 1x; the voice and the icon are then brought in line with
        // the preference.
        boolean canOperateVoice = (speed == SPEED_VAL_1X);
        setMuteButtonEnabled(canOperateVoice);
        
        syncVoiceStateWithPreference();
    }
    
    private void setMuteButtonEnabled(boolean enabled) {
        if (videoIvMute != null) {
            videoIvMute.setEnabled(enabled);
            if (!enabled) {
                videoIvMute.setAlpha(0.3f);
            } else {
                videoIvMute.setAlpha(1.0f);
            }
        }
    }
    
    private void syncVoiceStateWithPreference() {
        if (videoPlayerPresenter == null) return;
        
        // Voice should play only when the preference is unmuted and the speed is 1x. At any other
        // speed the icon shows muted even if the preference is unmuted. For example, at 2x with
        // voice preferred on, voice stops and the icon reads muted while userPreferredMuteState
        // stays false.
        boolean shouldPlayVoice = !userPreferredMuteState && currentPlaybackSpeed == SPEED_VAL_1X;
        boolean isCurrentlyPlaying = videoPlayerPresenter.isVoicePlaying();
        boolean targetMuteState = (currentPlaybackSpeed != SPEED_VAL_1X) || userPreferredMuteState;
        
        if (shouldPlayVoice) {
            if (!isCurrentlyPlaying) {
                videoPlayerPresenter.voicePlay();
            }
        } else {
            if (isCurrentlyPlaying) {
                videoPlayerPresenter.voiceStop();
            }
        }
        
        updateMuteUI(targetMuteState);
    }
    
    private void updateMuteUI(boolean isMuted) {
        if (videoIvMute != null) {
            videoIvMute.setImageResource(isMuted ? R.drawable.camera_message_mute : R.drawable.camera_message_unmute);
        }
    }
    
    public boolean isVideoMuted() {
        // Also true when there is no presenter.
        return videoPlayerPresenter == null || !videoPlayerPresenter.isVoicePlaying();
    }
    
    private void toggleControlsVisibility() {
        // A tap first closes an open speed selector; only a second tap toggles the controls.
        if (isSpeedViewVisible) {
            hideSpeedSelector();
            return;
        }

        if (areControlsVisible) {
            hideControls();
        } else {
            showControls();
            if (isVideoPlaying()) {
                startAutoHide();
            }
        }
    }

    
    public void pauseVideo() {
        if (videoPlayerPresenter != null) {
            videoPlayerPresenter.onPause();
            // Pauses only when playing, and records that in playContinue for resumeVideo or
            // onResume.
            if (isVideoPlaying()) {
                videoPlayerPresenter.videoPause(videoType);
                playContinue = true;
            }
        }
    }

    public void resumeVideo() {
        if (videoPlayerPresenter != null) {
            videoPlayerPresenter.onResume();
            if (playContinue) {
                playContinue = false;
                boolean shouldPlayVoice = !isVideoMuted();
                videoPlayerPresenter.videoResume(shouldPlayVoice, videoType);
            }
        }
    }

    public void stopVideo() {
        // Stops only while playing and while the network is reachable; otherwise nothing is sent
        // to the presenter.
        if (isVideoPlaying() && NetworkUtil.networkAvailable(getContext())) {
            L.i(TAG, "stopVideo");
            if (videoPlayerPresenter != null) {
                videoPlayerPresenter.videoStop(videoType);
            }
        }
    }
    
    public void setFullScreen(boolean isFullScreen) {
        // Only leaving fullscreen is handled here; entering goes through onFullscreenClick.
        if (!isFullScreen) {
            updateLayoutForOrientation(Configuration.ORIENTATION_PORTRAIT);
        }
    }

    public boolean isVideoPlaying() {
        return videoPlayerPresenter != null && videoPlayerPresenter.isPlaying();
    }
    
    private void showControls() {
        // Does nothing while seeking. Multi-lens long mode shows the center container directly;
        // other modes go through updatePrevNextVisibility, so the container follows the preview
        // count.
        if (isSeeking) return;

        areControlsVisible = true;
        if (isMultiCamera && isMultiLongScreen) {
            setViewVisibility(centerControlContainer, View.VISIBLE);
            setViewVisibility(videoPlayerController, View.VISIBLE);
            setViewVisibility(videoPortraitBottomBar, View.VISIBLE);
            MultiCameraLensNameVisibility.apply(multiCameraView, true);
            return;
        }

        updatePrevNextVisibility();
        setViewVisibility(videoPortraitBottomBar, View.VISIBLE);
        setViewVisibility(videoPlayerController, View.VISIBLE);
        if (videoTrialBanner != null) {
            videoTrialBanner.syncWithToolbar(true);
        }
        MultiCameraLensNameVisibility.apply(multiCameraView, true);
    }
    
    private void hideControls() {
        // With the speed selector open, hiding is postponed by scheduling it again.
        if (isSpeedViewVisible) {
            startAutoHide();
            return;
        }

        areControlsVisible = false;
        setViewVisibility(centerControlContainer, View.GONE);
        boolean landscape = isLandscapeNow();
        // The bar and toolbar are removed only in short mode or landscape. In long mode they stay
        // on, and only the center container, the speed selector and the lens names hide.
        if (!isMultiCamera && (!isLongScreen() || landscape)) {
            setViewVisibility(videoPortraitBottomBar, View.GONE);
            setViewVisibility(videoPlayerController, View.GONE);
        } else if (isMultiCamera && (!isMultiLongScreen || landscape)) {
            setViewVisibility(videoPortraitBottomBar, View.GONE);
            setViewVisibility(videoPlayerController, View.GONE);
        }
        if (videoTrialBanner != null) {
            videoTrialBanner.syncWithToolbar(false);
        }
        hideSpeedSelector();
        cancelAutoHide();
        MultiCameraLensNameVisibility.apply(multiCameraView, false);
    }

    private void startAutoHide() {
        // Cancels any pending hide first, so repeated calls restart the countdown. A new hide is
        // posted only while playing with controls visible, in multi-lens long mode or single-lens
        // non-long mode.
        cancelAutoHide();
        if (((isMultiCamera && isMultiLongScreen) || (!isMultiCamera && !isLongScreen()))
                && isVideoPlaying() && areControlsVisible) {
            if (autoHideHandler != null) {
                autoHideHandler.postDelayed(autoHideRunnable, AUTO_HIDE_DELAY_MS);
            }
        }
    }
    
    private void parseVideoUrl(CameraMessageBean messageBean) {
        String videoUrlWithKey = getVideoUrlFromMessage(messageBean);
        if (videoUrlWithKey == null) {
            currentVideoUrl = "";
            currentEncryptKey = "";
            return;
        }

        // Splits on the last @, so the URL part may itself contain @; "a@b@c" gives URL "a@b" and
        // key "c". Without @ the key is empty, and with no attachment both are cleared.
        if (videoUrlWithKey.contains("@")) {
            int lastAtIndex = videoUrlWithKey.lastIndexOf('@');
            currentVideoUrl = videoUrlWithKey.substring(0, lastAtIndex);
            currentEncryptKey = videoUrlWithKey.substring(lastAtIndex + 1);
        } else {
            currentVideoUrl = videoUrlWithKey;
            currentEncryptKey = "";
        }
    }
    
    private String getVideoUrlFromMessage(CameraMessageBean messageBean) {
        if (messageBean == null) return null;
        
        int mediaType = MessageMediaExtractor.getMediaType(messageBean);
        // Only media types 100 and 104 yield a URL, and only from the first attachment; other
        // types return null.
        if (mediaType == 100 || mediaType == 104) {
            if (messageBean.getAttachVideos() != null && messageBean.getAttachVideos().length > 0) {
                return messageBean.getAttachVideos()[0];
            }
        }
        
        return null;
    }

    @Override
    public void startPlay() {
        // Presenter callback for play start; unlike onPlayStarted, it leaves the toolbar buttons
        // and the speed alone.
        isSeeking = false;
        setMediaControllerVisibility(View.VISIBLE);
        setViewImage(ivMediaController, R.drawable.camera_cloud_storage_pause);
        hideLoading();
        showControls();
        startAutoHide();
    }

    @Override
    public void stopPlay() {
        // Leaves the controls as they are and does not cancel auto-hide.
        isSeeking = false;
        setViewImage(ivMediaController, R.drawable.camera_cloud_storage_play);
        setViewVisibility(cameraStopImg, View.VISIBLE);
    }

    @Override
    public void finishPlay() {
        // At the end of a clip the controls stay visible with no auto-hide, and the toolbar
        // buttons are enabled again so the user can replay, snapshot or download.
        setViewImage(ivMediaController, R.drawable.camera_cloud_storage_play);
        setViewVisibility(cameraStopImg, View.VISIBLE);
        videoPlayerController.playFinish();
        hideSpeedSelector();
        showControls();
        cancelAutoHide();
        setMuteButtonEnabled(true);
        setScreenshotEnabled(true);
        setDownloadEnabled(true);
        notifyPlaybackStateChanged(false);
    }
    
    @Override
    public void playError() {
        isSeeking = false;
        // Switches the loading view to an error state whose retry stops and replays the last
        // message from 0.
        if (cameraLoadingImg != null) {
            cameraLoadingImg.setErrorState(getString(R.string.ipc_status_stream_failed), getString(R.string.ipc_panel_monitor_retry));
            RXClickUtils.clickView(cameraLoadingImg.getChildView(R.id.tv_error), new RXClickUtils.IRxCallback() {
                @Override
                public void rxOnClick(View view) {
                    stopVideo();
                    if (currentPlayingMessage != null) {
                        playVideo(currentPlayingMessage);
                    }
                }
            });
        }
        // Play/pause and toolbar buttons stay disabled until playback starts again.
        setMediaControllerVisibility(View.GONE);
        setBottomControlsEnabled(false);
        setControlEnabled(false);
        cancelAutoHide();
    }

    @Override
    public void updatePlayProgress(Map<String, Long> map) {
        // Expects duration and progress entries. A missing one fails on unboxing and is only
        // logged by the catch, leaving the bar as it is.
        if (map == null || videoPlayerController == null) return;
        
        try {
            // 从 map 中获取必要的值
            int maxProgress = map.get("duration").intValue();
            int currentProgress = map.get("progress").intValue();
            
            if (videoDuration != maxProgress) {
                videoDuration = maxProgress;
            }
            currentPosition = currentProgress;
            
            videoPlayerController.setProgressMax(maxProgress);
            
            long currentTime = System.currentTimeMillis();
            // The maximum is set on every call, but the bar moves only while playing and at most
            // once per interval unless at 0 or the end. For example, a mid-clip update 150 ms
            // after the last draw is skipped, and one at 260 ms draws.
            boolean shouldUpdate = (currentTime - lastProgressUpdateTime > PROGRESS_UPDATE_INTERVAL_MS) 
                    || (currentProgress == 0) 
                    || (currentProgress == maxProgress);

            if (shouldUpdate) {
                if (isVideoPlaying()) {
                    L.i(TAG, "setProgressBar " + currentProgress);
                    videoPlayerController.setProgressBar(currentProgress, 0);
                    lastProgressUpdateTime = currentTime;
                }
            }
        } catch (Exception e) {
            L.e(TAG, "Error in updatePlayProgress: " + e.getMessage());
        }
    }
    
    @Override
    public void cloudBanner(CameraCloudBannerBean bannerBean) {
        
    }

        
    @Override
    public void showDownloadProgress(int progress) {
        if (mDownloadProgressView != null) {
            mDownloadProgressView.setProgressTxt(progress, "");
        }
    }
    
    @Override
    public void showDownloadDialog() {
        if (getContext() == null) return;
        
        // Reuses the dialog view when one exists; cancel is routed to the presenter.
        if (mDownloadProgressView == null) {
            mDownloadProgressView = new CloudProgressView(getContext());
        }
        
        mDownloadProgressView.isShowCancel(true);
        mDownloadProgressView.setCancelTxt(getString(R.string.action_cancel));
        mDownloadProgressView.setOnCancelListener(() -> {
            if (videoPlayerPresenter != null) {
                videoPlayerPresenter.cancelDownload();
            }
        });
        mDownloadProgressView.showDialog();
    }
    
    @Override
    public void hideDownloadDialog() {
        // Destroyed and set to null, so the next download creates a fresh dialog.
        if (mDownloadProgressView != null) {
            mDownloadProgressView.onDestroy();
            mDownloadProgressView = null;
        }
    }

    @Override
    public void showToast(int resId) {
        if (getContext() != null) {
            Toast.makeText(getContext(), getString(resId), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void cloudServiceStatus(CloudStatusBean bean) {
    }

    @Override
    public void playVoice(boolean isPlaying) {
        // Only logs; the mute icon follows userPreferredMuteState, not voice callbacks from the
        // SDK.
        L.d(TAG, "SDK voice state callback: " + isPlaying + ", UI remains: " + userPreferredMuteState);
    }

    @Override
    public void showShareProgress(int progress) {
    }

    @Override
    public void deleteMessageSuccess(String messageId) {
    }

    @Override
    public void deleteMessageFail() {
    }

    @Override
    public void showShareDialog() {
    }

    @Override
    public void hideShareDialog() {
    }

    @Override
    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Same resume logic as resumeVideo. Lens names are also applied again on every resume
        // while a multi view exists.
        if (videoPlayerPresenter != null) {
            videoPlayerPresenter.onResume();
            if (playContinue) {
                playContinue = false;
                boolean shouldPlayVoice = !isVideoMuted();
                videoPlayerPresenter.videoResume(shouldPlayVoice, videoType);
            }
        }
        if (multiCameraView != null) {
            applyLensNamesToMultiView();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        cancelAutoHide();
        if (videoPlayerPresenter != null) {
            videoPlayerPresenter.onPause();
            // Reset before the check, so only playback that was running at this pause is resumed
            // later.
            playContinue = false;
            if (isVideoPlaying()) {
                videoPlayerPresenter.videoPause(videoType);
                playContinue = true;
            }
        }
    }
    
    @Override
    public int getMultiScreenModeCode() {
        // Returns 0 when there is no multi view or no mode yet.
        return multiCameraView != null && multiCameraView.getCurScreenMode() != null
                ? multiCameraView.getCurScreenMode().getCode() : 0;
    }

    private void syncMultiScreenModeToHost() {
        // Switches only when the multi view's mode differs from the host's code.
        if (!isMultiCamera || multiCameraView == null || !isVideoViewCreated) {
            return;
        }
        ScreenModeHost screenModeHost = getScreenModeHost();
        if (screenModeHost == null) {
            return;
        }
        int hostCode = screenModeHost.getScreenModeCode();
        if (getMultiScreenModeCode() != hostCode) {
            multiCameraView.switchScreenMode(hostCode);
        }
    }

    @Override
    public int getLongContentHeightPx() {
        // Single-lens mode always reports 0.
        return isMultiCamera ? multiContentHeightPx : 0;
    }

    private boolean isSmartQualityMessageOn() {
        // Needs a device id, enhanced record support, and the message scene enabled in the store.
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        return SmartImageQualityRecordHelper.shouldUseEnhancedRecord(deviceId)
                && new SmartImageQualityTTTStore(deviceId, SmartImageQualityScene.IN_MESSAGE)
                        .isFeatureEnabledForScene();
    }
    
    private boolean isSupportSmartImageQuality() {
        return SmartImageQualityRecordHelper.shouldUseEnhancedRecord(deviceId);
    }

    @Override
    public void onSmartImageQualityTTTCacheChanged(String targetDeviceId) {
        // Reports a late inference play when this device's cache changes during playback and
        // nothing has been reported yet for the current clip.
        if (mHasReportedInferencePlay || TextUtils.isEmpty(deviceId) || !deviceId.equals(targetDeviceId)) {
            return;
        }
        if (!isVideoPlaying() || !isSmartQualityMessageOn()) {
            return;
        }
        mHasReportedInferencePlay = true;
        reportSmartQualityInference(FEAT_INFERENCE_PLAY);
    }

    private void reportSmartQualityInference(String feat) {
        // Checks the scene again, then reuses or creates the trace id, so the play and snapshot
        // events of one clip share it.
        if (!isSmartQualityMessageOn()) {
            return;
        }
        if (mSmartQualityTraceId == null) {
            mSmartQualityTraceId = UUID.randomUUID().toString();
        }
        SmartQualityEventReporter.report(mSmartQualityTraceId, feat);
    }

    private void setBottomControlsEnabled(boolean enabled) {
        // Disabled buttons drop to 0.3 alpha and return to full alpha when enabled.
        setScreenshotEnabled(enabled);
        setMuteButtonEnabled(enabled);
        setDownloadEnabled(enabled);
    }
    
    private void setScreenshotEnabled(boolean enabled) {
        if (videoIvScreenshot != null) {
            videoIvScreenshot.setEnabled(enabled);
            if (!enabled) {
                videoIvScreenshot.setAlpha(0.3f);
            } else {
                videoIvScreenshot.setAlpha(1.0f);
            }
        }
    }
    

    private void setDownloadEnabled(boolean enabled) {
        if (videoIvDownload != null) {
            videoIvDownload.setEnabled(enabled);
            if (!enabled) {
                videoIvDownload.setAlpha(0.3f);
            } else {
                videoIvDownload.setAlpha(1.0f);
            }
        }
    }
    
    private void showLoading() {
        // Hides play/pause and disables the toolbar buttons until onPlayStarted or startPlay.
        setMediaControllerVisibility(View.GONE);
        setBottomControlsEnabled(false);
        if (cameraLoadingImg != null) {
            cameraLoadingImg.setState(1, getString(R.string.ipc_status_stream));
            cameraLoadingImg.setVisibility(View.VISIBLE);
        }
    }
    
    private void hideLoading() {
        if (cameraLoadingImg != null) {
            cameraLoadingImg.setState(2, null);
            cameraLoadingImg.setVisibility(View.GONE);
        }
    }
    
    public void setClickEventListener(MediaPlayerFragmentContainer.OnClickEventListener listener) {
        this.clickEventListener = listener;
    }
    
    public void setPreviewDataCount(int count) {
        // A count above 1 shows the center container; call this whenever the preview list changes.
        this.previewDataCount = count;
        updatePrevNextVisibility();
    }
    
    public void hideNavigationButtons(boolean hide) {
        // Removes only the arrows; the container still follows the preview count.
        this.shouldHideNavigationButtons = hide;
        updatePrevNextVisibility();
    }
    
    private void updatePrevNextVisibility() {
        boolean isMultiple = previewDataCount > 1;
        int multiVisibility = isMultiple ? View.VISIBLE : View.GONE;
        setViewVisibility(centerControlContainer, multiVisibility);
        if (shouldHideNavigationButtons) {
            setViewVisibility(ivPrev, View.GONE);
            setViewVisibility(ivNext, View.GONE);
        } else {
            setViewVisibility(ivPrev, multiVisibility);
            setViewVisibility(ivNext, multiVisibility);
        }
    }

    public void relayoutMultiAfterReenter() {
        // Posts applyLayout to a later main-thread pass; ignored in single-lens mode or before the
        // video view exists.
        if (!isMultiCamera || multiCameraView == null || !isVideoViewCreated) {
            return;
        }
        multiCameraView.post(this::applyMultiLayout);
    }

    private void applyMultiLayout() {
        if (multiCameraView == null) {
            return;
        }
        multiCameraView.applyLayout();
    }

    private void updateLayoutForOrientation(int orientation) {
        // Landscape hides the long/short toggle, the fullscreen button and the gradient, and gives
        // the portrait bottom bar a fixed height of 90 with vertical margins of 12, in raw pixels
        // as LayoutParams take them. It then anchors the toolbar at the bottom. Portrait shows
        // those views again, restores wrap-content height and anchors the progress bar at the
        // bottom.
        if (rootView == null) return;
        
        View bottomGradient = rootView.findViewById(R.id.video_bottom_gradient);
        View bottomLayout = videoPortraitBottomBar;
        
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setViewVisibility(longShortToggleBtn, View.GONE);
            setViewVisibility(videoFullscreenBottomControls, View.GONE);
            updateLayoutSwitchButtonVisibility();
            setViewVisibility(bottomGradient, View.GONE);
            if (bottomLayout != null) {
                android.view.ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();
                params.height = 90;
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                    marginParams.setMargins(marginParams.leftMargin, 12, marginParams.rightMargin, 12);
                }
                bottomLayout.setLayoutParams(params);
            }
            anchorProgressAboveBottomBar(true);
        } else {
            setViewVisibility(longShortToggleBtn, View.VISIBLE);
            updateLongShortToggleIcon();
            setViewVisibility(videoFullscreenBottomControls, View.VISIBLE);
            updateLayoutSwitchButtonVisibility();
            setViewVisibility(bottomGradient, View.VISIBLE);
            if (bottomLayout != null) {
                android.view.ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                bottomLayout.setLayoutParams(params);
            }
            anchorProgressAboveBottomBar(false);
        }
    }

    /**
     * 下载时构建媒体处理选项（从当前播放消息的扩展参数中获取尺寸配置）
     */
    private MediaProcessOption buildMediaProcessOption(CameraMessageBean messageBean) {
        // Only positive sizes are kept, while rotation and the resolution flag are kept at any
        // parsed value. Returns null when no key gave a value. For example, targetWidth "640" with
        // rotation 90 sets width 640 and rotation 90 and leaves the height unset.
        if (messageBean == null) return null;
        
        Map<String, Object> extendParams = messageBean.getExtendParams();
        if (extendParams == null || extendParams.isEmpty()) {
            return null;
        }

        MediaProcessOption option = new MediaProcessOption();
        boolean hasValue = false;

        // 目标宽度
        Integer targetWidth = parseInteger(extendParams.get("targetWidth"));
        if (targetWidth != null && targetWidth > 0) {
            option.targetWidth = targetWidth;
            hasValue = true;
        }

        // 目标高度
        Integer targetHeight = parseInteger(extendParams.get("targetHeight"));
        if (targetHeight != null && targetHeight > 0) {
            option.targetHeight = targetHeight;
            hasValue = true;
        }

        // 旋转角度
        Integer rotation = parseInteger(extendParams.get("rotation"));
        if (rotation != null) {
            option.rotation = rotation;
            hasValue = true;
        }

        // 使用第一个视频的分辨率
        Boolean useFirstFrameResolution = parseBoolean(extendParams.get("useFirstVideoResolution"));
        if (useFirstFrameResolution != null) {
            option.useFirstVideoResolution = useFirstFrameResolution;
            hasValue = true;
        }


        return hasValue ? option : null;
    }

    private Integer parseInteger(Object value) {
        // Numbers are truncated to int (12.9 becomes 12); strings must parse as whole integers, or
        // the result is null.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private String resolveThumbnailName(CameraMessageBean messageBean) {
        if (messageBean == null) {
            return null;
        }
        Map<String, Object> extendParams = messageBean.getExtendParams();
        if (extendParams == null) {
            return null;
        }
        // Returns the first non-empty string value among these keys, checked in order; non-string
        // values are skipped.
        String[] possibleKeys = {"thumbnailName", "thumbName", "thumbnail", "thumbFileName"};
        for (String key : possibleKeys) {
            Object value = extendParams.get(key);
            if (value instanceof String && !TextUtils.isEmpty((String) value)) {
                return (String) value;
            }
        }
        return null;
    }
    
    private Boolean parseBoolean(Object value) {
        // Accepts booleans, numbers (non-zero is true), and the strings true/false in any case or
        // 1/0. Anything else, such as "yes", gives null.
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            String str = (String) value;
            if ("true".equalsIgnoreCase(str) || "1".equals(str)) {
                return true;
            }
            if ("false".equalsIgnoreCase(str) || "0".equals(str)) {
                return false;
            }
        }
        return null;
    }
}
