/*
 * The SD card playback panel's model (IPlayBackModel), written from its presenter: one camera over
 * BaseCameraModel, its P2P session, its recorded days and slices (CamPlaybackTimePieceRepository),
 * playing a slice (CamPlaybackPlayRepository), sound, snapshots and recordings, downloads, the
 * card's state and format (sd_status, sd_format, sd_format_state) and the sleep switch
 * (basic_private). The storage abilities are the device's localStorage bits (SPHelper). A day's
 * slices that were asked are kept in mBackDataDayCache. The SD card's state, a retry and a
 * network error reach the presenter through the live bus keys it observes; the session, online
 * state, sleep and format through its IModelListener.
 */
package com.calverex.smart.camera.panelimpl.playback.model;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.Async;
import com.calverex.smart.asynclib.rx.Attaches.Promise;
import com.calverex.smart.asynclib.rx.data.Result;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.camera.base.business.PanelBusiness;
import com.calverex.smart.camera.base.utils.DeviceExtendsKt;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraModel;
import com.calverex.smart.camera.panelimpl.base.util.SPHelper;
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamAudioRepository;
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamLocalStorageRepository;
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamPlaybackDownloadRepository;
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamPlaybackPlayRepository;
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamPlaybackTimePieceRepository;
import com.calverex.smart.camera.panelimpl.binocular.data.repos.CamRecordRepository;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO;
import com.calverex.smart.ipc.panel.api.bean.SharedDeviceAuthorizedBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDataQueryResult;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.QuickPlayBackConfigBean;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.contract.IModelListener;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Several answers are Async values built with action and handed back on the UI thread. Camera
 * commands go through cameraCall, which turns the SDK's success and failure callback into a Result
 * of success and error code. Slices asked for by day pass through the time piece repository and
 * are copied into mBackDataDayCache. Downloads and the drawn time ranges read that copy, and a
 * disconnect, a deleteByDay of that day and onDestroy drop it. setListener must come before any
 * events can reach the presenter, because each listener call is skipped while mListener is null.
 */
public class PlayBackPanelModel extends BaseCameraModel implements IPlayBackModel {
    protected static final String TAG = "[PLAYBACK]PlayBackPanelModel";

    /** The slices of each day asked so far (yyyyMMdd). */
    protected final Map<String, List<TimePieceBean>> mBackDataDayCache = new ConcurrentHashMap<>();

    private final CamPlaybackTimePieceRepository mTimePieceRepos;
    private final CamPlaybackPlayRepository mPlayRepos;
    private final CamPlaybackDownloadRepository mDownloadRepos;
    private final CamRecordRepository mRecordRepos;
    private final CamAudioRepository mAudioRepos;
    private final CamLocalStorageRepository mStorageRepos;

    private IModelListener mListener;
    /**
     * The value is only stored here: it is set from outside through setSupportAov and read back by
     * isSupportAov.
     */
    private boolean supportAov;
    /** The speed played, as the camera takes it (the Speed's ordinal: 1 is normal). */
    private int currentSpeed = PlayVideoSpeed.Speed.THING_SPEED_10TIMES.ordinal();
    /** Muted for a change of day while the user's sound was on. */
    private boolean mutePaused;

    public PlayBackPanelModel(String devId) {
        super(devId);
        // The camera is read once, after the base constructor has run, so all six repositories
        // below are handed this one reference.
        IThingSmartCameraP2P<Object> camera = mThingSmartCamera;
        mTimePieceRepos = new CamPlaybackTimePieceRepository(devId, camera, 0);
        mPlayRepos = new CamPlaybackPlayRepository(camera);
        mDownloadRepos = new CamPlaybackDownloadRepository(devId, camera);
        // The record and audio repositories are both given the PLAYBACK play mode.
        mRecordRepos = new CamRecordRepository(camera, ICameraP2P.PLAYMODE.PLAYBACK);
        mAudioRepos = new CamAudioRepository(camera, ICameraP2P.PLAYMODE.PLAYBACK);
        mStorageRepos = new CamLocalStorageRepository(devId);
    }

    @Override
    public void setListener(IModelListener listener) {
        mListener = listener;
    }

