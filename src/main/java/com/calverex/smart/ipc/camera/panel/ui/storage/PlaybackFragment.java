/*
 * Runs the SD-card playback screen of the storage page. A presenter comes from the playback
 * micro-service, and the class wires it to a set of assist objects that own the calendar, day
 * switcher, timeline, event list, video view, speed menu, right menu, dialogs and no-card banner.
 * The presenter pushes state back through the IPlayBackView callbacks, mainly onPlayVideoStatus,
 * which this class turns into loading or error states, control enablement and timeline and list
 * refreshes. User input arrives through onViewClick, rxOnClick and timeline drag callbacks, and
 * most of it goes through checkRecordingAction so that a running recording is dealt with first.
 * onAttach fills the device id and host listeners, and initView, called from onViewCreated,
 * creates the assists; the callbacks that use those assists depend on both having run.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator;
import com.calverex.smart.camera.CameraApplication;
import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.multicameraV2.ScreenMode;
import com.calverex.smart.camera.middleware.multicameraV2.ThingMultiCameraViewV2;
import com.calverex.smart.camera.middleware.multicameraV2.UiConfig;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.middleware.widget.ThingMultiCameraBean;
import com.calverex.smart.camera.panelimpl.cloud.DefaultCustomListenerImpl;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.playback.DefaultIPlayBackPanelMicroServiceImpl;
import com.calverex.smart.camera.panelimpl.storage.CameraStorageTabSwitchGate;
import com.calverex.smart.camera.panelimpl.util.HandlerUtil;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.multicamera.MultiCameraLayoutIconResolver;
import com.calverex.smart.camera.uiview.multicamera.MultiCameraLensNameVisibility;
import com.calverex.smart.camera.uiview.smartquality.SmartImageQualityUiController;
import com.calverex.smart.camera.uiview.smartquality.SmartImageQualityView;
import com.calverex.smart.camera.uiview.smartquality.SmartImageQualityViewAssist;
import com.calverex.smart.camera.uiview.timerrulerview.PlayBackTimebarView;
import com.calverex.smart.camera.uiview.utils.SmartImageQualityTTTCacheNotifier;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.camera.utils.SmartImageQualityPreviewStateTracker;
import com.calverex.smart.camera.utils.SmartImageQualityRecordHelper;
import com.calverex.smart.camera.utils.SmartQualityEventReporter;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.playback.action.DialogActionListener;
import com.calverex.smart.ipc.camera.panel.ui.playback.assist.PlayBackDialogAssist;
import com.calverex.smart.ipc.camera.panel.ui.playback.utils.RotateUtil;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.IStorageListener;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.StorageScreenModeController;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.DayChangeAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.ViewVisibilityAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageNetworkTipLayout;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageVideoController;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.NoSDCardAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.PlaybackCalenderAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.PlaybackDayChangeAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.PlaybackRecyclerViewAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.PlaybackRightMenuAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.PlaybackSpeedAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.PlaybackTimeLineAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.PlaybackVideoViewAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.PlaybackViewVisibilityAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.BundleUtils;
import com.calverex.smart.ipc.camera.ttt.cameramanager.CameraAdvancedAbilityUtils;
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityScene;
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityTTTStore;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.ipc.panel.api.AbsCameraDoorLockService;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.base.basemvp.BaseMVPFragment;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.bean.DownloadTrackEventOut;
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn;
import com.calverex.smart.ipc.panel.api.cloud.CameraCloudPanelManager;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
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
import com.calverex.smart.sdk.bean.DeviceBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 存储页中的 SD 卡回放 Fragment。
 * 继承 BaseMVPFragment，实现 IPlayBackView 和 RXClickUtils.IRxCallback 等接口，
 * 负责管理回放的各个 UI 组件（日历、时间轴、视频视图、速度控制等）。
 */
