/*
 * Runs the playback screen for one camera: a presenter drives the stream, and this activity turns
 * its callbacks into visible state. The presenter comes from a micro-service lookup and reports
 * back through the IPlayBackView callbacks (play status, recording, download, SD-card formatting,
 * calendar data), each of which switches loading overlays and button enablement. User input goes
 * the other way. Timeline drags, calendar picks, day-list taps and quick-play buttons all end in
 * presenter calls such as seekPlayVideo or startPlayBack. Actions that would interrupt a local
 * recording first pass through checkRecordingAction. Layout state is shared across the class in
 * isPortrait, isVFullScreen, hasNoSdcard and isCloundStorageRunning. requestVideoLayout and
 * resetTimerBarView must be rerun whenever any of these change, so the video area and timer bar
 * fit together.
 */
package com.calverex.smart.ipc.camera.panel.ui.playback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator;
import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.base.pad.FakeConfigurator;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraMVPActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.playback.DefaultIPlayBackPanelMicroServiceImpl;
import com.calverex.smart.camera.panelimpl.util.HandlerUtil;
import com.calverex.smart.camera.uiview.calendar.Calendar;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.PlayBackTimebarView;
import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.CameraFullToolBar;
import com.calverex.smart.camera.uiview.view.CameraPlayBackVideoController;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.OrientationListener;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.playback.action.DialogActionListener;
import com.calverex.smart.ipc.camera.panel.ui.playback.adapter.PlayBackDayAdapter;
import com.calverex.smart.ipc.camera.panel.ui.playback.assist.PlayBackDialogAssist;
import com.calverex.smart.ipc.camera.panel.ui.playback.assist.PlaybackSpeedAssist;
import com.calverex.smart.ipc.camera.panel.ui.playback.utils.RotateUtil;
import com.calverex.smart.ipc.camera.panel.ui.playback.widget.PlayBackEventFilterBottomSheet;
import com.calverex.smart.ipc.camera.panel.ui.playback.widget.QuickPlayView;
import com.calverex.smart.ipc.camera.panel.ui.storage.imageloader.BannerImageLoader;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.ipc.panel.api.AbsCameraDoorLockService;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.base.utils.FoldableManager;
import com.calverex.smart.ipc.panel.api.bean.DownloadTrackEventOut;
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn;
import com.calverex.smart.ipc.panel.api.cloud.CameraCloudPanelManager;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoStatusBean;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackView;
import com.calverex.smart.ipc.panel.api.playback.service.AbsPlayBackPanelMicroService;
import com.calverex.smart.ipc.panel.api.playback.service.IPlayBackPanelMicroService;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.statapi.StatService;
import com.calverex.stencil.utils.Api35E2EUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Playback panel activity for a single device id (mDevId from the base class). initView binds the
 * views and initData starts the first query, and the base class is relied on to call them in that
 * order. Most UI changes after that arrive through the IPlayBackView callbacks below.
 */
