/*
 * Runs the camera playback panel. It sits between an IPlayBackModel that talks to the device and
 * an IPlayBackView that draws the panel, and turns model results from Observer callbacks into
 * VideoPlayStatus updates. On resume it checks permissions, then either wakes a low-power device
 * or reads the SD card state. It connects over P2P if needed, loads the time pieces for a day and
 * plays the chosen piece; frame timestamps then move playback on to the next piece. The fields
 * lastEndTime, lastSdCardState and lastAutoStartPlaybackAt stop duplicate starts, and a day change
 * reloads data only after stopPlayBack finishes or times out. Pause, destroy and network errors
 * stop recording, downloads and playback.
 */
package com.calverex.smart.camera.panelimpl.playback.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.rx.Observer;
import com.calverex.smart.asynclib.rx.data.Result;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraPresenter;
import com.calverex.smart.camera.panelimpl.playback.DefaultIPlayBackPanelMicroServiceImpl;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.base.basemvp.callback.BaseConsumer;
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn;
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDataQueryResult;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.QuickPlayBackConfigBean;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoStatusBean;
import com.calverex.smart.ipc.panel.api.playback.contract.IModelListener;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackModel;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackView;
import com.calverex.smart.ipc.panel.api.playback.service.AbsPlayBackPanelMicroService;
import com.calverex.smart.ipc.panel.api.playback.service.IPlayBackPanelMicroService;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 回放面板 Presenter
 *
 */