    /**
     * Wraps one SDK command as an Async. The callback's success becomes Result(true, 0) and a
     * failure becomes Result(false, errCode). With no camera it resolves Result(false, -1) at once
     * without calling. The work starts on an io thread and the result is delivered on the UI
     * thread.
     */
    private Async<Result<Boolean, Integer>> cameraCall(CameraCall call) {
        return action((Promise<Result<Boolean, Integer>>) resolve -> {
            if (mThingSmartCamera == null) {
                resolve.resolve(new Result<>(false, -1));
                return;
            }
            call.call(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    resolve.resolve(new Result<>(true, 0));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    resolve.resolve(new Result<>(false, errCode));
                }
            });
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui());
    }

    /**
     * Each caller passes only the SDK call, as a lambda taking the callback; cameraCall supplies
     * the callback and the null check.
     */
    private interface CameraCall {
        void call(OperationDelegateCallBack callBack);
    }

    @Override
    public Async<Result<Boolean, Integer>> connectDevice() {
        // The lambda runs only after cameraCall's null check, so it uses the camera without a
        // check of its own.
        return cameraCall(callBack -> mThingSmartCamera.connect(getDevId(), callBack));
    }

    /** A dropped session leaves no day to trust: the kept slices go with it. */
    @Override
    public Async<Result<Boolean, Integer>> disConnectDevice() {
        // Both caches are cleared before the disconnect is sent. The next getPlaybackDataByDay
        // therefore asks the camera again, whatever the disconnect's result.
        mBackDataDayCache.clear();
        mTimePieceRepos.clearBackDataDayCache();
        return cameraCall(callBack -> mThingSmartCamera.disconnect(callBack));
    }

    @Override
    public boolean isConnect() {
        // Reports the camera's isConnecting state, and false when there is no camera.
        return mThingSmartCamera != null && mThingSmartCamera.isConnecting();
    }

    @Override
    public boolean isInitCamera() {
        return mThingSmartCamera != null;
    }

    @Override
    public boolean inOnline() {
        return DeviceExtendsKt.isOnlineOrParentOnline(mDeviceBean);
    }

    @Override
    public boolean isShare() {
        // A missing device bean counts as not shared, which hasPermission turns into both rights.
        return mDeviceBean != null && mDeviceBean.getIsShare();
    }

    /**
     * Success is the right to watch, failure the right to control. An own device has both; a
     * shared one has what its owner gave (cloud_storage_watch, cloud_storage_manage) where the
     * product keeps such rights, else both.
     */
    @Override
    public Async<Result<Boolean, Boolean>> hasPermission() {
        // Every failure on the way resolves (true, true): either cloud call failing, or the
        // ability being null or not open. A cloud error therefore leaves a shared user with both
        // rights.
        return action((Promise<Result<Boolean, Boolean>>) resolve -> {
            if (!isShare()) {
                resolve.resolve(new Result<>(true, true));
                return;
            }
            PanelBusiness business = new PanelBusiness();
            business.getDeviceSharePermissionAbility(getDevId(), new Business.ResultListener<ProductAbilityVO>() {
                @Override
                public void onFailure(BusinessResponse response, ProductAbilityVO ability, String apiName) {
                    resolve.resolve(new Result<>(true, true));
                }

                @Override
                public void onSuccess(BusinessResponse response, ProductAbilityVO ability, String apiName) {
                    if (ability == null || !ability.isOpen()) {
                        resolve.resolve(new Result<>(true, true));
                        return;
                    }
                    // The owner's grants are fetched only when the ability is open, by a second
                    // call on the same PanelBusiness.
                    business.getDeviceSharePermission(getDevId(), new Business.ResultListener<ArrayList<SharedDeviceAuthorizedBean>>() {
                        @Override
                        public void onFailure(BusinessResponse response, ArrayList<SharedDeviceAuthorizedBean> rights, String apiName) {
                            resolve.resolve(new Result<>(true, true));
                        }

                        @Override
                        public void onSuccess(BusinessResponse response, ArrayList<SharedDeviceAuthorizedBean> rights, String apiName) {
                            // Both rights start true, so a grant that is absent from the list
                            // leaves its right in place. A listed grant counts only when its value
                            // is 1; for example, a watch value of 0 gives watch false. If a code
                            // is listed twice, the later entry wins.
                            boolean watch = true;
                            boolean control = true;
                            if (rights != null) {
                                for (SharedDeviceAuthorizedBean right : rights) {
                                    if (TextUtils.equals(right.getAuthorizedCode(), SharedDeviceAuthorizedBean.SharedDeviceAuthorizedEnum.CLOUD_STORAGE_WATCH.getValue())) {
                                        watch = right.getAuthorizedValue() == 1;
                                    }
                                    if (TextUtils.equals(right.getAuthorizedCode(), SharedDeviceAuthorizedBean.SharedDeviceAuthorizedEnum.CLOUD_STORAGE_MANAGE.getValue())) {
                                        control = right.getAuthorizedValue() == 1;
                                    }
                                }
                            }
                            resolve.resolve(new Result<>(watch, control));
                        }
                    });
                }
            });
        }).nextOn(ThreadEnv.ui());
    }

    @Override
    public boolean isLowPowerDevice() {
        // Without an SDK core the device is taken as not low-power.
        IThingIPCCore core = ThingIPCSdk.getCameraInstance();
        return core != null && core.isLowPowerDevice(getDevId());
    }

    @Override
    public boolean isDeviceSleep() {
        return DeviceExtendsKt.isSleeping(mDeviceBean);
    }

    /** Switches the camera's sleep off; the camera's answer comes back as the sleep data point. */
    @Override
    public void wakeUpDevice(boolean force) {
        // Without the MQTT manager the call returns with nothing sent and nothing logged.
        if (mMQTTCamera == null) {
            return;
        }
        // Publishing false to basic_private turns sleep off. Both outcomes are only logged here,
        // and the panel hears back through onDeviceDpUpdate.
        mMQTTCamera.publishDP("basic_private", false, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                L.i(TAG, "wakeUpDevice sent");
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                L.e(TAG, "wakeUpDevice " + errorCode + " " + errorMsg);
            }
        });
    }

    /** A low-power camera wakes up when a session is asked of it. */
    @Override
    public void wakeupLowPowerDevice() {
        // Nothing happens when a session is already up. Otherwise it connects and only logs the
        // outcome.
        if (!isConnect()) {
            connectDevice().finish(result -> L.i(TAG, "wakeupLowPowerDevice " + result.success));
        }
    }

    @Override
    public boolean isDPSupportByCode(String code) {
        // The answer is false without the MQTT manager, so the zoom button test and the quick
        // playback length read as unsupported.
        return mMQTTCamera != null && mMQTTCamera.querySupportByDPCode(code);
    }

    @Override
    public boolean isXvrSubDevice() {
        return DeviceInfoUtils.isNvrSubDevice(mDeviceBean);
    }

    @Override
    public IThingSmartCameraP2P<Object> getP2pCamera() {
        return mThingSmartCamera;
    }

    @Override
    public void generateMonitor(Object monitor) {
        // With no camera the view is not attached, and the caller is not told.
        if (mThingSmartCamera != null) {
            mThingSmartCamera.generateCameraView(monitor);
        }
    }

    @Override
    public boolean isSupportScaleButton() {
        return isDPSupportByCode("ipc_magnification");
    }

    @Override
    public float getMaxScaleFactor() {
        // Returns 0 when the device has no camera config info; otherwise the config's value,
        // narrowed to float.
        ICameraConfigInfo info = DeviceExtendsKt.cameraConfigInfo(mDeviceBean);
        return info == null ? 0f : (float) info.getMaxScaleFactor();
    }

    @Override
    public boolean isSupportAov() {
        return supportAov;
    }

    @Override
    public void setSupportAov(boolean supportAov) {
        this.supportAov = supportAov;
    }

    /** A slice recorded while the camera kept its always-on low frame rate (AOV) is of that type. */
    @Override
    public boolean isCurrentSliceAov() {
        // No current slice counts as not AOV.
        TimePieceBean piece = getCurrentTimePieceBean();
        return piece != null && piece.getType() == TYPE_AOV;
    }

    private static final int TYPE_AOV = 2;

    /** The quick playback length (recording_length_set), where the camera has it. */
    @Override
    public QuickPlayBackConfigBean getQuickPlayConfig() {
        // The value is read only when the data point is supported, which also means mMQTTCamera is
        // not null on that path. A supported point with no value still gives (false, 0); a value
        // of 30 gives (true, 30).
        boolean support = isDPSupportByCode("recording_length_set");
        Integer value = support ? mMQTTCamera.queryValueByDPCode("recording_length_set", Integer.class) : null;
        return value == null ? new QuickPlayBackConfigBean(false, 0) : new QuickPlayBackConfigBean(true, value);
    }

    @Override
    public int stateSDCard() {
        return DeviceExtendsKt.sdCardState(mDeviceBean);
    }

    /** The card's state as the camera holds it, told as an SD card change. */
    @Override
    public void querySDCardStatus() {
        // The stored state goes out on the same live bus key the sd_status data point uses, so the
        // presenter handles a query and a change alike.
        sendLiveData("sdcard_status_change", stateSDCard());
    }

    @Override
    public void formatSDCard() {
        // Without the MQTT manager the request is dropped, and the listener is never told.
        if (mMQTTCamera == null) {
            return;
        }
        // A successful send is only logged, because the progress and the end arrive later as
        // sd_format_state through onDeviceDpUpdate. A failed send ends the format at once with the
        // error code.
        mMQTTCamera.publishDP("sd_format", true, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                L.i(TAG, "sd_format sent");
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                if (mListener != null) {
                    mListener.onSdcardFormat(false, errorCode);
                }
            }
        });
    }

    @Override
    public void requestSDFormatPercent() {
        // The current sd_format_state is turned into (read ok, value). null gives (false, 0), -2
        // gives (false, -2) and 40 gives (true, 40).
        Integer percent = mMQTTCamera == null ? null : mMQTTCamera.queryValueByDPCode("sd_format_state", Integer.class);
        if (mListener != null) {
            mListener.onSdcardFormatPercent(percent != null && percent >= 0, percent == null ? 0 : percent);
        }
    }

    /** The device's cloud storage service; null where the SDK serves no cloud storage for it. */
    @Override
    public Async<CloudStatusBean> queryCloudStorageStatus() {
        // A failed query also resolves null, the same as no cloud storage. The service is looked
        // up for the current home.
        return action((Promise<CloudStatusBean>) resolve -> {
            IThingIPCCloud cloud = ThingIPCSdk.getCloud();
            if (cloud == null || !cloud.isSupportCloudStorage(getDevId())) {
                resolve.resolve(null);
                return;
            }
            cloud.createCloudCamera().queryCloudServiceStatus(getDevId(), FamilyManagerUtils.getCurrentHomeId(),
                    new IThingResultCallback<CloudStatusBean>() {
                        @Override
                        public void onSuccess(CloudStatusBean result) {
                            resolve.resolve(result);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            resolve.resolve(null);
                        }
                    });
        }).nextOn(ThreadEnv.ui());
    }

    /** As the cloud panel's model: the playback panel asks no banner of its own. */
    @Override
    public void getBannerInfo(String channelGroupId) {
    }

    @Override
    public Async<ArrayList<PlayBackSupportEventBean>> getEventInfoList() {
        // The repository's list is copied into a new ArrayList, the type this method returns; a
        // null list stays null.
        return action((Promise<ArrayList<PlayBackSupportEventBean>>) resolve ->
                mTimePieceRepos.getEventInfoList().finish(list -> resolve.resolve(list == null ? null : new ArrayList<>(list))));
    }

    @Override
    public boolean isSupportEventFilter() {
        return mTimePieceRepos.isSupportEventFilter();
    }

    @Override
    public Async<PlayBackMonthDataBean> getPlayBackCalendarDataFromMonth(int year, int month) {
        return mTimePieceRepos.getPlayBackCalendarDataFromMonth(year, month);
    }

    @Override
    public String getCurrentPlayDay() {
        return mTimePieceRepos.getCurrentPlayDay();
    }

    @Override
    public void setCurrentPlayDay(String day, int videoTime) {
        mTimePieceRepos.initStartPlayTime(videoTime);
    }

    /** The day's slices from the camera (or kept), the slice to play in the result; kept by day. */
    @Override
    public Async<PlayBackDataQueryResult<TimePieceBean>> getPlaybackDataByDay(String day, boolean byChoose, List<PlayBackSupportEventBean> eventData) {
        // The event support flags are read from the storage repository on each call. When the
        // query ends, the slices of the repository's current play day are copied into
        // mBackDataDayCache before the result resolves, so a caller reading the cache after the
        // result finds them.
        return action((Promise<PlayBackDataQueryResult<TimePieceBean>>) resolve ->
                mTimePieceRepos.getPlaybackDataByDay(day, byChoose, mStorageRepos.isSupportEventTimePiece(),
                        mStorageRepos.isSupportEventTimePieceV2(), eventData).finish(result -> {
                    String playDay = getCurrentPlayDay();
                    List<TimePieceBean> pieces = mTimePieceRepos.getPlaybackDataByDayFromCache(playDay);
                    // A null day or list leaves the cache as it was, so any earlier copy stays.
                    if (playDay != null && pieces != null) {
                        mBackDataDayCache.put(playDay, pieces);
                    }
                    resolve.resolve(result);
                })).nextOn(ThreadEnv.ui());
    }

    @Override
    public List<TimePieceBean> getPlaybackDataByDayFromCache(String day) {
        // A null day returns null without a lookup, because ConcurrentHashMap does not accept null
        // keys.
        return day == null ? null : mBackDataDayCache.get(day);
    }

    /** The time ranges drawn for a day: all its slices. */
    @Override
    public List<TimePieceBean> getPlaybackTimeRangeBeansByDayFromCache(String day) {
        return getPlaybackDataByDayFromCache(day);
    }

    @Override
    public TimePieceBean getCurrentTimePieceBean() {
        return mTimePieceRepos.getCurrentTimePieceBean();
    }

    @Override
    public void setCurrentTimePieceBean(TimePieceBean timePieceBean) {
        mTimePieceRepos.setCurrentTimePieceBean(timePieceBean);
    }

    @Override
    public void deleteCurrentTimePieceBean() {
        mTimePieceRepos.deleteCurrentTimePieceBean();
    }

    /** The slice after the current one (in the result's failure; null at the day's end). */
    @Override
    public Async<Result<Boolean, TimePieceBean>> getNextTimePiece(int endTime) {
        return mTimePieceRepos.getNextTimePiece();
    }

    @Override
    public boolean isAutoSeekNextTimeSegment() {
        return true;
    }

    /** A camera that plays at speed moves on to the next slice itself. */
    @Override
    public boolean isSupportPlayMode() {
        return mStorageRepos.isSupportHighSpeed();
    }

    @Override
    public Async<VideoPlayStatus> startPlayback(TimePieceBean timePiece) {
        // The slice is made current and its start announced on the live bus before the play
        // request goes out. Both happen even if the camera then fails to play.
        setCurrentTimePieceBean(timePiece);
        sendLiveData("slice_start_play", getDevId());
        return mPlayRepos.startPlayback(timePiece);
    }

    @Override
    public Async<Result<Boolean, Integer>> stopPlayback() {
        return mPlayRepos.stopPlayback();
    }

    @Override
    public Async<VideoPlayStatus> playBackPauseOrResume(boolean isPause) {
        return mPlayRepos.playBackPauseOrResume(isPause);
    }

    @Override
    public VideoPlayStatus.PlayStatus getPlayStatus() {
        return mPlayRepos.getPlayStatus();
    }

    @Override
    public boolean isSupportPlaySpeed() {
        return mStorageRepos.isSupportHighSpeed();
    }

    /**
     * Normal speed, and each speed whose localStorage bit the camera sets: 0x400 half, 0x800 double,
     * 0x1000 four times, 0x2000 eight times.
     */
    @Override
    public List<PlayVideoSpeed.Speed> getSupportSpeed() {
        // The bits come from the device's stored values and default to 1 when nothing is stored,
        // which sets none of the speed bits. For example, 0x0C00 gives half, normal and double.
        int localStorage = SPHelper.getSpHelper().getSp(getDevId()) == null ? 1
                : SPHelper.getSpHelper().getSp(getDevId()).getIntValue("localStorage", 1);
        List<PlayVideoSpeed.Speed> speeds = new ArrayList<>();
        // Speeds are added slowest first, and switchPlayBackSpeed relies on that order when it
        // cycles.
        if ((localStorage & 0x400) != 0) speeds.add(PlayVideoSpeed.Speed.THING_SPEED_05TIMES);
        speeds.add(PlayVideoSpeed.Speed.THING_SPEED_10TIMES);
        if ((localStorage & 0x800) != 0) speeds.add(PlayVideoSpeed.Speed.THING_SPEED_20TIMES);
        if ((localStorage & 0x1000) != 0) speeds.add(PlayVideoSpeed.Speed.THING_SPEED_40TIMES);
        if ((localStorage & 0x2000) != 0) speeds.add(PlayVideoSpeed.Speed.THING_SPEED_80TIMES);
        return speeds;
    }

    @Override
    public int getCurrentSpeed() {
        return currentSpeed;
    }

    @Override
    public Async<PlayVideoSpeed> setPlayBackSpeed(PlayVideoSpeed.Speed speed) {
        // currentSpeed moves only when the camera accepts the change. On failure the result
        // carries the speed still in effect.
        return action((Promise<PlayVideoSpeed>) resolve ->
                cameraCall(callBack -> mThingSmartCamera.setPlayBackSpeed(speed.ordinal(), callBack)).finish(result -> {
                    if (result.success) {
                        currentSpeed = speed.ordinal();
                    }
                    resolve.resolve(new PlayVideoSpeed(result.success, PlayVideoSpeed.Speed.values()[currentSpeed]));
                }));
    }

    /** The next speed the camera plays, after the fastest the slowest. */
    @Override
    public Async<PlayVideoSpeed> switchPlayBackSpeed() {
        // If the current speed is not in the supported list, indexOf gives -1 and the cycle starts
        // at index 0. With [half, normal, double]: from normal (1) it goes to double (2), and from
        // double (2) to 3 % 3 = 0, which is half.
        List<PlayVideoSpeed.Speed> speeds = getSupportSpeed();
        int at = speeds.indexOf(PlayVideoSpeed.Speed.values()[currentSpeed]);
        return setPlayBackSpeed(speeds.get((at + 1) % speeds.size()));
    }

    /** Back to normal speed: on the camera too unless only what is shown is reset. */
    @Override
    public Async<PlayVideoSpeed> resetPlayBackSpeed(boolean onlyUI) {
        // onlyUI resets the field and resolves success without asking the camera.
        if (onlyUI) {
            currentSpeed = PlayVideoSpeed.Speed.THING_SPEED_10TIMES.ordinal();
            return action((Promise<PlayVideoSpeed>) resolve ->
                    resolve.resolve(new PlayVideoSpeed(true, PlayVideoSpeed.Speed.THING_SPEED_10TIMES)));
        }
        // Otherwise it goes through setPlayBackSpeed, so currentSpeed stays as it was if the
        // camera refuses.
        return setPlayBackSpeed(PlayVideoSpeed.Speed.THING_SPEED_10TIMES);
    }

    @Override
    public boolean isMuting() {
        // While the sound is held for a change of day, the user still counts as unmuted, so the
        // panel keeps showing the user's own choice.
        return mAudioRepos.isMuted() && !mutePaused;
    }

    @Override
    public Async<Result<Boolean, Boolean>> setMute(boolean mute) {
        // An explicit choice by the user ends any hold, so a later setMutePause(false) will not
        // turn the sound back on against it.
        mutePaused = false;
        return mAudioRepos.setMute(mute);
    }

    /** Mutes while the day changes, and gives the sound back after, if it was on. */
    @Override
    public void setMutePause(boolean pause) {
        // A pause holds the sound only if it is on, and a resume acts only on a hold. With sound
        // on, a pause mutes and sets mutePaused, and the resume unmutes. With sound off, both do
        // nothing.
        if (pause && !mAudioRepos.isMuted()) {
            mutePaused = true;
            mAudioRepos.setMute(true).finish(result -> L.i(TAG, "mute paused"));
        } else if (!pause && mutePaused) {
            mutePaused = false;
            mAudioRepos.setMute(false).finish(result -> L.i(TAG, "mute resumed"));
        }
    }

    @Override
    public Async<Result<Boolean, String>> snapShoot(Context context, int type, String thumbPath) {
        // An empty or null thumbPath falls back to the device's snapshot path from IPCCameraUtils.
        return mRecordRepos.snapShot(type, TextUtils.isEmpty(thumbPath) ? IPCCameraUtils.recordSnapshotPath(getDevId()) : thumbPath);
    }

    /** No picture enhancing model here: the plain snapshot. */
    @Override
    public Async<Result<Boolean, String>> snapShootWithEnhanced(Context context, int type, String thumbPath) {
        return snapShoot(context, type, thumbPath);
    }

    @Override
    public boolean isRecording() {
        return mRecordRepos.isRecording();
    }

    @Override
    public Async<Result<Boolean, String>> startVideoRecord(Context context, int type, String path, String thumbPath) {
        // An empty or null path falls back to the device's record path from IPCCameraUtils.
        return mRecordRepos.startVideoRecord(type, TextUtils.isEmpty(path) ? IPCCameraUtils.recordPath(getDevId()) : path);
    }

    @Override
    public Async<Result<Boolean, String>> startVideoRecordWithEnhanced(Context context, int type, String path, String thumbPath) {
        return startVideoRecord(context, type, path, thumbPath);
    }

    @Override
    public Async<Result<Boolean, String>> stopVideoRecord() {
        return mRecordRepos.stopVideoRecord();
    }

    @Override
    public boolean isSupportDownload() {
        return mStorageRepos.isSupportDownload();
    }

    @Override
    public boolean isDownloading() {
        return mDownloadRepos.isDownloading();
    }

    @Override
    public Async<PlayBackDownLoadStatus> startPlayBackDownload(long startTime, long endTime) {
        // The download is given the kept slices of the current play day. It needs
        // getPlaybackDataByDay to have filled the cache first, and gets null otherwise.
        return mDownloadRepos.startPlayBackDownload(startTime, endTime, getPlaybackDataByDayFromCache(getCurrentPlayDay()));
    }

    @Override
    public Async<PlayBackDownLoadStatus> startPlayBackDownloadWithEnhanced(long startTime, long endTime) {
        return startPlayBackDownload(startTime, endTime);
    }

    @Override
    public Async<PlayBackDownLoadStatus> stopPlayBackDownload() {
        return mDownloadRepos.stopPlayBackDownload();
    }

    @Override
    public boolean isSupportDeleteByDay() {
        return mStorageRepos.isSupportDeleteByDay();
    }

    @Override
    public Async<Boolean> deleteByDay(String day) {
        // The kept copy is dropped before the delete is sent, whatever the camera answers.
        mBackDataDayCache.remove(day);
        return mTimePieceRepos.deleteByDay(day);
    }

    /** Whether the camera records to its card (record_switch); off where it has no such switch. */
    public boolean getRecordSwitch() {
        return false;
    }

    @Override
    public void onSessionStatusChanged(Object camera, int sessionId, int status) {
        // The base model is updated first. Only negative statuses reach the listener.
        super.onSessionStatusChanged(camera, sessionId, status);
        if (status < 0 && mListener != null) {
            mListener.devSessionChange(status);
        }
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        // The base model runs first. Without the MQTT manager no value can be read, so nothing is
        // passed on.
        super.onDeviceDpUpdate(dpCode);
        if (mMQTTCamera == null) {
            return;
        }
        switch (dpCode) {
            case "sd_status":
                // The state goes out on the same key querySDCardStatus uses; a missing value sends
                // nothing.
                Integer state = mMQTTCamera.queryValueByDPCode(dpCode, Integer.class);
                if (state != null) {
                    sendLiveData("sdcard_status_change", state);
                }
                break;
            case "sd_format_state":
                Integer percent = mMQTTCamera.queryValueByDPCode(dpCode, Integer.class);
                if (percent == null || mListener == null) {
                    return;
                }
                // Below 0, or at 100 and above, the format is over and is reported with the value
                // as text. For example, 100 gives onSdcardFormat(true, "100"), -1 gives (false,
                // "-1"), and 37 gives onSdcardFormatPercent(true, 37).
                if (percent < 0 || percent >= 100) {
                    mListener.onSdcardFormat(percent >= 100, String.valueOf(percent));
                } else {
                    mListener.onSdcardFormatPercent(true, percent);
                }
                break;
            case "basic_private":
                if (mListener != null) {
                    mListener.onDevSleep(true, getDevId(), null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDeviceStatusChanged(boolean online) {
        // Online changes reach the presenter only through the listener, after the base model has
        // handled them.
        super.onDeviceStatusChanged(online);
        if (mListener != null) {
            mListener.deviceOnlineUpdate(online);
        }
    }

    /** The device's network: back, a session is tried again; lost, the panel stops what runs. */
    @Override
    public void onDeviceNetworkStatusChanged(boolean online) {
        super.onDeviceNetworkStatusChanged(online);
        // Either way the value sent is true; the choice of key is what carries the change.
        sendLiveData(online ? "connect_try" : "network_error", true);
    }

    @Override
    public void onDestroy() {
        // The repository is destroyed and the kept slices are dropped after the base model's own
        // cleanup.
        super.onDestroy();
        mTimePieceRepos.onDestroy();
        mBackDataDayCache.clear();
    }
}