@ThingOptionalApi(types = AbsCameraFloatWindowService.class)
@ThingRequireApi(types = StatService.class)
public class CameraPlayBackPanelActivity extends BaseCameraMVPActivity<IPlayBackPresenter>
        implements IPlayBackView,
        RXClickUtils.IRxCallback,
        CameraPlayBackVideoController.OnChildClickListener, FakeConfigurator {

    /**
     * Log tag used by every L.i and L.d call in the class; it is public and not final, so other
     * code may reassign it.
     */
    public String TAG = "CameraPlayBackPanelActivity111";

    /**
     * Whether the user already has a cloud storage plan, as last reported to hasBuycloudStorage.
     * It picks the label and click target of the "open now" button on the no-SD-card page.
     */
    private boolean isCloundStorageRunning = false;
    //是否弹出过移动网络提示
    public static boolean isShowNetTip = false;
    /**
     * Cleared only by the foldable-window callback in onCreate. Once it is false, the full-screen
     * button shows a toast instead of rotating, and the orientation listener never unlocks
     * rotation.
     */
    private boolean isSupportLandscape = true;

    /**
     * Action key passed to handlerUtil for the SD-card format progress poll, so each poll is
     * posted and tracked under one fixed id.
     */
    public static final int MSG_REQUEST_SD_FORMAT_PERCENT = 1025;
    /**
     * Heights in dp for the portrait vertical-full-screen budget in requestVideoLayout. The timer
     * height (134) can drop to 67 on short screens; the landscape timer bar height (46) is applied
     * in resetTimerBarView.
     */
    public final int TimerPortraitHeightDp = 134;
    public final int TimerLanceHeightDp = 46;
    public final int TimeDayHeightDp = 52;
    public final int ControlHeightDp = 44;

    /**
     * rl_time is the date row; in portrait the timer bar container is anchored BELOW it by
     * resetTimerBarView. playbackNoSdcardCommon is the no-SD-card page shown when the device
     * supports cloud storage.
     */
    public RelativeLayout rl_time,playbackNoSdcardCommon;

    public ImageView iv_play_calendar, iv_event_filter;
    public LinearLayout playbackNoSdcard;
    /**
     * Starts true, so onResume locks portrait until a status callback reports a card through
     * setPlaybackNoSdcardVisibility(false). That method compares against this value to detect
     * transitions.
     */
    private boolean hasNoSdcard = true;

    /**
     * Playback timeline ruler: its drag and select listeners feed seeks and the download range,
     * and it receives clip lists via updateTimerRuler.
     */
    public PlayBackTimebarView mTimeView;
    private LinearLayout loadingView;

    public RecyclerView rv_day_list;
    /**
     * dayAdapter holds the horizontal list of days that have recordings, filled by
     * onPlayBackDateList. calendarManager owns the currently chosen day, whose string forms are
     * passed to the presenter.
     */
    public PlayBackDayAdapter dayAdapter;
    public CalendarManager calendarManager;

    public TextView mCameraVideoOsd;

    /**
     * Set only in onScreenViewConfigurationChanged from the reported orientation. Nearly every
     * visibility helper below branches on it.
     */
    private boolean isPortrait = true;
    public LoadingImageView mLoadingImageView;

    public RelativeLayout rl_video;
    public ChronometerLayout mTimer;
    public FlickerImageView mIvCameraPhoto;
    public PhotoLayout mCameraPhotoLayout;
    public FrameLayout mFLTimeBarView;

    /**
     * Built lazily on the first onSupportEventInfo and then reused, so earlier filter choices stay
     * with the same sheet instance.
     */
    private PlayBackEventFilterBottomSheet eventFilterBottomSheet;

    public CameraPlayBackVideoController mCameraVideoController;
    public CameraCloudVideoOpera mCameraCloudVideoOpera;
    public CameraFullScreenOperateLayout mCameraFullScreenOperateLayout;
    public MobileNetworkTipLayout mobileNetworkTipLayout;
    public LinearLayout cameraVideoOperaRl;

    public ImageView mMuteView;
    public TextView mTvCameraSpeedFullScreen, mTvCameraSpeed;
    public ImageView mIvAovSignal, mIvAovSignalFullScreen;
    public LinearLayout timelineTip;

    public TextView mTBTitleView;
    private View mToolbarContainer;
    public CameraFullToolBar fullToolBar;
    public ThingCameraView mVideoView;

    public ImageView portraitPlayOnlyBtn;
    public QuickPlayView portraitQuickView;
    public QuickPlayView landscapeQuickView;

    public ScaleButtonView mScaleButton, mScaleButtonFull;

    /**
     * Created in initView with a listener that forwards the chosen speed straight to
     * mPresenter.setPlayBackSpeed; the label is updated later by onPlayBackSpeed.
     */
    private PlaybackSpeedAssist mPlaybackSpeedAssist; // 倍速控制Assist类

    /**
     * Guard shared by every playAni call: it is set in an animation's onAnimationStart and cleared
     * in onAnimationEnd, and while it is set playAni starts nothing.
     */
    public boolean isAnimation = false;
    /**
     * Start position read from the intent extra extra_playback_start_time; 0 when absent. It is
     * handed to mPresenter.initStartTime in initData.
     */
    public int startPlaytime = 0;
    /**
     * Passed to the video view on each tap and then flipped, so successive taps alternate the
     * value given to setAutoRotation.
     */
    public boolean autoRotation = true;
    /**
     * Rotation from the intent extra rotateZ. It is applied to the render view in onCreated and
     * fed through RotateUtil for snapshots and recordings.
     */
    public int rotateZ = 0;
    /**
     * Intent flag that seeds isVFullScreen in initData, so the screen can open directly in
     * vertical full-screen layout.
     */
    public boolean defaultShowTabs;
    public boolean destroyCamera;
    public boolean isLowPowerDevice;

    /**
     * Posts delayed runnables under integer keys: MSG_REQUEST_SD_FORMAT_PERCENT for format polling
     * and 2096 for hiding the landscape photo. onDestroy calls its onDestroy.
     */
    public HandlerUtil handlerUtil = new HandlerUtil();

    private OrientationListener mOrientationListener;

    private StatService statService;
    private AbsCameraEventReportService eventReportService;
    private FoldableManager mFoldableManager;

    private PlayBackDialogAssist dialogAssist;

    /**
     * Maps each supported speed to its label resource. onPlayBackSpeed falls back to the 1.0X
     * label for any speed not listed here. The double-brace initializer creates an anonymous
     * HashMap subclass per activity instance.
     */
    private final Map<PlayVideoSpeed.Speed, Integer> speedStrMap = new HashMap<PlayVideoSpeed.Speed, Integer>() {
        {
            put(PlayVideoSpeed.Speed.THING_SPEED_05TIMES, R.string.camera_playback_speed_05X);
            put(PlayVideoSpeed.Speed.THING_SPEED_10TIMES, R.string.camera_playback_speed_10X);
            put(PlayVideoSpeed.Speed.THING_SPEED_15TIMES, R.string.camera_playback_speed_15X);
            put(PlayVideoSpeed.Speed.THING_SPEED_20TIMES, R.string.camera_playback_speed_20X);
            put(PlayVideoSpeed.Speed.THING_SPEED_40TIMES, R.string.camera_playback_speed_40X);
            put(PlayVideoSpeed.Speed.THING_SPEED_80TIMES, R.string.camera_playback_speed_80X);
            put(PlayVideoSpeed.Speed.THING_SPEED_160TIMES, R.string.camera_playback_speed_160X);
            put(PlayVideoSpeed.Speed.THING_SPEED_320TIMES, R.string.camera_playback_speed_320X);
        }
    };

    /**
     * Builds a Configuration with only the orientation set and runs the same view switch as a real
     * rotation. super.onConfigurationChanged is not called, so the activity's actual configuration
     * is left untouched.
     */
    @Override
    public void fakeConfigurationChanged(boolean landscape) {
        Configuration newConfig = new Configuration();
        newConfig.orientation = landscape
                ? Configuration.ORIENTATION_LANDSCAPE
                : Configuration.ORIENTATION_PORTRAIT;
        onScreenViewConfigurationChanged(newConfig);
    }

    /**
     * Timeline drag listener kept as a static nested class holding the activity only through a
     * WeakReference. The timebar therefore holds no strong reference to the activity, and
     * callbacks arriving after it is collected are dropped.
     */
    public static class OnBarMoveListener implements PlayBackTimebarView.OnBarMoveListener {

        private WeakReference<CameraPlayBackPanelActivity> activityWeak;

        public OnBarMoveListener(CameraPlayBackPanelActivity activity) {
            this.activityWeak = new WeakReference<>(activity);
        }

        @Override
        public void onBarActionDown() {
        }

        @Override
        public void onBarMove(long startTime, long endTime, long currentTime) {

        }

        /**
         * Runs when a drag on the timeline ends and turns the chosen position into a seek. Any
         * local recording is resolved first through the activity's recording check.
         */
        @Override
        public void onBarMoveFinish(final long startTime,
                                    final long endTime,
                                    final long currentTime,
                                    final long type,
                                    final boolean isEvent,
                                    final int videoType) {

            // The activity may already be gone, in which case the finished drag is ignored.
            if (this.activityWeak == null || null == this.activityWeak.get()) {
                return;
            }
            // When start, end and current are all -1, there is nothing to seek. The ruler is only
            // allowed to query data again.
            if (-1 == startTime && -1 == endTime && -1 == currentTime) {
                this.activityWeak.get().mTimeView.setCanQueryData();
                return;
            }
            final CameraPlayBackPanelActivity activity = this.activityWeak.get();
            // If a recording is running, the dialog assist asks the user. Continue keeps the
            // recording and only re-arms the ruler; stop (or no recording) performs the seek.
            activity.checkRecordingAction(new RecordCallback() {
                @Override
                public void onContinue() {
                    activity.mTimeView.setCanQueryData();
                }

                @Override
                public void onStop() {
                    // The bean's setters take int, so the long times are narrowed here. Elsewhere
                    // bean times are multiplied by 1000L to get milliseconds, which shows they are
                    // held in seconds.
                    TimePieceBean bean = new TimePieceBean();
                    bean.setStartTime((int) startTime);
                    bean.setPlayTime((int) currentTime);
                    bean.setEndTime((int) endTime);
                    bean.setType((int) type);
                    bean.setEvent(isEvent);
                    bean.setVideoType(videoType);
                    activity.mPresenter.seekPlayVideo(bean);
                    activity.mTimeView.setCanQueryData();
                    // Drops any pending timing tracks before starting a fresh "draw" track, so
                    // this seek is measured on its own.
                    activity.clearTrack();
                    AbsCameraEventReportService service = activity.eventReportService;
                    if (null != service) {
                        service.trackEventIn(TimeTrackEventIn.create(activity.mDevId, "playback draw Preview outflow time"));
                    }
                }
            });
        }
    }

    /**
     * Sensor orientation callback. If system auto-rotate is on, landscape is allowed, and the
     * device has turned away from the orientation the activity locked itself to, the lock is
     * released with UNSPECIFIED. Example: the full-screen button locked LANDSCAPE, then the user
     * turns the phone upright; the lock is lifted and the system rotates normally.
     */
    private final OrientationListener.OnChangedListener mOnChangedListener = orientation -> {
        boolean systemRotateOn = isSystemAutoRotateEnabled();
        L.i(TAG, "isSystemAutoRotateEnabled=" + systemRotateOn + " currentOrientation " + orientation);
        if (systemRotateOn && isSupportLandscape
                && (orientation == Configuration.ORIENTATION_PORTRAIT
                && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == Configuration.ORIENTATION_LANDSCAPE
                && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
            L.i(TAG, "OrientationListener OnChanged");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    };

    /**
     * Reads the system accelerometer_rotation setting, where 1 means auto-rotate is on; a missing
     * setting reads as 0. Any exception while reading is treated as auto-rotate off.
     */
    private boolean isSystemAutoRotateEnabled() {
        int autoRotate;
        try {
            autoRotate = Settings.System.getInt(MicroContext.getApplication().getContentResolver(), "accelerometer_rotation", 0);
        } catch (Exception e) {
            L.d(TAG, "isSystemAutoRotateEnabled exception");
            e.printStackTrace();
            return false;
        }
        return autoRotate == 1;
    }

    @Override
    public int getCurrentThemeResId() {
        return CameraUIThemeUtils.getCurrentThemeResId();
    }

    /**
     * Resolves the playback micro-service, registering DefaultIPlayBackPanelMicroServiceImpl as
     * the fallback implementation, and asks it for a presenter bound to mDevId. mDevId must
     * therefore be set before the base class calls this.
     */
    @Override
    public IBasePresenter initPresenter() {
        return (IBasePresenter) MicroServiceHelper.create(AbsPlayBackPanelMicroService.class)
                .setDefaultServiceImpl(DefaultIPlayBackPanelMicroServiceImpl.class)
                .getService(IPlayBackPanelMicroService.class)
                .getPresenter(mDevId)
                .getResult();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_playback_panel_layout;
    }

    /**
     * The title comes from the intent extra ipc_album_nav_title when it is non-empty, otherwise
     * from the default string. initToolbar puts the result into the title view.
     */
    @Override
    public String getPageName() {
        if (null != getIntent()) {
            String navTitle = getIntent().getStringExtra("ipc_album_nav_title");
            if (!TextUtils.isEmpty(navTitle)) {
                return navTitle;
            }
        }
        return getString(R.string.pps_flashback);
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        return false;
    }

    /**
     * Returns false so the base class adds no system-bar padding; this activity sizes its own
     * status-bar spacer and bottom margins from containerPaddingTop and containerPaddingBottom.
     */
    @Override
    public boolean isSystemBarsPadding() {
        return false;
    }

    /**
     * Binds every view and listener. The two assists are created first because later helpers
     * (checkRecordingAction, speedBtnControl) call into them. Intent extras are read before the
     * view setup so the presenter knows about low-power mode early.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        dialogAssist = new PlayBackDialogAssist(this, mPresenter);
        mPlaybackSpeedAssist = new PlaybackSpeedAssist(this, mPresenter, new PlaybackSpeedAssist.PlaybackSpeedListener() {
            @Override
            public void onPlaybackSpeedChanged(PlayVideoSpeed.Speed speed) {
                mPresenter.setPlayBackSpeed(speed);
            }
        });

        // finish() only schedules the close; the rest of initView still runs, so every view below
        // is still bound.
        if (!mPresenter.isCameraInit()) {
            finish();
        }

        // Optional door-lock service; it is initialised with the device id when it is present and
        // skipped otherwise.
        AbsCameraDoorLockService doorLockService = (AbsCameraDoorLockService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsCameraDoorLockService.class.getName());
        if (null != doorLockService) {
            doorLockService.onInit(mDevId);
        }
        if (null != getIntent()) {
            rotateZ = getIntent().getIntExtra("rotateZ", 0);
            defaultShowTabs = getIntent().getBooleanExtra("defaultShowTabs", false);
            startPlaytime = getIntent().getIntExtra("extra_playback_start_time", 0);
            destroyCamera = getIntent().getBooleanExtra("destroyCamera", false);
            isLowPowerDevice = getIntent().getBooleanExtra("extra_low_power_device", false);

            mPresenter.setLowPowerDevice(isLowPowerDevice);
        }

        initToolbar();
        initCalendar();
        initDayRecyclerView();
        initPlayAndQuickView();

        rl_time = findViewById(R.id.rl_time);
        playbackNoSdcard = findViewById(R.id.playback_no_sdcard);
        playbackNoSdcardCommon = findViewById(com.calverex.smart.ipc.camera.ui.R.id.playback_no_sdcard_common);
        iv_play_calendar = findViewById(R.id.iv_play_calendar);
        iv_event_filter = findViewById(R.id.iv_event_filter);

        // The filter icon is only ever made visible here, and only when the presenter supports
        // event filtering.
        if (mPresenter.isSupportEventFilter()) {
            iv_event_filter.setVisibility(View.VISIBLE);
        }
        // RXClickUtils routes these clicks to rxOnClick, where they are dispatched by view id.
        RXClickUtils.clickView(iv_event_filter, this);
        RXClickUtils.clickView(iv_play_calendar, this);
        initCameraFulltoolBar();

        mLoadingImageView = findViewById(R.id.camera_loading_img);
        rl_video = findViewById(R.id.rl_video);
        mTimer = findViewById(R.id.camera_record_ly);
        mIvCameraPhoto = findViewById(R.id.camera_iv_photo);
        mCameraPhotoLayout = findViewById(R.id.camera_photo_layout);
        mobileNetworkTipLayout = findViewById(R.id.camera_network_layout);
        RXClickUtils.clickView(mCameraPhotoLayout.getPhotoBtn(), this);

        mMuteView = findViewById(R.id.iv_camera_mute);
        RXClickUtils.clickView(mMuteView, this);

        mTvCameraSpeed = findViewById(R.id.tv_camera_speed);
        RXClickUtils.clickView(mTvCameraSpeed, this);
        mTvCameraSpeedFullScreen = findViewById(R.id.tv_camera_speed_full_screen);
        RXClickUtils.clickView(mTvCameraSpeedFullScreen, this);
        // Initial speed, AOV-signal and mute visibility, decided from the current orientation and
        // the presenter's support flags before any clip plays. PLAY, P2P_CONNECTED and isAOVRecord
        // refresh them later.
        controlPlaySpeedViewVisible(mPresenter.isAovOfCurrentTimePieceBean());

        mIvAovSignal = findViewById(R.id.iv_camera_cloud_aov_signal);
        mIvAovSignalFullScreen = findViewById(R.id.iv_camera_full_cloud_aov_signal);
        controlAovSignalViewVisible(mPresenter.isAovOfCurrentTimePieceBean());

        cameraVideoOperaRl = findViewById(R.id.camera_playback_opera_rl);

        mVideoView = findViewById(R.id.camera_playback_video_view);
        // The callback is registered before the view is created, so its onCreated can hand the
        // render surface to the presenter.
        mVideoView.setViewCallback(callback);
        mVideoView.createVideoView(mPresenter.getSdkProvider());
        // Pinch zoom on the video reports its zoom value so both scale buttons show the same
        // factor.
        mVideoView.setZoomListener(new OnRenderZoomListener() {
            @Override
            public void onZoomFree(float fingerSpreadFactor, float zoomValue) {
                updateScaleButtonText(zoomValue);
            }
        });

        mCameraVideoOsd = findViewById(R.id.tv_camera_video_osd);
        mTimeView = findViewById(R.id.ctv_playback);
        mTimeView.setUnitMode(ThingTimelineUnitMode.Mode_600);
        mTimeView.setOnBarMoveListener(new OnBarMoveListener(this));
        // The timeline uses the device's time zone, so ruler positions match the device-local
        // times of the clips.
        mTimeView.setTimeZone(CameraTimeUtil.getTimeZone(mDevId));

        // Dragging the selection area stores its bounds; the download button later passes these
        // two fields to dialogAssist.startDownLoad.
        mTimeView.setOnSelectedTimeListener(new PlayBackTimebarView.OnSelectedTimeListener() {
            @Override
            public void onDragging(long startTime, long stopTime) {
                mSelectStartTime = startTime;
                mSelectEndTime = stopTime;
            }
        });

        // initController must run after both controller views are found, because it hides
        // unsupported buttons on them.
        mTimeView.setSupportAov(mPresenter.isSupportAov());
        mCameraVideoController = findViewById(R.id.camera_cloud_controller);
        mCameraCloudVideoOpera = findViewById(R.id.camera_cloud_opera);
        initController();
        showTimelineTip();

        mFLTimeBarView = findViewById(R.id.fl_timebar_view);
        mCameraFullScreenOperateLayout = findViewById(R.id.camera_full_screen_ol);
        initCameraFullOperate();

        mScaleButton = findViewById(R.id.camera_playback_scale_button);
        mScaleButtonFull = findViewById(R.id.camera_playback_scale_button_full);

        // One callback serves both scale buttons: a tap sets an exact scale on the video, and
        // pinch changes flow back through updateScaleButtonText.
        ScaleButtonView.ClickCallback clickCallback = new ScaleButtonView.ClickCallback() {
            @Override
            public void onScale(float scaleFactor) {
                mVideoView.setExactScaleFactor(scaleFactor);
            }
        };
        mScaleButton.setClickCallback(clickCallback);
        mScaleButtonFull.setClickCallback(clickCallback);

        loadingView = findViewById(R.id.loading_view);
        controlMuteViewVisible(mPresenter.isAovOfCurrentTimePieceBean());
    }

    /**
     * Portrait gets a quick-play bar (with a plain play button as its fallback) and landscape gets
     * its own bar; both share one listener. The centre button toggles play through
     * checkPlayStatus. Left and right move the ruler by the configured quick-play length, left
     * passing true and right passing false.
     */
    public void initPlayAndQuickView() {
        portraitPlayOnlyBtn = findViewById(R.id.iv_play);
        portraitQuickView = findViewById(R.id.portrait_quick_view);
        portraitQuickView.setSupportQuick(mPresenter.getQuickPlayConfig().isSupport(), portraitPlayOnlyBtn);
        QuickPlayView.ClickListener clickListener = new QuickPlayView.ClickListener() {
            @Override
            public void onQuickCenterClick() {
                mPresenter.checkPlayStatus();
            }

            @Override
            public void onQuickLeftClick() {
                mTimeView.quickJumpTime(true, mPresenter.getQuickPlayConfig().getLength());
            }

            @Override
            public void onQuickRightClick() {
                mTimeView.quickJumpTime(false, mPresenter.getQuickPlayConfig().getLength());
            }
        };
        portraitPlayOnlyBtn.setOnClickListener(v -> {
            mPresenter.checkPlayStatus();
        });
        portraitQuickView.setListener(clickListener);

        landscapeQuickView = findViewById(R.id.landscape_play_quick);
        landscapeQuickView.setSupportQuick(mPresenter.getQuickPlayConfig().isSupport());
        landscapeQuickView.setListener(clickListener);
    }

    /**
     * Paints the status bar black and sets the title. The status-bar spacer gets the real
     * status-bar height only when edge-to-edge is forced; otherwise its height becomes 0.
     */
    @Override
    public void initToolbar() {
        super.initToolbar();

        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
        mToolbarContainer = findViewById(R.id.action_bar_layout);
        View statusBarView = findViewById(com.calverex.smart.ipc.camera.ui.R.id.v_status_bar);
        mTBTitleView = findViewById(R.id.tb_title_view);
        mTBTitleView.setText(getPageName());
        setDisplayHomeAsUpEnabled(com.calverex.smart.ipc.camera.ui.R.drawable.thingsmart_back_white, null);
        if (mToolbarContainer != null) {
            int statusBarHeight = this.containerPaddingTop();
            statusBarView.setBackgroundColor(Color.BLACK);
            ViewGroup.LayoutParams statusBarViewParams = statusBarView.getLayoutParams();
            statusBarViewParams.height = statusBarHeight;
            statusBarView.setLayoutParams(statusBarViewParams);
        }
    }

    /**
     * Top inset for content: the status-bar height when edge-to-edge is forced for this app, else
     * 0, because the system then already keeps content below the bar.
     */
    private int containerPaddingTop() {
        if (Api35E2EUtil.forceEdge2Edge(MicroContext.getApplication())) {
            return DensityUtil.getStatusBarHeight(this);
        } else {
            return 0;
        }
    }

    /**
     * Bottom inset: the navigation-bar height under forced edge-to-edge, else 0. resetTimerBarView
     * uses it as the timer bar's bottom margin.
     */
    private int containerPaddingBottom() {
        if (Api35E2EUtil.forceEdge2Edge(MicroContext.getApplication())) {
            return DensityUtil.getNavigationBarHeight(this);
        } else {
            return 0;
        }
    }

    /**
     * In the landscape toolbar only the back button is wired (it returns to portrait). Its own
     * mute and clarity buttons are hidden because muting is handled by the full-screen operate
     * layout.
     */
    public void initCameraFulltoolBar() {
        fullToolBar = findViewById(R.id.camera_full_screen_too_bar);
        RXClickUtils.clickView(fullToolBar.getChildView(com.calverex.smart.ipc.camera.ui.R.id.camera_toolbar_back), this);
        fullToolBar.getChildView(com.calverex.smart.ipc.camera.ui.R.id.camera_full_mute).setVisibility(View.GONE);
        fullToolBar.getChildView(com.calverex.smart.ipc.camera.ui.R.id.camera_full_clarity).setVisibility(View.GONE);
    }

    /**
     * Horizontal list of recorded days. A tap resets the timing tracks, starts a new choose-date
     * track, moves the calendar selection, updates the ruler and starts playback of that day.
     * Integer.valueOf throws NumberFormatException if a bean field is not numeric.
     */
    public void initDayRecyclerView() {
        rv_day_list = findViewById(R.id.rv_day_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_day_list.setLayoutManager(manager);
        rv_day_list.setContentDescription("thing_ipc_playback_date");

        dayAdapter = new PlayBackDayAdapter(this, new PlayBackDayAdapter.OnItemClickListener() {
            @Override
            public void onClick(PlayBackDateBean dayBean) {
                clearTrack();
                if (null != eventReportService) {
                    eventReportService.trackEventIn(TimeTrackEventIn.create(mDevId, "playback choose date Preview outflow time"));
                }
                calendarManager.setCurrentSelectedDay(Integer.valueOf(dayBean.getYear()),
                        Integer.valueOf(dayBean.getMonth()), Integer.valueOf(dayBean.getDay()));
                updateDayText(calendarManager.getChooseDayString2());
                chooseCalenderData(calendarManager.getChooseDayString());
            }
        });
        rv_day_list.setAdapter(dayAdapter);
    }

    /**
     * Reuses the full-screen talk button as the mute toggle with themed icons. It is shown only
     * when the camera config reports pickup support; if the SDK instance is null, its visibility
     * is left as laid out.
     */
    public void initCameraFullOperate() {
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(com.calverex.smart.ipc.camera.ui.R.id.camera_full_snapshot_btn), this);
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(com.calverex.smart.ipc.camera.ui.R.id.camera_full_record_btn), this);
        ImageView mMuteFull = (ImageView) mCameraFullScreenOperateLayout.getChildView(com.calverex.smart.ipc.camera.ui.R.id.camera_full_talk_btn);
        mMuteFull.setBackgroundResource(ThemeUtils.getTypedValueByAttribute(this, com.calverex.smart.ipc.camera.ui.R.attr.camera_operate_bg).resourceId);
        mMuteFull.setImageResource(ThemeUtils.getTypedValueByAttribute(this, com.calverex.smart.ipc.camera.ui.R.attr.camera_mute).resourceId);
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(com.calverex.smart.ipc.camera.ui.R.id.camera_full_talk_btn), this);

        IThingIPCCore ipcInstance = ThingIPCSdk.getCameraInstance();
        if (null != ipcInstance) {
            mMuteFull.setVisibility(ipcInstance.getCameraConfig(mDevId).isSupportPickup() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides the download and delete buttons the presenter does not support. P2P_CONNECTED
     * re-evaluates both, since support may only be known after connecting.
     */
    public void initController() {
        if (!mPresenter.isSupportDownload()) {
            mCameraVideoController.setChildGone(R.id.iv_cloud_download);
        }
        if (!mPresenter.isSupportDeleteByDay()) {
            mCameraVideoController.setChildGone(R.id.iv_cloud_delete);
        }
        mCameraVideoController.setOnChildClickListener(this);
        mCameraVideoController.getChildView(R.id.iv_cloud_snapshot).setContentDescription("thing_ipc_playback_play");
        mCameraVideoController.getChildView(R.id.iv_cloud_snapshot).setContentDescription("thing_ipc_playback_snap");
        mCameraVideoController.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_playback_record_on");
        RXClickUtils.clickView(mCameraCloudVideoOpera.getChildView(com.calverex.smart.ipc.camera.ui.R.id.ll_cloud_download), this);
    }

    /**
     * The presenter picks the start day from the intent time; an empty answer falls back to the
     * calendar's chosen day. Controls stay disabled until a PLAY success enables them. Cloud-plan
     * status arrives later through hasBuycloudStorage, and banner data through onBannerInfoSuccess
     * or onBannerInfoFail.
     */
    @Override
    public void initData() {
        String dayStr = mPresenter.initStartTime(startPlaytime, destroyCamera);
        updateDayText(TextUtils.isEmpty(dayStr) ? calendarManager.getChooseDayString2() : dayStr);
        isVFullScreen = defaultShowTabs;
        mCameraVideoController.setVFullScreenClicked(isVFullScreen);
        requestVideoLayout(isPortrait(), false);
        allControllerBtnEnableState(false);
        cloudStorateIsRuning();
        mPresenter.queryBannerInfo(mDevId);
    }

    /**
     * The month query for the calendar is sent only once any running recording has been stopped
     * (or none was running); choosing to continue recording sends nothing. The answer arrives in
     * onPlayBackCalendarDataFromMonth, which shows the calendar.
     */
    public void calendarManagerShow() {
        checkRecordingAction(new RecordCallback() {
            @Override
            public void onStop() {
                mPresenter.getPlayBackCalendarDataFromMonth(true, calendarManager.getCurYear(), calendarManager.getCurMonth());
            }
        });
    }

    /**
     * The calendar is sized to the screen width and uses the device time zone;
     * resetSelectCurrentDay makes today the first selection.
     */
    public void initCalendar() {
        calendarManager = new CalendarManager(mContext, getScreenWidth());
        calendarManager.setTimeZone(CameraTimeUtil.getTimeZone(mDevId));
        calendarManager.resetSelectCurrentDay();
        calendarManager.setOnChooseListener(new Calendar.OnChooseListener() {
            @Override
            public void onSingleChoose(int year, int month, int day, boolean isExpire, int flag, int extension) {
                boolean isRepeat;
                L.d(TAG, "onSingleChoose year:" + year + " month" + month + " day " + day + " overdue " + isExpire);
                if (0 == flag) {
                    isRepeat = true;
                } else {
                    isRepeat = false;
                }

                if (isExpire && !isRepeat) {
                    return;
                }
                clearTrack();
                if (null != eventReportService) {
                    eventReportService.trackEventIn(TimeTrackEventIn.create(mDevId, "playback choose date Preview outflow time"));
                }
                calendarManager.setCurrentSelectedDay(year, month, day);
                updateDayText(calendarManager.getChooseDayString2());
                chooseCalenderData(calendarManager.getChooseDayString());
                if (isRepeat) {
                    calendarManager.dismiss();
                }
            }
        });

        // Month navigation marks the calendar as querying and asks for that month's recording
        // days. onPlayBackCalendarDataFromMonth clears the mark when usable days arrive.
        calendarManager.setOnCalenderShiftListener(new CalendarManager.OnCalenderOperateListener() {
            @Override
            public void onNextMonthClick(int year, int month) {
                calendarManager.setQuery(true);
                queryCalendData(year, month);
            }

            @Override
            public void onPreMonthClick(int year, int month) {
                calendarManager.setQuery(true);
                queryCalendData(year, month);
            }

            // Jumps to today using the calendar's own today strings instead of the current
            // selection.
            @Override
            public void onTodayClick() {
                calendarManager.setQuery(true);
                updateDayText(calendarManager.getTodayString2());
                chooseCalenderData(calendarManager.getTodayString());
            }

            @Override
            public void cancel() {

            }
        });
    }


    /**
     * Asynchronous; the answer arrives in hasBuycloudStorage.
     */
    private void cloudStorateIsRuning() {
        mPresenter.queryCloudStorageStatus();
    }

    /**
     * Acts only on a change of plan state, then rebuilds the no-SD-card page with the current card
     * state so its button label and click target follow the new value.
     */
    @Override
    public void hasBuycloudStorage(boolean cloudState) {
        if (isCloundStorageRunning != cloudState) {
            isCloundStorageRunning = cloudState;
            setPlaybackNoSdcardVisibility(hasNoSdcard);
        }
    }

    /**
     * The same random rtId is sent with the statistics event and the cloud-storage URL request, so
     * both can be matched. On success the returned JSON opens the cloud web container; on failure
     * a toast shows the server error code in brackets. Nothing happens if the biz service is
     * missing.
     */
    private void gotoBuyCloudStorage() {
        String rtId = RandomStringGenerator.generateRandomRtId();
        HashMap<String, String> map = new HashMap<>();
        map.put("utm_rtid", rtId);
        if (statService != null)
            statService.event("thing_BfPAyYgHRNW1ubSFgZr3hzpcbUEXI8jU", map);
        AbsCameraBizService bizService = (AbsCameraBizService) MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
        if (null != bizService) {
            bizService.createCloudCameraInside(mDevId)
                    .getCloudStorageUrlConfig(true, FamilyManagerUtils.getCurrentHomeId() + "", mDevId,
                            rtId, ThingUtil.getLang(AppUtils.getContext()), new Business.ResultListener<JSONObject>() {
                                @Override
                                public void onFailure(BusinessResponse businessResponse, JSONObject data, String error) {
                                    CameraToastUtil.shortToast(AppUtils.getContext(),
                                            AppUtils.getContext().getString(com.calverex.smart.camera.panelimpl.R.string.fail) + "("
                                                    + businessResponse.getErrorCode() + ")");
                                }

                                @Override
                                public void onSuccess(BusinessResponse businessResponse, JSONObject data, String msg) {
                                    CameraCloudPanelManager.getInstance().jumpToCloudWebContainer(mContext, data, null);
                                }
                            });
        }
    }

    /**
     * Dispatch for the portrait controller buttons, keyed by view id.
     */
    @Override
    public void onCameraVideoControllerChildClick(int viewId) {
        if (viewId == R.id.iv_cloud_snapshot) {
            startSnapshot();
        } else if (viewId == R.id.iv_cloud_record) {
            recordClick();
        } else if (viewId == R.id.iv_cloud_delete) {
            // Delete opens the selection mode, which pauses playback. Dismissing the dialog closes
            // it again, which resumes playback.
            showTimeBarSelectView(true);
            dialogAssist.deleteCurrentDayData(new DialogActionListener() {
                @Override
                public boolean onDismiss(Object param) {
                    showTimeBarSelectView(false);
                    return super.onDismiss(param);
                }
            });
        } else if (viewId == R.id.iv_cloud_download) {
            // Download shows the selectable range on the ruler, with its limits set to 10 and 600
            // (60 * 10), and shows the download bar. Pressing ll_cloud_download then starts the
            // download with the dragged bounds.
            mTimeView.showSelectTimeArea(true);
            mTimeView.setSelectTimeAreaRange(10, 60 * 10);
            mCameraCloudVideoOpera.setVisibility(View.VISIBLE);
            mCameraCloudVideoOpera.showDownloadView();
            showTimeBarSelectView(true);
        } else if (viewId == R.id.iv_full_screen) {
            if (isSupportLandscape) {
                switchToLandscape();
            } else {
                CameraToastUtil.shortToast(CameraPlayBackPanelActivity.this,
                        R.string.ipc_full_screen_not_support);
            }
        } else if (viewId == com.calverex.smart.ipc.camera.ui.R.id.iv_vertical_full_screen) {
            // Taps during the resize animation are ignored, so isVFullScreen cannot flip while a
            // height change is still running.
            if (videoAnimationHelper.isAnimationRunning()) {
                return;
            }
            isVFullScreen = !isVFullScreen;
            mCameraVideoController.setVFullScreenClicked(isVFullScreen);
            portraitScreen(true);
        }
    }

    /**
     * Portrait "vertical full screen" flag: when set, the video takes all the screen height except
     * the time row, controls and timer budget computed in requestVideoLayout.
     */
    public boolean isVFullScreen;
    public VideoAnimationHelper videoAnimationHelper = new VideoAnimationHelper();

    /**
     * Sizes rl_video for the orientation. In portrait vertical full screen the video height is the
     * screen height minus the timer, controller and day-row heights, capped at a quarter of the
     * screen. Example at density 3 on a 2400px screen: 402+132+156=690 > 600, so the timer drops
     * to 67dp (201px), total 489, and the video gets 2400-489=1911px.
     */
    public void requestVideoLayout(boolean isPortrait, boolean isAnimation) {
        if (rl_video != null) {
            RelativeLayout.LayoutParams params = getLayoutParamsForVideoView(isPortrait);
            if (isPortrait) {
                params.topMargin = containerPaddingTop();
                mTimeView.setHFullScreen(true);

                if (isVFullScreen) {
                    int timerPortraitHeight = com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(TimerPortraitHeightDp);
                    int controlHeight = com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(ControlHeightDp);
                    int timeDayHeight = com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(TimeDayHeightDp);
                    int totalHeight = timerPortraitHeight + controlHeight + timeDayHeight;

                    int screenHeight = getScreenHeight();
                    if (totalHeight > screenHeight / 4) {
                        timerPortraitHeight = com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(67);
                        controlHeight = com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(ControlHeightDp);
                        timeDayHeight = com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(TimeDayHeightDp);
                        totalHeight = timerPortraitHeight + controlHeight + timeDayHeight;
                    }

                    int maxExpectedHeight = screenHeight / 4;
                    totalHeight = Math.min(totalHeight, maxExpectedHeight);

                    params.height = getScreenHeight() - totalHeight;
                }
                // The portrait controller is drawn at half opacity.
                mCameraVideoController.setAlpha(0.5f);
                // Animated resize over 150ms. When collapsing, the timer bar moves at the start;
                // when expanding to vertical full screen, it moves only after the video has grown.
                if (isAnimation) {
                    int originalHeight = rl_video.getLayoutParams().height;
                    videoAnimationHelper.startVideoAnimation(rl_video, params,
                            originalHeight, params.height, new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    super.onAnimationStart(animation);
                                    if (!isVFullScreen) {
                                        resetTimerBarView(isPortrait);
                                    }
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    if (isVFullScreen) {
                                        resetTimerBarView(isPortrait);
                                    }
                                }
                            }, 150);
                } else {
                    rl_video.setLayoutParams(params);
                    resetTimerBarView(isPortrait);
                }
            } else {
                // Landscape uses the default params from getLayoutParamsForVideoView and forces
                // the video view to lay itself out again.
                mTimeView.setHFullScreen(false);
                rl_video.setLayoutParams(params);
                mVideoView.requestLayout();
                resetTimerBarView(isPortrait);
            }
            // The landscape timeline tip and portrait scale button are hidden; in portrait the
            // scale button is only shown when supported and is never hidden here.
            if (!isPortrait) {
                if (timelineTip != null) {
                    timelineTip.setVisibility(View.GONE);
                }
                mScaleButton.setVisibility(View.GONE);
            } else {
                if (mPresenter.isSupportScaleButton()) {
                    mScaleButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Positions the timer bar's RelativeLayout child, which is mFLTimeBarView itself or its
     * parent, whichever has RelativeLayout params; if neither does, nothing changes. Portrait
     * vertical full screen fills from below rl_time to the bottom; plain portrait uses 200dp below
     * rl_time; landscape uses a 46dp strip at the bottom. The bottom margin is always the
     * navigation-bar inset.
     */
    public void resetTimerBarView(boolean isPortrait) {
        int controllerBottomPadding = containerPaddingBottom();
        View timerBar;
        RelativeLayout.LayoutParams relativeParams;
        if (isPortrait) {
            ViewGroup parent = (ViewGroup) mFLTimeBarView.getParent();
            timerBar = mFLTimeBarView.getLayoutParams() instanceof RelativeLayout.LayoutParams ? mFLTimeBarView : (parent.getLayoutParams() instanceof RelativeLayout.LayoutParams ? parent : null);
            relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (isVFullScreen) {
                relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                relativeParams.addRule(RelativeLayout.BELOW, R.id.rl_time);
            } else {
                relativeParams.height = com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(200);
                // A rule subject of 0 turns ALIGN_PARENT_BOTTOM off for this params object.
                relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                relativeParams.addRule(RelativeLayout.BELOW, R.id.rl_time);
            }
            if (null != timerBar) {
                relativeParams.bottomMargin = controllerBottomPadding;
                timerBar.setLayoutParams(relativeParams);
            }
        } else {
            ViewGroup parent = (ViewGroup) mFLTimeBarView.getParent();
            timerBar = mFLTimeBarView.getLayoutParams() instanceof RelativeLayout.LayoutParams ? mFLTimeBarView : (parent.getLayoutParams() instanceof RelativeLayout.LayoutParams ? parent : null);
            relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (null != timerBar) {
                relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Clearing the BELOW rule lets the landscape strip sit at the bottom without being
                // tied to the hidden date row.
                relativeParams.addRule(RelativeLayout.BELOW, 0);
                relativeParams.height = com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(TimerLanceHeightDp);
                relativeParams.bottomMargin = controllerBottomPadding;
                timerBar.setLayoutParams(relativeParams);
            }
        }
    }

    /**
     * The flag is passed to setNotTouch: true (device asleep) blocks touches on the ruler and
     * false (playing) allows them again.
     */
    public void controlTimeBar(boolean hideOrShow) {
        if (mTimeView != null) {
            mTimeView.setNotTouch(hideOrShow);
        }
    }

    /**
     * Video view callbacks. Surface creation hands the container to the presenter and applies the
     * fixed render setup plus the intent rotation. A tap on the video toggles overlays.
     */
    public AbsVideoViewCallback callback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object surfaceContainer) {
            mPresenter.generateMonitor(surfaceContainer);
            mVideoView.setEapilViewTemple(mDevId, 4);
            mVideoView.setEapilViewMode(0);
            mVideoView.setEapilRenderType(0);
            mVideoView.setRotateAngle(rotateZ);
        }

        // The current autoRotation is applied and then flipped. When the presenter answers,
        // portrait shows the quick-play bar in the reported play state, and landscape closes the
        // speed panel and toggles the full-screen overlay.
        @Override
        public void videoViewClick() {
            mVideoView.setAutoRotation(autoRotation);
            autoRotation = !autoRotation;
            mPresenter.videoViewClick(isPortrait(), (VideoStatusBean result) -> {
                L.i(TAG, "videoViewClick: " + result + " "
                        + isPortrait() + " " + mPresenter.getPlayStatus() + " " + mPresenter.getQuickPlayConfig());

                if (isPortrait()) {
                    portraitQuickView.showOrHide(true, false);
                    boolean isPlay = result.getStatus() == VideoPlayStatus.PlayStatus.PLAY;
                    portraitQuickView.playStateChange(isPlay);
                } else {
                    mPlaybackSpeedAssist.hideSpeedView();
                    screenToolBarShow(!isScreenOperatorVisible());
                }
            });
        }
    };

    /**
     * Removes all three playback timing tracks, so a track started earlier cannot be closed by an
     * unrelated later event.
     */
    private void clearTrack() {
        if (null != eventReportService) {
            eventReportService.removeTrackEvent("playback choose date Preview outflow time",
                    "playback draw Preview outflow time", "playback Preview outflow time");
        }
    }

    /**
     * On confirm, the chosen day restarts with the selected event types; cancel changes nothing.
     */
    private void initEventFilterBottomSheet() {
        if (eventFilterBottomSheet == null) {
            eventFilterBottomSheet = new PlayBackEventFilterBottomSheet(CameraPlayBackPanelActivity.this,
                    getScreenWidth(), getScreenHeight());
            eventFilterBottomSheet.setListener(new PlayBackEventFilterBottomSheet.FilterSheetListener() {
                @Override
                public void onResult(boolean sure, List<PlayBackSupportEventBean> filterList) {
                    L.i(TAG, "onResult: " + sure + " " + filterList);
                    if (sure) {
                        String chooseDay = calendarManager.getChooseDayString();
                        mPresenter.startPlayBackWithEventFilter(chooseDay, true, filterList);
                    }
                }
            });
        }
    }

    /**
     * Shared by real and fake configuration changes. It records the orientation, tells the ruler,
     * and rebuilds the portrait or landscape layout. A paused portrait view re-shows the
     * quick-play bar in the paused state so the user can resume.
     */
    public void onScreenViewConfigurationChanged(Configuration newConfig) {
        int orientation = newConfig.orientation;
        isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        if (mTimeView != null)
            mTimeView.setChangeOrientation(true, orientation);

        if (isPortrait) {
            if (mPresenter.getPlayStatus() == VideoPlayStatus.PlayStatus.PAUSE) {
                portraitQuickView.playStateChange(false);
                portraitQuickView.showOrHide(true, false);
            }
            portraitScreen(false);
        } else {
            fullScreen();
        }
        // Snapshot previews are laid out per orientation, so any visible one is hidden on
        // rotation.
        if (mCameraPhotoLayout != null) {
            mCameraPhotoLayout.setVisibility(View.GONE);
        }
        if (mIvCameraPhoto != null) {
            mIvCameraPhoto.setVisibility(View.GONE);
        }

    }

    /**
     * The framework configuration is applied first, then the same view switch used by
     * fakeConfigurationChanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onScreenViewConfigurationChanged(newConfig);
        L.d(TAG, "onConfigurationChanged");
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    /**
     * The mute control is shown only when the camera supports pickup and the argument is false.
     * The current-clip AOV flag is what callers pass, so AOV clips never show mute. Portrait uses
     * mMuteView and landscape the full-screen talk button; the other one is always hidden.
     */
    private void controlMuteViewVisible(boolean isFull) {
        boolean isSupport = false;

        IThingIPCCore ipcInstance = ThingIPCSdk.getCameraInstance();
        if (null != ipcInstance) {
            isSupport = ipcInstance.getCameraConfig(mDevId).isSupportPickup();
        }

        ImageView mFullMuteView = (ImageView) mCameraFullScreenOperateLayout.getChildView(com.calverex.smart.ipc.camera.ui.R.id.camera_full_talk_btn);
        if (isPortrait) {
            mMuteView.setVisibility((!isSupport || isFull) ? View.GONE : View.VISIBLE);
            mFullMuteView.setVisibility(View.GONE);
        } else {
            mMuteView.setVisibility(View.GONE);
            mFullMuteView.setVisibility((!isSupport || isFull) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The AOV signal icon is shown when the argument is true, on the portrait or full-screen
     * variant to match the orientation.
     */
    private void controlAovSignalViewVisible(boolean isFull) {
        if (isPortrait) {
            mIvAovSignal.setVisibility(isFull ? View.VISIBLE : View.GONE);
            mIvAovSignalFullScreen.setVisibility(View.GONE);
        } else {
            mIvAovSignal.setVisibility(View.GONE);
            mIvAovSignalFullScreen.setVisibility(isFull ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Speed labels follow only isSupportPlaySpeed and the orientation: the portrait label in
     * portrait, the full-screen label in landscape.
     */
    private void controlPlaySpeedViewVisible(boolean isFull) {
        boolean isSupport = mPresenter.isSupportPlaySpeed();

        if (isPortrait) {
            mTvCameraSpeed.setVisibility(isSupport ? View.VISIBLE : View.GONE);
            mTvCameraSpeedFullScreen.setVisibility(View.GONE);
        } else {
            mTvCameraSpeed.setVisibility(View.GONE);
            mTvCameraSpeedFullScreen.setVisibility(isSupport ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Keeps the portrait and landscape scale buttons showing the same factor.
     */
    public void updateScaleButtonText(float scaleFactor) {
        mScaleButton.updateCurrentScaleFactor(scaleFactor);
        mScaleButtonFull.updateCurrentScaleFactor(scaleFactor);
    }

    /**
     * When the presenter reports SDK provider 1, the screen shows a toast, closes the camera
     * activities and returns before any services or the foldable manager are set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPresenter.getSdkProvider() == 1) {
            CameraToastUtil.showToast(this, R.string.ipc_tutk_not_support);
            ActivityUtils.finishCamera();
            return;
        }
        // Both services may be absent; every use checks for null.
        statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        eventReportService = (AbsCameraEventReportService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
        if (null != eventReportService) {
            // Starts the overall "playback Preview outflow time" track; clearTrack drops it on
            // pause or when the date changes.
            eventReportService.trackEventIn(TimeTrackEventIn.create(mDevId, "playback Preview outflow time"));
        }
        // On a foldable whose fold direction is reported as 0, landscape is disabled for the rest
        // of this activity and portrait is locked. The callback is moved onto the UI thread
        // because it changes orientation.
        mFoldableManager = new FoldableManager();
        mFoldableManager.initWindowInfoTracker(this, (isFoldable, foldDirection) ->
                runOnUiThread(() -> {
                    L.i(TAG, "FoldableManager callback foldable " + isFoldable + " foldDirection " + foldDirection);
                    if (isFoldable && foldDirection == 0) {
                        isSupportLandscape = false;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }));
    }

    /**
     * The presenter gets the existing render surface before super.onResume. The orientation
     * listener is created once; it listens only while an SD card is present, otherwise portrait is
     * locked.
     */
    @Override
    public void onResume() {
        if (mVideoView != null) {
            mPresenter.generateMonitor(mVideoView.createdView());
            mVideoView.onResume();
        }
        super.onResume();
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationListener(this, mOnChangedListener);
        }
        if (hasNoSdcard) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mOrientationListener.enable();
        }
    }

    /**
     * Closes any floating video window and starts foldable layout updates; onStop removes the
     * listener again.
     */
    @Override
    public void onStart() {
        super.onStart();
        AbsCameraFloatWindowService microService2 = (AbsCameraFloatWindowService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        if (microService2 != null) {
            microService2.closeFloatWindow();
        }
        mFoldableManager.addWindowLayoutInfoListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mFoldableManager.removeWindowLayoutInfoListener();
    }

    /**
     * The range selection is closed unless a download is using it, and playback is not resumed by
     * that close. Dialogs pause, timing tracks are dropped and sensor listening stops until
     * onResume.
     */
    @Override
    public void onPause() {
        if (mVideoView != null) {
            mVideoView.onPause();
        }
        if (!mPresenter.isDownloading()) {
            showTimeBarSelectView(false, false);
        }
        dialogAssist.onPause();

        super.onPause();
        clearTrack();

        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }


    /**
     * Cancels the tip animation and pending handler actions, and closes the speed panel before the
     * base class tears down.
     */
    @Override
    public void onDestroy() {
        if (timelineTip != null) {
            timelineTip.clearAnimation();
        }
        if (handlerUtil != null) {
            handlerUtil.onDestroy();
        }
        mPlaybackSpeedAssist.hideSpeedView();
        super.onDestroy();
    }

    /**
     * Shows the no-SD-card page or hides both such pages. On a change to "no card", sensor
     * rotation stops and portrait is locked; on a change to "card present", sensor rotation
     * resumes. Example: false then true locks portrait, and a second true changes no orientation
     * handling.
     */
    public void setPlaybackNoSdcardVisibility(boolean hasNoSdcard1) {
        if (hasNoSdcard != hasNoSdcard1) {
            if (hasNoSdcard1) {
                if (mOrientationListener != null) {
                    mOrientationListener.disable();
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                if (mOrientationListener != null) {
                    mOrientationListener.enable();
                }
            }
        }

        hasNoSdcard = hasNoSdcard1;
        if (hasNoSdcard) {
            // Cloud support is read from the SDK; a null SDK counts as no support.
            IThingIPCCloud ipc = ThingIPCSdk.getCloud();
            boolean supportCloudStorage = false;
            if (ipc != null) {
                supportCloudStorage = ipc.isSupportCloudStorage(mDevId);
            }
            if (supportCloudStorage) {
                playbackNoSdcard.setVisibility(View.GONE);
                playbackNoSdcardCommon.setVisibility(View.VISIBLE);
                if (statService != null)
                    statService.event("thing_zMGBw4HUFg0CqsIbi8O3wbQTk3PIkIrs");
            } else {
                playbackNoSdcard.setVisibility(View.VISIBLE);
                playbackNoSdcardCommon.setVisibility(View.GONE);
            }

            // An NVR sub-device gets NVR texts in the plain no-card page, whichever of the two
            // pages was made visible above.
            if (DeviceInfoUtils.isNvrSubDevice(mDevId)) {
                ImageView imageView = playbackNoSdcard.findViewById(R.id.iv_icon);
                TextView textView_title = playbackNoSdcard.findViewById(R.id.tv_title);
                TextView textView_content = playbackNoSdcard.findViewById(R.id.tv_content);
                imageView.setImageResource(ThemeUtils.getTypedValueByAttribute(this, com.calverex.smart.ipc.camera.ui.R.attr.camera_playback_no_sdcard_nvr).resourceId);
                textView_title.setText(getString(R.string.nvr_storage_page_none));
                textView_content.setText(getString(R.string.nvr_storage_page_none_help_tip));
            } else {
                //不支持云存储
                if (!supportCloudStorage) {
                    ImageView imageView = playbackNoSdcard.findViewById(R.id.iv_icon);
                    TextView textView_title = playbackNoSdcard.findViewById(R.id.tv_title);
                    TextView textView_content = playbackNoSdcard.findViewById(R.id.tv_content);
                    imageView.setImageResource(ThemeUtils.getTypedValueByAttribute(this, com.calverex.smart.ipc.camera.ui.R.attr.camera_playback_no_sdcard).resourceId);
                    textView_title.setText(getString(R.string.ipc_sdcard_page_sdcard_none_cloud_unsupported));
                    textView_content.setText(getString(R.string.ipc_sdcard_page_sdcard_none_cloud_unsupported_tip));
                    // Returns before the toolbar styling at the end, so in this case the toolbar
                    // keeps its previous colors.
                    return;
                }

                //支持云存储
                ImageView imageView = playbackNoSdcardCommon.findViewById(R.id.iv_icon);
                TextView textView_title = playbackNoSdcardCommon.findViewById(R.id.tv_title);
                TextView textView_content = playbackNoSdcardCommon.findViewById(R.id.tv_content);
                imageView.setImageResource(ThemeUtils.getTypedValueByAttribute(this, com.calverex.smart.ipc.camera.ui.R.attr.camera_playback_no_sdcard).resourceId);
                textView_title.setText(getString(R.string.ipc_sdcard_page_sdcard_none_cloud_had));
                textView_content.setText(getString(R.string.ipc_sdcard_page_sdcard_none_cloud_had_tip));

                TextView button_open_now = playbackNoSdcardCommon.findViewById(com.calverex.smart.ipc.camera.ui.R.id.btn_open_now);
                // hasNoSdcard is always true in this branch, so the label depends only on whether
                // a cloud plan is already running.
                if (hasNoSdcard && isCloundStorageRunning) {
                    button_open_now.setText(getString(R.string.ipc_sdcard_page_sdcard_none_goto_cloud));
                } else {
                    button_open_now.setText(getString(R.string.ipc_sdcard_page_sdcard_none_buy_cloud));
                }
                // The card and the button do the same thing: open cloud storage when a plan is
                // running, otherwise start the purchase flow. The running state is read when
                // clicked, not when the page was built.
                playbackNoSdcardCommon.findViewById(com.calverex.smart.ipc.camera.ui.R.id.cardview_buy_cloud).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isCloundStorageRunning) {
                            UrlRouterUtils.gotoCameraCloudStorageActivity(mContext, mDevId, -1, false);
                        } else {
                            gotoBuyCloudStorage();
                        }
                    }
                });
                playbackNoSdcardCommon.findViewById(com.calverex.smart.ipc.camera.ui.R.id.btn_open_now).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isCloundStorageRunning) {
                            UrlRouterUtils.gotoCameraCloudStorageActivity(mContext, mDevId, -1, false);
                        } else {
                            gotoBuyCloudStorage();
                        }
                    }
                });

            }
        } else {
            playbackNoSdcard.setVisibility(View.GONE);
            playbackNoSdcardCommon.setVisibility(View.GONE);
        }
        // The old theme with no card shows a light toolbar with dark icons; every other case uses
        // a transparent toolbar with white icons over the video.
        if (hasNoSdcard && CameraUIThemeUtils.getCurrentThemeResId() == com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme) {
            setDisplayHomeAsUpEnabled(com.calverex.smart.ipc.camera.ui.R.drawable.thingsmart_back, null);
            if (mToolBar != null)
                mToolBar.setBackgroundColor(Color.WHITE);
            mTBTitleView.setTextColor(Color.BLACK);
        } else {
            setDisplayHomeAsUpEnabled(com.calverex.smart.ipc.camera.ui.R.drawable.thingsmart_back_white, null);
            if (mToolBar != null)
                mToolBar.setBackgroundColor(Color.TRANSPARENT);
            mTBTitleView.setTextColor(Color.WHITE);
        }
    }

    /**
     * Reconnect and busy states take priority over the given error. The retry label's view is
     * wired so a tap reaches mPresenter.retryPlay through rxOnClick.
     */
    private void showErrorState(String errorInfo, String button) {
        if (mPresenter.isReconnect()) {
            showConnecting();
            return;
        }
        if (mPresenter.isInBusy()) {
            errorCameraInBusy();
            return;
        }
        mLoadingImageView.setErrorState(errorInfo, button);
        RXClickUtils.clickView(mLoadingImageView.getChildView(com.calverex.smart.ipc.camera.ui.R.id.tv_error), this);
    }

    /**
     * Same priority as showErrorState. When clickable, status 3 wires tv_error and status 0 wires
     * tv_wake_up to rxOnClick.
     */
    private void showState(int status, String text, boolean clickable) {
        if (mPresenter.isReconnect()) {
            showConnecting();
            return;
        }
        if (mPresenter.isInBusy()) {
            errorCameraInBusy();
            return;
        }
        mLoadingImageView.setState(status, text);
        if (clickable) {
            if (status == 3) {
                RXClickUtils.clickView(mLoadingImageView.getChildView(com.calverex.smart.ipc.camera.ui.R.id.tv_error), this);
            } else if (status == 0) {
                RXClickUtils.clickView(mLoadingImageView.getChildView(com.calverex.smart.ipc.camera.ui.R.id.tv_wake_up), this);
            }
        }
    }

    /**
     * Any loading state leaves the no-card page and re-enables the date and filter pickers; the
     * OSD time is hidden until frames arrive.
     */
    public void showVideoLoading(int status, int toastRes) {
        setPlaybackNoSdcardVisibility(false);
        iv_play_calendar.setEnabled(true);
        iv_event_filter.setEnabled(true);
        showState(status, getString(toastRes), true);
        if (mCameraVideoOsd != null)
            mCameraVideoOsd.setVisibility(View.GONE);
    }

    /**
     * Sets the connecting state directly instead of through showState, because showState itself
     * calls showConnecting while reconnecting.
     */
    public void showConnecting() {
        setPlaybackNoSdcardVisibility(false);
        iv_play_calendar.setEnabled(true);
        mLoadingImageView.setState(1, getString(R.string.ipc_errmsg_stream_connect));
        if (mCameraVideoOsd != null)
            mCameraVideoOsd.setVisibility(View.GONE);
    }

    /**
     * Clears the overlay state and enables the controls. The mobile-data tip appears only for a
     * "gprs" connection and only once, since isShowNetTip is static and stays set.
     */
    public void showCameraPlaybackUI() {
        showState(2, null, false);
        allControllerBtnEnableState(true);
        if (!isShowNetTip && "gprs".equals(NetworkUtil.getNetConnType(AppUtils.getContext()))) {
            mobileNetworkTipLayout.show();
            isShowNetTip = true;
        }

    }

    /**
     * Error with a retry button; unlike the string overload it leaves the date and filter pickers
     * enabled.
     */
    public void errorCameraPlaybackUI(int errorInfo) {
        setPlaybackNoSdcardVisibility(false);
        iv_play_calendar.setEnabled(true);
        iv_event_filter.setEnabled(true);
        showErrorState(getString(errorInfo), getString(R.string.ipc_panel_monitor_retry));
        allControllerBtnEnableState(false);
        if (mCameraVideoOsd != null)
            mCameraVideoOsd.setVisibility(View.GONE);
    }

    /**
     * The no-card page is kept when no card is known, so an error does not hide it. The date and
     * filter pickers are disabled.
     */
    public void errorCameraPlaybackUI(String errorInfo, String button) {
        if (!hasNoSdcard) {
            setPlaybackNoSdcardVisibility(false);
        }
        iv_play_calendar.setEnabled(false);
        iv_event_filter.setEnabled(false);
        showErrorState(errorInfo, button);
        allControllerBtnEnableState(false);
        if (mCameraVideoOsd != null)
            mCameraVideoOsd.setVisibility(View.GONE);
    }

    /**
     * A button id of 0 yields an empty button label.
     */
    public void errorCameraPlaybackUI(int errorInfo, int button) {
        errorCameraPlaybackUI(getString(errorInfo),
                button == 0 ? "" : getString(button));
    }

    /**
     * Card problems use status 4 without a clickable retry, and controls are disabled.
     */
    public void errorBySdcardCameraPlaybackUI(int errorInfo) {
        setPlaybackNoSdcardVisibility(false);
        iv_play_calendar.setEnabled(true);
        iv_event_filter.setEnabled(true);
        showState(4, getString(errorInfo), false);
        allControllerBtnEnableState(false);
        if (mCameraVideoOsd != null)
            mCameraVideoOsd.setVisibility(View.GONE);
    }

    /**
     * Shows the no-card page and disables date and filter choice, since there is nothing to
     * browse.
     */
    public void errorByNoSdcardCameraPlaybackUI() {
        setPlaybackNoSdcardVisibility(true);
        iv_play_calendar.setEnabled(false);
        iv_event_filter.setEnabled(false);
        if (mCameraVideoOsd != null)
            mCameraVideoOsd.setVisibility(View.GONE);
    }

    /**
     * Sets the busy error directly, because showErrorState calls back here while the presenter
     * reports busy.
     */
    public void errorCameraInBusy() {
        setPlaybackNoSdcardVisibility(false);
        mLoadingImageView.setErrorState(getString(R.string.ipc_state_busy),
                getString(R.string.ipc_p2p_connect_retry));
        RXClickUtils.clickView(mLoadingImageView.getChildView(com.calverex.smart.ipc.camera.ui.R.id.tv_error), this);
        allControllerBtnEnableState(false);
        if (mCameraVideoOsd != null)
            mCameraVideoOsd.setVisibility(View.GONE);
    }

    public void queryCalendData(int year, int month) {
        mPresenter.getPlayBackCalendarDataFromMonth(true, year, month);
    }

    public void chooseCalenderData(String day) {
        mPresenter.startPlayBack(day, true);
    }

    /**
     * The day string is parsed as yyyy-MM-dd in the device time zone, and the resulting timestamp
     * anchors the ruler; the adapter highlights the same day.
     */
    public void updateDayText(String day) {
        dayAdapter.setSelectTime(day);
        mTimeView.setCurrentTimeConfig(CameraTimeUtil.dateToStemp(day, "yyyy-MM-dd", CameraTimeUtil.getTimeZone(mDevId)));
    }

    /**
     * Locks (false) or unlocks (true) the controls that must not be used while recording:
     * snapshot, full-screen extras, quick play, scale, speed and mute.
     */
    public void otherControllerBtnEableLiveState(boolean enable) {
        mCameraVideoController.setChildEnabled(enable,
                R.id.iv_cloud_snapshot);
        mCameraFullScreenOperateLayout.otherControllerEnableByRecordState(enable);
        landscapeQuickView.enable(enable);
        mScaleButtonFull.setEnabled(enable);
        speedBtnControl(enable);
        mMuteView.setEnabled(enable);
        mMuteView.setAlpha(enable ? 1f : 0.5f);
    }

    /**
     * The record button needs both playing and control permission. Mute follows the play state.
     * Playing also stops the ruler from querying new video data. The full-screen snapshot button
     * is re-enabled whenever permission exists, even while paused.
     */
    public void updatePlayUIStatus(boolean isPlay) {
        portraitQuickView.playStateChange(isPlay);
        landscapeQuickView.playStateChange(isPlay);
        boolean isSuccess = mPresenter.hasControlPermission();
        if (isPlay) {
            mCameraVideoController.setChildEnabled(isSuccess, R.id.iv_cloud_record);
            mMuteView.setEnabled(true);
            mMuteView.setAlpha(1f);
            mTimeView.setQueryNewVideoData(false);
        } else {
            mCameraVideoController.setChildEnabled(false, R.id.iv_cloud_record);
            mMuteView.setEnabled(false);
            mMuteView.setAlpha(0.5f);
        }
        mCameraFullScreenOperateLayout.allControllerEnableByPlayState(isPlay, isSuccess);
        if (isSuccess) {
            mCameraFullScreenOperateLayout.getChildView(com.calverex.smart.ipc.camera.ui.R.id.camera_full_snapshot_btn).setEnabled(true);
            mCameraFullScreenOperateLayout.getChildView(com.calverex.smart.ipc.camera.ui.R.id.camera_full_snapshot_btn).setAlpha(1f);
        }
        controlAovSignalViewVisible(mPresenter.isAovOfCurrentTimePieceBean());
        controlMuteViewVisible(mPresenter.isAovOfCurrentTimePieceBean());
    }

    /**
     * Master switch for the controls. The portrait operation row appears only when enabled in
     * portrait. Snapshot, record, delete and download also need control permission, while full
     * screen only needs the enable flag. Disabling also stops the record timer display.
     */
    public void allControllerBtnEnableState(boolean enable) {
        if (enable && isPortrait()) {
            cameraVideoOperaRl.setVisibility(View.VISIBLE);
            controlMuteViewVisible(mPresenter.isAovOfCurrentTimePieceBean());
        } else {
            cameraVideoOperaRl.setVisibility(View.GONE);
            mMuteView.setVisibility(View.GONE);
        }
        boolean isSuccess = mPresenter.hasControlPermission();
        mCameraVideoController.setChildEnabled(isSuccess && enable,
                R.id.iv_cloud_snapshot,
                R.id.iv_cloud_record,
                R.id.iv_cloud_delete,
                R.id.iv_cloud_download);
        mCameraVideoController.setChildEnabled(enable,
                R.id.iv_full_screen);
        mCameraFullScreenOperateLayout.allControllerEnableByPlayState(enable, isSuccess);
        landscapeQuickView.enable(enable);

        speedBtnControl(enable);
        if (!enable) {
            mTimer.stopRecordRefresh();
        }
        mScaleButtonFull.setEnabled(enable);
    }

    /**
     * Disabling also closes the portrait speed dialog and the landscape speed panel, so no speed
     * can be chosen while locked.
     */
    private void speedBtnControl(boolean isEnabled) {
        if (mTvCameraSpeed != null) {
            mTvCameraSpeed.setEnabled(isEnabled);
            mTvCameraSpeed.setAlpha(isEnabled ? 1f : 0.5f);
        }
        if (mTvCameraSpeedFullScreen != null) {
            mTvCameraSpeedFullScreen.setEnabled(isEnabled);
            mTvCameraSpeedFullScreen.setAlpha(isEnabled ? 1f : 0.5f);
        }
        if (!isEnabled) {
            mPlaybackSpeedAssist.dismissSpeedDlg();
            mPlaybackSpeedAssist.hideSpeedView();
        }
    }

    public void setCurrentTimeInMillisecond(long currentTimeInMillisecond) {
        mTimeView.setCurrentTimeInMillisecond(currentTimeInMillisecond);
    }

    public void setDeleteAndDownloadEnabled(boolean enable) {
        mCameraVideoController.setChildEnabled(enable, R.id.iv_cloud_delete, R.id.iv_cloud_download);
    }

    /**
     * Loads the animation and applies the final visibility when it ends, except that the timeline
     * in portrait always ends VISIBLE. If the isAnimation guard is set or the view is null,
     * nothing starts and the visibility is left unchanged.
     */
    public void playAni(final View v, int anim, final int visibility) {
        Animation animation = AnimationUtils.loadAnimation(this, anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (v.getId() == R.id.ctv_playback && isPortrait()) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(visibility);
                }
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (!isAnimation && v != null) {
            v.startAnimation(animation);
        }
    }

    /**
     * Leaves window full screen when the base class allows window flags, shows the action bar,
     * resizes for portrait, then swaps the landscape controls for the portrait ones. The control
     * swap is skipped entirely if any of the listed views is not bound yet.
     */
    public void portraitScreen(boolean isAnimation) {
        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (findViewById(R.id.action_bar_layout) != null)
            findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
        requestVideoLayout(true, isAnimation);
        if (mCameraVideoController != null && mCameraFullScreenOperateLayout != null
                && cameraVideoOperaRl != null && mMuteView != null && landscapeQuickView != null
                && fullToolBar != null && mFLTimeBarView != null) {
            mCameraVideoController.setVisibility(View.VISIBLE);
            mCameraFullScreenOperateLayout.setVisibility(View.GONE);
            cameraVideoOperaRl.setVisibility(View.VISIBLE);
            landscapeQuickView.setVisibility(View.GONE);
            fullToolBar.setVisibility(View.GONE);
            rl_time.setVisibility(View.VISIBLE);
            mScaleButtonFull.setVisibility(View.GONE);
            mPlaybackSpeedAssist.hideSpeedView();
            controlAovSignalViewVisible(mPresenter.isAovOfCurrentTimePieceBean());
            controlMuteViewVisible(mPresenter.isAovOfCurrentTimePieceBean());
            controlPlaySpeedViewVisible(mPresenter.isAovOfCurrentTimePieceBean());
        }
    }

    /**
     * The full-screen operate layout stands for the whole landscape overlay when deciding whether
     * it is showing.
     */
    public boolean isScreenOperatorVisible() {
        return mCameraFullScreenOperateLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Slides the landscape overlay in or out. Speed, AOV-signal and scale views join only when
     * supported or when the current clip is AOV.
     */
    public void screenToolBarShow(boolean show) {
        L.i(TAG, "screenToolBarShow: " + show);
        if (show) {
            playAni(fullToolBar, com.calverex.smart.ipc.camera.ui.R.anim.camera_push_down_in, View.VISIBLE);
            playAni(landscapeQuickView, com.calverex.smart.ipc.camera.ui.R.anim.camera_push_left_in, View.VISIBLE);
            playAni(mCameraFullScreenOperateLayout, com.calverex.smart.ipc.camera.ui.R.anim.camera_newui_push_up_in, View.VISIBLE);
            if (mPresenter.isSupportPlaySpeed()) {
                playAni(mTvCameraSpeedFullScreen, com.calverex.smart.ipc.camera.ui.R.anim.camera_newui_push_up_in, View.VISIBLE);
            }
            if (mPresenter.isAovOfCurrentTimePieceBean()) {
                playAni(mIvAovSignalFullScreen, com.calverex.smart.ipc.camera.ui.R.anim.camera_newui_push_up_in, View.VISIBLE);
            }
            playAni(mTimeView, com.calverex.smart.ipc.camera.ui.R.anim.camera_c_push_up_in, View.VISIBLE);
            if (mPresenter.isSupportScaleButton()) {
                playAni(mScaleButtonFull, com.calverex.smart.ipc.camera.ui.R.anim.camera_push_left_in, View.VISIBLE);
            }
        } else {
            playAni(fullToolBar, com.calverex.smart.ipc.camera.ui.R.anim.camera_push_up_out, View.GONE);
            playAni(landscapeQuickView, com.calverex.smart.ipc.camera.ui.R.anim.camera_push_left_out, View.GONE);
            playAni(mCameraFullScreenOperateLayout, com.calverex.smart.ipc.camera.ui.R.anim.camera_newui_push_down_out, View.GONE);
            if (mPresenter.isSupportPlaySpeed()) {
                playAni(mTvCameraSpeedFullScreen, com.calverex.smart.ipc.camera.ui.R.anim.camera_newui_push_down_out, View.GONE);
            }
            if (mPresenter.isAovOfCurrentTimePieceBean()) {
                playAni(mIvAovSignalFullScreen, com.calverex.smart.ipc.camera.ui.R.anim.camera_newui_push_down_out, View.GONE);
            }
            playAni(mTimeView, com.calverex.smart.ipc.camera.ui.R.anim.camera_push_down_out, View.GONE);
            if (mPresenter.isSupportScaleButton()) {
                playAni(mScaleButtonFull, com.calverex.smart.ipc.camera.ui.R.anim.camera_push_left_out, View.GONE);
            }
        }
    }

    /**
     * The content root stops fitting system windows so the video can use the whole screen.
     * Portrait parts are hidden, and the overlay is toggled from its current visibility, so it
     * appears when it was hidden.
     */
    public void fullScreen() {
        ViewGroup contentView = findViewById(android.R.id.content);
        View mContentChild = contentView.getChildAt(0);
        mContentChild.setFitsSystemWindows(false);

        if (operateWindowFullScreenFlag()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (findViewById(R.id.action_bar_layout) != null)
            findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
        requestVideoLayout(false, false);
        if (mCameraVideoController != null && cameraVideoOperaRl != null && mMuteView != null
                && mFLTimeBarView != null) {
            cameraVideoOperaRl.setVisibility(View.GONE);
            mCameraVideoController.setVisibility(View.GONE);
            rl_time.setVisibility(View.GONE);
            portraitQuickView.showOrHide(false, false);
            screenToolBarShow(!isScreenOperatorVisible());
            mPlaybackSpeedAssist.dismissSpeedDlg();
            controlAovSignalViewVisible(mPresenter.isAovOfCurrentTimePieceBean());
            controlMuteViewVisible(mPresenter.isAovOfCurrentTimePieceBean());
            controlPlaySpeedViewVisible(mPresenter.isAovOfCurrentTimePieceBean());
        }
    }

    /**
     * Needs the storage permission (request code 10). A running recording is stopped behind a
     * loading dialog that onRecordStatus hides; otherwise a new one starts with the rotation,
     * device record path and current milliseconds as a string.
     */
    public void recordClick() {
        if (PermissionUtils.requestPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            if (mPresenter.isRecording()) {
                CameraDialogUtil.getInstance().showLoadingDialog(CameraPlayBackPanelActivity.this, "", false);
                mPresenter.stopRecordVideo(true);
            } else {
                String recordPath = IPCCameraUtils.recordPath(mDevId);
                mPresenter.startVideoRecord(getApplicationContext(), RotateUtil.getRotate(rotateZ, mDevId), recordPath, String.valueOf(System.currentTimeMillis()));
            }
        }
    }

    /**
     * Needs the same permission; the result arrives in onSnapShootResult.
     */
    public void startSnapshot() {
        if (PermissionUtils.requestPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            String snapshot = IPCCameraUtils.recordSnapshotPath(mDevId);
            mPresenter.snapshot(CameraPlayBackPanelActivity.this, RotateUtil.getRotate(rotateZ, mDevId), snapshot);
        }
    }

    /**
     * Fades the tip from 1.0 to 0.2 alpha over 1500ms. It repeats 4 times with reverse (5 passes,
     * 7500ms in all), then hides.
     */
    public void showTimelineTip() {
        timelineTip = findViewById(R.id.timeline_tip);
        timelineTip.clearAnimation();
        timelineTip.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.2f);
        animation.setDuration(1500);
        animation.setFillAfter(true);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(4);
        timelineTip.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                timelineTip.setVisibility(View.GONE);
                timelineTip.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Schedules one format-progress request after the delay under the fixed key;
     * onSdcardFormatPercent decides whether to schedule the next.
     */
    public void querySdCardFormatPercent(long delayMillis) {
        handlerUtil.postAction(MSG_REQUEST_SD_FORMAT_PERCENT, new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null) {
                    L.i(TAG, "querySdCardFormatPercent");
                    mPresenter.requestSDFormatPercent();
                }
            }
        }, delayMillis);
    }

    /**
     * Bounds of the dragged selection area, reset to 0 whenever the selection closes.
     */
    public long mSelectStartTime;
    public long mSelectEndTime;

    /**
     * Opening the selection pauses playback. Closing it hides the download bar, clears the range
     * and resumes playback only when isHideFuncView is true. While selecting, full screen, speed,
     * date and filter are disabled and dimmed.
     */
    public void showTimeBarSelectView(boolean isShow, boolean isHideFuncView) {
        if (isShow) {
            mPresenter.playBackPauseOrResume(true);
        } else {
            mCameraCloudVideoOpera.setVisibility(View.GONE);
            mSelectStartTime = mSelectEndTime = 0;
            mTimeView.showSelectTimeArea(false);
            if (isHideFuncView) {
                mPresenter.playBackPauseOrResume(false);
            }
        }
        mCameraVideoController.setHFullScreenEnable(!isShow);
        speedBtnControl(!isShow);
        iv_play_calendar.setEnabled(!isShow);
        iv_play_calendar.setAlpha(!isShow ? 1f : 0.5f);
        iv_event_filter.setEnabled(!isShow);
        iv_event_filter.setAlpha(!isShow ? 1f : 0.5f);
    }

    public void showTimeBarSelectView(boolean isShow) {
        showTimeBarSelectView(isShow, true);
    }

    /**
     * A null list and bean clear the ruler's clips, as used after delete, empty days and load
     * failures.
     */
    public void updateTimerRuler(List<TimePieceBean> list, TimePieceBean currentTimePieceBean, long offsetInMillisecond) {
        L.i(TAG, "updateTimerRuler: " + list + " " + currentTimePieceBean);
        mTimeView.setRecordDataExistTimeClipsList(list, currentTimePieceBean);
    }

    /**
     * Back waits for the recording check. It first closes an open range selection; otherwise
     * normal back runs. Choosing to keep recording ignores the press.
     */
    @Override
    public void onBackPressed() {
        dialogAssist.checkRecordingAction(new RecordCallback() {
            @Override
            public void onStop() {
                super.onStop();
                if (null != mTimeView && mTimeView.isSelectTimeArea()) {
                    showTimeBarSelectView(false);
                } else {
                    CameraPlayBackPanelActivity.super.onBackPressed();
                }
            }
        });
    }

    /**
     * Dispatch for all views wired through RXClickUtils, compared by id. The speed button opens a
     * dialog in portrait; in landscape it shows a side panel after hiding the overlay.
     */
    @Override
    public void rxOnClick(View view) {
        if (R.id.iv_camera_mute == view.getId()
                || com.calverex.smart.ipc.camera.ui.R.id.camera_full_talk_btn == view.getId()) {
            mPresenter.switchMute();
        } else if (com.calverex.smart.ipc.camera.ui.R.id.camera_toolbar_back == view.getId()) {
            switchToPortrait();
        } else if (com.calverex.smart.ipc.camera.ui.R.id.camera_full_record_btn == view.getId()) {
            recordClick();
        } else if (R.id.iv_play_calendar == view.getId()) {
            calendarManagerShow();
        } else if (R.id.iv_event_filter == view.getId()) {
            mPresenter.queryEventInfo();
        } else if (com.calverex.smart.ipc.camera.ui.R.id.camera_full_snapshot_btn == view.getId()) {
            startSnapshot();
        } else if (com.calverex.smart.ipc.camera.ui.R.id.tv_error == view.getId()) {
            mPresenter.retryPlay();
        } else if (com.calverex.smart.ipc.camera.ui.R.id.camera_tv_goto_photos == view.getId()
                || R.id.camera_iv_photo == view.getId()) {
            // Opens the local album with the current theme id.
            UrlRouterUtils.gotoLocalVideoPhoto(CameraPlayBackPanelActivity.this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
        } else if (com.calverex.smart.ipc.camera.ui.R.id.ll_cloud_download == view.getId()) {
            // The download uses the stored selection bounds; cancelling closes the selection and
            // resumes playback.
            dialogAssist.startDownLoad(mSelectStartTime, mSelectEndTime, new DialogActionListener() {
                @Override
                public boolean onCancel(Object param) {
                    showTimeBarSelectView(false);
                    return super.onCancel(param);
                }
            });
        } else if (R.id.tv_camera_speed == view.getId()
                || R.id.tv_camera_speed_full_screen == view.getId()) {
            if (isPortrait) {
                if (mPlaybackSpeedAssist.isShowSpeedDlg()) {
                    mPlaybackSpeedAssist.dismissSpeedDlg();
                } else {
                    mPlaybackSpeedAssist.showSpeedDlg();
                }
            } else {
                if (mPlaybackSpeedAssist.isShowSpeedView()) {
                    mPlaybackSpeedAssist.hideSpeedView();
                } else {
                    if (!isPortrait) {
                        screenToolBarShow(false);
                    }
                    mPlaybackSpeedAssist.showSpeedView();
                }
            }
        }
    }

    /**
     * Shows the message through dialogAssist; nothing is shown before dialogAssist exists.
     */
    public void showToast(int msg, int time) {
        if (null != dialogAssist) {
            dialogAssist.showTipToast(this, getResources().getString(msg), true);
        }
    }

    /**
     * Portrait shows the preview with its saved-path caption. Landscape shows a thumbnail that
     * opens the album on tap and hides after 3000ms under action key 2096.
     */
    public void showPhoto(String imagePath, String snapshotPath) {
        if (mIvCameraPhoto != null && mCameraPhotoLayout != null) {
            if (isPortrait()) {
                mCameraPhotoLayout.loadImage(imagePath, snapshotPath);
            } else {
                mIvCameraPhoto.loadImage(imagePath);
                handlerUtil.postAction(2096, new Runnable() {
                    @Override
                    public void run() {
                        dismissPhoto();
                    }
                }, 3000L);
                RXClickUtils.clickView(mIvCameraPhoto, this);
            }
        }
    }

    public void dismissPhoto() {
        mIvCameraPhoto.setVisibility(View.GONE);
    }

    /**
     * Only in landscape: the pending hide for an earlier photo is cancelled so the new one is not
     * cut short. The thumbnail then flickers from the given button toward its place over 1000ms.
     */
    public void startVideoSnapshot(int id) {
        if (!isPortrait()) {
            handlerUtil.cancelAction(2096);
            int[] loc = com.calverex.smart.camera.uiview.utils.AnimationUtils.calculateTranslationForSnapshotAnimation(findViewById(R.id.rl_camera_panel), 0.17f, 0.20f, findViewById(id));
            mIvCameraPhoto.setFlickerAnimation(0.17f, 0.20f, loc[0], loc[1], 1000, true);
        }
    }

    /**
     * Starts the record timer, locks mute and shows the recording state on both control sets.
     */
    public void startRecordRefresh() {
        mTimer.startRecordRefresh(this);
        mMuteView.setEnabled(false);
        mCameraFullScreenOperateLayout.recordState(true);
        mCameraVideoController.recordState(true);
        mCameraVideoController.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_playback_record_on");
    }

    /**
     * Stops and hides the record timer, unlocks mute and restores the non-recording state.
     */
    public void stopRecordRefresh() {
        mTimer.stopRecordRefresh();
        mMuteView.setEnabled(true);
        mTimer.setVisibility(View.GONE);
        mCameraFullScreenOperateLayout.recordState(false);
        mCameraVideoController.recordState(false);
        mCameraVideoController.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_playback_recode_off");
    }

    /**
     * Swaps the portrait and full-screen mute icons to match; a failed switch only shows a toast
     * and leaves the icons as they were.
     */
    @Override
    public void onMuteStatus(boolean isSuccess, boolean isMute) {
        if (isSuccess) {
            ImageView mFullMuteView = (ImageView) mCameraFullScreenOperateLayout.getChildView(com.calverex.smart.ipc.camera.ui.R.id.camera_full_talk_btn);
            if (!isMute) {
                mMuteView.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_unmute);
                mFullMuteView.setImageResource(ThemeUtils.getTypedValueByAttribute(this, com.calverex.smart.ipc.camera.ui.R.attr.camera_unmute).resourceId);
            } else {
                mMuteView.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_mute);
                mFullMuteView.setImageResource(ThemeUtils.getTypedValueByAttribute(this, com.calverex.smart.ipc.camera.ui.R.attr.camera_mute).resourceId);
            }
        } else {
            showToast(R.string.fail, 1);
        }
    }

    @Override
    public void onHasControlPermission(boolean hasPermission) {

    }

    @Override
    public void onHasWatchPermission(boolean hasPermission) {

    }

    /**
     * Central status handler: each playback state sets the overlay, controls and ruler.
     */
    @Override
    public void onPlayVideoStatus(VideoPlayStatus status) {
        switch (status.getStatus()) {
            case PLAY:
                hideLoading();
                controlTimeBar(false);
                if (status.isSuccess()) {
                    // While recording, PLAY leaves the UI untouched so the controls locked for
                    // recording stay locked.
                    if (!mPresenter.isRecording()) {
                        showCameraPlaybackUI();
                        updatePlayUIStatus(true);
                    }
                    if (status.getObject() != null) {
                        PlayBackBean bean = (PlayBackBean) status.getObject();
                        if (bean.getCurrentTimePieceBean() != null) {
                            controlMuteViewVisible(mPresenter.isAovOfCurrentTimePieceBean());
                            controlPlaySpeedViewVisible(mPresenter.isAovOfCurrentTimePieceBean());
                            controlAovSignalViewVisible(mPresenter.isAovOfCurrentTimePieceBean());
                        }
                        // The ruler is refreshed only when both the clip list and the current clip
                        // are present.
                        if (bean.getCurrentTimePieceBean() != null && bean.getTimePieceBeans() != null) {
                            updateTimerRuler(bean.getTimePieceBeans(), bean.getCurrentTimePieceBean(), bean.getCurrentTimePieceBean().getStartTimeInMillisecond());
                        }
                    }
                } else {
                    int errCode = 0;
                    // Only a negative Integer payload counts as an error code. Example: -3 gives
                    // "stream failed(-3)" with retry; any other payload gives the plain message.
                    if (status.getObject() != null && status.getObject() instanceof Integer && (int) status.getObject() < 0) {
                        errCode = (int) status.getObject();
                    }
                    if (errCode < 0) {
                        errorCameraPlaybackUI(getString(R.string.ipc_status_stream_failed) + "(" + errCode + ")",
                                getString(R.string.ipc_panel_monitor_retry));
                    } else {
                        errorCameraPlaybackUI(R.string.ipc_status_stream_failed);
                    }
                }
                break;
            case PAUSE:
                if (isPortrait()) {
                    portraitQuickView.showOrHide(true, false);
                }
                updatePlayUIStatus(false);
                break;
            case CONNECTING:
                if (status.isSuccess()) {
                    showVideoLoading(1, R.string.ipc_errmsg_stream_connect);
                    allControllerBtnEnableState(false);
                } else {
                    int errCode = 0;
                    if (status.getObject() != null && status.getObject() instanceof Integer && (int) status.getObject() < 0) {
                        errCode = (int) status.getObject();
                    }
                    if (errCode < 0) {
                        // Looks up a string resource named ipc_error_ plus the absolute code, so
                        // -115 looks for ipc_error_115, with the generic connect-failure text when
                        // none exists. Codes -115 and -60000 get no retry button.
                        int errorCode = getResources().getIdentifier("ipc_error_" + Math.abs(errCode), "string", getPackageName());
                        if (errorCode == 0) {
                            errorCode = R.string.ipc_errmsg_stream_connectfail;
                        }
                        if (errCode == -115 || errCode == -60000) {
                            errorCameraPlaybackUI(getString(errorCode) + "(" + errCode + ")", "");
                        } else {
                            errorCameraPlaybackUI(getString(errorCode) + "(" + errCode + ")",
                                    getString(R.string.ipc_panel_monitor_retry));
                        }
                    } else {
                        errorCameraPlaybackUI(R.string.ipc_errmsg_stream_connectfail);
                    }
                }
                break;
            case LOADING_STREAM:
                if (status.isSuccess()) {
                    showVideoLoading(1, R.string.ipc_status_stream);
                    allControllerBtnEnableState(false);
                    // An empty day list means no month data yet, so the AOV flag is passed back to
                    // the presenter and the current month's days are requested.
                    if (dayAdapter != null && dayAdapter.isEmpty()) {
                        mPresenter.setSupportAov(mPresenter.isSupportAov());
                        mPresenter.getPlayBackCalendarDataFromMonth(false, calendarManager.getCurYear(), calendarManager.getCurMonth());
                    }
                    // A false payload clears the ruler while the stream loads.
                    if (status.getObject() != null && !((boolean) status.getObject())) {
                        updateTimerRuler(null, null, 0);
                    }
                }
                break;
            case RECORD_LOADING:
                if (!status.isSuccess()) {
                    hideLoading();
                    errorCameraPlaybackUI(R.string.ipc_errormsg_data_load_failed,
                            R.string.ipc_panel_monitor_retry);
                    updateTimerRuler(null, null, 0);
                }
                break;
            case P2P_CONNECTED:
                // After connecting, the speed label resets to 1.0X when speed is supported.
                // Download and delete are shown or hidden again, since support may only be known
                // now.
                if (mPresenter.isSupportPlaySpeed()) {
                    onPlayBackSpeed(new PlayVideoSpeed(true, PlayVideoSpeed.Speed.THING_SPEED_10TIMES));
                }
                controlPlaySpeedViewVisible(mPresenter.isAovOfCurrentTimePieceBean());
                controlMuteViewVisible(mPresenter.isAovOfCurrentTimePieceBean());
                if (!mPresenter.isSupportDownload()) {
                    mCameraVideoController.setChildGone(R.id.iv_cloud_download);
                } else {
                    mCameraVideoController.setChildVisible(R.id.iv_cloud_download);
                }
                if (!mPresenter.isSupportDeleteByDay()) {
                    mCameraVideoController.setChildGone(R.id.iv_cloud_delete);
                } else {
                    mCameraVideoController.setChildVisible(R.id.iv_cloud_delete);
                }
                break;
            case NO_SDCARD:
                errorByNoSdcardCameraPlaybackUI();
                break;
            case SDCARD_ERROR:
                errorBySdcardCameraPlaybackUI(R.string.ipc_status_nosdcard);
                // XVR sub-devices get a tip dialog whose confirm closes this screen; others get a
                // format dialog whose confirm shows the formatting state.
                if (mPresenter.isXvrSubDevice()) {
                    dialogAssist.showFormatSDCardTipDialog(new DialogActionListener() {
                        @Override
                        public boolean onConfirm(Object param) {
                            finish();
                            return true;
                        }
                    });
                } else {
                    dialogAssist.showFormatSDCardDialog(new DialogActionListener() {
                        @Override
                        public boolean onConfirm(Object param) {
                            showVideoLoading(4, R.string.ipc_sdcard_format);
                            return super.onConfirm(param);
                        }
                    });
                }
                break;
            case SDCARD_FORMAT:
                errorBySdcardCameraPlaybackUI(R.string.ipc_status_sdcard_format);
                break;
            // End of recordings: the end state is shown, controls are locked, and the ruler moves
            // to the clip end, converting its seconds to milliseconds (3600 becomes 3,600,000).
            case OVER:
                if (status.getObject() != null) {
                    PlayBackBean bean = (PlayBackBean) status.getObject();
                    showVideoLoading(4, R.string.ipc_video_end);
                    updatePlayUIStatus(false);
                    otherControllerBtnEableLiveState(false);
                    if (mCameraVideoController != null)
                        mCameraVideoController.setHFullScreenEnable(false);
                    TimePieceBean currentBean = bean.getCurrentTimePieceBean();
                    if (currentBean != null) {
                        setCurrentTimeInMillisecond(currentBean.getEndTime() * 1000L);
                    }
                } else {
                    showVideoLoading(4, R.string.ipc_video_end);
                }
                break;
            // A day with no recordings shows the card-style message and empties the ruler.
            case RECORD_EMPTY:
                hideLoading();
                errorBySdcardCameraPlaybackUI(R.string.ipc_playback_no_records_today);
                updateTimerRuler(null, null, 0);
                break;
            // Preview play only refreshes the ruler; overlays and controls are left as they are.
            case PREVIEW_PLAY:
                if (status.getObject() != null) {
                    PlayBackBean bean = (PlayBackBean) status.getObject();
                    if (bean.getCurrentTimePieceBean() != null && bean.getTimePieceBeans() != null) {
                        updateTimerRuler(bean.getTimePieceBeans(), bean.getCurrentTimePieceBean(), bean.getCurrentTimePieceBean().getStartTimeInMillisecond());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecVideoFirstFrame() {

    }

    /**
     * Wraps the dialog assist's recording check. On continue, the ruler also stops querying new
     * video data before the caller's onContinue runs. A null callback is allowed.
     */
    public void checkRecordingAction(final RecordCallback callback) {
        dialogAssist.checkRecordingAction(new RecordCallback() {
            @Override
            public void onContinue() {
                mTimeView.setQueryNewVideoData(false);
                if (callback != null) {
                    callback.onContinue();
                }
            }

            @Override
            public void onStop() {
                if (callback != null) {
                    callback.onStop();
                }
            }
        });
    }

    /**
     * The frame timestamp is in seconds and the ruler needs milliseconds (90 becomes 90000). The
     * OSD time is shown only on a successful query, and formatting errors are swallowed.
     */
    @Override
    public void onRecVideoFrameInfo(boolean isQuerySuccess, long timeStamp) {
        long nowMillisecond = timeStamp * 1000;
        setCurrentTimeInMillisecond(nowMillisecond);

        if (isQuerySuccess) {
            try {
                String timeYMD = CameraTimeUtil.timeYMDHMSFormat(nowMillisecond, mDevId);
                showVideoOsd(timeYMD);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Text 10 with a 10dp left margin in portrait, text 14 with a 64dp left margin in landscape;
     * the top margin is 10dp either way.
     */
    public void showVideoOsd(String videoOsd) {
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCameraVideoOsd.getLayoutParams();
            params.topMargin = com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(10);
            if (isPortrait()) {
                mCameraVideoOsd.setTextSize(10);
                params.leftMargin = com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(10);
            } else {
                mCameraVideoOsd.setTextSize(14);
                params.leftMargin = com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(64);
            }
            mCameraVideoOsd.setLayoutParams(params);
            mCameraVideoOsd.setText(videoOsd);
        }
    }

    /**
     * A failed wake-up shows a permission toast; success shows the waking state.
     */
    @Override
    public void onWakeUpDev(boolean isSuccess) {
        if (!isSuccess) {
            showToast(R.string.ipc_errmsg_awaken_without_permission, 2);
            return;
        }
        showVideoLoading(1, R.string.ipc_status_awake);
    }

    /**
     * Ruler touches follow the sleep state, so waking re-enables them; only sleeping shows the
     * "open camera" error.
     */
    @Override
    public void onDevSleepStatus(boolean isSleep) {
        controlTimeBar(isSleep);
        if (isSleep) {
            errorCameraPlaybackUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
        }
    }

    /**
     * Download progress to dialogs. A failed START carries an Integer code, and -1 shows no result
     * dialog. FINISH shows the result, closes the selection and reports the payload as a "video
     * download rate" event. STOP closes both the selection and the progress dialog.
     */
    @Override
    public void onDownLoadResult(PlayBackDownLoadStatus status) {
        switch (status.getStatus()) {
            case START:
                if (status.isSuccess()) {
                    dialogAssist.showDownloadProgress(0);
                    return;
                }
                int startErrCode = (Integer) status.getObject();
                if (startErrCode != -1) {
                    dialogAssist.showDownloadFinish(false, mDevId, startErrCode, null);
                }
                break;
            case PROGRESS:
                int progress = (Integer) status.getObject();
                dialogAssist.showDownloadProgress(progress);
                break;
            case FINISH:
                if (status.isSuccess()) {
                    dialogAssist.showDownloadFinish(true, mDevId, 0, null);
                } else {
                    int finishErrCode = (Integer) status.getObject();
                    dialogAssist.showDownloadFinish(false, mDevId, finishErrCode, null);
                }
                showTimeBarSelectView(false);
                if (eventReportService != null) {
                    eventReportService.trackEventOut(new DownloadTrackEventOut(mDevId,
                            status.getObject().toString(), Boolean.FALSE, "video download rate"));
                }
                break;
            case STOP:
                showTimeBarSelectView(false);
                dialogAssist.dismissDownLoadProgress();
                break;
            default:
                break;
        }
    }

    /**
     * When recording has ended, the loading dialog from recordClick closes and the locked controls
     * unlock, unless playback reached OVER. A saved file flickers from the record button and
     * previews. On a failed start, a negative code only shows a toast, while other codes roll the
     * UI back.
     */
    @Override
    public void onRecordStatus(PlayBackRecordStatus status) {
        if (!status.isRecord()) {
            CameraDialogUtil.getInstance().hideLoadingDialog();
            stopRecordRefresh();
            if (status.getStatus() != VideoPlayStatus.PlayStatus.OVER) {
                otherControllerBtnEableLiveState(true);
                setDeleteAndDownloadEnabled(true);
            }

            if (status.isSuccess()) {
                String filePath = status.getMsg();
                startVideoSnapshot(com.calverex.smart.ipc.camera.ui.R.id.camera_full_record_btn);
                showPhoto(filePath, mContext.getResources().getString(R.string.ipc_video_saved_tips_android));
            } else {
                showToast(R.string.ipc_errmsg_record_failed, 1);
            }
        } else {
            if (status.isSuccess()) {
                startRecordRefresh();
                otherControllerBtnEableLiveState(false);
                setDeleteAndDownloadEnabled(false);
            } else {
                int errCode = status.getErrCode();
                if (errCode < 0) {
                    showToast(R.string.ipc_para_change_rec_break, 1);
                } else {
                    stopRecordRefresh();
                    showToast(R.string.fail, 1);
                    otherControllerBtnEableLiveState(true);
                    setDeleteAndDownloadEnabled(true);
                }
            }
        }
    }

    /**
     * A saved snapshot flickers from the snapshot button and previews with its caption; failure
     * shows a toast.
     */
    @Override
    public void onSnapShootResult(boolean isSuccess, String snapShootResult) {
        if (isSuccess) {
            startVideoSnapshot(com.calverex.smart.ipc.camera.ui.R.id.camera_full_snapshot_btn);
            showPhoto(snapShootResult, mContext.getResources().getString(R.string.ipc_screenshot_saved_tips_android));
        } else {
            showToast(R.string.fail, 1);
        }
    }

    /**
     * Sleep gets the "open camera" error, offline gets status 4 with controls disabled, and busy
     * gets the busy error; any other status changes nothing.
     */
    @Override
    public void onDeviceOnlineStatus(CameraDevOnlineStatus onlineStatus) {
        switch (onlineStatus) {
            case SLEEP:
                errorCameraPlaybackUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
                break;
            case OFFLINE:
                mLoadingImageView.setState(4, getString(R.string.equipment_offline));
                allControllerBtnEnableState(false);
                break;
            case BUS:
                errorCameraInBusy();
                break;
            default:
                break;
        }
    }

    /**
     * A non-positive maximum is ignored; otherwise both scale buttons and the video share the same
     * limit.
     */
    @Override
    public void onMaxScaleFactor(float maxZoomValue) {
        if (maxZoomValue > 0) {
            mScaleButton.setMaxScaleFactor(maxZoomValue);
            mScaleButtonFull.setMaxScaleFactor(maxZoomValue);
            mVideoView.setMaxScaleFactor(maxZoomValue);
        }
    }

    @Override
    public void noShareControl() {
        dialogAssist.showNoShareControlTip();
    }

    /**
     * After a successful delete, the selection closes without resuming and the ruler empties. The
     * returned day string tells the caller which day to reload; an empty string is returned on
     * failure.
     */
    @Override
    public String onDeleteDataResult(boolean result) {
        if (result) {
            showTimeBarSelectView(false, false);
            updateTimerRuler(null, null, 0);
        }
        dialogAssist.showDeleteResultDialog(result);

        if (result) {
            return calendarManager.getChooseDayString();
        }
        return "";
    }

    /**
     * A started format is followed by polling after 1000ms; a refused format shows the message
     * when one is given.
     */
    @Override
    public void onSdcardFormat(boolean format, String message) {
        if (format) {
            querySdCardFormatPercent(1000);
        } else {
            if (!TextUtils.isEmpty(message) && dialogAssist != null) {
                dialogAssist.showTipToast(mContext, message, false);
            }
        }
    }

    /**
     * Polling loop: 0 to 99 shows progress and polls again after 1000ms, 100 reports success, and
     * any other value reports failure. A failed query retries after 6000ms. Example: 42 shows 42%
     * and polls again.
     */
    @Override
    public void onSdcardFormatPercent(boolean isSuccess, int percent) {
        if (isSuccess) {
            if (dialogAssist != null) {
                dialogAssist.showSdcardFormatProgress(percent, mContext.getString(R.string.pps_formate_sd), 150);
                if (percent >= 0 && percent < 100) {
                    querySdCardFormatPercent(1000);
                } else if (percent == 100) {
                    showToast(R.string.pps_format_succeed, 0);
                    showVideoLoading(4, R.string.pps_format_succeed);
                } else {
                    showToast(R.string.fail, 1);
                }
            }
        } else {
            querySdCardFormatPercent(6000);
        }
    }

    /**
     * Shows the calendar. An empty or null map keeps it in its querying state; otherwise the
     * querying state ends and the days with recordings are added.
     */
    @Override
    public void onPlayBackCalendarDataFromMonth(Map<String, List<String>> mapList) {
        calendarManager.show();
        if (mapList == null || mapList.size() == 0) {
            calendarManager.setQuery(true);
        } else {
            calendarManager.setQuery(false);
            calendarManager.addUsableDays(mapList);
        }
    }

    /**
     * Replaces the day list and redraws it in full.
     */
    @Override
    public void onPlayBackDateList(List<PlayBackDateBean> msg) {
        dayAdapter.updateData(msg);
        dayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShowEmptyPage() {

    }


    /**
     * The local loading view is toggled together with the base class's own loading indicator.
     */
    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        super.hideLoading();
    }

    /**
     * AOV-dependent views change only in portrait or while the landscape overlay shows; a hidden
     * overlay rechecks the AOV flag when screenToolBarShow shows it.
     */
    @Override
    public void isAOVRecord(boolean isSupport) {
        if (isPortrait() || isScreenOperatorVisible()) {
            controlAovSignalViewVisible(isSupport);
            controlMuteViewVisible(isSupport);
            controlPlaySpeedViewVisible(isSupport);
        }
    }

    /**
     * Null or failed results are ignored, and speeds missing from speedStrMap show the 1.0X label.
     */
    @Override
    public void onPlayBackSpeed(PlayVideoSpeed speed) {
        if (speed != null && speed.isSuccess() && speed.getSpeed() != null) {
            Integer resId = speedStrMap.get(speed.getSpeed());
            if (null == resId) {
                resId = R.string.camera_playback_speed_10X;
            }
            mTvCameraSpeed.setText(getString(resId));
            mTvCameraSpeedFullScreen.setText(getString(resId));
        }
    }

    @Override
    public boolean isActivityFinishing() {
        return isFinishing();
    }

    /**
     * The sheet is built before use; on success it shows the supported events, otherwise a failure
     * toast.
     */
    @Override
    public void onSupportEventInfo(boolean result, ArrayList<PlayBackSupportEventBean> list) {
        initEventFilterBottomSheet();

        if (result) {
            eventFilterBottomSheet.setFilterData(list);
            eventFilterBottomSheet.show(getSupportFragmentManager());
        } else {
            CameraToastUtil.shortToast(this, R.string.ipc_errmsg_op_failed);
        }
    }

    @Override
    public void onBannerInfoSuccess(CameraCloudBannerBean bean) {
        banner(bean);
    }

    /**
     * Failure passes null, so the loader gets no banner data.
     */
    @Override
    public void onBannerInfoFail(CameraCloudBannerBean bean) {
        banner(null);
    }

    /**
     * 广告内容
     */
    private void banner(CameraCloudBannerBean bean) {
        // Banner views live on the cloud-supported no-SD-card page. The loader gets the bean with
        // camera_buy_cloud_layer as its drawable.
        ImageView mIvBg = playbackNoSdcardCommon.findViewById(com.calverex.smart.ipc.camera.ui.R.id.iv_no_sdcard_banner_bg);
        TextView mTvTitle = playbackNoSdcardCommon.findViewById(com.calverex.smart.ipc.camera.ui.R.id.tv_no_sdcard_banner_title);
        TextView mTvDetail = playbackNoSdcardCommon.findViewById(com.calverex.smart.ipc.camera.ui.R.id.tv_no_sdcard_banner_detail);
        BannerImageLoader.load(mIvBg, mTvTitle, mTvDetail, bean, com.calverex.smart.ipc.camera.ui.R.drawable.camera_buy_cloud_layer);
    }
}