public class PlayBackPanelPresenter
        extends BaseCameraPresenter<IPlayBackModel, IPlayBackView>
        implements IPlayBackPresenter, IModelListener {

    protected static final String TAG = "[PLAYBACK]PlayBackPanelPresenter";

    /**
     * 停放进行播放的阻塞 防止回调丢失或过慢 导致回调阻塞
     */
    private final Handler mStopTimeoutHandler = new Handler(Looper.getMainLooper());

    /**
     * Longest time a day change waits for the model's stop callback. After 3000 ms the waiting
     * continuation runs anyway, and the AtomicBoolean in stopPlayBack makes sure it runs once.
     */
    private static final long STOP_PLAYBACK_TIMEOUT_MS = 3000L;

    /**
     * Read in onCreate from the DP code "ipc_float_osd". It is sent to the view with every frame
     * timestamp in videoFrameInfo.
     */
    protected boolean showOsd;

    /**
     * Set by dealBusy when a connect fails with one of the busy codes. Cleared by handleConnect
     * and by every connectDevice call that is not a reconnect.
     */
    private boolean isInBusy;

    /**
     * True only between onResume and onPause. Frame updates and mute results reach the view only
     * while it is true.
     */
    protected boolean isFront = false;

    /**
     * Set from outside through setLowPowerDevice. isSupportLowerPower ORs it with isLowerPower, so
     * either source alone starts the wake-up path in onResume.
     */
    private boolean extraLowPowerDevice;

    /**
     * Filled once from the model in onCreate; stays false if onCreate runs without a model.
     */
    private boolean isLowerPower;

    /**
     * 重试拉流
     */
    private boolean isReconnect;

    /**
     * Stored by initStartTime even when no start time is given. When true, onPause also drops the
     * P2P connection.
     */
    protected boolean destroyCamera;

    /**
     * 避免 sdcard 状态初始短时间内多次上报导致自动回放重复执行
     */
    private int lastSdCardState;

    /**
     * Value of SystemClock.elapsedRealtime at the last automatic start in handSdCardState. It is a
     * monotonic clock, so changing the wall clock does not affect the 2-second window.
     */
    private long lastAutoStartPlaybackAt = 0;

    /**
     *   上报结束时间（用于控制频率）
     */
    private int lastEndTime;

    /**
     * Both permissions default to true until the permission query in onResume answers.
     */
    private boolean hasShareControl = true;
    private boolean mHasWatchPermission = true;
    /**
     * Can be null if no such service is registered, so every tracking call checks it first.
     */
    private AbsCameraEventReportService eventReportService;

    /**
     * Looks up the event report service once per presenter. Later calls reuse the stored reference
     * and never look it up again.
     */
    public PlayBackPanelPresenter(String devId) {
        super(devId);
        this.eventReportService = (AbsCameraEventReportService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
    }

    /**
     * Works as a play/pause toggle and returns the status from before the toggle. For example, if
     * the model reports PLAY, this returns PLAY and asks for a pause. Any status other than PLAY
     * or PAUSE is returned with no action.
     */
    @Override
    public VideoPlayStatus.PlayStatus checkPlayStatus() {
        VideoPlayStatus.PlayStatus status = VideoPlayStatus.PlayStatus.NONE;
        if (null != mIModel) {
            L.i(TAG, "checkPlayStatus: PlayStatus=" + mIModel.getPlayStatus());
            status = mIModel.getPlayStatus();
            if (VideoPlayStatus.PlayStatus.PLAY == mIModel.getPlayStatus()) {
                //播放中->暂停
                playBackPauseOrResume(true);
            } else if (VideoPlayStatus.PlayStatus.PAUSE == mIModel.getPlayStatus()) {
                //暂停->播放
                playBackPauseOrResume(false);
            }
        }
        return status;
    }

    /**
     * Falls back to 1x speed when there is no model; switchMute and the speed handlers also treat
     * 1 as normal speed.
     */
    @Override
    public int currentPlayBackSpeed() {
        if (null != mIModel) {
            return mIModel.getCurrentSpeed();
        }
        return 1;
    }

    /**
     * Runs only when a current play day is set. On success it stops playback first, then lets the
     * view choose the next day. A non-empty answer restarts playback with changeDay true, which
     * waits again for the stop to settle before loading.
     */
    @Override
    public void deleteCurrentDayData() {
        if (null != mIModel && !TextUtils.isEmpty(mIModel.getCurrentPlayDay())) {
            L.i(TAG, "deleteCurrentDayData=" + mIModel.getCurrentPlayDay());
            mIModel.deleteByDay(mIModel.getCurrentPlayDay())
                    .finish(new Observer<Boolean>() {
                        @Override
                        public void push(Boolean result) {
                            if (result) {
                                stopPlayBack();
                            }
                            String nextDay = mIView.onDeleteDataResult(result);
                            L.i(TAG, "deleteCurrentDayData, result=" + result + ",nextDay=" + nextDay);
                            if (!TextUtils.isEmpty(nextDay)) {
                                startPlayBack(nextDay, true);
                            }
                        }
                    });
        }
    }

    /**
     * A session change stops any recording without a check, shows CONNECTING with the new session
     * status, and then drops the connection. Reconnecting is left to the view or to later calls.
     */
    @Override
    public void devSessionChange(int sessionStatus) {
        super.devSessionChange(sessionStatus);
        L.e(TAG, "onSessionChange: devConnect  isFront =" + isFront);
        if (mIModel.isRecording()) {
            stopRecordVideo(false);
        }
        L.i(TAG, "onSessionStatusChanged sessionStatus =" + sessionStatus);
        mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.CONNECTING, sessionStatus));
        disConnectDevice();
    }

    @Override
    public void deviceOnlineUpdate(boolean isOnline) {
        super.deviceOnlineUpdate(isOnline);
    }

    /**
     * Fire-and-forget. The result is only logged, and no view state changes here.
     */
    public void disConnectDevice() {
        if (null != mIModel) {
            mIModel.disConnectDevice().finish(new Observer<Result<Boolean, Integer>>() {
                @Override
                public void push(Result<Boolean, Integer> result) {
                    L.i(TAG, "disConnectDevice: " + result.success);
                }
            });
        }
    }

    @Override
    public void formatSdCard() {
        if (null != mIModel) {
            mIModel.formatSDCard();
        }
    }

    @Override
    public void generateMonitor(Object monitor) {
        mIModel.generateMonitor(monitor);
    }

    @Override
    public IThingSmartCameraP2P<Object> getP2PCamera() {
        return mIModel.getP2pCamera();
    }

    /**
     * When offline, only the view's status is set and no query is sent. updateEnterPlaybackStatus
     * runs before the query so low-power devices switch into playback mode first. The month map is
     * sent only when needShowCalendar is set, but a non-empty day list is always sent.
     */
    @Override
    public void getPlayBackCalendarDataFromMonth(boolean needShowCalendar, int year, int month) {
        if (!inOnline()) {
            mIView.onDeviceOnlineStatus(CameraDevOnlineStatus.OFFLINE);
            return;
        }
        L.i(TAG, "getPlayBackCalendarDataFromMonth: " + year + " "
                + month + " showCalendar=" + needShowCalendar);
        if (null != mIModel) {
            updateEnterPlaybackStatus();
            mIModel.getPlayBackCalendarDataFromMonth(year, month)
                    .finish(new Observer<PlayBackMonthDataBean>() {
                        @Override
                        public void push(PlayBackMonthDataBean monthDataBean) {
                            L.i(TAG, "getPlayBackCalendarDataFromMonth: " + monthDataBean);
                            if (null != monthDataBean) {
                                if (needShowCalendar) {
                                    mIView.onPlayBackCalendarDataFromMonth(monthDataBean.getMonthDayMap());
                                }
                                if (null != monthDataBean.getDayList() && !monthDataBean.getDayList().isEmpty()) {
                                    mIView.onPlayBackDateList(monthDataBean.getDayList());
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public VideoPlayStatus.PlayStatus getPlayStatus() {
        if (null != mIModel) {
            return mIModel.getPlayStatus();
        }
        return VideoPlayStatus.PlayStatus.NONE;
    }

    /**
     * With no model, the quick-play config reports "not supported" with value 0; videoViewClick
     * reads isSupport from it.
     */
    @Override
    public QuickPlayBackConfigBean getQuickPlayConfig() {
        if (null != mIModel) {
            return mIModel.getQuickPlayConfig();
        }
        return new QuickPlayBackConfigBean(false, 0);
    }

    @Override
    public int getSdkProvider() {
        if (null != mIModel) {
            return mIModel.getSdkProvider();
        }
        return 0;
    }

    @Override
    public List<PlayVideoSpeed.Speed> getSupportSpeed() {
        if (null != mIModel) {
            return mIModel.getSupportSpeed();
        }
        return new ArrayList<>();
    }

    /**
     * 处理sd卡状态
     */
    public void handSdCardState(int sdcardStatus) {
        // Maps an SD card status from the model or the observer to a view state. Only statuses not
        // handled by the special branches below go on to connect and play.
        L.i(TAG, "handSdCardState: sdcardStatus=" + sdcardStatus);
        if (null == mIModel || null == mIView) {
            return;
        }
        //正在获取SD卡状态
        if (7 == sdcardStatus) {
            mIView.showLoading();
            return;
        }
        // Hides loading before the other branches, so the spinner from status 7 or from the
        // low-power wake path in onResume is cleared by the next status report.
        mIView.hideLoading();
        // Statuses 4, 5, 8 and 2 each end at a fixed view state. Status 5 also drops the model's
        // current time piece, so a later start does not seek to a stale position.
        if (4 == sdcardStatus) {
            mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.SDCARD_FORMAT));
        } else if (5 == sdcardStatus) {
            mIModel.deleteCurrentTimePieceBean();
            mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.NO_SDCARD));
        } else if (8 == sdcardStatus) {
            mIView.onShowEmptyPage();
        } else if (2 == sdcardStatus) {
            mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.SDCARD_ERROR));
        } else {
            // Any other status first switches low-power devices into playback mode, then either
            // plays or connects.
            updateEnterPlaybackStatus();

            //p2p连接成功
            if (mIModel.isConnect()) {
                if (mIModel.isSupportScaleButton()) {
                    mIView.onMaxScaleFactor(mIModel.getMaxScaleFactor());
                }
                //更新到connect状态
                mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.P2P_CONNECTED));

                //根据时间开始播放视频
                TimePieceBean timePieceBean = mIModel.getCurrentTimePieceBean();
                // Restores the resume point. If the current piece holds a playTime above 0, saved
                // by videoFrameInfo, the day is set again with that time so playback continues
                // from there.
                if (timePieceBean != null && timePieceBean.getPlayTime() > 0) {
                    mIModel.setCurrentPlayDay(mIModel.getCurrentPlayDay(), timePieceBean.getPlayTime());
                }
                // Debounces repeated automatic starts. With a start at 10000 ms, a call at 11500
                // ms (gap 1500) is skipped. A call at 12100 ms still compares against 10000,
                // because skipped calls do not update the stamp, so it runs.
                long now = SystemClock.elapsedRealtime();
                if (now - lastAutoStartPlaybackAt < 2000L) {
                    L.i(TAG, "skip duplicated auto startPlayBack within 2s");
                    return;
                }
                lastAutoStartPlaybackAt = now;
                startPlayBack(mIModel.getCurrentPlayDay(), true);
            } else {
                // Not connected: connect as a fresh attempt. A successful connect comes back
                // through handleConnect, which calls this method again with the device's SD card
                // state.
                mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.CONNECTING));
                //p2p连接
                connectDevice(false);
            }
        }
    }

    @Override
    public boolean hasControlPermission() {
        return hasShareControl;
    }

    @Override
    public boolean hasWatchPermission() {
        return mHasWatchPermission;
    }

    @Override
    public boolean inOnline() {
        return null != mIModel && mIModel.inOnline();
    }

    /**
     * videoTime is in seconds and is turned into milliseconds before formatting in the device's
     * time zone. The model gets the yyyyMMdd key and the caller gets the yyyy-MM-dd display text.
     * A value of 0 or less returns an empty string and leaves the model's day unchanged.
     */
    @Override
    public String initStartTime(int videoTime, boolean destroyCamera) {
        L.i(TAG, "initStartTime: " + videoTime + " destroyCamera=" + destroyCamera);
        this.destroyCamera = destroyCamera;
        // 根据服务器时间, 取当前时间0点-24点的视频条带.
        if (videoTime > 0) {
            long milliSecond = videoTime * 1000L;
            String nickName = CameraTimeUtil.parseDateToString(milliSecond, "yyyyMMdd", CameraTimeUtil.getTimeZone(devId));

            String showTime = CameraTimeUtil.parseDateToString(milliSecond, "yyyy-MM-dd", CameraTimeUtil.getTimeZone(devId));

            if (null != mIModel) {
                mIModel.setCurrentPlayDay(nickName, videoTime);
            }

            return showTime;
        }
        return "";
    }

    /**
     * Allows one reconnect at a time. It returns false while a reconnect is pending. The flag
     * stays set until connectDevice's result clears it, because connectDevice(true) does not reset
     * it. Posting to the main looper runs the connect after this call returns.
     */
    @Override
    public boolean interceptReConnect() {
        if (isReconnect) {
            L.d(TAG, "no need reconnect");
            return false;
        }
        L.d(TAG, "start reconnect");
        isReconnect = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                connectDevice(true);
            }
        });
        return true;
    }

    @Override
    public boolean isAovOfCurrentTimePieceBean() {
        return mIModel.isCurrentSliceAov();
    }

    @Override
    public boolean isCameraInit() {
        return mIModel.isInitCamera();
    }

    @Override
    public boolean isDownloading() {
        return null != mIModel && mIModel.isDownloading();
    }

    @Override
    public boolean isInBusy() {
        return isInBusy;
    }

    @Override
    public boolean isReconnect() {
        return isReconnect;
    }

    @Override
    public boolean isRecording() {
        return null != mIModel && mIModel.isRecording();
    }

    @Override
    public boolean isSupportAov() {
        return mIModel.isSupportAov();
    }

    @Override
    public boolean isSupportDeleteByDay() {
        return null != mIModel && mIModel.isSupportDeleteByDay();
    }

    @Override
    public boolean isSupportDownload() {
        return null != mIModel && mIModel.isSupportDownload();
    }

    @Override
    public boolean isSupportEventFilter() {
        return null != mIModel && mIModel.isSupportEventFilter();
    }

    /**
     * True if either the external flag or the model's low-power flag is set.
     */
    public boolean isSupportLowerPower() {
        L.i(TAG, "isSupportLowerPower,extraLowPowerDevice=" + extraLowPowerDevice + ",isLowerPower=" + isLowerPower);
        return extraLowPowerDevice || isLowerPower;
    }

    @Override
    public boolean isSupportPlaySpeed() {
        return null != mIModel && mIModel.isSupportPlaySpeed();
    }

    @Override
    public boolean isSupportScaleButton() {
        return null != mIModel && mIModel.isSupportScaleButton();
    }

    @Override
    public boolean isXvrSubDevice() {
        return mIModel.isXvrSubDevice();
    }

    @Override
    public void onBannerInfoFail(CameraCloudBannerBean bannerBean) {
        mIView.onBannerInfoFail(bannerBean);
    }

    @Override
    public void onBannerInfoSuccess(CameraCloudBannerBean bannerBean) {
        mIView.onBannerInfoSuccess(bannerBean);
    }

    /**
     * Registers this presenter as the model listener, so SD card, banner and frame callbacks reach
     * it. The OSD and low-power flags are read once here.
     */
    @Override
    public void onCreate() {
        if (null != mIModel) {
            mIModel.setListener(this);
            showOsd = mIModel.isDPSupportByCode("ipc_float_osd");
            isLowerPower = mIModel.isLowPowerDevice();
            L.i(TAG, "onCreate, showOsd=" + showOsd + ",isLowerPower=" + isLowerPower);
        }
    }

    /**
     * Removes any pending stop timeout so a delayed continuation cannot start playback after
     * destroy. For low-power devices it calls leavePlayback, the counterpart of enterPlayback in
     * updateEnterPlaybackStatus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mStopTimeoutHandler.removeCallbacksAndMessages(null);
        // 切换至普通模式，恢复电量低的设备的连接
        if (hasLowPowerAbility()) {
            MicroServiceHelper.create(AbsPlayBackPanelMicroService.class)
                    .setDefaultServiceImpl(DefaultIPlayBackPanelMicroServiceImpl.class)
                    .getService(IPlayBackPanelMicroService.class).leavePlayback(devId);
        }
    }

    /**
     * Acts only when the model's SD card state equals 1 and sleep is supported. A sleeping device
     * is disconnected. An awake but disconnected one gets a fresh connect.
     */
    @Override
    public void onDevSleep(boolean isSupport, String userId, String version) {
        L.e(TAG, "onDevSleep: " + isSupport);
        if (null != mIModel && 1 == mIModel.stateSDCard() && isSupport) {
            boolean isInSleep = mIModel.isDeviceSleep();
            mIView.onDevSleepStatus(isInSleep);
            if (isInSleep) {
                disConnectDevice();
            } else if (!mIModel.isConnect()) {
                connectDevice(false);
            }
        }
    }

    /**
     * Registers the live-data keys whose values arrive in onObserverChanged. The key names must
     * match the switch cases there.
     */
    @Override
    public void onObserver() {
        super.onObserver();
        observer("sdcard_status_change", Integer.class);
        observer("connect_try", Boolean.class);
        observer("network_error", Boolean.class);
        observer("slice_start_play", String.class);
    }

    @Override
    public void onObserverChanged(String key, Object value, LiveDataObserver observer) {
        super.onObserverChanged(key, value, observer);
        switch (key) {
            case "sdcard_status_change":
                // Statuses 5 and 4 are always handled, even when repeated, and the current piece
                // is dropped. Other statuses are handled only when they change. For example, 1
                // then 1 runs once, while 5 then 5 runs twice. onResume sets the last state to 0,
                // so the first report after a resume counts as new.
                int sdCardStatus = (int) value;
                L.i(TAG, "SDCARD_STATUS_CHANGE " + sdCardStatus + " lastSdCardState " + lastSdCardState);
                if (5 == sdCardStatus || 4 == sdCardStatus) {
                    if (null != mIModel) {
                        mIModel.deleteCurrentTimePieceBean();
                    }
                    handSdCardState(sdCardStatus);
                    lastSdCardState = sdCardStatus;
                    return;
                }
                if (sdCardStatus != lastSdCardState) {
                    handSdCardState(sdCardStatus);
                }
                lastSdCardState = sdCardStatus;
                break;

            case "connect_try":
                retryPlay();
                break;

            case "network_error":
                doNetWorkError();
                break;

            // The first decoded frame ends the three preview timing events. clearTrack removes the
            // same three event names when a connect fails.
            case "video_first_frame":
                mIView.onRecVideoFirstFrame();
                if(null != eventReportService) {
                    eventReportService.trackEventOut(TrackEventOut.create(devId, "playback choose date Preview outflow time", "playback draw Preview outflow time", "playback Preview outflow time") );
                }
                break;

            // The view shows the AOV marker only when both the current slice is AOV and the device
            // supports AOV.
            case "slice_start_play":
                mIView.isAOVRecord(mIModel.isCurrentSliceAov() && mIModel.isSupportAov());
                break;
        }
    }

    /**
     * The teardown order matters: recording stops first unless the activity is finishing, then
     * playback, then the optional disconnect, then any download.
     */
    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
        if (null != mIModel) {
            if (!mIView.isActivityFinishing()) {
                stopRecordVideo(false);
            }
            stopPlayBack();
            if (destroyCamera) {
                disConnectDevice();
            }
            if (mIModel.isDownloading()) {
                stopDownLoad();
            }
        }
    }

    /**
     * Sets the front flag and resets the SD card dedupe state, then acts only if the device is
     * online. The permission Result carries control permission in failure and watch permission in
     * success; both are stored and sent to the view before anything else.
     */
    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
        lastSdCardState = 0;

        if (null != mIModel) {
            if (inOnline()) {
                mIModel.hasPermission().finish(result -> {
                    L.i(TAG, "onResume, hasControlPermission=" + result.failure + ",hasWatchPermission=" + result.success);
                    this.hasShareControl = result.failure;
                    this.mHasWatchPermission = result.success;
                    mIView.onHasWatchPermission(this.mHasWatchPermission);
                    mIView.onHasControlPermission(this.hasShareControl);

                    // Low-power devices are woken and asked for their SD card state. Loading stays
                    // visible until handSdCardState receives that state through the observer. A
                    // sleeping device stops at the SLEEP status.
                    if (result.success) {
                        // 低电量设备,一键唤醒
                        if (isSupportLowerPower()) {
                            L.i(TAG, "wakeup device, isLowerPower :" + isLowerPower + " extraLowPowerDevice:" + extraLowPowerDevice);
                            mIModel.wakeupLowPowerDevice();
                            mIView.showLoading();
                            mIModel.querySDCardStatus();
                            return;
                        }
                        if (mIModel.isDeviceSleep()) {
                            mIView.onDeviceOnlineStatus(CameraDevOnlineStatus.SLEEP);
                            return;
                        } else {
                            mIView.onDeviceOnlineStatus(CameraDevOnlineStatus.ONLINE);
                        }
                        // Records the state before handling it, so the same value arriving later
                        // through sdcard_status_change counts as a duplicate and is skipped.
                        lastSdCardState = mIModel.stateSDCard();
                        handSdCardState(lastSdCardState);
                    } else {
                        mIView.noShareControl();
                        mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.NO_PERMISSION));
                    }
                });
            } else {
                mIView.onDeviceOnlineStatus(CameraDevOnlineStatus.OFFLINE);
            }
        }
    }

    @Override
    public void onSdcardFormat(boolean isSuccess, String errCode) {
        L.e(TAG, "onSdcardFormat: " + isSuccess + " " + errCode);
        mIView.onSdcardFormat(isSuccess, errCode);
    }

    /**
     * On success, errCode carries the format progress. It is turned to text and parsed as an int,
     * so it must be a numeric value or parseInt throws. On failure the view gets 0.
     */
    @Override
    public void onSdcardFormatPercent(boolean isSuccess, Object errCode) {
        L.e(TAG, "onSdcardFormatPercent: " + isSuccess + " " + errCode);
        if (isSuccess) {
            int parseInt = Integer.parseInt(String.valueOf(errCode));
            mIView.onSdcardFormatPercent(true, parseInt);
        } else {
            mIView.onSdcardFormatPercent(false, 0);
        }
    }

    /**
     * A PAUSE result is shown as is. Any other result goes to handlePlay, which acts only on PLAY
     * and stops playback and recording if resuming failed.
     */
    @Override
    public void playBackPauseOrResume(boolean isPause) {
        L.i(TAG, "playBackPause: " + isPause);
        if (null != mIModel) {
            mIModel.playBackPauseOrResume(isPause).finish(new Observer<VideoPlayStatus>() {
                @Override
                public void push(VideoPlayStatus result) {
                    L.i(TAG, "playBackPause: " + result);
                    if (result.getStatus() == VideoPlayStatus.PlayStatus.PAUSE) {
                        mIView.onPlayVideoStatus(result);
                    } else {
                        handlePlay(result);
                    }
                }
            });
        }
    }

    @Override
    public void queryBannerInfo(String channelGroupId) {
        mIModel.getBannerInfo(channelGroupId);
    }

    /**
     * Only cloud status 10010 counts as purchased storage. A null result is logged and the view is
     * not updated.
     */
    @Override
    public void queryCloudStorageStatus() {
        mIModel.queryCloudStorageStatus().finish(new Observer<CloudStatusBean>() {
            @Override
            public void push(CloudStatusBean result) {
                if (null != result) {
                    L.i(TAG, "cloudStatus:" + result.getStatus());
                    mIView.hasBuycloudStorage(result.getStatus() == 10010);
                } else {
                    L.w(TAG, "queryCloudStorageStatus fail");
                }
            }
        });
    }

    /**
     * A null list is sent to the view as an unsupported, empty event set.
     */
    @Override
    public void queryEventInfo() {
        if (null != mIModel) {
            mIModel.getEventInfoList().finish(new Observer<ArrayList<PlayBackSupportEventBean>>() {
                @Override
                public void push(ArrayList<PlayBackSupportEventBean> result) {
                    if (null != result) {
                        mIView.onSupportEventInfo(true, result);
                    } else {
                        mIView.onSupportEventInfo(false, null);
                    }
                }
            });
        }
    }

    @Override
    public void requestSDFormatPercent() {
        if (null != mIModel) {
            mIModel.requestSDFormatPercent();
        }
    }

    /**
     * A sleeping device is woken only if it is not shared, and the view is told whether a wake-up
     * started. An awake device reruns the whole onResume flow: permissions, SD card and connect.
     */
    @Override
    public void retryPlay() {
        if (null != mIModel && null != mIView) {
            if (mIModel.isDeviceSleep()) {
                // 唤醒
                if (!mIModel.isShare()) {
                    mIView.onWakeUpDev(true);
                    mIModel.wakeUpDevice(false);
                } else {
                    mIView.onWakeUpDev(false);
                }
            } else {
                L.i(TAG, "retryPlay");
                onResume();
            }
        }
    }

    /**
     * When not connected, this only shows CONNECTING. It neither connects nor remembers the
     * requested piece. When connected, it shows loading and goes through the same dedupe as any
     * other start.
     */
    @Override
    public void seekPlayVideo(TimePieceBean timePiece) {
        if (null != mIModel && null != mIView) {
            L.i(TAG, "seekPlayVideo: timePieceBean=" + timePiece + " isConnect=" + mIModel.isConnect());
            if (!mIModel.isConnect()) {
                mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.CONNECTING));
            } else {
                mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.LOADING_STREAM, true));
                startPlayVideo(timePiece);
            }
        }
    }

    @Override
    public void setLowPowerDevice(boolean isLowPowerDevice) {
        extraLowPowerDevice = isLowPowerDevice;
    }

    /**
     * After a speed change, any speed other than 1 forces mute. For example, switching to 2x while
     * sound is on calls switchMute once. switchMute then refuses to unmute until the speed is back
     * to 1.
     */
    @Override
    public void setPlayBackSpeed(PlayVideoSpeed.Speed speed) {
        if (null != mIModel) {
            mIModel.setPlayBackSpeed(speed).finish(result -> {
                L.i(TAG, "setPlayBackSpeed: " + result);
                mIView.onPlayBackSpeed(result);
                // 非1倍速播放时静音
                if (!mIModel.isMuting() && mIModel.getCurrentSpeed() != 1) {
                    switchMute();
                }
            });
        }
    }

    @Override
    public void setSupportAov(boolean supportAov) {
        L.i(TAG, "setSupportAov:" + supportAov);
        mIModel.setSupportAov(supportAov);
    }

    @Override
    public void setHidden(boolean hidden) {
    }

    /**
     * Hands the model the application context rather than the caller's context. success and
     * failure from the result go straight to the view.
     */
    @Override
    public void snapshot(Context context, int type, String thumbPath) {
        if (null != mIModel) {
            mIModel.snapShoot(context.getApplicationContext(), type, thumbPath)
                    .finish(new Observer<Result<Boolean, String>>() {
                        @Override
                        public void push(Result<Boolean, String> result) {
                            mIView.onSnapShootResult(result.success, result.failure);
                        }
                    });
        }
    }

    @Override
    public void snapshotWithEnhanced(Context context, int type, String thumbPath) {
        if (null != mIModel) {
            mIModel.snapShootWithEnhanced(context.getApplicationContext(), type, thumbPath)
                    .finish(new Observer<Result<Boolean, String>>() {
                        @Override
                        public void push(Result<Boolean, String> result) {
                            mIView.onSnapShootResult(result.success, result.failure);
                        }
                    });
        }
    }

    /**
     * The download-rate timing event starts even when there is no model to download.
     */
    @Override
    public void startDownload(long startTime, long endTime) {
        if (null != mIModel) {
            mIModel.startPlayBackDownload(startTime, endTime)
                    .finish(new Observer<PlayBackDownLoadStatus>() {
                        @Override
                        public void push(PlayBackDownLoadStatus result) {
                            L.i(TAG, "startDownload: " + result);
                            mIView.onDownLoadResult(result);
                        }
                    });
        }
        if (null != eventReportService) {
            eventReportService.trackEventIn(TimeTrackEventIn.create(devId, "video download rate"));
        }
    }

    @Override
    public void startDownloadWithEnhanced(long startTime, long endTime) {
        if (null != mIModel) {
            mIModel.startPlayBackDownloadWithEnhanced(startTime, endTime)
                    .finish(new Observer<PlayBackDownLoadStatus>() {
                        @Override
                        public void push(PlayBackDownLoadStatus result) {
                            L.i(TAG, "startDownloadWithEnhanced: " + result);
                            mIView.onDownLoadResult(result);
                        }
                    });
        }
        if (null != eventReportService) {
            eventReportService.trackEventIn(TimeTrackEventIn.create(devId, "video download rate"));
        }
    }

    /**
     * For a day change, audio is first mute-paused if it is not already muted, and data loads only
     * after the current stream has stopped or the 3-second timeout ends. getPlaybackDataByDay
     * clears the mute-pause once a piece is found. Without a day change, data loads at once.
     */
    @Override
    public void startPlayBack(String currentStartPlayDay, boolean changeDay) {
        L.i(TAG, "startPlayBack: currentStartPlayDay=" + currentStartPlayDay + " byChoose=" + changeDay);
        if (null != mIModel) {
            if (changeDay) {
                if (!mIModel.isMuting()) {
                    mIModel.setMutePause(true);
                }
                mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.LOADING_STREAM, false));
                stopPlayBack(() -> getPlaybackDataByDay(currentStartPlayDay, changeDay));
            } else {
                mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.LOADING_STREAM, false));
                getPlaybackDataByDay(currentStartPlayDay, changeDay);
            }
        }
    }

    /**
     * Differs from startPlayBack: it does not wait for the stop to finish, it reports failure
     * without an error code, and it passes the event filter list to the model. The rest of the
     * flow matches getPlaybackDataByDay.
     */
    @Override
    public void startPlayBackWithEventFilter(String currentStartPlayDay, boolean byChoose, List<PlayBackSupportEventBean> eventData) {
        L.i(TAG, "startPlayBackWithEventFilter: " + currentStartPlayDay + " byChoose=" + byChoose);
        if (null != mIModel) {
            if (byChoose) {
                if (!mIModel.isMuting()) {
                    mIModel.setMutePause(true);
                }
                stopPlayBack();
            }

            mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.LOADING_STREAM, false));
            mIModel.getPlaybackDataByDay(currentStartPlayDay, byChoose, eventData).finish(new Observer<PlayBackDataQueryResult<TimePieceBean>>() {
                @Override
                public void push(PlayBackDataQueryResult<TimePieceBean> result) {
                    L.i(TAG, "getPlaybackDataByDay : " + result);
                    if (!result.isSuccess()) {
                        mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.RECORD_LOADING));
                        return;
                    }

                    if (result.isEmpty()) {
                        L.e(TAG, "startPlayBackWithEventFilter: result is empty");
                        mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.RECORD_EMPTY));
                        return;
                    }

                    TimePieceBean timePieceBean = result.getData();
                    if (timePieceBean == null) {
                        L.e(TAG, "startPlayBackWithEventFilter: not found timePieceBean");
                        return;
                    }

                    if (result.isFromCurrentData()) {
                        if (mIModel.getPlayStatus() == VideoPlayStatus.PlayStatus.OVER) {
                            handlePlayOver(timePieceBean, false);
                        }
                    }
                    mIModel.setMutePause(false);
                    List<TimePieceBean> dayList = mIModel.getPlaybackDataByDayFromCache(mIModel.getCurrentPlayDay());
                    List<TimePieceBean> timeRangeBeansByDay = mIModel.getPlaybackTimeRangeBeansByDayFromCache(mIModel.getCurrentPlayDay());
                    PlayBackBean playBackBean = new PlayBackBean(dayList, timePieceBean, timeRangeBeansByDay);
                    mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.PREVIEW_PLAY, playBackBean));
                    startPlayVideo(timePieceBean);
                }
            });
        }
    }

    /**
     * 开始播放
     *
     * @param timePiece timePiece
     */
    public void startPlayVideo(TimePieceBean timePiece) {
        L.i(TAG, "startPlayVideo: timePieceBean=" + timePiece);
        // Drops a start while one is pending for the same position. If lastEndTime and the piece's
        // playTime are both 3600, the call is skipped. A stored 0 never blocks a start.
        // handleVideoStatus sets the value back to 0 on every start result.
        if (lastEndTime == timePiece.getPlayTime() && lastEndTime != 0) {
            L.i(TAG, "startPlayVideo: timePieceBean playtime same cancel:" + timePiece);
            return;
        }
        lastEndTime = timePiece.getPlayTime();
        if (null != mIModel) {
            mIModel.startPlayback(timePiece)
                    .finish(it -> handleVideoStatus(timePiece, it));
        }
    }

    /**
     * The leading true marks this as a recording start. The view also gets the current play
     * status.
     */
    @Override
    public void startVideoRecord(Context context, int type, String path, String thumbPath) {
        if (null != mIModel) {
            mIModel.startVideoRecord(context, type, path, thumbPath)
                    .finish(new Observer<Result<Boolean, String>>() {
                        @Override
                        public void push(Result<Boolean, String> result) {
                            mIView.onRecordStatus(new PlayBackRecordStatus(true,
                                    result.success, mIModel.getPlayStatus(), result.failure));
                        }
                    });
        }
    }

    @Override
    public void startVideoRecordWithEnhanced(Context context, int type, String path, String thumbPath) {
        if (null != mIModel) {
            mIModel.startVideoRecordWithEnhanced(context, type, path, thumbPath)
                    .finish(new Observer<Result<Boolean, String>>() {
                        @Override
                        public void push(Result<Boolean, String> result) {
                            mIView.onRecordStatus(new PlayBackRecordStatus(true,
                                    result.success, mIModel.getPlayStatus(), result.failure));
                        }
                    });
        }
    }

    /**
     * Does nothing unless a download is running, so onPause and doNetWorkError can call it without
     * checking first.
     */
    @Override
    public void stopDownLoad() {
        if (null != mIModel) {
            L.i(TAG, "stopDownLoad isDownloading=" + mIModel.isDownloading());
            if (mIModel.isDownloading()) {
                mIModel.stopPlayBackDownload().finish(new Observer<PlayBackDownLoadStatus>() {
                    @Override
                    public void push(PlayBackDownLoadStatus result) {
                        L.i(TAG, "stopDownLoad: " + result);
                        mIView.onDownLoadResult(result);
                    }
                });
            }
        }
    }

    @Override
    public void stopPlayBack() {
        stopPlayBack(null);
    }

    /**
     * Plain stop with no network-error follow-up.
     */
    @Override
    public void stopRecordVideo(boolean needCheckRecording) {
        stopRecordVideo(needCheckRecording, false);
    }

    /**
     * Muting is always allowed. Unmuting is refused while the speed is not 1. The view gets the
     * new state only while the panel is in front.
     */
    @Override
    public void switchMute() {
        if (null != mIModel) {
            boolean isMute = mIModel.isMuting();
            if (isMute && mIModel.getCurrentSpeed() != 1) {
                L.d(TAG, "switchMute ignore: " + mIModel.getCurrentSpeed());
                return;
            }
            mIModel.setMute(!isMute).finish(new Observer<Result<Boolean, Boolean>>() {
                @Override
                public void push(Result<Boolean, Boolean> result) {
                    L.i(TAG, "switchMute: isFront=" + isFront + " success=" + result.success + " ismute=" + result.failure);
                    if (isFront) {
                        mIView.onMuteStatus(result.success, result.failure);
                    }
                }
            });
        }
    }

    /**
     * Cycles to the next speed and applies the same mute-at-other-speeds rule as setPlayBackSpeed.
     */
    @Override
    public void switchPlayBackSpeed() {
        if (null != mIModel) {
            mIModel.switchPlayBackSpeed().finish(result -> {
                L.i(TAG, "switchPlayBackSpeed: " + result);
                mIView.onPlayBackSpeed(result);
                // 非1倍速播放时静音
                if (!mIModel.isMuting() && mIModel.getCurrentSpeed() != 1) {
                    switchMute();
                }
            });
        }
    }

    /**
     * Runs only while in front. The timestamp is compared with the current piece's end. Once it
     * reaches the end, the next piece is played, skipped or only moved to, depending on pause
     * state, auto-seek and play-mode support. Before the end, the timestamp is saved as the
     * piece's playTime, so handSdCardState can resume there.
     */
    @Override
    public void videoFrameInfo(long timestamp) {
        super.videoFrameInfo(timestamp);
        if (isFront && null != mIModel) {
            TimePieceBean timePieceBean = mIModel.getCurrentTimePieceBean();

            // 时间已到条带结束时间,准备开始播放下一个条带
            if (timePieceBean != null && timestamp >= timePieceBean.getEndTime()) {
                if (mIModel.getPlayStatus() == VideoPlayStatus.PlayStatus.PAUSE) {
                    L.i(TAG, "videoFrameInfo playNextPiece fail ,playback state is pause");
                } else if (mIModel.isAutoSeekNextTimeSegment()) {
                    // 处理播放下一个条带逻辑
                    // 播放模式情况下,这种情况不需要处理下一条,面板自己触发
                    if (!mIModel.isSupportPlayMode()) {
                        // 播放下一条
                        playNextPiece(timePieceBean.getEndTime());
                        L.i(TAG, "playNextPiece call when timestamp changed");
                    } else {
                        L.d(TAG, "playNextPiece ignore when timestamp changed & SupportPlayMode");
                    }
                } else {
                    // Without auto-seek, the model's current piece moves on to the next one
                    // without playing it, so later frames are compared with that piece's end.
                    updateCurrentTimePieceBean(timePieceBean.getEndTime());
                    L.d(TAG, "playNextPiece ignore when timestamp changed");
                }
            } else {
                if (timePieceBean != null) {
                    timePieceBean.setPlayTime((int) timestamp);
                }
            }
            mIView.onRecVideoFrameInfo(showOsd, timestamp);
        }
    }

    /**
     * When the frame switches to enhanced mode while recording, the view is told the recording
     * stopped with code -1, and the recording is stopped.
     */
    @Override
    public void videoFrameInfoChange(boolean isEnhanced) {
        super.videoFrameInfoChange(isEnhanced);
        // 如果在录制, 停掉
        if (isEnhanced && isRecording()) {
            mIView.onRecordStatus(new PlayBackRecordStatus(true, false, mIModel.getPlayStatus(), -1));
            stopRecordVideo(true);
        }
    }

    @Override
    public void videoViewClick(boolean needPauseOrResumePlay, BaseConsumer<VideoStatusBean> consumer) {
        // Ignored entirely while recording. The consumer gets a snapshot of recording state,
        // quick-play support and play status.
        if (null != mIModel && !isRecording()) {
            boolean support = mIModel.getQuickPlayConfig().isSupport();
            VideoStatusBean videoStatusBean = new VideoStatusBean(isRecording(),
                    support, getPlayStatus());
            if (null != consumer) {
                consumer.accept(videoStatusBean);
            }
            if (needPauseOrResumePlay && !support && getPlayStatus() != VideoPlayStatus.PlayStatus.PLAY) {
                checkPlayStatus();
            }
        }
    }

    /**
     * 连接设备
     *
     * @param isFailReconnect 是否断线重连
     */
    private void connectDevice(boolean isFailReconnect) {
        if (null != mIModel && null != mIView) {
            // A fresh connect clears the busy and reconnect flags. A reconnect keeps isReconnect
            // set, so interceptReConnect cannot schedule a second one before the result comes
            // back.
            if (!isFailReconnect) {
                isInBusy = false;
                isReconnect = false;
            }
            // Resets only the speed shown in the UI; stopPlayBack resets the model's speed as
            // well.
            resetPlayBackSpeed(true);
            // When already connected, nothing more happens; handSdCardState is not called again
            // from here.
            if (!mIModel.isConnect()) {
                mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.CONNECTING));
                mIModel.connectDevice().finish(new Observer<Result<Boolean, Integer>>() {
                    @Override
                    public void push(Result<Boolean, Integer> result) {
                        isReconnect = false;
                        if (!result.success) {
                            clearTrack();
                            // These three failure codes are treated as a busy device. Every other
                            // failure, and every success, goes to handleConnect.
                            if (result.failure == -23 || result.failure == -104 || result.failure == -113) {
                                dealBusy();
                                return;
                            }
                        }
                        handleConnect(result);
                    }
                });
            }
        }
    }

    /**
     * Marks the device busy, shows the BUS status, drops any live connection and stops playback.
     */
    private void dealBusy() {
        isInBusy = true;
        mIView.onDeviceOnlineStatus(CameraDevOnlineStatus.BUS);
        if (mIModel.isConnect()) {
            disConnectDevice();
        }
        stopPlayBack();
    }

    /**
     * Removes the preview timing events so a failed connect does not leave them open.
     */
    private void clearTrack() {
        if(null != eventReportService) {
            eventReportService.removeTrackEvent("playback choose date Preview outflow time", "playback draw Preview outflow time", "playback Preview outflow time");
        }
    }

    /**
     * Stops any download, then stops recording with the network-error flag, so the view shows
     * CONNECTING once recording has stopped.
     */
    private void doNetWorkError() {
        stopDownLoad();
        stopRecordVideo(false, true);
    }

    /**
     * 根据选择时间查询视频列表
     *
     * @param time     时间
     * @param byChoose 是否通过选择
     */
    private void getPlaybackDataByDay(String time, boolean byChoose) {
        // Fetches a day's pieces without an event filter. A failure shows RECORD_LOADING with the
        // error code, and an empty day shows RECORD_EMPTY. If the data came from the current set
        // while the model is OVER, the over state is shown first. Then mute-pause is cleared, the
        // day bean is built from the cache, and PREVIEW_PLAY is shown before the piece starts.
        if (null != mIModel) {
            mIModel.getPlaybackDataByDay(time, byChoose, null)
                    .finish(new Observer<PlayBackDataQueryResult<TimePieceBean>>() {
                        @Override
                        public void push(final PlayBackDataQueryResult<TimePieceBean> result) {
                            L.i(TAG, "getPlaybackDataByDay : " + result);
                            if (!result.isSuccess()) {
                                mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.RECORD_LOADING,
                                        result.getErrorCode()));
                                return;
                            }

                            if (result.isEmpty()) {
                                L.e(TAG, "getPlaybackDataByDay: result is empty");
                                mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.RECORD_EMPTY));
                                return;
                            }

                            TimePieceBean timePieceBean = result.getData();
                            if (timePieceBean != null) {
                                if (result.isFromCurrentData()) {
                                    if (mIModel.getPlayStatus() == VideoPlayStatus.PlayStatus.OVER) {
                                        handlePlayOver(timePieceBean, false);
                                    }
                                }
                                mIModel.setMutePause(false);
                                List<TimePieceBean> dayList = mIModel.getPlaybackDataByDayFromCache(mIModel.getCurrentPlayDay());
                                List<TimePieceBean> timeRangeBeansByDay = mIModel.getPlaybackTimeRangeBeansByDayFromCache(mIModel.getCurrentPlayDay());
                                PlayBackBean playBackBean = new PlayBackBean(dayList, timePieceBean, timeRangeBeansByDay);
                                mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.PREVIEW_PLAY, playBackBean));
                                startPlayVideo(timePieceBean);
                            } else {
                                L.e(TAG, "startPlayback: not found timePieceBean");
                            }
                        }
                    });
        }
    }

    /**
     * 处理连接状态
     *
     * @param result 状态
     */
    private void handleConnect(Result<Boolean, Integer> result) {

        // Both flags are cleared whatever the result. A successful connect reads the SD card state
        // and sends it through handSdCardState, which then plays or shows a card error.
        isReconnect = false;
        isInBusy = false;

        if (mIModel.isConnect()) {
            L.d(TAG, "p2p connect success");
            //拿SDCard状态
            int sdcardState = mIModel.stateSDCard();
            handSdCardState(sdcardState);
            if (mIModel.isSupportScaleButton()) {
                mIView.onMaxScaleFactor(mIModel.getMaxScaleFactor());
            }
        } else {
            L.d(TAG, "p2p connect failure");
            // A failed connect shows CONNECTING with the failure code, except when the device is
            // asleep, where the sleep state stays on screen.
            if (!mIModel.isDeviceSleep()) {
                mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.CONNECTING, result.failure));
            }
        }
    }

    /**
     * 处理播放
     *
     * @param status 状态
     */
    private void handlePlay(VideoPlayStatus status) {
        // Only PLAY results matter here. On success the view gets a bean built from the cached day
        // pieces, time ranges and current piece. On failure, playback and recording stop before
        // the failed state is shown.
        L.i(TAG, "handlePlay: " + status);
        if (status.getStatus() == VideoPlayStatus.PlayStatus.PLAY) {
            if (status.isSuccess()) {
                List<TimePieceBean> dayList = mIModel.getPlaybackDataByDayFromCache(mIModel.getCurrentPlayDay());
                List<TimePieceBean> timeRangeBeansByDay = mIModel.getPlaybackTimeRangeBeansByDayFromCache(mIModel.getCurrentPlayDay());
                TimePieceBean currentTimePiece = mIModel.getCurrentTimePieceBean();
                PlayBackBean playBackBean = new PlayBackBean(dayList, currentTimePiece, timeRangeBeansByDay);
                mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.PLAY, playBackBean));
            } else {
                stopPlayBack();
                stopRecordVideo(false);
                mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.PLAY));
            }
        }
    }

    /**
     * 处理播放结束
     *
     * @param timePieceBean 开始播放的视频
     * @param isPlayNext    是否来自播放下一条
     */
    private void handlePlayOver(TimePieceBean timePieceBean, boolean isPlayNext) {
        // From playNextPiece with no next piece, OVER is shown with no bean. If the model's SD
        // card state is 5, nothing is shown. Otherwise recording stops and the bean points at the
        // day's last piece; for example, with three cached pieces it uses the third. A missing or
        // empty list keeps the given piece.
        L.i(TAG, "handlePlayOver: " + timePieceBean + " isFromNext=" + isPlayNext);
        if (isPlayNext) {
            mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.OVER, null));
            return;
        }
        if (mIModel.stateSDCard() == 5) {
            L.i(TAG, "handleVideoPlaybackOver fail, no sd card");
            return;
        }
        stopRecordVideo(false);
        List<TimePieceBean> dayList = mIModel.getPlaybackDataByDayFromCache(mIModel.getCurrentPlayDay());
        List<TimePieceBean> timeRangeBeansByDay = mIModel.getPlaybackTimeRangeBeansByDayFromCache(mIModel.getCurrentPlayDay());
        if (null != dayList && !dayList.isEmpty()) {
            timePieceBean = dayList.get(dayList.size() - 1);
        }
        PlayBackBean playBackBean = new PlayBackBean(dayList, timePieceBean, timeRangeBeansByDay);
        mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.OVER, playBackBean));
    }


    /**
     * 是否是低功耗设备
     */
    private boolean hasLowPowerAbility() {
        // Counts as low-power if the device bean reports low-power wake-up, or if its product
        // config has the key "remote_wakeup". A missing home proxy, data instance or device bean
        // gives false.
        if (ThingIPCSdk.getHomeProxy() == null || ThingIPCSdk.getHomeProxy().getDataInstance() == null) {
            return false;
        }
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return false;
        }
        boolean getBySupport = deviceBean.isSupportLowPowerWakeUp();
        Map<String, Object> map = deviceBean.getProductRefBean() != null
                ? deviceBean.getProductRefBean().getConfigMetas() : null;
        boolean getByJs = map != null && map.containsKey("remote_wakeup");
        return getBySupport || getByJs;
    }

    /**
     * 处理视频状态
     *
     * @param timePieceBean 当前的视频信息
     * @param status        状态
     */
    private void handleVideoStatus(TimePieceBean timePieceBean, VideoPlayStatus status) {
        // Any result ends the pending start, so the dedupe value in startPlayVideo is reset here.
        lastEndTime = 0;
        switch (status.getStatus()) {
            // 处理开始播放
            case PLAY:
                handlePlay(status);
                break;

            // 当前视频条带播放完成,播放下一个
            case FRAME_OVER:
                // 自动播放下一条视频
                if (status.getObject() != null && mIModel.isAutoSeekNextTimeSegment()) {
                    // The end time from a FRAME_OVER result must equal the current piece's end
                    // before moving on. A late FRAME_OVER from an earlier piece is ignored.
                    int endTime = (int) status.getObject();
                    if (mIModel.getCurrentTimePieceBean() != null && endTime == mIModel.getCurrentTimePieceBean().getEndTime()) {
                        playNextPiece(endTime);
                    }
                    L.i(TAG, "playNextPiece call when frame over");
                } else {
                    L.d(TAG, "playNextPiece ignore when frame over");
                }
                break;

            // 当前的视频播放完成，播放下一个
            case OVER:
                handlePlayOver(timePieceBean, false);
                break;
        }
    }

    /**
     * 播放下一条视频
     *
     * @param endTime 此条视频的时间
     */
    private void playNextPiece(int endTime) {
        // 避免重复调用
        if (lastEndTime != endTime) {
            // videoFrameInfo calls this on every frame past the piece's end, and FRAME_OVER may
            // call it too. Storing the end time lets only the first request for a given end time
            // fetch the next piece. If the fetch fails, the stored value stays, so further
            // requests for that end time are ignored.
            lastEndTime = endTime;
            if (null != mIModel) {
                mIModel.getNextTimePiece(endTime)
                        .finish(new Observer<Result<Boolean, TimePieceBean>>() {
                            @Override
                            public void push(Result<Boolean, TimePieceBean> result) {
                                if (result.success) {
                                    L.i(TAG, "getNextTimePrice: " + result.failure);
                                    if (null != result.failure) {
                                        startPlayVideo(result.failure);
                                    } else {
                                        // 无下一条
                                        handlePlayOver(mIModel.getCurrentTimePieceBean(), true);
                                        // After the last piece of the day, the dedupe value is
                                        // cleared so a later start is not blocked.
                                        lastEndTime = 0;
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * 重置速率
     *
     * @param onlyUI 是否只在UI层面重置
     */
    private void resetPlayBackSpeed(boolean onlyUI) {
        // With onlyUI true the model resets only what is shown, and with false it resets the
        // actual speed. The view always gets the resulting speed.
        L.i(TAG, "resetPlayBackSpeed: isOnlyUI=" + onlyUI);
        mIModel.resetPlayBackSpeed(onlyUI)
                .finish(new Observer<PlayVideoSpeed>() {
                    @Override
                    public void push(PlayVideoSpeed result) {
                        L.i(TAG, "resetPlayBackSpeed: " + result);
                        mIView.onPlayBackSpeed(result);
                    }
                });
    }

    /**
     * 更新条带缓存
     *
     * @param endTime 此条视频的时间
     */
    private void updateCurrentTimePieceBean(int endTime) {
        // Moves the model's current piece to the next one without starting it. A failed or empty
        // answer leaves the current piece as it is.
        if (null != mIModel) {
            mIModel.getNextTimePiece(endTime)
                    .finish(new Observer<Result<Boolean, TimePieceBean>>() {
                        @Override
                        public void push(Result<Boolean, TimePieceBean> result) {
                            if (result.success) {
                                L.i(TAG, "updateCurrentTimePieceBean: " + result.failure);
                                if (null != result.failure) {
                                    mIModel.setCurrentTimePieceBean(result.failure);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * For low-power devices, tells the playback micro service that the panel is entering playback.
     * onDestroy makes the matching leavePlayback call.
     */
    private void updateEnterPlaybackStatus() {
        // 进入回放，切换低功耗设备的连接
        if (hasLowPowerAbility()) {
            MicroServiceHelper.create(AbsPlayBackPanelMicroService.class)
                    .setDefaultServiceImpl(DefaultIPlayBackPanelMicroServiceImpl.class)
                    .getService(IPlayBackPanelMicroService.class).enterPlayback(devId);
        }
    }

    /**
     * Builds the model through the playback micro service, falling back to the default
     * implementation, keyed by this device id.
     */
    @Override
    public IPlayBackModel getModel(){
        return (IPlayBackModel) MicroServiceHelper.create(AbsPlayBackPanelMicroService.class)
                .setDefaultServiceImpl(DefaultIPlayBackPanelMicroServiceImpl.class)
                .getService(IPlayBackPanelMicroService.class).getModel(devId).getResult();
    }

    public void stopRecordVideoByNetWork(){}

    private void stopPlayBack(Runnable onComplete) {
        // Clears the start dedupe value and resets the model's speed. A stream in NONE or OVER has
        // nothing to stop, so onComplete runs right away.
        if (null != mIModel) {
            L.i("[PLAYBACK]PlayBackPanelPresenter", "stopPlayBack " + mIModel.getPlayStatus().name());
            lastEndTime = 0;
            resetPlayBackSpeed(false);
            if (mIModel.getPlayStatus() != VideoPlayStatus.PlayStatus.NONE
                    && mIModel.getPlayStatus() != VideoPlayStatus.PlayStatus.OVER) {
                // The model's stop callback and the timeout race each other, and compareAndSet
                // lets only the first one run onComplete. For example, a callback at 800 ms wins
                // and removes the timeout. If no callback comes, the timeout runs at 3000 ms, and
                // a late callback is ignored.
                AtomicBoolean completed = new AtomicBoolean(false);
                Runnable timeoutRunnable = () -> {
                    if (onComplete == null || !completed.compareAndSet(false, true)) {
                        return;
                    }
                    L.e("[PLAYBACK]PlayBackPanelPresenter", "stopPlayBack: wait finish timeout, force continue");
                    onComplete.run();
                };
                // With no continuation, no timeout is posted, and the stop callback only logs.
                if (onComplete != null) {
                    mStopTimeoutHandler.postDelayed(timeoutRunnable, STOP_PLAYBACK_TIMEOUT_MS);
                }
                mIModel.stopPlayback().finish(new Observer<Result<Boolean, Integer>>() {
                    @Override
                    public void push(Result<Boolean, Integer> result) {
                        L.i("[PLAYBACK]PlayBackPanelPresenter", "stopPlayBack: finish" + result.success + " " + result.failure);
                        if (onComplete == null || !completed.compareAndSet(false, true)) {
                            return;
                        }
                        mStopTimeoutHandler.removeCallbacks(timeoutRunnable);
                        onComplete.run();
                    }
                });
                return;
            }
        }
        if (onComplete != null) {
            onComplete.run();
        }
    }

    public void stopRecordVideo(boolean needCheckRecording, boolean isNetWorkError) {
        // Stops only a running recording. The view gets a stop record status, followed by
        // CONNECTING when the stop was caused by a network error.
        if (null != mIModel) {
            L.i(TAG, "stopRecordVideo: isRecording=" + mIModel.isRecording());
            if (mIModel.isRecording()) {
                mIModel.stopVideoRecord().finish(new Observer<Result<Boolean, String>>() {
                    @Override
                    public void push(Result<Boolean, String> result) {
                        L.i(TAG, "stopRecordVideo: " + result.success);
                        mIView.onRecordStatus(new PlayBackRecordStatus(false,
                                result.success, mIModel.getPlayStatus(), result.failure));
                        if (isNetWorkError) {
                            mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.CONNECTING));
                        }
                    }
                });
            }
        }
    }

    /** The storage page's custom listener for the device (its AOV logo, title and menu choices). */
    private ICameraStorageCustomListener mCustomListener;

    @Override
    public ICameraStorageCustomListener getCustomListener() {
        return mCustomListener;
    }

    @Override
    public boolean getRecordSwitch() {
        return false;
    }

    @Override
    public void goPlaybackSet(Context context, String time) {
    }

    /**
     * Always false whatever the code. onCreate asks the model directly for DP support.
     */
    @Override
    public boolean isDPSupportByCode(String code) {
        return false;
    }

    @Override
    public boolean isShareDevice() {
        return false;
    }

    @Override
    public boolean isSupportPickup(String timePiece) {
        return false;
    }

    @Override
    public boolean isSupportPlayBackV2() {
        return false;
    }

    @Override
    public boolean isSupportRecordSet() {
        return false;
    }

    @Override
    public void setCustomListener(ICameraStorageCustomListener listener) {
        mCustomListener = listener;
    }
}