public class PlaybackFragment extends BaseMVPFragment<IPlayBackPresenter> implements
        IPlaybackStorage, // 存储页接口
        IPlayBackView, // 播放视图接口
        RXClickUtils.IRxCallback, // 点击事件回调
        PlaybackRecyclerViewAssist.PlaybackRecyclerViewAssistListener, // 列表辅助事件回调
        ViewVisibilityAssistBase.ViewClickListener,
        SmartImageQualityTTTCacheNotifier.Listener {

    /**
     * Feature codes passed to reportSmartQualityEvent. The page-view code is sent at most once per
     * fragment instance. The inference codes are sent on play, download, record and snapshot, and
     * only when smart image quality is supported and switched on.
     */
    private static final String FEAT_PAGE_VIEW_SD = "page_view_sd";
    private static final String FEAT_INFERENCE_PLAY = "inference_play";
    private static final String FEAT_INFERENCE_DOWNLOAD = "inference_download";
    private static final String FEAT_INFERENCE_RECORD = "inference_record";
    private static final String FEAT_INFERENCE_SNAPSHOT = "inference_snapshot";

    public String TAG = "[STORAGE][PLAYBACK]PlaybackFragment";
    public CameraCloudVideoOpera mCameraCloudVideoOpera;
    public LoadingImageView mLoadingImageView;
    public PhotoLayout mCameraPhotoLayout;
    public ChronometerLayout mTimer;
    public CameraStorageVideoController mCameraVideoController;
    /**
     * Read in initView from the "time" extra, or from "extra_playback_start_time" when "time" is
     * absent. initData then hands it to the presenter's initStartTime.
     */
    public int startPlaytime = 0; // 时间轴起始
    /**
     * Read in initView from the "rotate" extra, or from "rotateZ" when "rotate" is absent. It is
     * given to the video view assist, and RotateUtil.getRotate turns it into the rotation used for
     * snapshots and recordings.
     */
    public int rotateZ = 0; // 旋转
    /**
     * Intent flag read in initView; initData passes it to setVerticalFullScreen when the page
     * starts.
     */
    public boolean defaultShowTabs;
    /**
     * Intent flag passed to the presenter's initStartTime together with startPlaytime.
     */
    public boolean destroyCamera; // 销毁
    /**
     * Read from "isLowPowerDevice" or from the fallback key "extra_low_power_device", then
     * forwarded to the presenter in initView.
     */
    public boolean isLowPowerDevice; // 是否低功耗设备
    public ScaleButtonView mScaleButton;
    public CameraStorageNetworkTipLayout mobileNetworkTipLayout; // 网络提示
    /**
     * Key under which querySdCardFormatPercent posts its delayed progress query on handlerUtil.
     * Every poll uses the same key.
     */
    public final static int MSG_REQUEST_SD_FORMAT_PERCENT = 1025; // 请求格式化进度
    /**
     * Static, so one value is shared by every playback fragment in the process. Once any instance
     * has shown the mobile-network tip, showCameraPlaybackUI does not show it again until the
     * process restarts.
     */
    public static boolean isShowNetTip = false; // 网络提示
    /**
     * Schedules the SD format progress polls; onDestroy calls its onDestroy.
     */
    public HandlerUtil handlerUtil = new HandlerUtil();
    /**
     * Shown by showLoading and hidden by hideLoading. It is found in initView, so both methods
     * need the view to exist.
     */
    private LinearLayout loadingView;
    /** 智能画质视图辅助类 */
    SmartImageQualityViewAssist mSiqViewAssist;
    /**
     * 是否展示 SmartImageQualityView
     */
    private boolean showSmartImageQuality = true;
    /**
     * Looked up once in onCreate and possibly null. Every use checks for null before starting or
     * removing timing events.
     */
    private AbsCameraEventReportService eventReportService;
    /**
     * Comes from the host in onAttach. When it is null, initPresenter installs
     * DefaultCustomListenerImpl, and the smart-quality checks in this class treat null as
     * supporting the feature.
     */
    private ICameraStorageCustomListener mCustomListener;
    // 离开时间
    private long leaveCameraPageLastTime = 0;
    /**
     * The host activity, set in onAttach only when the host implements IStorageListener. initView
     * calls it without a null check, so in practice the host must implement it.
     */
    private IStorageListener mStorageListener;
    private PlaybackRightMenuAssist mRightMenuAssist;
    private PlayBackDialogAssist dialogAssist;
    private PlaybackDayChangeAssist mDayChangeAssist;
    private PlaybackSpeedAssist mPlaybackSpeedAssist;
    private PlaybackCalenderAssist mPlaybackCalenderAssist;
    private PlaybackViewVisibilityAssist mViewVisibilityAssist;
    private NoSDCardAssist noSDCardAssist;
    /**
     * The host's SD card status listener. The NoSDCardAssist callback created in initView forwards
     * each change to it when it is set.
     */
    private NoSDCardAssist.SdCardStatusListener msdCardStatusListener;
    private PlaybackVideoViewAssist mVideoViewAssist;
    private PlaybackRecyclerViewAssist mRecyclerViewAssist;
    private PlaybackTimeLineAssist mTimeLineAssist;
    /**
     * Device id taken from the host in onAttach. Almost every presenter, store and report call in
     * this class is keyed on it.
     */
    private String mDevId;
    /**
     * True while the last play status was SDCARD_ERROR. onPlayVideoStatus uses it to notice the
     * move from an error back to a normal status.
     */
    private boolean mIsSdCardErrorState;
    /**
     * Set when handleSdCardError has run for the current error episode, so repeated SDCARD_ERROR
     * statuses show the guide only once. It is cleared only when a non-error status follows an
     * error.
     */
    private boolean mSdAbnormalGuideHandled;
    /** 页面浏览埋点是否已上报 */
    private boolean mHasReportedPlaybackPageView;
    /** 进入播放状态且开通推理时上报一次推理事件 */
    private boolean mHasReportedInferencePlay;

    /**
     * Created in setupLongShortToggle, which runs at the end of initData; it is null before that.
     * Every use is null-guarded.
     */
    private StorageScreenModeController mScreenModeController;
    private ImageView mLongShortToggleBtn;
    private ImageView mLayoutSwitchBtn;
    private ImageView mLayoutSwitchToolbarBtn;
    /**
     * Portrait screen mode code, starting as SHORT. The multi-camera callback never stores
     * HORIZONTAL, so the value keeps the last portrait long or short choice while the screen is in
     * landscape.
     */
    private int mScreenModeCode = ScreenMode.SHORT.getCode();
    /** 智能画质埋点的会话 traceId，首次上报时生成 */
    private String mSmartQualityTraceId;
    /**
     * Registered on the video view assist in setupLongShortToggle. Only onLayoutStatusChanged does
     * any work; the other callbacks are deliberately empty.
     */
    private final ThingMultiCameraViewV2.MultiCameraViewCallback mMultiCameraViewCallback =
            new ThingMultiCameraViewV2.MultiCameraViewCallback() {
                @Override
                public void onLayoutStatusChanged(UiConfig uiConfig) {
                    // A layout report without a config or screen mode is ignored entirely,
                    // including the button and toolbar refreshes below.
                    if (null == uiConfig || null == uiConfig.getScreenMode()) {
                        return;
                    }
                    int code = uiConfig.getScreenMode().getCode();
                    // Landscape reports HORIZONTAL. Skipping that code keeps mScreenModeCode on
                    // the portrait choice, so rotating back to portrait can apply the same long or
                    // short chrome again.
                    if (code != ScreenMode.HORIZONTAL.getCode()) {
                        mScreenModeCode = code;
                        if (mScreenModeController != null) {
                            mScreenModeController.applyChrome(mScreenModeCode);
                        }
                        StorageScreenModeController.updateToggleIcon(mLongShortToggleBtn, mScreenModeCode);
                        // Going back to short mode changes the height available to the time scale,
                        // so the visibility assist is asked to remeasure it.
                        if (code == ScreenMode.SHORT.getCode() && mViewVisibilityAssist != null) {
                            mViewVisibilityAssist.refreshTimeScaleForRemeasure();
                        }
                    }
                    // These two run for every reported mode, HORIZONTAL included, because both
                    // also depend on the orientation.
                    updateLayoutSwitchBtnVisibility();
                    updateToolbarPersistentState();
                }

                @Override
                public void onVideoSelect(ThingMultiCameraBean bean) {

                }

                @Override
                public void onSwipeAtVideoIndex(int i, int i1, int i2) {

                }

                @Override
                public void onLocalizerViewLocated(String ipcId, String devName) {
                }
            };

    /** 竖屏=true，横屏=false */
    private boolean isPortrait = true;

    /**
     * Does nothing until the presenter exists and the fragment is attached to an activity.
     */
    public void goPlaybackSet() {
        if (null != mPresenter && getActivity() != null) {
            mPresenter.goPlaybackSet(getActivity(), mDevId);
        }
    }

    /**
     * True only when the current theme id equals 1. Callers pass this value as the theme flag when
     * opening the playback settings.
     */
    private boolean isDarkTheme() {
        return CameraUIThemeUtils.getCurrentThemeId() == 1;
    }

    /**
     * Switches playback to another day. It drops any open timing events, starts a date-choice
     * timing event, stores the day in the calendar assist, refreshes the day label and the
     * timeline origin, puts the event list into loading, then starts playback for the chosen day
     * string. Called from the calendar listener and from switchSelectDay.
     */
    private void chooseCalenderData(int year, int month, int day) {
        // Removes the three preview timing events that may still be open before the date-choice
        // event starts, so only one of them is measured at a time.
        clearTrack();
        if (eventReportService != null) {
            eventReportService.trackEventIn(TimeTrackEventIn.create(mDevId, "playback choose date Preview outflow time"));
        }
        // Must come before the string getters below, because they read back the day stored here.
        mPlaybackCalenderAssist.setCurrentSelectedDay(year, month, day);
        L.i(TAG, "chooseCalenderData, getChooseDayString2=" + mPlaybackCalenderAssist.getChooseDayString2());
        updateDayText(mPlaybackCalenderAssist.getChooseDayString2());
        mRecyclerViewAssist.readToLoadingEventData();
        L.i(TAG, "chooseCalenderData, getChooseDayString=" + mPlaybackCalenderAssist.getChooseDayString());
        mPlaybackCalenderAssist.startPlayBack(mPlaybackCalenderAssist.getChooseDayString());
    }

    /**
     * Removes the date-choice, drag and initial preview timing events by name. Called on pause,
     * before each date change and after each timeline drag.
     */
    private void clearTrack() {
        if (null != eventReportService) {
            eventReportService.removeTrackEvent("playback choose date Preview outflow time", "playback draw Preview outflow time", "playback Preview outflow time");
        }
    }

    /**
     * Updates the play button, then the record button and the mute view. Recording needs active
     * playback and control permission: playing enables recording when permission allows, and
     * pausing disables both recording and mute whatever the permission.
     */
    public void updatePlayUIStatus(boolean isPlay) {
        mViewVisibilityAssist.updatePlayBtnStatus(isPlay);
        boolean hasControlPermission = mPresenter.hasControlPermission();
        if (isPlay) {
            mCameraVideoController.setChildEnabled(hasControlPermission,
                    R.id.iv_cloud_record);
            mViewVisibilityAssist.setMuteViewEnable(true);
            mTimeLineAssist.clearTimeLine();
        } else {
            mCameraVideoController.setChildEnabled(false,
                    R.id.iv_cloud_record);
            mViewVisibilityAssist.setMuteViewEnable(false);
        }
        // The AOV signal and mute visibility are worked out again after the enable flags change,
        // in both branches.
        mViewVisibilityAssist.controlAovSignalViewVisible();
        mViewVisibilityAssist.controlMuteViewVisible();
    }

    /**
     * Shows the day string and sets the timeline's current time config. The day is parsed as
     * yyyy-MM-dd in the device's time zone, so the same string can give different timestamps for
     * devices in different zones.
     */
    private void updateDayText(String day) {
        mDayChangeAssist.setSelectDay(day);
        mTimeLineAssist.setCurrentTimeConfig(CameraTimeUtil.dateToStemp(day, "yyyy-MM-dd",
                CameraTimeUtil.getTimeZone(mDevId)));
    }

    /**
     * Passes the flag to the timer bar's setNotTouch. onDevSleepStatus passes true while the
     * device sleeps, and the PLAY status passes false. Does nothing if the timer bar does not
     * exist yet.
     */
    private void controlTimeBar(boolean isTouch) {
        if (mTimeLineAssist.getTimerBarView() != null) {
            mTimeLineAssist.getTimerBarView().setNotTouch(isTouch);
        }
    }

    /**
     * Builds the confirm listener shared by every format dialog. On confirm it shows the
     * formatting message with state code 4, then returns whatever the base listener returns.
     */
    private DialogActionListener createSdFormatDialogListener() {
        return new DialogActionListener() {
            @Override
            public boolean onConfirm(Object obj) {
                showVideoLoading(4, R.string.ipc_sdcard_format);
                return super.onConfirm(obj);
            }
        };
    }

    /**
     * Shows the SD error state, then picks a dialog by device kind. XVR sub-devices get a tip
     * dialog whose confirm only returns true. Shared devices get the plain format dialog. Other
     * devices first ask the gate for the abnormal-card guide state, and the answer picks one of
     * three dialogs.
     */
    private void handleSdCardError() {
        errorBySdcardCameraPlaybackUI(R.string.ipc_status_nosdcard);
        if (mPresenter.isXvrSubDevice()) {
            dialogAssist.showFormatSDCardTipDialog(new DialogActionListener() {
                @Override
                public boolean onConfirm(Object obj) {
                    return true;
                }
            });
        } else if (mPresenter.isShareDevice()) {
            dialogAssist.showFormatSDCardDialog(createSdFormatDialogListener());
        } else {
            // The guide lookup answers asynchronously. The callback stops if the fragment has been
            // detached, the activity is gone or dialogAssist is missing, so no dialog appears
            // after leaving the page.
            CameraStorageTabSwitchGate gate = new CameraStorageTabSwitchGate(mDevId);
            gate.fetchSdAbnormalGuide((state, orderId) -> {
                if (!isAdded() || getActivity() == null || dialogAssist == null) {
                    return;
                }
                DialogActionListener formatListener = createSdFormatDialogListener();
                switch (state) {
                    // PURCHASED offers formatting plus a jump to cloud playback. PURCHASE shows a
                    // purchase guide that carries the returned orderId. Any other state falls back
                    // to the plain format dialog.
                    case PURCHASED:
                        dialogAssist.showFormatSDCardWithCloudDialog(formatListener, () -> {
                            openCloudStoragePlayback();
                        });
                        break;
                    case PURCHASE:
                        dialogAssist.showSdAbnormalPurchaseGuideDialog(orderId, eventReportService, formatListener);
                        break;
                    default:
                        dialogAssist.showFormatSDCardDialog(formatListener);
                        break;
                }
            });
        }
    }

    /**
     * Inside CameraStoragePanelActivity this only switches to its cloud tab. Any other host is
     * routed to the cloud storage activity with the arguments 0 and true.
     */
    private void openCloudStoragePlayback() {
        if (getActivity() instanceof CameraStoragePanelActivity) {
            ((CameraStoragePanelActivity) getActivity()).switchToCloudTab();
            return;
        }
        UrlRouterUtils.gotoCameraCloudStorageActivity(getActivity(), mDevId, 0, true);
    }

    /**
     * Prepares the bottom controller once its views are found: it passes download and
     * delete-by-day support to the right menu, sets button visibility and accessibility
     * descriptions, and routes download clicks to rxOnClick.
     */
    private void initController() {
        mRightMenuAssist.setSupportDownload(mPresenter.isSupportDownload(), mPresenter.isSupportDeleteByDay());
        updateDownloadDeleteVisibility();
        mCameraVideoController.getChildView(R.id.iv_cloud_snapshot).setContentDescription("thing_ipc_playback_play");
        mCameraVideoController.getChildView(R.id.iv_cloud_snapshot).setContentDescription("thing_ipc_playback_snap");
        mCameraVideoController.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_playback_record_on");
        // Clicks on the download view reach rxOnClick, which starts the download of the range
        // selected on the timeline.
        RXClickUtils.clickView(mCameraCloudVideoOpera.getChildView(com.calverex.smart.ipc.camera.ui.R.id.ll_cloud_download), this); // 下载
    }

    /**
     * Each button needs both device support and control permission. For example, a device that
     * supports download, viewed by a user without control permission, shows neither button.
     */
    private void updateDownloadDeleteVisibility() {
        boolean hasControlPermission = mPresenter.hasControlPermission();
        boolean showDownload = mPresenter.isSupportDownload() && hasControlPermission;
        boolean showDelete = mPresenter.isSupportDeleteByDay() && hasControlPermission;
        mViewVisibilityAssist.setDownloadButtonVisible(showDownload);
        mViewVisibilityAssist.setDeleteButtonVisible(showDelete);
    }

    /**
     * Shows the no-card view and hides the OSD time. Unlike the other error methods, it does not
     * change the enable state of the controls.
     */
    public void errorByNoSdcardCameraPlaybackUI() {
        noSDCardAssist.setPlaybackNoSdcardVisibility(true);
        mViewVisibilityAssist.controlOsdViewVisible(false);
    }

    /**
     * Creates a random UUID trace id on the first report and reuses it for every later event from
     * this fragment instance. The page view and all inference events therefore share one session
     * id.
     */
    private void reportSmartQualityEvent(String featureCode) {
        if (mSmartQualityTraceId == null) {
            mSmartQualityTraceId = UUID.randomUUID().toString();
        }
        SmartQualityEventReporter.report(mSmartQualityTraceId, featureCode);
    }

    /**
     * Runs onEnhanced at once when both the device and the custom listener support smart image
     * quality. Otherwise it asks asynchronously whether super resolution is enabled for the
     * playback scene and runs one of the two actions. On that path the action is dropped if the
     * activity is gone or the fragment is no longer added when the answer arrives.
     */
    private void runWithEnhancedGate(Runnable onEnhanced, Runnable onNormal) {
        if (isSupportSmartImageQuality()) {
            onEnhanced.run();
            return;
        }
        CameraAdvancedAbilityUtils.resolveDeviceSrEnabledAsync(
                mDevId, new SmartImageQualityTTTStore(mDevId, SmartImageQualityScene.IN_PLAYBACK),
                isEnhanced -> {
                    if (getActivity() == null) {
                        return;
                    }
                    // Both actions call the presenter and touch views, so they are posted to the
                    // activity's UI thread before either one runs.
                    getActivity().runOnUiThread(() -> {
                        if (!isAdded()) {
                            return;
                        }
                        if (isEnhanced) {
                            onEnhanced.run();
                        } else {
                            onNormal.run();
                        }
                    });
                });
    }

    /**
     * Shows the given message with state code 4 and no click binding, then disables every control
     * and hides the OSD time. The reconnect and busy checks in showState can replace the message.
     */
    public void errorBySdcardCameraPlaybackUI(int resId) {
        noSDCardAssist.setPlaybackNoSdcardVisibility(false);
        showState(4, getString(resId), false);
        allControllerBtnEnableState(false); // 设置控件
        mViewVisibilityAssist.controlOsdViewVisible(false);
    }

    /**
     * A null custom listener counts as supporting smart image quality. Only an explicit false from
     * the listener hides the view.
     */
    private boolean isSmartImageQualitySupportedByCustomListener() {
        return mCustomListener == null || mCustomListener.isSupportSmartImageQuality();
    }

    /**
     * Stricter than the listener check alone: the device must also qualify for enhanced recording.
     * Snapshot, record, download and play reporting all depend on this result.
     */
    private boolean isSupportSmartImageQuality() {
        // 设备支持增强录制且 CustomListener 未禁用时才支持智能画质
        return SmartImageQualityRecordHelper.shouldUseEnhancedRecord(mDevId)
                && (mCustomListener == null || mCustomListener.isSupportSmartImageQuality());
    }

    /**
     * Shows the busy text with a retry button wired to rxOnClick, which calls retryPlay. It then
     * disables the controls and hides the OSD time.
     */
    public void errorCameraInBusy() {
        noSDCardAssist.setPlaybackNoSdcardVisibility(false);
        mLoadingImageView.setErrorState(getString(R.string.ipc_state_busy), getString(R.string.ipc_p2p_connect_retry)); // 忙碌
        RXClickUtils.clickView(mLoadingImageView.getChildView(com.calverex.smart.ipc.camera.ui.R.id.tv_error), this);
        allControllerBtnEnableState(false);
        mViewVisibilityAssist.controlOsdViewVisible(false);
    }

    // 检查录像操作
    @Override
    public void checkRecordingAction(RecordCallback recordCallback) {
        // Lets the dialog assist deal with a recording that may be running. Continuing clears the
        // timeline before the caller's onContinue runs. Both callbacks accept a null caller
        // callback.
        dialogAssist.checkRecordingAction(new RecordCallback() {
            @Override
            public void onContinue() {
                mTimeLineAssist.clearTimeLine();
                if (recordCallback != null) {
                    recordCallback.onContinue();
                }
            }

            @Override
            public void onStop() {
                if (recordCallback != null) {
                    recordCallback.onStop();
                }
            }
        });
    }

    @Override
    public void onCheckRecordingAction(RecordCallback callback) {
        // Presenter-facing entry point to the same recording check.
        checkRecordingAction(callback);
    }

    // 截图
    private void startSnapshot() {
        // Goes ahead only when requestPermission returns true, using request code 10. The path and
        // rotation are captured here, so the asynchronous branch of the gate uses the values from
        // the time of the click.
        if (PermissionUtils.requestPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 10)) {
            String path = IPCCameraUtils.recordSnapshotPath(mDevId);
            int currentRotate = RotateUtil.getRotate(rotateZ, mDevId);
            // The enhanced path reports an inference snapshot event only when the scene switch is
            // on. The normal path takes a plain snapshot.
            runWithEnhancedGate(() -> {
                if (isSmartQualitySwitchOn()) {
                    reportSmartQualityEvent(FEAT_INFERENCE_SNAPSHOT);
                }
                mPresenter.snapshotWithEnhanced(getActivity(), currentRotate, path);
            }, () -> mPresenter.snapshot(getActivity(), currentRotate, path));
        }
    }

    // 录像
    private void recordClick() {
        // With storage permission, a running recording is stopped behind a blocking loading
        // dialog. That dialog is hidden in onRecordStatus when the stop result arrives.
        if (PermissionUtils.requestPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 10)) {
            if (mPresenter.isRecording()) {
                CameraDialogUtil.getInstance().showLoadingDialog(PlaybackFragment.this.getActivity(), "", false);
                mPresenter.stopRecordVideo(true);
            } else {
                String filePath = IPCCameraUtils.recordPath(mDevId);
                // The file display name is the current epoch time in milliseconds written as
                // decimal digits.
                String displayName = String.valueOf(System.currentTimeMillis());
                int currentRotate = RotateUtil.getRotate(rotateZ, mDevId);
                runWithEnhancedGate(() -> {
                    if (isSmartQualitySwitchOn()) {
                        reportSmartQualityEvent(FEAT_INFERENCE_RECORD);
                    }
                    mPresenter.startVideoRecordWithEnhanced(getActivity().getApplicationContext(), currentRotate, filePath, displayName);
                }, () -> mPresenter.startVideoRecord(getActivity().getApplicationContext(),
                        currentRotate, filePath, displayName));
            }
        }
    }

    /**
     * Shows the message with a retry button, then disables every control and hides the OSD time. A
     * reconnecting or busy presenter overrides the message inside showErrorState.
     */
    public void errorCameraPlaybackUI(int resId) {
        noSDCardAssist.setPlaybackNoSdcardVisibility(false);
        showErrorState(getString(resId), getString(R.string.ipc_panel_monitor_retry)); // 点击重试

        allControllerBtnEnableState(false); // 播放、截取图片、视频录制等视图全部禁止使用
        mViewVisibilityAssist.controlOsdViewVisible(false);
    }

    /**
     * A button resource of 0 means no button text, so an empty string is passed instead of a
     * resource lookup.
     */
    public void errorCameraPlaybackUI(int textResId, int buttonTextResId) {
        errorCameraPlaybackUI(getString(textResId), buttonTextResId == 0 ? "" : getString(buttonTextResId));
    }

    /**
     * Priority order: reconnecting shows the connecting state, busy shows the busy state, and
     * otherwise the error text with its button is shown and wired to rxOnClick. In the first two
     * cases the caller's message is never shown.
     */
    private void showErrorState(String text, String buttonText) {
        if (mPresenter.isReconnect()) {
            showConnecting();
        } else if (mPresenter.isInBusy()) {
            errorCameraInBusy();
            return;
        } else {
            mLoadingImageView.setErrorState(text, buttonText);
            RXClickUtils.clickView(mLoadingImageView.getChildView(com.calverex.smart.ipc.camera.ui.R.id.tv_error), this);
        }
    }

    /**
     * Applies the same reconnect and busy priority as showErrorState. With bindClick set, only
     * state 3 binds the error button and only state 0 binds the wake-up button. For example,
     * showVideoLoading(4, ...) passes bindClick true but binds nothing, because 4 is neither of
     * those codes.
     */
    private void showState(int state, String text, boolean bindClick) {
        if (mPresenter.isReconnect()) {
            showConnecting();
            return;
        }
        if (mPresenter.isInBusy()) {
            errorCameraInBusy();
            return;
        }
        mLoadingImageView.setState(state, text);
        if (bindClick) {
            if (state == 3) {
                RXClickUtils.clickView(mLoadingImageView.getChildView(com.calverex.smart.ipc.camera.ui.R.id.tv_error), this);
                return;
            }
            if (state == 0) {
                RXClickUtils.clickView(mLoadingImageView.getChildView(com.calverex.smart.ipc.camera.ui.R.id.tv_wake_up), this);
            }
        }
    }

    /**
     * Lets the no-card assist handle the error state before the generic error display, unlike the
     * other overloads, which only hide the no-card view.
     */
    public void errorCameraPlaybackUI(String text, String buttonText) {
        noSDCardAssist.errorCameraPlaybackUI();
        showErrorState(text, buttonText);

        //播放视图、截图、视频、时间轴控制等视图全部禁用
        allControllerBtnEnableState(false);
        mViewVisibilityAssist.controlOsdViewVisible(false);
    }

    /**
     * Enables or disables the controls as a group. Snapshot, record, download and delete also need
     * control permission, and the download and delete views stay off while the right menu reports
     * downloading. For example, enable true, permission true and downloading true leave snapshot
     * and record on but download and delete off. Mute follows isEnable alone.
     */
    private void allControllerBtnEnableState(boolean isEnable) { // 按钮控制状态 isEnable - 是否可用
        L.i(TAG, "allControllerBtnEnableState isEnable:" + isEnable);
        mViewVisibilityAssist.controlMuteViewVisible();
        boolean hasPermission = mPresenter.hasControlPermission();
        mRightMenuAssist.setEnableDownload(isEnable && hasPermission);
        mRightMenuAssist.setEnableDelete(isEnable && hasPermission);
        mCameraVideoController.setChildEnabled(isEnable && hasPermission,
                R.id.iv_cloud_snapshot, R.id.iv_cloud_record);

        boolean isEnableDownloadDelete = isEnable && hasPermission && !mRightMenuAssist.isDownloading();
        mViewVisibilityAssist.setDownloadDeleteEnabled(isEnableDownloadDelete);
        mViewVisibilityAssist.setMuteViewEnable(isEnable);
        speedBtnControl(isEnable);
        // Disabling also stops the record timer refresh. Enabling does not restart it; that only
        // happens through onRecordStatus.
        if (!isEnable) {
            mTimer.stopRecordRefresh();
        }
    }

    /**
     * Disabling speed control also closes the speed menu if it is open, so it cannot stay on
     * screen above disabled controls.
     */
    private void speedBtnControl(boolean isEnable) {
        mViewVisibilityAssist.setEnablePlaySpeed(isEnable);
        if (!isEnable) {
            mPlaybackSpeedAssist.hideSpeedView();
        }
    }

    // 展示截图/录像结果
    public void showPhoto(String srcPhoto, String toastMsg) {
        // The photo layout is assigned in initView. A result that arrives before that is dropped.
        if (mCameraPhotoLayout == null) {
            return;
        }
        mCameraPhotoLayout.loadImage(srcPhoto, toastMsg);
    }

    // 按横竖屏构造 Configuration 并刷新布局
    @Override
    public void fakeConfigurationChanged(boolean isVerticalFullScreen) {
        L.i(TAG, "fakeConfigurationChanged,landscape=" + isVerticalFullScreen);
        // Builds a bare Configuration carrying only the orientation, so the same layout path as a
        // real rotation runs. True maps to landscape, meaning vertical full screen is laid out
        // like landscape.
        Configuration configuration = new Configuration();
        configuration.orientation = isVerticalFullScreen ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        onScreenViewConfigurationChanged(configuration);
    }

    /**
     * Once any recording has been dealt with, it installs the day listener, points the calendar at
     * the selected day's year and month, and requests that month's recording days. The answer
     * arrives in onPlayBackCalendarDataFromMonth, which shows the calendar.
     */
    public void calendarManagerShow() {
        checkRecordingAction(new RecordCallback() {
            @Override
            public void onStop() {
                mPlaybackCalenderAssist.setListener((year, month, day) -> chooseCalenderData(year, month, day));
                DayChangeAssistBase.TimeFormat timeFormat = mDayChangeAssist.getSelectTimeFormat();
                mPlaybackCalenderAssist.setYearAndMonth(timeFormat);
                L.i(TAG, "calendarManagerShow, selectTime=" + timeFormat);
                mPresenter.getPlayBackCalendarDataFromMonth(true, timeFormat.year, timeFormat.month);
            }
        });
    }

    /**
     * Resolves the playback panel micro-service, with DefaultIPlayBackPanelMicroServiceImpl
     * registered as the default implementation.
     */
    public IPlayBackPanelMicroService getService() {
        return MicroServiceHelper.create(AbsPlayBackPanelMicroService.class).setDefaultServiceImpl(DefaultIPlayBackPanelMicroServiceImpl.class).getService(IPlayBackPanelMicroService.class);
    }

    @Override
    public IPlayBackPresenter initPresenter() {
        // Uses mDevId and mCustomListener, both filled in onAttach. A null custom listener is
        // replaced by a default listener for this device, so getCustomListener on the presenter is
        // not null afterwards.
        IPlayBackPresenter playBackPresenter = (IPlayBackPresenter) getService().getPresenterV2(mDevId).getResult();
        L.i(TAG, "initPresenter, customListener: " + mCustomListener);
        playBackPresenter.setCustomListener(mCustomListener == null ? new DefaultCustomListenerImpl(mDevId) : mCustomListener);
        return playBackPresenter;
    }

    @Override
    public void noShareControl() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.i(TAG, "onCreateView");
        // The layout is inflated without attaching to the container. All view lookups happen later
        // in initView.
        View rootView = inflater.inflate(R.layout.fragment_camera_playback, container, false);
        return rootView;
    }

    /**
     * False for an empty device id. Otherwise a fresh store for the playback scene reports whether
     * the feature is switched on.
     */
    private boolean isSmartQualitySwitchOn() {
        return !TextUtils.isEmpty(mDevId)
                && new SmartImageQualityTTTStore(mDevId, SmartImageQualityScene.IN_PLAYBACK)
                        .isFeatureEnabledForScene();
    }

    /**
     * Covers the case where the switch turns on after playback has already started, when the PLAY
     * branch reported nothing. It reports one inference play event while this device is still
     * playing and ignores notifications for other devices.
     */
    @Override
    public void onSmartImageQualityTTTCacheChanged(String devId) {
        // 缓存变化后若正在播放且开关已开，补报一次推理播放事件
        if (mHasReportedInferencePlay
                || mDevId == null
                || !mDevId.equals(devId)
                || mPresenter == null
                || mPresenter.getPlayStatus() != VideoPlayStatus.PlayStatus.PLAY
                || !isSupportSmartImageQuality()
                || !isSmartQualitySwitchOn()) {
            return;
        }
        // The flag is set before reporting, so further cache notifications during the same
        // playback do not report again.
        mHasReportedInferencePlay = true;
        reportSmartQualityEvent(FEAT_INFERENCE_PLAY);
    }

    /**
     * On success it leaves the selection view without resuming playback and empties the ruler. It
     * returns the chosen day string on success and an empty string on failure, and shows the
     * result dialog in both cases.
     */
    @Override
    public String onDeleteDataResult(boolean isSuccess) {
        if (isSuccess) {
            showTimeBarSelectView(false, false);
            updateTimerRuler(null, null, 0);
        }
        dialogAssist.showDeleteResultDialog(isSuccess);
        return isSuccess ? mPlaybackCalenderAssist.getChooseDayString() : "";
    }

    /**
     * A true flag freezes timeline touch and shows the sleep message with an open-camera button.
     * False only unfreezes the timeline.
     */
    @Override
    public void onDevSleepStatus(boolean isOnWakeUp) {
        controlTimeBar(isOnWakeUp);
        if (isOnWakeUp) {
            errorCameraPlaybackUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
        }
    }

    /**
     * Maps device presence to UI. OFFLINE sets state code 4 directly, without the reconnect and
     * busy checks in showState, and marks the event list as device offline.
     */
    @Override
    public void onDeviceOnlineStatus(CameraDevOnlineStatus onlineStatus) {
        L.i(TAG, "onDeviceOnlineStatus=" + onlineStatus);
        switch (onlineStatus) {
            case SLEEP:
                errorCameraPlaybackUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
                break;
            case OFFLINE:
                mLoadingImageView.setState(4, getString(R.string.equipment_offline));
                allControllerBtnEnableState(false);
                mRecyclerViewAssist.listDataEmpty(PlaybackRecyclerViewAssist.ListDataEmptyType.DEVICE_OFFLINE);
                break;
            case BUS:
                errorCameraInBusy();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSdcardFormat(boolean success, String errorMsg) {
        if (success) {
            querySdCardFormatPercent(1000L);
        } else {
            if (!TextUtils.isEmpty(errorMsg)) {
                // 显示错误信息
                if (dialogAssist != null) {
                    dialogAssist.showTipToast(getActivity(), errorMsg, false);
                }
            }
        }
    }

    @Override
    public void onSdcardFormatPercent(boolean success, int percent) {
        if (success) {
            if (dialogAssist != null) {
                dialogAssist.showSdcardFormatProgress(percent, getActivity().getString(R.string.pps_formate_sd), 150L);
                if (percent >= 0 && percent < 100) {
                    querySdCardFormatPercent(1000L);
                } else if (percent == 100) {
                    showToast(R.string.pps_format_succeed, 0);
                    showVideoLoading(4, R.string.pps_format_succeed);
                } else {
                    showToast(R.string.fail, 1);
                }
            }
        } else {
            querySdCardFormatPercent(6000L);
        }
    }

    /**
     * Posts the query under the format-progress key after the given delay. Whether the presenter
     * exists is checked when the query runs, not when it is posted.
     */
    public void querySdCardFormatPercent(long sleepMillis) {
        handlerUtil.postAction(MSG_REQUEST_SD_FORMAT_PERCENT, new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null) {
                    L.i(TAG, "querySdCardFormatPercent");
                    mPresenter.requestSDFormatPercent();
                }
            }
        }, sleepMillis);
    }

    /**
     * Maps download progress to dialogs. A successful START shows 0 percent, and a failed START
     * shows the error unless the code is -1. FINISH shows the result, leaves the selection view,
     * resumes playback and reports a rate event. PROGRESS updates the percent, and STOP leaves the
     * selection view and closes the dialog.
     */
    @Override
    public void onDownLoadResult(PlayBackDownLoadStatus dowloadStatus) {
        switch (dowloadStatus.getStatus()) {
            case START: // 开始
                if (dowloadStatus.isSuccess()) {
                    dialogAssist.showDownloadProgress(0);
                } else {
                    int error = (int) dowloadStatus.getObject();
                    // Error code -1 on a failed start is deliberately not shown as a finish
                    // dialog.
                    if (error != -1) {
                        dialogAssist.showDownloadFinish(false, mDevId, error, null);
                    }
                }
                break;
            case FINISH: // 结束
                if (dowloadStatus.isSuccess()) {
                    dialogAssist.showDownloadFinish(true, mDevId, 0, null);
                } else {
                    int error = (int) dowloadStatus.getObject();
                    dialogAssist.showDownloadFinish(false, mDevId, error, null);
                }
                showTimeBarSelectView(false);
                if (eventReportService != null) {
                    // The payload's string form is reported for both success and failure, so the
                    // payload must be non-null here.
                    eventReportService.trackEventOut(new DownloadTrackEventOut(mDevId, dowloadStatus.getObject().toString()
                            , false, "video download rate"));
                }
                break;
            case PROGRESS: // 进度
                int progress = (int) dowloadStatus.getObject();
                dialogAssist.showDownloadProgress(progress);
                break;
            case STOP: // 停止
                showTimeBarSelectView(false);
                dialogAssist.dismissDownLoadProgress();
                break;
        }
    }

    @Override
    public void onPlayBackDateList(List<PlayBackDateBean> dateList) {
        mDayChangeAssist.updateSelectDaysOfMonthDate(dateList);
    }

    /**
     * Central state sink for playback. It first updates the SD error tracking and the smart image
     * quality preview state, then maps each status to loading or error display, control
     * enablement, timeline and list updates, and inference reporting.
     */
    @Override
    public void onPlayVideoStatus(VideoPlayStatus videoPlayStatus) {
        L.i(TAG, "onPlayVideoStatus: " + videoPlayStatus);
        if (videoPlayStatus.getStatus() == VideoPlayStatus.PlayStatus.SDCARD_ERROR) {
            mIsSdCardErrorState = true;
        } else {
            // Only the move out of an error re-arms the guide, so repeated SDCARD_ERROR statuses
            // show it once while a new error after recovery shows it again. Any non-error status
            // also closes an open guide dialog.
            if (mIsSdCardErrorState) {
                mSdAbnormalGuideHandled = false;
            }
            mIsSdCardErrorState = false;
            if (dialogAssist != null) {
                dialogAssist.dismissSdAbnormalGuideDialog();
            }
        }
        // Previewing is true only for a successful PREVIEW_PLAY or PLAY. Failures and every other
        // status report not previewing.
        boolean previewing = videoPlayStatus.isSuccess()
                && (videoPlayStatus.getStatus() == VideoPlayStatus.PlayStatus.PREVIEW_PLAY
                || videoPlayStatus.getStatus() == VideoPlayStatus.PlayStatus.PLAY);
        SmartImageQualityPreviewStateTracker.onPreviewStateChanged(
                mDevId,
                SmartImageQualityScene.IN_PLAYBACK.getKey(),
                previewing);
        switch (videoPlayStatus.getStatus()) {
            case CONNECTING:
                if (videoPlayStatus.isSuccess()) {
                    showVideoLoading(1, R.string.ipc_errmsg_stream_connect);
                    allControllerBtnEnableState(false);
                } else {
                    // 错误码为负数时按绝对值查找对应文案
                    if (videoPlayStatus.getObject() != null && videoPlayStatus.getObject() instanceof Integer && (int) videoPlayStatus.getObject() < 0) {
                        int errorCode = (int) videoPlayStatus.getObject();
                        int errorID = getActivity().getResources().getIdentifier("ipc_error_" + Math.abs(errorCode), "string", getActivity().getPackageName());
                        if (errorID == 0) {
                            errorID = R.string.ipc_errmsg_stream_connectfail;
                        }
                        // Codes -115 and -60000 get no retry button. Every other negative code
                        // offers retry.
                        if (errorCode == -115 || errorCode == -60000) {
                            errorCameraPlaybackUI(getString(errorID) + "(" + errorCode + ")", "");
                        } else {
                            errorCameraPlaybackUI(getString(errorID) + "(" + errorCode + ")", getString(R.string.ipc_panel_monitor_retry));
                        }
                    } else {
                        errorCameraPlaybackUI(R.string.ipc_errmsg_stream_connectfail);
                    }
                    mRecyclerViewAssist.listDataEmpty(PlaybackRecyclerViewAssist.ListDataEmptyType.NO_DATA);//展示空视图
                }
                break;
            case LOADING_STREAM:
                if (videoPlayStatus.isSuccess()) {
                    // A new stream load re-arms the inference flag, so the next successful PLAY
                    // reports once again.
                    mHasReportedInferencePlay = false;
                    mViewVisibilityAssist.showToolBar(false, false, true);
                    showVideoLoading(1, R.string.ipc_status_stream);
                    allControllerBtnEnableState(false);
                    // The month's calendar days are fetched only while the day switcher has none,
                    // so repeated stream loads do not fetch the same month again.
                    if (mDayChangeAssist != null && mDayChangeAssist.isSelectDaysOfMonthEmpty()) {
                        mPresenter.setSupportAov(mPresenter.isSupportAov());
                        mPresenter.getPlayBackCalendarDataFromMonth(false,
                                mPlaybackCalenderAssist.getCurYear(), mPlaybackCalenderAssist.getCurMonth()); //获取回放月份列表
                    }
                    // A Boolean false payload clears the ruler, while true or null leaves it
                    // unchanged. The cast assumes this status always carries a Boolean.
                    if (videoPlayStatus.getObject() != null && !((Boolean) videoPlayStatus.getObject())) {
                        updateTimerRuler(null, null, 0);
                    }
                }
                break;
            case P2P_CONNECTED:
                // With speed support, the speed display is reset to THING_SPEED_10TIMES, the same
                // value the speed listener treats as not blocking smart image quality.
                if (mPresenter.isSupportPlaySpeed()) {
                    onPlayBackSpeed(new PlayVideoSpeed(true, PlayVideoSpeed.Speed.THING_SPEED_10TIMES));
                }
                mViewVisibilityAssist.controlPlaySpeedViewVisible();
                mViewVisibilityAssist.controlMuteViewVisible();
                mRightMenuAssist.setSupportDownload(mPresenter.isSupportDownload(), mPresenter.isSupportDeleteByDay());
                updateDownloadDeleteVisibility();
                break;
            case RECORD_LOADING:
                // Only the failure is handled. A negative Integer payload is appended to the
                // load-failed text, and the ruler and list are emptied with a network-error view.
                if (!videoPlayStatus.isSuccess()) {
                    hideLoading();
                    String err = getString(R.string.ipc_errormsg_data_load_failed);
                    if (videoPlayStatus.getObject() != null && videoPlayStatus.getObject() instanceof Integer && (int) videoPlayStatus.getObject() < 0) {
                        err = err + "(" + (int) videoPlayStatus.getObject() + ")";
                    }
                    errorCameraPlaybackUI(err, getString(R.string.ipc_panel_monitor_retry)); // 点击重试
                    updateTimerRuler(null, null, 0);
                    mRecyclerViewAssist.listDataEmpty(PlaybackRecyclerViewAssist.ListDataEmptyType.NETWORK_ERROR);//展示空视图
                }
                break;
            case RECORD_EMPTY:
                hideLoading();
                errorBySdcardCameraPlaybackUI(R.string.ipc_sdcard_empty_no_data);
                updateTimerRuler(null, null, 0);
                mRecyclerViewAssist.listDataEmpty(PlaybackRecyclerViewAssist.ListDataEmptyType.NO_DATA);//展示空视图
                break;
            case SDCARD_ERROR:
                // The guide dialog runs once per error episode. onPlayVideoStatus clears the flag
                // after recovery.
                if (!mSdAbnormalGuideHandled) {
                    mSdAbnormalGuideHandled = true;
                    handleSdCardError();
                }
                break;
            case PLAY: // 回放
                hideLoading();
                controlTimeBar(false);
                if (videoPlayStatus.isSuccess()) {
                    // While recording, the full playback UI is not re-enabled, because
                    // allControllerBtnEnableState(true) would turn snapshot and download back on
                    // after onRecordStatus disabled them.
                    if (!mPresenter.isRecording()) {
                        showCameraPlaybackUI();
                        updatePlayUIStatus(true);
                    }
                    // 开启智能画质时每次播放只上报一次
                    if (isSupportSmartImageQuality() && isSmartQualitySwitchOn() && !mHasReportedInferencePlay) {
                        mHasReportedInferencePlay = true;
                        reportSmartQualityEvent(FEAT_INFERENCE_PLAY);
                    }
                    if (videoPlayStatus.getObject() != null) {
                        // A successful PLAY payload is assumed to be a PlayBackBean.
                        PlayBackBean playBackBean = (PlayBackBean) videoPlayStatus.getObject();
                        if (playBackBean.getCurrentTimePieceBean() != null) {
                            mViewVisibilityAssist.controlMuteViewVisible();
                            mViewVisibilityAssist.controlPlaySpeedViewVisible();
                            mViewVisibilityAssist.controlAovSignalViewVisible();
                        }
                        // The ruler is refreshed only when both the current piece and the piece
                        // list exist, and it is positioned at the current piece's start in
                        // milliseconds.
                        if (playBackBean.getCurrentTimePieceBean() != null && playBackBean.getTimePieceBeans() != null) {
                            updateTimerRuler(playBackBean.getTimePieceBeans(), playBackBean.getCurrentTimePieceBean(), playBackBean.getCurrentTimePieceBean().getStartTimeInMillisecond());
                        }
                        mRecyclerViewAssist.listDataEmpty(PlaybackRecyclerViewAssist.ListDataEmptyType.NONE);//移除空视图
                        mRecyclerViewAssist.updateTimeRangeList(playBackBean.getEventTimePieceBeans(), playBackBean.getCurrentTimePieceBean(), "");
                    }
                } else { // 回放失败
                    // Only a negative Integer payload is shown as a code. For example, -5 gives
                    // the stream-failed text with (-5), while null or a non-negative value gives
                    // the plain text with a retry button.
                    int err = 0;
                    if (videoPlayStatus.getObject() != null && videoPlayStatus.getObject() instanceof Integer && (int) videoPlayStatus.getObject() < 0) {
                        err = (int) videoPlayStatus.getObject();
                    }
                    if (err < 0) {
                        errorCameraPlaybackUI(getString(R.string.ipc_status_stream_failed) + "(" + err + ")", getString(R.string.ipc_panel_monitor_retry)); // 点击重试
                    } else {
                        errorCameraPlaybackUI(R.string.ipc_status_stream_failed);
                    }
                }
                break;
            case NO_PERMISSION:
                hideLoading();
                errorBySdcardCameraPlaybackUI(R.string.ipc_playbacks_no_permission);
                updateTimerRuler(null, null, 0);
                // Without permission, day switching is disabled in both directions and the list
                // shows the no-permission view.
                mViewVisibilityAssist.setEnableSwitchDays(false, false);
                mRecyclerViewAssist.listDataEmpty(PlaybackRecyclerViewAssist.ListDataEmptyType.NO_PERMISSION);//展示空视图
                break;
            case NO_SDCARD:
                errorByNoSdcardCameraPlaybackUI();
                break;
            case SDCARD_FORMAT:
                errorBySdcardCameraPlaybackUI(R.string.ipc_status_sdcard_format);
                break;
            case PAUSE:
                updatePlayUIStatus(false);
                break;
            case OVER: // 播放结束
                // Both branches show the end state. With a payload, the controls are also disabled
                // and the ruler moves to the current piece's end time; for example, 3600 seconds
                // becomes 3600000 ms.
                mHasReportedInferencePlay = false;
                if (videoPlayStatus.getObject() == null) {
                    showVideoLoading(4, R.string.ipc_video_end); // 播放结束
                } else {
                    PlayBackBean playBackBean = (PlayBackBean) videoPlayStatus.getObject();
                    showVideoLoading(4, R.string.ipc_video_end); // 播放结束
                    updatePlayUIStatus(false);
                    allControllerBtnEnableState(false);
                    if (playBackBean.getCurrentTimePieceBean() != null) {
                        mTimeLineAssist.updateTimerRulerCurrentTime(playBackBean.getCurrentTimePieceBean().getEndTime() * 1000L);
                    }
                    mRecyclerViewAssist.listDataEmpty(PlaybackRecyclerViewAssist.ListDataEmptyType.NONE);//移除空视图
                    mRecyclerViewAssist.updateTimeRangeList(playBackBean.getEventTimePieceBeans(), playBackBean.getCurrentTimePieceBean(), "");
                }
                break;
            case PREVIEW_PLAY: // 缩略图预览回放
                // A thumbnail preview refreshes the ruler and the event list like PLAY, but leaves
                // the loading state and the controls untouched.
                if (videoPlayStatus.getObject() != null) {
                    PlayBackBean playBackBean = (PlayBackBean) videoPlayStatus.getObject();
                    if (playBackBean.getCurrentTimePieceBean() != null && playBackBean.getTimePieceBeans() != null) {
                        updateTimerRuler(playBackBean.getTimePieceBeans(), playBackBean.getCurrentTimePieceBean(), playBackBean.getCurrentTimePieceBean().getStartTimeInMillisecond());
                    }
                    mRecyclerViewAssist.listDataEmpty(PlaybackRecyclerViewAssist.ListDataEmptyType.NONE);//移除空视图
                    mRecyclerViewAssist.updateTimeRangeList(playBackBean.getEventTimePieceBeans(), playBackBean.getCurrentTimePieceBean(), "");
                }
                break;
        }
    }

    @Override
    public void onPlayBackSpeed(PlayVideoSpeed playVideoSpeed) {
        // The speed indicator is delegated to the visibility assist, both for presenter reports
        // and for the reset in P2P_CONNECTED.
        mViewVisibilityAssist.onPlayBackSpeed(playVideoSpeed);
    }

    @Override
    public void onRecVideoFrameInfo(boolean hasVideo, long timestamp) {
        // The timestamp arrives in seconds and is multiplied by 1000 for the ruler and the OSD.
        // The list scroll receives the raw seconds.
        mTimeLineAssist.updateTimerRulerCurrentTime(timestamp * 1000L); // time
        mRecyclerViewAssist.scrollSelectedPotion(timestamp);
        if (hasVideo) {
            // An OSD formatting failure is printed and swallowed, so it cannot stop frame
            // handling.
            try {
                mViewVisibilityAssist.showVideoOsd(CameraTimeUtil.timeYMDHMSFormat(timestamp * 1000L, mDevId)); // 显示视频时间
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRecVideoFirstFrame() {
        // The first frame shows the toolbar and lets the list assist react to the frame.
        mViewVisibilityAssist.showToolBar(true, true);
        mRecyclerViewAssist.onRecvFirstFrame();
    }

    @Override
    public void onWakeUpDev(boolean isSuccess) {
        // A failed wake-up shows a no-permission toast. A successful one shows the waking state
        // with state code 1.
        if (!isSuccess) {
            showToast(R.string.ipc_errmsg_awaken_without_permission, 2);
        } else {
            showVideoLoading(1, R.string.ipc_status_awake);
        }
    }

    @Override
    public void onPlayBackCalendarDataFromMonth(Map<String, List<String>> dateList) { // 日期
        L.i(TAG, "onPlayBackCalendarDataFromMonth,dayMap=" + dateList);

        // The month map of day lists goes to the calendar assist, which shows the calendar with
        // those days.
        mPlaybackCalenderAssist.onPlayBackCalendarDataFromMonth(dateList);
    }

    @Override
    public void onSupportEventInfo(boolean isEventRecord, ArrayList<PlayBackSupportEventBean> file_list) {
    }

    // 云存储购买状态回调
    @Override
    public void hasBuycloudStorage(boolean isBuy) {
        L.i(TAG, "hasBuyCloudStorage=" + isBuy);
        // Cloud storage purchase state only affects the no-card view.
        noSDCardAssist.hasBuyCloudStorage(isBuy);
    }

    @Override
    public void onBannerInfoSuccess(CameraCloudBannerBean cameraCloudBannerBean) {
        noSDCardAssist.banner(cameraCloudBannerBean);
    }

    @Override
    public void onBannerInfoFail(CameraCloudBannerBean cameraCloudBannerBean) {
        // A failed banner query clears the banner by passing null.
        noSDCardAssist.banner(null);
    }

    @Override
    public void onRecordStatus(PlayBackRecordStatus recordStatus) {
        // Start success runs the timer and disables the other controls and delete and download.
        // Start failure with a negative code only shows a toast and leaves the controls alone. Any
        // other start failure stops the timer and re-enables the controls. A stop result hides the
        // dialog from recordClick and restores the controls unless playback reached OVER.
        if (recordStatus.isRecord()) { // 开始录像
            if (recordStatus.isSuccess()) {
                startRecordRefresh();

                otherControllerBtnEnableLiveState(false);
                setDeleteAndDownloadEnabled(false);
            } else {
                if (recordStatus.getErrCode() < 0) {
                    showToast(R.string.ipc_para_change_rec_break, 1);
                } else {
                    stopRecordRefresh();
                    showToast(R.string.fail, 1);
                    otherControllerBtnEnableLiveState(true);
                    setDeleteAndDownloadEnabled(true);
                }
            }
        } else { // 停止录像完成
            CameraDialogUtil.getInstance().hideLoadingDialog();
            stopRecordRefresh();
            // When recording ends because playback ended, the controls stay disabled, matching
            // what the OVER status already set.
            if (recordStatus.getStatus() != VideoPlayStatus.PlayStatus.OVER) {
                otherControllerBtnEnableLiveState(true);
                setDeleteAndDownloadEnabled(true);
            }
            if (recordStatus.isSuccess()) {
                showPhoto(recordStatus.getMsg(), getActivity().getResources().getString(R.string.ipc_video_saved_tips_android));
            } else {
                showToast(R.string.ipc_errmsg_record_failed, 1);
            }
        }
    }

    /**
     * Only snapshot is listed on the bottom controller, so the record button stays usable for
     * stopping an active recording. Speed, mute and quick view follow the same flag.
     */
    public void otherControllerBtnEnableLiveState(boolean isEnable) { // 其他控制按钮
        L.i(TAG, "otherControllerBtnEnableLiveState,isEnable=" + isEnable);
        mCameraVideoController.setChildEnabled(isEnable,
                R.id.iv_cloud_snapshot);
        speedBtnControl(isEnable);
        mViewVisibilityAssist.setMuteViewEnable(isEnable);
        mViewVisibilityAssist.setQuickViewEnable(isEnable);
    }

    /**
     * Does not check control permission itself. Callers pass false while busy and true to restore
     * the controls.
     */
    public void setDeleteAndDownloadEnabled(boolean isEnable) {
        mRightMenuAssist.setEnableDelete(isEnable);
        mRightMenuAssist.setEnableDownload(isEnable);
        mViewVisibilityAssist.setDownloadDeleteEnabled(isEnable);
    }

    /**
     * Resolves the string and shows it through the dialog assist. Nothing is shown before initView
     * creates the assist.
     */
    public void showToast(int resId, int showLong) {
        if (dialogAssist != null) {
            String values = getResources().getString(resId);
            dialogAssist.showTipToast(getActivity(), values, true);
        }
    }

    @Override
    public void onMuteStatus(boolean status, boolean isMute) {
        if (status) {
            mViewVisibilityAssist.setMuteView(isMute);
        } else {
            showToast(R.string.fail, 1);
        }
    }

    /**
     * 是否允许横竖屏切换：下载、删除中或无 SD 卡时不允许。
     */
    @Override
    public boolean canSwitchScreen() {
        // 若 CustomListener 禁止切全屏，不允许横竖屏切换
        if (null != mPresenter && !mPresenter.getCustomListener().isSupportFullScreen()) {
            return false;
        }
        // Also false before initView, while the assists are still null. Downloading and deleting
        // are also set by showTimeBarSelectView, so rotation is blocked while a range is being
        // selected.
        return null != mRightMenuAssist && null != noSDCardAssist
                && !mRightMenuAssist.isDownloading()
                && !mRightMenuAssist.isDeleting()
                && !noSDCardAssist.isHasNoSdcard();
    }

    @Override
    public void showLoading() {
        // The view becomes visible even when the fragment is not resumed, but the host is notified
        // only while resumed. hideLoading, by contrast, always notifies.
        loadingView.setVisibility(View.VISIBLE);
        if (!isResumed()) {
            L.w(TAG, "showLoading, not isResumed");
            return;
        }
        if (mStorageListener != null) {
            mStorageListener.onShowLoading();
        }
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        if (mStorageListener != null) {
            mStorageListener.onHideLoading();
        }
    }

    @Override
    public boolean isActivityFinishing() {
        // Assumes an attached activity; calling this after detach would dereference null.
        return getActivity().isFinishing();
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    @Override
    public void onAttach(Context context) {
        // The device id and custom listener are read from the host here, before initPresenter and
        // onCreate use them. A host that is not an IStorageListener leaves both null.
        L.i(TAG, "onAttach");
        if (context instanceof IStorageListener) {
            mStorageListener = (IStorageListener) context;
            mCustomListener = mStorageListener.getCustomListener(false);
            mDevId = mStorageListener.getDevId();
        }
        if (context instanceof NoSDCardAssist.SdCardStatusListener) {
            msdCardStatusListener = (NoSDCardAssist.SdCardStatusListener) context;
        }
        super.onAttach(context);
    }

    /**
     * 返回事件：处于时间轴选择状态时先退出选择，否则交给回调处理
     */
    @Override
    public void onBackPressed(final RecordCallback callback) {
        // Back first deals with any recording. It then leaves an active time selection, which
        // resumes playback; otherwise it hands the back action to the caller's onStop. The
        // caller's onContinue is never called.
        dialogAssist.checkRecordingAction(new RecordCallback() {
            @Override
            public void onStop() {
                super.onStop();
                if (mTimeLineAssist.isSelectTimeArea()) {
                    showTimeBarSelectView(false);
                } else if (callback != null) {
                    callback.onStop();
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {// 横竖屏切换
        super.onConfigurationChanged(newConfig);
        L.i(TAG, "onConfigurationChanged");
        onScreenViewConfigurationChanged(newConfig);
    }

    private void onScreenViewConfigurationChanged(Configuration configuration) {
        // Skipped until initView has created the timeline assist, so an early configuration change
        // does not touch the other assists.
        if (mTimeLineAssist != null) {
            isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
            mTimeLineAssist.onScreenViewConfigurationChanged(configuration);
            mViewVisibilityAssist.screenChange(isPortrait);
            mPlaybackSpeedAssist.hideSpeedView();
            mRecyclerViewAssist.screenChange(isPortrait);

            // The long or short toggle is shown only in portrait.
            View longShortToggleView = getView() != null
                    ? getView().findViewById(R.id.iv_cloud_long_short) : null;
            if (longShortToggleView != null) {
                longShortToggleView.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
            }
            // Portrait refreshes the toggle icon from the kept mode code. Landscape removes the
            // long-screen decoration.
            if (isPortrait) {
                StorageScreenModeController.updateToggleIcon(mLongShortToggleBtn, mScreenModeCode);
            } else if (mScreenModeController != null) {
                mScreenModeController.applyLongScreenDecor(false);
            }

            // The orientation is captured before posting, so the runnable uses the value from this
            // change. post delays the work to a later main-thread message, after the views above
            // have been updated.
            final boolean portraitLayout = isPortrait;
            View rootView = getView();
            if (rootView != null) {
                rootView.post(() -> {
                    reapplyMultiScreenModeAfterOrientation(portraitLayout);
                    updateLayoutSwitchBtnVisibility();
                    updateToolbarPersistentState();
                });
            }

            // A snapshot or recording preview is hidden on every rotation.
            if (null != mCameraPhotoLayout) {
                mCameraPhotoLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Flips between long and short, then applies the new code to the icon, the chrome and the
     * video view before refreshing the layout button and the toolbar policy.
     */
    private void onToggleLongShort() {
        mScreenModeCode = StorageScreenModeController.toggle(mScreenModeCode);
        StorageScreenModeController.updateToggleIcon(mLongShortToggleBtn, mScreenModeCode);
        if (mScreenModeController != null) {
            mScreenModeController.applyChrome(mScreenModeCode);
        }
        if (mVideoViewAssist != null) {
            mVideoViewAssist.applyScreenMode(mScreenModeCode);
        }
        updateLayoutSwitchBtnVisibility();
        updateToolbarPersistentState();
    }

    @Override
    public void onSnapShootResult(boolean isSuccess, String srcPhoto) {
        // A successful snapshot shows the saved image with a saved tip; a failure shows a toast.
        if (isSuccess) {
            showPhoto(srcPhoto, getActivity().getResources().getString(R.string.ipc_screenshot_saved_tips_android));
        } else {
            showToast(R.string.fail, 1);
        }
    }

    @Override
    public void isAOVRecord(boolean isAOV) {
        L.i(TAG, "setRecordType: " + isAOV);
        mViewVisibilityAssist.setRecordType(isAOV);
    }


    /**
     * Shows state code 2 with no click binding and enables all controls. On a connection type of
     * "gprs" it also shows the mobile-network tip, at most once per process.
     */
    public void showCameraPlaybackUI() {
        showState(2, null, false);
        allControllerBtnEnableState(true);

        if (!isShowNetTip && "gprs".equals(NetworkUtil.getNetConnType(AppUtils.getContext()))) {
            mobileNetworkTipLayout.show();
            isShowNetTip = true;
        }
    }

    // 显示连接中状态
    public void showConnecting() {
        // Sets the connecting state directly. showState and showErrorState route here while the
        // presenter is reconnecting.
        noSDCardAssist.setPlaybackNoSdcardVisibility(false);
        mLoadingImageView.setState(1, getString(R.string.ipc_errmsg_stream_connect)); // 连接中
        mViewVisibilityAssist.controlOsdViewVisible(false);
    }

    /**
     * Starts the timer, disables mute, switches the record button to its recording look and locks
     * smart image quality while recording.
     */
    public void startRecordRefresh() {
        mTimer.startRecordRefresh(getActivity());
        mViewVisibilityAssist.setMuteViewEnable(false);
        mCameraVideoController.recordState(true);
        mCameraVideoController.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_playback_record_on");
        setSmartImageQualityEnabled(false);
    }

    /**
     * Reverses startRecordRefresh: stops and hides the timer, re-enables mute and unlocks smart
     * image quality.
     */
    public void stopRecordRefresh() {
        mTimer.stopRecordRefresh();
        mViewVisibilityAssist.setMuteViewEnable(true);
        mTimer.setVisibility(View.GONE);
        mCameraVideoController.recordState(false);
        mCameraVideoController.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_playback_recode_off");
        setSmartImageQualityEnabled(true);
    }

    /**
     * Smart image quality interaction is locked while recording. It does nothing when the view was
     * hidden in initSmartImageQuality and the assist was never created.
     */
    private void setSmartImageQualityEnabled(boolean enabled) {
        if (mSiqViewAssist != null) {
            // 录制中锁定智能画质交互
            mSiqViewAssist.setInteractionLocked(!enabled);
        }
    }

    /**
     * Passes bindClick true, but showState only binds clicks for state codes 3 and 0. For example,
     * code 1 or 4 shows the text without a button action.
     */
    public void showVideoLoading(int status, int resource) {
        noSDCardAssist.setPlaybackNoSdcardVisibility(false);
        // 显示提示
        showState(status, getString(resource), true);
        mViewVisibilityAssist.controlOsdViewVisible(false);
    }

    /**
     * Called from the render zoom listener to mirror the actual zoom on the scale button.
     */
    public void updateScaleButtonText(float scale) {
        mScaleButton.updateCurrentScaleFactor(scale);
    }

    /**
     * Callers pass null, null and 0 to empty the ruler. Every call re-enables the time scale and
     * day switching, with the second flag set by whether the selected day is the last day.
     */
    public void updateTimerRuler(List<TimePieceBean> timePieceBeans, TimePieceBean timePieceBean, long recCurrentTime) {
        L.i(TAG, "updateTimerRuler: " + timePieceBeans + " " + timePieceBean);

        mTimeLineAssist.updateTimerRuler(timePieceBeans, timePieceBean, recCurrentTime);
        mViewVisibilityAssist.setEnableTimerScale(true);
        mViewVisibilityAssist.setEnableSwitchDays(true, mDayChangeAssist.isLastDay(mDayChangeAssist.getSelectDay()));
    }

    // 显示或隐藏时间轴选择视图，隐藏时恢复播放
    public void showTimeBarSelectView(boolean isShowScaleSelectAreaView) {
        // The one-argument form always resumes playback when leaving selection.
        showTimeBarSelectView(isShowScaleSelectAreaView, true);
    }

    /**
     * Showing pauses playback. Hiding closes the download panel, leaves an active selection and
     * notifies the host, then resumes playback if asked. Either way the downloading and deleting
     * flags take the shown value while delete, download and speed take the opposite.
     */
    public void showTimeBarSelectView(boolean isShowScaleSelectAreaView, boolean isResumePlay) {
        if (isShowScaleSelectAreaView) {
            mPresenter.playBackPauseOrResume(true);
        } else {
            mCameraCloudVideoOpera.setVisibility(View.GONE);
            if (mTimeLineAssist.isSelectTimeArea()) { // 取消显示
                mTimeLineAssist.showSelectTimeArea(false);
                if (mStorageListener != null) {
                    mStorageListener.onTimeBarSelectStatus(false);
                }
            }
            if (isResumePlay) {
                mPresenter.playBackPauseOrResume(false);
            }
        }
        // These flags make canSwitchScreen return false while the selection view is up.
        mRightMenuAssist.setDownloading(isShowScaleSelectAreaView);
        mRightMenuAssist.setDeleting(isShowScaleSelectAreaView);
        setDeleteAndDownloadEnabled(!isShowScaleSelectAreaView);
        speedBtnControl(!isShowScaleSelectAreaView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.i(TAG, "onViewCreated");
        initView(view);
        initData();
        playbackPageDidLoad();
        if (mPresenter.getCustomListener().isOSDMarkCenterPosition()) {
            mViewVisibilityAssist.setOSDPosition(true);
        }
        // 初始化回放右侧菜单功能显示控制
        if (mStorageListener != null) {
            // Record settings are offered only on devices that are not shared and that support
            // record settings; the host receives this together with delete and download support.
            boolean isReplayControl = !mPresenter.isShareDevice() && mRightMenuAssist.isSupportRecordSet();
            mStorageListener.onPlaybackRightMenuItemStatus(isReplayControl, mPresenter.isSupportDeleteByDay(), mPresenter.isSupportDownload());

            mStorageListener.onRecordSettingEnabledChanged(isReplayControl);
        }
    }

    /**
     * Reports the SD page view once per fragment instance, and only while the fragment is visible.
     * onHiddenChanged retries when a hidden fragment is shown.
     */
    private void playbackPageDidLoad() {
        if (mHasReportedPlaybackPageView || isHidden()) {
            return;
        }
        mHasReportedPlaybackPageView = true;
        reportSmartQualityEvent(FEAT_PAGE_VIEW_SD);
    }

    /**
     * The first day comes from the presenter's start time. An empty result falls back to the
     * calendar assist's selected day. All controls start disabled until playback reports PLAY.
     */
    public void initData() {
        String initTime = mPresenter.initStartTime(startPlaytime, destroyCamera);
        if (TextUtils.isEmpty(initTime)) {
            initTime = mPlaybackCalenderAssist.getChooseDayString2();
        }
        L.i(TAG, "initData select day=" + initTime);

        updateDayText(initTime);
        mViewVisibilityAssist.setVerticalFullScreen(defaultShowTabs);
        mViewVisibilityAssist.requestVideoLayout(isPortrait(), false);
        setupVideoTrialBanner();
        allControllerBtnEnableState(false);
        mPresenter.queryCloudStorageStatus(); // 查询云存储状态
        mPresenter.queryBannerInfo(mDevId); // 查询云存储 banner
        setupLongShortToggle();
    }

    /**
     * Binds the trial banner to the playback scene. Activation asks the cloud camera for the
     * storage URL config of the current home and language with a random request id, and success
     * opens the returned config in the cloud web container. Without the biz service nothing
     * happens.
     */
    private void setupVideoTrialBanner() {
        mViewVisibilityAssist.bindVideoTrialCache(mDevId, SmartImageQualityScene.IN_PLAYBACK);
        mViewVisibilityAssist.bindVideoTrialActivateListener(devId -> {
            AbsCameraBizService service = MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
            if (service == null) {
                return;
            }
            IThingCloudCamera cloudCamera = service.createCloudCameraInside(devId);
            String requestUUID = RandomStringGenerator.generateRandomRtId();
            // The home id is concatenated with an empty string to pass it as a String.
            cloudCamera.getCloudStorageUrlConfig(true, "" + FamilyManagerUtils.getCurrentHomeId(), devId, requestUUID,
                    ThingUtil.getLang(AppUtils.getContext()), new Business.ResultListener<JSONObject>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, JSONObject jsonObject,
                                      String s) {
                    L.e(TAG, "getCloudStorageUrlConfig failed: "
                            + (bizResponse != null ? bizResponse.getErrorCode() : ""));
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, JSONObject jsonObject,
                                      String s) {
                    CameraCloudPanelManager.getInstance().jumpToCloudWebContainer(getActivity(), jsonObject, null);
                }
            });
        });
    }

    /**
     * Needs the root view, so it runs from initData after the view exists. The controller manages
     * the video container, three groups that hide together and the bottom bar.
     */
    private void setupLongShortToggle() {
        View root = getView();
        if (root == null) {
            return;
        }
        View videoContainer = root.findViewById(R.id.rl_video_container);
        List<View> visibilityGroups = Arrays.asList(
                root.findViewById(R.id.rl_calendar_container),
                root.findViewById(R.id.ll_time_piece),
                root.findViewById(R.id.rv_cloud_record_list)
        );
        View bottomBar = root.findViewById(R.id.camera_cloud_controller);
        mScreenModeController = new StorageScreenModeController(videoContainer, visibilityGroups, bottomBar);

        mLongShortToggleBtn = root.findViewById(R.id.iv_cloud_long_short);
        if (mLongShortToggleBtn != null) {
            mLongShortToggleBtn.setVisibility(isPortrait() ? View.VISIBLE : View.GONE);
            StorageScreenModeController.updateToggleIcon(mLongShortToggleBtn, mScreenModeCode);
        }

        mLayoutSwitchBtn = root.findViewById(R.id.iv_layout_switch_floating);
        if (mLayoutSwitchBtn != null) {
            // The floating and toolbar buttons both call the same handler.
            mLayoutSwitchBtn.setOnClickListener(v -> onLayoutSwitchClick());
        }
        mLayoutSwitchToolbarBtn = root.findViewById(R.id.iv_layout_switch_toolbar);
        if (mLayoutSwitchToolbarBtn != null) {
            mLayoutSwitchToolbarBtn.setOnClickListener(v -> onLayoutSwitchClick());
        }
        if (mVideoViewAssist != null) {
            // Registering here lets layout changes made by the multi-camera view update
            // mScreenModeCode.
            mVideoViewAssist.setMultiCameraViewCallback(mMultiCameraViewCallback);
        }
        updateLayoutSwitchBtnVisibility();
        updateToolbarPersistentState();
    }

    /**
     * A negative next style means there is no layout to switch to, so only the button visibility
     * is refreshed.
     */
    private void onLayoutSwitchClick() {
        if (mVideoViewAssist == null) {
            return;
        }
        int nextLayout = mVideoViewAssist.nextLayoutStyle();
        if (nextLayout >= 0) {
            mVideoViewAssist.switchLayoutStyle(nextLayout);
        }
        updateLayoutSwitchBtnVisibility();
    }

    /**
     * 横竖屏切换后重新应用屏幕模式：多镜时竖屏恢复竖屏布局、横屏切到横屏模式；
     * 单镜竖屏时重新应用长短屏装饰。
     */
    private void reapplyMultiScreenModeAfterOrientation(boolean portrait) {
        // Multi-lens views restore the portrait layout or switch to HORIZONTAL according to the
        // new orientation. A single lens in landscape needs nothing here, because the long-screen
        // decoration was already removed.
        if (mVideoViewAssist != null && mVideoViewAssist.isMulti()) {
            if (portrait) {
                mVideoViewAssist.switchToPortraitByLandscapeLayout();
            } else {
                mVideoViewAssist.applyScreenMode(ScreenMode.HORIZONTAL.getCode());
            }
            L.i(TAG, "reapplyMultiScreenModeAfterOrientation portrait=" + portrait
                    + ",code=" + mScreenModeCode);
            return;
        }
        if (portrait && mScreenModeController != null) {
            mScreenModeController.applyChrome(mScreenModeCode);
        }
    }

    private void updateLayoutSwitchBtnVisibility() {
        if (mVideoViewAssist == null) {
            return;
        }
        // A switch needs several lenses and a valid next style. For example, in portrait and LONG
        // mode the floating icon shows and the toolbar icon is gone; in landscape it is the other
        // way round; portrait SHORT shows neither.
        boolean showSwitch = mVideoViewAssist.isMulti() && mVideoViewAssist.nextLayoutStyle() >= 0;
        boolean portrait = isPortrait();
        // 工具栏图标只在横屏显示；悬浮图标只在竖屏且长屏显示
        boolean showToolbarIcon = showSwitch && !portrait;
        boolean showFloatingIcon = showSwitch && portrait && mScreenModeCode == ScreenMode.LONG.getCode();
        if (showToolbarIcon) {
            // The icon is resolved only for the button that will be shown.
            MultiCameraLayoutIconResolver.apply(mLayoutSwitchToolbarBtn, mVideoViewAssist.getMultiCameraView());
        }
        if (showFloatingIcon) {
            MultiCameraLayoutIconResolver.apply(mLayoutSwitchBtn, mVideoViewAssist.getMultiCameraView());
        }
        if (mLayoutSwitchToolbarBtn != null) {
            mLayoutSwitchToolbarBtn.setVisibility(showToolbarIcon ? View.VISIBLE : View.GONE);
        }
        if (mLayoutSwitchBtn != null) {
            mLayoutSwitchBtn.setVisibility(showFloatingIcon ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 工具栏常驻策略：
     * - 竖屏 + 长屏 → 常驻
     * - 其余情况跟随 tap 显隐
     */
    private void updateToolbarPersistentState() {
        if (mViewVisibilityAssist == null) {
            return;
        }
        // Only portrait in LONG mode keeps the toolbar on screen. Other modes follow tap toggling.
        boolean persistent = isPortrait() && mScreenModeCode == ScreenMode.LONG.getCode();
        mViewVisibilityAssist.setToolbarPersistent(persistent);
        // Lens names are kept in step with the current control visibility whenever the policy
        // changes.
        syncLensNamesWithControls(mViewVisibilityAssist.isControlsVisible());
    }

    private void syncLensNamesWithControls(boolean isShow) {
        ThingMultiCameraViewV2 mcv = mVideoViewAssist != null
                ? mVideoViewAssist.getMultiCameraView() : null;
        // A null multi-camera view is passed through as is when the video assist is missing.
        MultiCameraLensNameVisibility.apply(mcv, isShow);
    }

    private void initView(View rootView) {
        // isSupportSmartImageQuality reads mCustomListener, set in onAttach. The dialog assist
        // created here receives that answer once, at creation.
        dialogAssist = new PlayBackDialogAssist(getActivity(), mPresenter, isSupportSmartImageQuality());
        mRightMenuAssist = new PlaybackRightMenuAssist(mPresenter);
        noSDCardAssist = new NoSDCardAssist(getActivity(), rootView, mDevId, new NoSDCardAssist.SdCardStatusListener() {
            @Override
            public void onSdCardStatusChanged(boolean hasSdCard) {
                if (msdCardStatusListener != null) {
                    msdCardStatusListener.onSdCardStatusChanged(hasSdCard);
                }
            }
        });
        // Besides changing the speed, any speed other than THING_SPEED_10TIMES tells the smart
        // image quality assist that playback speed blocks it.
        mPlaybackSpeedAssist = new PlaybackSpeedAssist(getActivity(), mPresenter, new PlaybackSpeedAssist.PlaybackSpeedListener() {
            @Override
            public void onPlaybackSpeedChanged(PlayVideoSpeed.Speed speed) {
                mPresenter.setPlayBackSpeed(speed);
                if (mSiqViewAssist != null) {
                    boolean isSpeedBlocked = speed != PlayVideoSpeed.Speed.THING_SPEED_10TIMES;
                    mSiqViewAssist.onPlaybackSpeedBlockedChanged(isSpeedBlocked);
                }
            }
        });
        // Calls mStorageListener without a null check, so initView requires the host to implement
        // IStorageListener.
        mPlaybackCalenderAssist = new PlaybackCalenderAssist(getActivity(), mDevId, mPresenter, mStorageListener.onGetScreenWidth());
        mViewVisibilityAssist = new PlaybackViewVisibilityAssist(getActivity(), rootView, mStorageListener, this, mPresenter);
        mVideoViewAssist = new PlaybackVideoViewAssist(getActivity(), rootView, mPresenter, mDevId);
        mRecyclerViewAssist = new PlaybackRecyclerViewAssist(getActivity(), rootView, mPresenter, this);
        mRecyclerViewAssist.init(mDevId);
        // 页面已恢复且未隐藏时视为可见
        mRecyclerViewAssist.setPageVisibleChecker(() -> isResumed() && !isHidden());
        mDayChangeAssist = new PlaybackDayChangeAssist(getActivity(), rootView, mDevId);
        // The bar listener holds this fragment only through a weak reference.
        mTimeLineAssist = new PlaybackTimeLineAssist(getActivity(), rootView, mDevId, mPresenter.isSupportAov(), new OnBarMoveListener(this));
        // If the camera is not initialized, the activity is asked to finish, but the rest of this
        // method still runs.
        if (!mPresenter.isCameraInit()) {
            getActivity().finish(); // 结束activity
        }
        //初始化门锁
        AbsCameraDoorLockService lockService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraDoorLockService.class.getName());
        if (lockService != null) {
            lockService.onInit(mDevId);
        }
        // Each value reads a preferred key and falls back to an older key when the preferred one
        // is missing. For example, with no "rotate" extra and "rotateZ" set to 90, rotateZ becomes
        // 90. Without extras, the field defaults stay.
        if (null != getActivity().getIntent() && getActivity().getIntent().getExtras() != null) {
            Bundle arguments = getActivity().getIntent().getExtras();
            if (getActivity().getIntent().hasExtra("rotate")) {
                rotateZ = BundleUtils.getIntFromBundle(arguments, "rotate", 0);
            } else {
                rotateZ = BundleUtils.getIntFromBundle(arguments, "rotateZ", 0);
            }
            defaultShowTabs = BundleUtils.getBooleanFromBundle(arguments, "defaultShowTabs", false); // 默认显示标签
            showSmartImageQuality = BundleUtils.getBooleanFromBundle(arguments, "showImageQuality", true);
            if (getActivity().getIntent().hasExtra("time")) {// 时间轴
                startPlaytime = BundleUtils.getIntFromBundle(arguments, "time", 0);
            } else {
                startPlaytime = BundleUtils.getIntFromBundle(arguments, "extra_playback_start_time", 0);
            }
            destroyCamera = BundleUtils.getBooleanFromBundle(arguments, "destroyCamera", false);
            if (getActivity().getIntent().hasExtra("isLowPowerDevice")) {
                isLowPowerDevice = BundleUtils.getBooleanFromBundle(arguments, "isLowPowerDevice", false);// 低功耗设备
            } else {
                isLowPowerDevice = BundleUtils.getBooleanFromBundle(arguments, "extra_low_power_device", false);
            }
            mPresenter.setLowPowerDevice(isLowPowerDevice);
            L.i(TAG, "initView,rotateZ=" + rotateZ + ",defaultShowTabs=" + defaultShowTabs + ",startPlaytime=" + startPlaytime + ",destroyCamera=" + destroyCamera + ",isLowPowerDevice=" + isLowPowerDevice);
        }
        // The render zoom listener keeps the scale button in step with pinch zoom.
        mVideoViewAssist.init(mPresenter.getSdkProvider(), rotateZ, new PlaybackVideoViewAssist.VideoViewClick() { // 播放点击事件 设置p2p播放器渲染
                    @Override
                    public void onVideoClick() {
                        // Without watch permission a tap only hides the toolbar.
                        if (!mPresenter.hasWatchPermission()) {
                            mViewVisibilityAssist.showToolBar(false, false, true);
                            return;
                        }
                        mPresenter.videoViewClick(isPortrait(), (VideoStatusBean bean) -> {
                            L.i(TAG, "videoViewClick: " + bean + ",isPortrait="
                                    + isPortrait() + ",playStatus=" + mPresenter.getPlayStatus()
                                    + ",quickPlayConfig=" + mPresenter.getQuickPlayConfig());
                            mViewVisibilityAssist.updatePlayBtnStatus(bean.getStatus() == VideoPlayStatus.PlayStatus.PLAY);
                            mPlaybackSpeedAssist.hideSpeedView(); // 隐藏速度视图
                            // While paused, a tap keeps the toolbar shown. Otherwise the tap
                            // toggles the toolbar.
                            if (bean.getStatus() == VideoPlayStatus.PlayStatus.PAUSE) {
                                mViewVisibilityAssist.showToolBar(true, false);
                            } else {
                                mViewVisibilityAssist.showToolBar(!mViewVisibilityAssist.isControlsVisible(), true);
                            }
                        });
                    }
                }, new OnRenderZoomListener() {
                    @Override
                    public void onZoomFree(float minValue, float realValue) {
                        updateScaleButtonText(realValue);
                    }
                }
        );
        // Lens names follow every toolbar show or hide, and the call below applies the initial
        // state.
        mViewVisibilityAssist.setToolbarVisibilityListener(this::syncLensNamesWithControls);
        syncLensNamesWithControls(mViewVisibilityAssist.isControlsVisible());
        mLoadingImageView = (LoadingImageView) rootView.findViewById(R.id.camera_loading_img); // loading
        mTimer = (ChronometerLayout) rootView.findViewById(R.id.camera_record_ly); // 录像计时
        mCameraPhotoLayout = (PhotoLayout) rootView.findViewById(R.id.camera_photo_layout); // 图片

        mobileNetworkTipLayout = (CameraStorageNetworkTipLayout) rootView.findViewById(R.id.camera_network_layout); // 网络提示
        // The photo layout's button click is handled in rxOnClick.
        RXClickUtils.clickView(mCameraPhotoLayout.getPhotoBtn(), this);
        mCameraVideoController = (CameraStorageVideoController) rootView.findViewById(R.id.camera_cloud_controller);// 底部
        mCameraCloudVideoOpera = (CameraCloudVideoOpera) rootView.findViewById(R.id.camera_cloud_opera);
        // Must come after the controller and opera views are found, because it reads child views
        // from both.
        initController();

        mScaleButton = (ScaleButtonView) rootView.findViewById(R.id.camera_playback_scale_button);
        // A tap on the scale button shows the toolbar and applies the chosen scale to the video
        // view.
        ScaleButtonView.ClickCallback clickCallback = new ScaleButtonView.ClickCallback() {
            @Override
            public void onScale(float screenScale) {
                mViewVisibilityAssist.showToolBar(true, true, false);
                mVideoViewAssist.setExactScaleFactor(screenScale);
            }
        };
        mScaleButton.setClickCallback(clickCallback);

        // The view that showLoading and hideLoading toggle. Neither works before this assignment.
        loadingView = (LinearLayout) rootView.findViewById(R.id.loading_view);

        mViewVisibilityAssist.setSupportPickup(mPresenter.isSupportPickup(mDevId));
        // 初始化智能画质视图
        initSmartImageQuality(rootView);
    }

    /**
     * 初始化智能画质视图
     */
    private void initSmartImageQuality(View rootView) {
        // The view is hidden when the intent extra turns it off or the custom listener refuses the
        // feature, and mSiqViewAssist then stays null. Otherwise it is attached for the playback
        // scene, bound to the P2P camera and, for real devices, given its store once the state
        // query succeeds.
        SmartImageQualityView siqView = rootView.findViewById(R.id.iv_smart_image_quality);
        if (siqView == null) return;
        // 不展示或 CustomListener 不支持时直接隐藏
        if (!showSmartImageQuality || !isSmartImageQualitySupportedByCustomListener()) {
            siqView.setVisibility(View.GONE);
            return;
        }

        // 创建 UIController 和 ViewAssist
        SmartImageQualityUiController uiController = new SmartImageQualityUiController();
        mSiqViewAssist = new SmartImageQualityViewAssist();

        // 判断 Virtual
        boolean isVirtual = false;
        // A device bean that cannot be found is treated as a real device.
        DeviceBean devBean = ThingOSDevice.getDeviceBean(mDevId);
        if (devBean != null) {
            isVirtual = devBean.isVirtual();
        }

        // 绑定智能画质视图
        mSiqViewAssist.attach(
                siqView,
                uiController,
                mDevId,
                SmartImageQualityScene.IN_PLAYBACK,
                this,
                isVirtual
        );

        // 绑定 P2P 实例
        IThingSmartCameraP2P<Object> p2PCamera = mPresenter.getP2PCamera();
        // Without a P2P camera the assist stays attached but unbound.
        if (p2PCamera != null) {
            mSiqViewAssist.bindP2p(p2PCamera);
        }

        // 非虚拟设备异步查询智能画质状态
        if (!isVirtual) {
            // The store is set only after a successful query. Errors are ignored, and virtual
            // devices never get a store.
            SmartImageQualityTTTStore vm = new SmartImageQualityTTTStore(mDevId, SmartImageQualityScene.IN_PLAYBACK);
            vm.getSmartImageQualityState(new SmartImageQualityTTTStore.SmartImageQualityStateListener() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean result, String error) {
                }

                @Override
                public void onSuccess(final SmartImageQualityTTTStore.SmartImageQualityState smartImageQualityState) {
                    // A fragment without an activity drops the update instead of posting it.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(() -> mSiqViewAssist.updatePurchaseStatus(smartImageQualityState.isPurchase));
                }
            });
        }
    }

    @Override
    public void rxOnClick(View view) {
        // The error button retries playback and the photo button opens local media. The download
        // button sends a click log, may report an inference download event, and starts downloading
        // the selected timeline range; cancelling leaves selection and resumes playback.
        if (com.calverex.smart.ipc.camera.ui.R.id.tv_error == view.getId()) {
            mPresenter.retryPlay();
        } else if (com.calverex.smart.ipc.camera.ui.R.id.camera_tv_goto_photos == view.getId()) {
            UrlRouterUtils.gotoLocalVideoPhoto(getActivity(), mDevId, CameraUIThemeUtils.getCurrentThemeId());
        } else if (com.calverex.smart.ipc.camera.ui.R.id.ll_cloud_download == view.getId()) {
            // 存储页下载按钮点击埋点
            HashMap<String, Object> map = new HashMap<>();
            map.put("trace_id", CameraApplication.INSTANCE().trace_id);
            map.put("liked_action_type", "download");
            ThingOSDevice.getDeviceOperator().reportLog("thing_rkGPO97M1zJPwV5zsCHLZMVhTvcudHuI", map);
            if (isSupportSmartImageQuality() && isSmartQualitySwitchOn()) {
                reportSmartQualityEvent(FEAT_INFERENCE_DOWNLOAD);
            }

            // The range comes from the timeline selection entered through ACTION_DOWNLOAD.
            dialogAssist.startDownLoad(mTimeLineAssist.getSelectStartTime(), mTimeLineAssist.getSelectEndTime(), new DialogActionListener() { // 开始下载
                @Override
                public boolean onCancel(Object obj) {
                    showTimeBarSelectView(false);
                    return super.onCancel(obj);
                }
            });
        }
    }

    @Override
    public void onViewClick(ViewVisibilityAssistBase.ViewClickAction clickAction) {
        // Most actions are ignored while a time range is selected, so day switching, snapshots or
        // full screen cannot change playback behind the selection.
        switch (clickAction) {
            case ACTION_DOWNLOAD:
                if (mTimeLineAssist.isSelectTimeArea()) {
                    return;
                }
                checkRecordingAction(new RecordCallback() {
                    @Override
                    public void onStop() {
                        // Enters download selection: the timeline shows a range, the host is told,
                        // the download panel appears, playback pauses and delete and download are
                        // disabled.
                        mTimeLineAssist.showSelectTimeArea(true);
                        if (mStorageListener != null) {
                            mStorageListener.onTimeBarSelectStatus(true);
                        }
                        mCameraCloudVideoOpera.setVisibility(View.VISIBLE);
                        mCameraCloudVideoOpera.showDownloadView(); // 显示下载
                        showTimeBarSelectView(true);
                        mRightMenuAssist.setDownloading(true);
                        setDeleteAndDownloadEnabled(false);
                    }
                });
                break;
            case ACTION_LONG_SHORT_TOGGLE:
                onToggleLongShort();
                break;
            case ACTION_FULL_SCREEN:
                // 时间轴选择状态
                if (mTimeLineAssist.isSelectTimeArea()) {
                    break;
                }
                // The toolbar mode depends on the current play status; other statuses skip the
                // toolbar and only switch orientation.
                if (mPresenter.getPlayStatus() == VideoPlayStatus.PlayStatus.PAUSE) {
                    mViewVisibilityAssist.showToolBar(true, false);
                } else if (mPresenter.getPlayStatus() == VideoPlayStatus.PlayStatus.PLAY) {
                    mViewVisibilityAssist.showToolBar(true, true);
                }
                if (mStorageListener != null) {
                    mStorageListener.onSwitchToLandscape();
                }
                break;
            case ACTION_PORTRAIT_FULL_SCREEN: // 竖屏全屏
                if (mTimeLineAssist.isSelectTimeArea()) { // 时间轴选择状态
                    break;
                }
                mViewVisibilityAssist.showToolBar(true, true);
                // The toggle is ignored while the visibility animation is running, so rapid taps
                // cannot flip the full-screen state mid-animation.
                if (!mViewVisibilityAssist.isAnimationRunning()) {
                    mViewVisibilityAssist.setVerticalFullScreen(!mViewVisibilityAssist.isVFullScreen());
                    mViewVisibilityAssist.portraitScreen(true);
                }
                break;
            case ACTION_PORTRAIT_SCREEN:
                if (mStorageListener != null) {
                    mStorageListener.onSwitchToPortrait(); //恢复成竖屏
                }
                break;
            case ACTION_SNAPSHOT:
                if (mTimeLineAssist.isSelectTimeArea()) {
                    break;
                }
                if (mPresenter.getPlayStatus() == VideoPlayStatus.PlayStatus.PAUSE) {
                    mViewVisibilityAssist.showToolBar(true, false);
                } else if (mPresenter.getPlayStatus() == VideoPlayStatus.PlayStatus.PLAY) {
                    mViewVisibilityAssist.showToolBar(true, true);
                }
                startSnapshot();
                break;
            case ACTION_RECORD:
                mViewVisibilityAssist.showToolBar(true, true);
                recordClick();
                break;
            case ACTION_DELETE:
                if (mTimeLineAssist.isSelectTimeArea()) {
                    break;
                }
                checkRecordingAction(new RecordCallback() {
                    @Override
                    public void onStop() {
                        // Delete pauses playback through the selection view. Closing the dialog
                        // leaves selection and resumes playback.
                        showTimeBarSelectView(true);
                        dialogAssist.deleteCurrentDayData(new DialogActionListener() { // 删除功能
                            @Override
                            public boolean onDismiss(Object obj) {
                                showTimeBarSelectView(false);
                                return super.onDismiss(obj);
                            }
                        });
                        mRightMenuAssist.setDeleting(true);
                        setDeleteAndDownloadEnabled(false);
                    }
                });
                break;
            case ACTION_CHANGE_DAY_PRE:
                if (mTimeLineAssist.isSelectTimeArea()) {
                    break;
                }
                checkRecordingAction(new RecordCallback() {
                    @Override
                    public void onStop() {
                        // The day moves first, then switchSelectDay loads playback for the new
                        // day.
                        mDayChangeAssist.previousDay();
                        switchSelectDay();
                    }
                });
                break;
            case ACTION_CHANGE_DAY_NEXT:
                if (mTimeLineAssist.isSelectTimeArea()) {
                    break;
                }
                checkRecordingAction(new RecordCallback() {
                    @Override
                    public void onStop() {
                        mDayChangeAssist.nextDay();
                        switchSelectDay();
                    }
                });
                break;
            case ACTION_CALENDAR:
                if (mTimeLineAssist.isSelectTimeArea()) {
                    break;
                }
                calendarManagerShow();
                break;
            case ACTION_SPEED_PLAY:
                mViewVisibilityAssist.showToolBar(true, true);
                if (mPlaybackSpeedAssist.isShowSpeedView()) {
                    mPlaybackSpeedAssist.hideSpeedView();
                } else {
                    mPlaybackSpeedAssist.showSpeedView(isPortrait);
                }
                break;
            case ACTION_MUTE:
                mViewVisibilityAssist.showToolBar(true, true);
                mPresenter.switchMute();
                break;
            case ACTION_PLAY_OR_PAUSE:
                if (mTimeLineAssist.isSelectTimeArea()) {
                    break;
                }
                // The status returned by checkPlayStatus picks the toolbar mode; no other status
                // changes the toolbar.
                VideoPlayStatus.PlayStatus playStatus = mPresenter.checkPlayStatus();
                if (playStatus == VideoPlayStatus.PlayStatus.PLAY) {
                    mViewVisibilityAssist.showToolBar(true, false);
                } else if (playStatus == VideoPlayStatus.PlayStatus.PAUSE) {
                    mViewVisibilityAssist.showToolBar(true, true);
                }
                break;
            case ACTION_PLAY_FAST_FORWARD:
                // The jump length comes from the presenter's quick play config. The first argument
                // is false for forward and true for backward.
                mViewVisibilityAssist.showToolBar(true, true);
                // 快进
                mTimeLineAssist.getTimerBarView().quickJumpTime(false, mPresenter.getQuickPlayConfig().getLength());
                break;
            case ACTION_PLAY_FAST_BACKWARD:
                mViewVisibilityAssist.showToolBar(true, true);
                // 快退
                mTimeLineAssist.getTimerBarView().quickJumpTime(true, mPresenter.getQuickPlayConfig().getLength());
                break;
            case ACTION_RECORD_EMPTY_GUIDE_USER: // 设置
                // Opens playback settings with the current theme flag.
                mPresenter.goPlaybackSet(getActivity(), mDevId);
                break;
        }
    }

    @Override
    public void onPause() {
        L.i(TAG, "onPause");
        // While a download runs, the selection stays up so it is not cut off. Otherwise selection
        // is left without resuming. The presenter learns whether the pause comes from hiding, and
        // open timing events are dropped.
        mVideoViewAssist.onPause();
        if (!mPresenter.isDownloading()) { // 非下载中时退出时间轴选择状态
            showTimeBarSelectView(false, false);
        }
        dialogAssist.onPause();
        mPresenter.setHidden(isHidden());
        super.onPause();
        clearTrack();
    }

    @Override
    public void onResume() {
        L.i(TAG, "onResume");
        // The assists are null-guarded here, unlike onPause.
        if (mViewVisibilityAssist != null) {
            mViewVisibilityAssist.onResume();
        }
        if (mVideoViewAssist != null) {
            mVideoViewAssist.onResume();
        }
        if (mRecyclerViewAssist != null) {
            mRecyclerViewAssist.onResume();
        }
        // The first resume only records a timestamp; later resumes report how long the page was
        // left.
        countLeavetime(); // 上报离开时长
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.i(TAG, "onHiddenChanged: " + hidden);
        // Becoming visible may trigger the page-view report that was skipped while hidden.
        if (!hidden) {
            playbackPageDidLoad();
        }
    }


    @Override
    public void onMaxScaleFactor(float scaleFactor) {
        // Non-positive factors are ignored, so the scale button and video view keep their last
        // maximum.
        if (scaleFactor > 0) {
            mScaleButton.setMaxScaleFactor(scaleFactor);
            mVideoViewAssist.setMaxScaleFactor(scaleFactor);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        L.i(TAG, "onStart");
        // Starting this page closes any camera float window when the service exists.
        AbsCameraFloatWindowService cameraFloatWindowService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        if (null != cameraFloatWindowService) {
            cameraFloatWindowService.closeFloatWindow();
        }
    }

    @Override
    public void onHasWatchPermission(boolean hasWatchPermission) {
        if (mStorageListener != null) {
            // Both permission callbacks forward to the host with false as the first argument.
            mStorageListener.onHasWatchPermission(false, hasWatchPermission);
        }
    }

    @Override
    public void onHasControlPermission(boolean hasControlPermission) {
        if (mStorageListener != null) {
            mStorageListener.onHasControlPermission(false, hasControlPermission);
        }
    }

    @Override
    public void onDestroyView() {
        L.i(TAG, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        L.i(TAG, "onDestroy");
        // Undoes the registration made in onCreate before the assists and the handler are torn
        // down.
        SmartImageQualityTTTCacheNotifier.unregister(this);
        if (mViewVisibilityAssist != null) {
            mViewVisibilityAssist.onDestroy();
        }
        if (null != handlerUtil) {
            handlerUtil.onDestroy();
        }
        if (null != mPlaybackSpeedAssist) {
            mPlaybackSpeedAssist.hideSpeedView();//隐藏倍速布局
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mDevId is already set by onAttach, so the initial preview timing event is keyed on the
        // device. clearTrack removes it on pause, on a date change or after a drag.
        super.onCreate(savedInstanceState);
        L.i(TAG, "onCreate,devId=" + mDevId);
        eventReportService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
        if (null != eventReportService) {
            eventReportService.trackEventIn(TimeTrackEventIn.create(mDevId, "playback Preview outflow time"));
        }
        SmartImageQualityTTTCacheNotifier.register(this);
    }

    // 离开时间
    public void countLeavetime() {
        // The first call only stamps the time. Each later call reports an entry log and the
        // seconds since the previous stamp for real devices; virtual devices and exceptions skip
        // reporting.
        if (leaveCameraPageLastTime > 0) {
            try {
                DeviceBean deviceBean = ThingOSDevice.getDeviceBean(mDevId);
                if (deviceBean != null && !deviceBean.isVirtual()) {
                    HashMap map3 = new HashMap();
                    map3.put("devId", deviceBean.devId);
                    map3.put("productId", deviceBean.getProductBean() == null ? "" : deviceBean.getProductBean().getId());
                    map3.put("pageType", "cloudPlayback");
                    map3.put("entry", "backToPanel");
                    map3.put("isMultiPrview", false);
                    AbsCameraEventReportService cameraEventReportService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
                    if (null != cameraEventReportService) {
                        cameraEventReportService.sendEntryReportLog(map3);//进入回放页埋点上报
                    }
                    HashMap map2 = new HashMap();
                    long endFloatWindowTime = System.currentTimeMillis();
                    map2.put("devId", deviceBean.devId);
                    map2.put("productId", deviceBean.getProductBean() == null ? "" : deviceBean.getProductBean().getId());
                    // Whole seconds by integer division; for example, 2500 ms reports 2.
                    map2.put("cost_time", (endFloatWindowTime - leaveCameraPageLastTime) / 1000);
                    ThingOSDevice.getDeviceOperator().reportLog("thing_9r2e5u7vz5ncaxi0ywbubgnporb518k", map2);
                    L.i(TAG, "onResume leaveCameraPageLastTime：" + map2.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Always restamped, including on the first call and for virtual devices, so each report
        // covers only the last interval.
        leaveCameraPageLastTime = System.currentTimeMillis();
    }

    @Override
    public void onShowEmptyPage() {
        L.i(TAG, "onShowEmptyPage: switching to empty state");
        try {
            // Only CameraStoragePanelActivity can switch to the empty fragment; any other host
            // only logs.
            if (getActivity() instanceof CameraStoragePanelActivity) {
                ((CameraStoragePanelActivity) getActivity()).switchToEmptyFragment();
            } else {
                L.i(TAG, "onShowEmptyPage: switching to empty state");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static nested listener holding the fragment through a weak reference, so the timeline view
     * does not keep a destroyed fragment alive. Drags after the fragment is collected are ignored.
     */
    public static class OnBarMoveListener implements PlayBackTimebarView.OnBarMoveListener {
        private WeakReference<PlaybackFragment> activityWeak;

        public OnBarMoveListener(PlaybackFragment activity) {
            activityWeak = new WeakReference<>(activity);
        }

        /** The ruler tells the end of a drag without the piece's kind: a plain recording. */
        @Override
        public void onBarMoveFinish(long startTime, long endTime, long currentTime) {
            onBarMoveFinish(startTime, endTime, currentTime, 0, false, 0);
        }

        public void onBarMoveFinish(final long startTime, final long endTime, final long currentTime, final long timeZone, final boolean snapshot, final int videoType) {
            // 移动完成
            if (activityWeak != null && activityWeak.get() != null) {
                // All three values equal to -1 means there is nothing to play, so only data
                // querying is re-enabled.
                if (-1L == startTime && -1L == endTime && -1L == currentTime) { // 全部等于-1
                    activityWeak.get().mTimeLineAssist.getTimerBarView().setCanQueryData();
                    return;
                }
                // If recording continues, the drag is dropped but querying is re-enabled. On stop,
                // the dragged piece is built and playback seeks to it.
                activityWeak.get().checkRecordingAction(new RecordCallback() {
                    @Override
                    public void onContinue() {
                        activityWeak.get().mTimeLineAssist.getTimerBarView().setCanQueryData();
                    }

                    @Override
                    public void onStop() {
                        activityWeak.get().mViewVisibilityAssist.showToolBar(false, false, true);
                        TimePieceBean timePieceBean = new TimePieceBean(); // 时间轴对象
                        timePieceBean.setStartTime((int) startTime);
                        timePieceBean.setPlayTime((int) currentTime); // 当前时间
                        timePieceBean.setEndTime((int) endTime);
                        timePieceBean.setType((int) timeZone);
                        timePieceBean.setEvent(snapshot);
                        timePieceBean.setVideoType(videoType);
                        // 拖动后开始播放
                        activityWeak.get().mPresenter.seekPlayVideo(timePieceBean);
                        activityWeak.get().mTimeLineAssist.getTimerBarView().setCanQueryData();
                        // The old timing events are dropped before the drag timing event starts.
                        activityWeak.get().clearTrack();
                        if (null != activityWeak.get().eventReportService) {
                            activityWeak.get().eventReportService.trackEventIn(TimeTrackEventIn.create(activityWeak.get().mDevId, "playback draw Preview outflow time"));
                        }
                    }
                });
            }
        }

        @Override
        public void onBarMove(long startTime, long endTime, long currentTime) {

        }

        @Override
        public void onBarActionDown() {

        }
    }

    private void switchSelectDay() {
        // Called after previous or next day moves the switcher, and reloads playback for that day
        // through chooseCalenderData.
        DayChangeAssistBase.TimeFormat selectTime = mDayChangeAssist.getSelectTimeFormat();
        L.i(TAG, "switchSelectDay, selectTime=" + selectTime);
        chooseCalenderData(selectTime.year, selectTime.month, selectTime.day);
    }
}
