/*
 * Drives a camera's cloud-storage playback screen by sitting between a view and a model. A load
 * runs as a chain of steps: loadData asks for the storage state, handleCloudStorageState asks for
 * the day list, handleCloudDayList picks a day, and getSelectDayCloudTimes asks for that day's
 * timeline and motion events. The model reports each result as a Message that handleMessage routes
 * by msg.what, so most work here happens in those handlers rather than in the public calls.
 * attachMV must run before almost everything else, because mView and mModel are used without null
 * checks. The selected day, play timestamp and piece lists live in the model, while the speed,
 * permission flags and event start time live here.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.camera.panelimpl.base.util.SPHelper;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.ObjectUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.bean.DownloadTrackEventOut;
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn;
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut;
import com.calverex.smart.ipc.panel.api.cloud.CameraCloudPanelManager;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDownLoadStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudRecordStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean;

import java.util.List;
import java.util.Map;

/**
 * 云相册页面的默认实现,如有其他需求可以重写方法
 */
public class CameraCloudPresenter extends BasePresenter implements ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean> {

    protected static final String TAG = "[CLOUD]CameraCloudPresenter";

    public static final int REQUEST_CODE_FOR_DETECT_CONFIG = 10001;
    /**
     * Preference key for the user's AI-speed choice. Only the enable and disable methods write it,
     * and handleCloudPlay and isAISpeedCached read it with false as the default.
     */
    protected static final String KEY_AI_SPEED_SELECTED = "KEY_AI_SPEED_SELECTED";
    /**
     * onPause casts this to Activity, so the presenter must be built with an Activity context.
     */
    protected final Context mContext;
    protected ICameraCloudView mView;
    protected ICameraCloudModel mModel;
    /**
     * Holds the last state accepted by handleCloudStorageState (10010 or 10011). handleDelete
     * reuses it to fetch the day list again after a delete.
     */
    private int servedDataStatus;
    /**
     * Event start second set through setTimeRangeBeanStartTime. When a play starts at exactly this
     * second, the model's third flag is passed as true.
     */
    protected int incomingEventTime;
    /**
     * When true, the first successful play toggles mute once, and handleCloudPlay then resets it
     * to false.
     */
    private boolean isDefaultStatus = false;
    /**
     * Control permission from the share-control message; it stays true until that message says
     * otherwise. getPermission returns it.
     */
    private boolean shareControl = true;
    /**
     * Watch permission from the share-permission message. It is true until that message arrives,
     * and a false value stops loading.
     */
    private boolean mHasWatchPermission = true;
    /**
     * Passed unchanged to every onViewFrameInfo call.
     */
    protected boolean mIsSupportOsd = false;

    /**
     * Playback speed multiplier. The no-argument setPlayCloudDataSpeed cycles it 1 to 3 to 7 and
     * back to 1, and handleSpeedPlay overwrites it with the model's last multiple.
     */
    private int multiple = 1;

    private String mDevId;
    /**
     * Optional timing service, which may be null; every use below checks it first.
     */
    private AbsCameraEventReportService eventReportService;

    protected SharedPreferencesUtil userSharedPreferencesUtil;

    /**
     * Looks up the report service and starts the preview timer. The timer ends in handleMessage
     * when the first frame arrives, or is dropped by clearTrack.
     */
    public CameraCloudPresenter(Context context, String devId) {
        super(context);
        eventReportService = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsCameraEventReportService.class.getName());
        if (eventReportService != null) {
            eventReportService.trackEventIn(TimeTrackEventIn.create(devId, "cloud Preview outflow time"));
        }

        mContext = context;
        mDevId = devId;
        // Per-user preferences holding the AI-speed choice; every use checks for null.
        userSharedPreferencesUtil = SPHelper.getSpHelper().getUidSp();
    }


    /**
     * Removes all three preview timers together. A later first frame then cannot close a timer
     * left over from an earlier pause, failure or selection.
     */
    private void clearTrack() {
        if (eventReportService != null) {
            eventReportService.removeTrackEvent("cloud Preview outflow time", "return cloud Preview outflow time", "cloud motion select Preview outflow time");
        }
    }

    /**
     * Looks up a string resource named "ipc_error_" plus the absolute code, so code -5 tries
     * ipc_error_5. getIdentifier returns 0 when no such resource exists, and the default id is
     * used instead.
     */
    private String errorText(int code, int defaultResId) {
        int resId = mContext.getResources().getIdentifier("ipc_error_" + Math.abs(code)
            , "string", mContext.getPackageName());
        if (resId == 0) {
            resId = defaultResId;
        }
        return mContext.getString(resId);
    }

    /**
     * The model is destroyed first, then every pending message and callback on the handler is
     * removed, so no late model result reaches a destroyed view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        mModel.onDestroy();

        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Pauses the model and saves an open recording only while the activity is not finishing. It
     * then cancels any running download and drops the preview timers.
     */
    @Override
    public void onPause() {
        mModel.onPause();
        if (!((Activity) mContext).isFinishing() && mModel.isRecording()) {
            // 保存录像
            mModel.stopCloudRecordLocalMP4();
        }

        // 停止下载.
        if (mModel.isDownloading()) {
            cancelDownload();
        }

        clearTrack();
    }

    @Override
    public void onResume() {
        mModel.onResume();
        // Resumes only when a piece is waiting to play and playback has not reached PLAY_END. A
        // fresh "return" timer starts only if no first-preview timer is still running.
        if (mModel.getWaitingTimePiece() != null && CloudVideoPlayStatus.PlayStatus.PLAY_END != mModel.getPlayState()) {
            if (eventReportService != null && !eventReportService.containsEvent("cloud Preview outflow time")) {
                clearTrack();
                eventReportService.trackEventIn(TimeTrackEventIn.create(mDevId, "return cloud Preview outflow time"));
            }

            mModel.resumePlayCloudVideo();
        }
    }

    @Override
    public void attachMV(ICameraCloudView view, ICameraCloudModel model) {
        mModel = model;
        mView = view;
    }

    /**
     * Opens the detection settings through the router under the "miniApp" target. The bundle
     * carries the page url, the device id and the given home id.
     */
    @Override
    public void goAIDetectConfig(long homeId) {
        Bundle bundle = new Bundle();
        bundle.putString("url", "godzilla://ty8vxoo9yhloxmhdmp/pages/cloud-service-setting/index");
        bundle.putString("devId", mDevId);
        bundle.putLong("homeId", homeId);
        UrlBuilder builder = new UrlBuilder(mContext, "miniApp").putExtras(bundle);
        UrlRouter.execute(builder);
    }

    @Override
    public void disablePlayCloudDataAISpeedTemporarily() {
        if (!isSupportAISpeed()) {
            L.i(TAG, "disablePlayCloudDataAISpeedTemporarily isSupportAISpeed false");
            return;
        }
        mModel.disablePlayCloudDataAISpeed();
    }

    @Override
    public void disablePlayCloudDataAISpeed() {
        // Same as the temporary variant, but it also stores false so that later plays stay at the
        // normal multiple.
        if (!isSupportAISpeed()) {
            L.i(TAG, "disablePlayCloudDataAISpeed isSupportAISpeed false");
            return;
        }
        if (userSharedPreferencesUtil != null) {
            userSharedPreferencesUtil.putBooleanValue(KEY_AI_SPEED_SELECTED, false);
        }
        mModel.disablePlayCloudDataAISpeed();
    }

    @Override
    public void enablePlayCloudDataAISpeed(int current, int max) {
        // Stores true first, so handleCloudPlay applies AI speed again with (1, 7) after each
        // successful start.
        if (!isSupportAISpeed()) {
            L.i(TAG, "enablePlayCloudDataAISpeed isSupportAISpeed false");
            return;
        }
        if (userSharedPreferencesUtil != null) {
            userSharedPreferencesUtil.putBooleanValue(KEY_AI_SPEED_SELECTED, true);
        }
        mModel.enablePlayCloudDataAISpeed(current, max);
    }

    @Override
    public String getDevId() {
        return mDevId;
    }

    @Override
    public SafeHandler getHandler() {
        return mHandler;
    }

    @Override
    public String getEncryptKey() {
        return mModel.getEncryptKey();
    }

    @Override
    public void tryPlayCloudDataFromBackground() {

    }

    @Override
    public List<CloudDayBean> getCloudDays() {
        return mModel.getCloudStorageDays();
    }

    @Override
    public void getSelectDayNoCloudData() {
    }

    /**
     * Switches playback to one day. It saves an open recording, shows loading, sets the day as
     * current, refreshes the day list view, then asks the model for the day's timeline and motion
     * events. A null day does nothing.
     */
    public void getSelectDayCloudTimes(int position, CloudDayBean selectCloudDayBean) {
        if (selectCloudDayBean == null) {
            return;
        }

        //位于两天播放界面, 有正在进行的录像需要保存
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }

        mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOADING_STREAM));
        mModel.setCurrentCloudBean(selectCloudDayBean);
        mView.updateDayListView(position, selectCloudDayBean, getCloudDays());

        L.i(TAG, "getSelectDayCloudTimes,---------------");
        L.i(TAG, "getSelectDayCloudTimes,position=" + position + ",cloudDayBean=" + selectCloudDayBean);

        // The timeline query ends one second before the day end, while the motion query uses the
        // full end. For a day from 1000 to 87400, the timeline asks for 1000..87399 and motion
        // asks for 1000..87400.
        getTimeLineInfo(selectCloudDayBean.getCurrentStartDayTime(), selectCloudDayBean.getCurrentDayEndTime() - 1L);
        getMotionDetectByRange(selectCloudDayBean.getCurrentStartDayTime(), selectCloudDayBean.getCurrentDayEndTime());
    }

    private void getMotionDetectByRange(long selectDayStartTime, long selectDayEndTime) {
        L.i(TAG, "getMotionDetectByRange,timeGT=" + selectDayStartTime + ",timeLT=" + selectDayEndTime);

        mModel.getMotionDetectByRange(selectDayStartTime, selectDayEndTime);
    }

    private void getTimeLineInfo(long selectDayStartTime, long selectDayEndTime) {
        L.i(TAG, "getTimeLineInfo,startTime=" + selectDayStartTime + ",endTime=" + selectDayEndTime);

        mModel.getTimeLineInfo(selectDayStartTime, selectDayEndTime);
    }

    /**
     * A negative value such as -1 leaves incomingEventTime alone, but it is still passed to the
     * model as the play timestamp.
     */
    @Override
    public void setTimeRangeBeanStartTime(int selectDayStartTime) {
        if (selectDayStartTime > -1) {
            incomingEventTime = selectDayStartTime;
        }
        mModel.setCurrentPlayTimestamp(selectDayStartTime);
    }

    @Override
    public void pauseOrResumeVideo() {
        // Only PLAYING pauses, with the flag true. Any other state, including PLAY_END, asks the
        // model to resume.
        if (mModel.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
            mModel.pausePlayCloudVideo(true);
        } else {
            mModel.resumePlayCloudVideo();
        }
    }

    @Override
    public void resumeVideo() {
        // Skips the resume when the model says the user paused by clicking, so an automatic resume
        // does not override a manual pause.
        if (!mModel.isClickPause() && mModel.getWaitingTimePiece() != null && CloudVideoPlayStatus.PlayStatus.PLAY_END != mModel.getPlayState()) {
            mModel.resumePlayCloudVideo();
        }
    }

    @Override
    public void pauseVideo() {
        // Pauses with the flag false and mutes, unless the player is already paused or ended.
        if (mModel.getPlayState() != CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE
                && mModel.getPlayState() != CloudVideoPlayStatus.PlayStatus.PLAY_END) {
            mModel.pausePlayCloudVideo(false);
            mModel.setPauseMute();
        }
    }

    @Override
    public void switchMuteValue() {
        // The toggle is allowed at normal speed with AI speed off, or whenever the mute value is
        // not 1. At speed 3 or under AI speed with mute value 1, the call is refused and logged,
        // which keeps speed-up playback at the mute value that handleSpeedPlay set.
        if (mModel.getLastMultiple() == 1 && !isPlayCloudDataAISpeed()
            || mModel.getMuteValue() != 1) {
            mModel.switchMuteValue();
        } else {
            L.e(TAG, "switchMuteValue invoke fail, current play speed is " + mModel.getLastMultiple());
        }
    }

    @Override
    public void stopCloudRecordLocalMP4() {
        if (isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }
    }

    @Override
    public boolean isRecording() {
        // Null-checks the model, unlike most methods, so it can be called before attachMV.
        return mModel != null && mModel.isRecording();
    }

    @Override
    public boolean isDownloading() {
        return mModel.isDownloading();
    }

    @Override
    public void snapshotClick() {
        mModel.snapshot();
    }

    @Override
    public void snapshotSilence(OperationDelegateCallBack callBack) {
        mModel.snapshotSilence(callBack);
    }

    @Override
    public void snapshotClickWithEnhanced() {
        mModel.snapshotWithEnhanced();
    }

    @Override
    public void handleRecordClick() {
        // Acts as a toggle: a click stops an open recording, otherwise it starts one.
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        } else {
            mModel.startCloudRecordLocalMP4();
        }
    }

    @Override
    public void handleRecordClickWithEnhanced() {
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        } else {
            mModel.startCloudRecordLocalMP4WithEnhanced();
        }
    }

    @Override
    public void generateMonitor(Object LifecycleOwner) {
        mModel.generateMonitor(LifecycleOwner);
    }

    /**
     * A null piece means "play from where we are". The current timestamp is used if it is positive
     * and inside the selected day; otherwise the whole day is loaded again. A given piece plays
     * from its play time, or from its start when the play time is 0.
     */
    @Override
    public void playByTimePieceData(TimePieceBean timePieceBean) {
        L.i(TAG, "playByTimePieceData,timePieceBean=" + timePieceBean);
        //点击对应的时间点时播放
        if (timePieceBean == null) {
            {
                //没有的话默认是现在的,直接播放
                int startTime = (int) mModel.getCurrentPlayTimestamp();
                boolean belongSelectDay = startTime > 0 && isBelongSelectDay(startTime);
                if (belongSelectDay) {
                    mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOADING_STREAM));
                    // End 0 passes no end bound. The flag is true only when this start is the
                    // remembered event start.
                    mModel.playCloudDataWithStartTime(startTime, 0, incomingEventTime == startTime);
                } else {
                    getSelectDayCloudTimes(-1, mModel.getCurrentCloudBean());
                }
            }
        } else {
            //有直接播放
            int startTime;
            if (timePieceBean.getPlayTime() == 0) {
                startTime = timePieceBean.getStartTime();
            } else {
                startTime = timePieceBean.getPlayTime();
            }

            // A piece outside the selected day is not played. The view instead gets
            // PLAY_TIME_OVERFLOW and a frame-info refresh at the current timestamp.
            boolean belongSelectDay = isBelongSelectDay(startTime);
            if (belongSelectDay) {
                mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOADING_STREAM));
                mModel.playCloudDataWithStartTime(startTime, timePieceBean.getEndTime(), false);
            } else {
                mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PLAY_TIME_OVERFLOW));
                mView.onViewFrameInfo(true, mModel.getCurrentPlayTimestamp(), mIsSupportOsd);
            }
        }
    }

    @Override
    public void playByTimeRangeData(TimeRangeBean timeRangeBean) {
        L.i(TAG, "playByTimeRangeData,timeRangeBean=" + timeRangeBean);

        // Restarts timing under the motion-select name so the first frame measures this selection.
        // The range is then played with its own start and end, and the flag is true.
        clearTrack();
        if (eventReportService != null) {
            eventReportService.trackEventIn(TimeTrackEventIn.create(mDevId, "cloud motion select Preview outflow time"));
        }

        mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOADING_STREAM));
        mModel.playCloudDataWithStartTime(timeRangeBean.getStartTime(), timeRangeBean.getEndTime(), true);
    }

    /**
     * Converts a millisecond timestamp to seconds and shows the preview bubble for the first range
     * that holds it, with both ends inclusive. For example, 125000 ms becomes 125 s, which matches
     * a range 100..130. With no match the bubble is hidden, using -1 and an empty url.
     */
    public void findPlayPreview(long timestamp) {
        List<TimeRangeBean> timeRangeList = getTimeRangeList();
        int s = (int) (timestamp / 1000);
        boolean show = false;
        for (TimeRangeBean timeRangeBean : timeRangeList) {
            if (timeRangeBean.getStartTime() <= s && s <= timeRangeBean.getEndTime()
            ) {
                show = true;
                mView.showPlayPreviewBubble(true, timeRangeBean.getV(),
                        timeRangeBean.getSnapshotUrl(), getEncryptKey());
                break;
            }
        }
        if (!show) {
            mView.showPlayPreviewBubble(false, -1, "", getEncryptKey());
        }
    }


    @Override
    public List<TimeRangeBean> getTimeRangeList() {
        return mModel.getmTimeRangeList();
    }

    @Override
    public void retry() {
        L.i(TAG, "retry");
        loadData();
    }


    /**
     * Deletes the whole selected day. It calls the private overload directly with true, so the
     * range is not snapped to pieces as deleteSelect does.
     */
    @Override
    public void deleteToday(CloudDeleteStatus.IDeleteStatusListener listener) {
        CloudDayBean selectDay = mModel.getCurrentCloudBean();
        if (selectDay != null) {
            deleteSelect(selectDay.getCurrentStartDayTime(), selectDay.getCurrentDayEndTime(), true, listener);
        }
    }

    /**
     * Snaps the chosen range to whole pieces before asking for confirmation. With pieces 100-200,
     * 300-400 and 500-600, a start of 150 becomes 100, and an end of 350 grows to 400. An end of
     * 250 falls in the gap and shrinks to 200. An end past every piece, or a null list, keeps the
     * raw end.
     */
    @Override
    public void deleteSelect(long startTime, long endTime, CloudDeleteStatus.IDeleteStatusListener listener) {
        List<TimePieceBean> timePieceBeans = mModel.getmTimePieceList();
        long selectEndTime;
        if (timePieceBeans != null) {
            boolean startCheckIsOver = false;
            selectEndTime = 0L;
            for (TimePieceBean timePieceBean : timePieceBeans) {
                // Pieces that end before the start are skipped. The first piece that does not gets
                // the start moved to its own start, and only once, because of startCheckIsOver.
                if (startTime <= timePieceBean.getEndTime()) {
                    //1.第一个有选择时间
                    if (!startCheckIsOver && startTime <= timePieceBean.getEndTime()) {
                        startTime = timePieceBean.getStartTime();
                        //2.头检查确认成功
                        startCheckIsOver = true;
                    }

                    // If the end lies before even the first matched piece, selectEndTime is still
                    // 0. For example, start 50 and end 80 against a piece 100-200 become 100..0,
                    // which the private overload reports as DELETE_TIME_RANGE_ERROR.
                    if (endTime <= timePieceBean.getStartTime()) {
                        //之前的片段刚刚已经添加,选择时间空窗
                        deleteSelect(startTime, selectEndTime, false, listener);
                        return;
                    } else if (endTime <= timePieceBean.getEndTime()) {
                        //选择时间在片段中
                        selectEndTime = timePieceBean.getEndTime();

                        deleteSelect(startTime, selectEndTime, false, listener);
                        return;
                    } else {
                        //选择时间超过片段,继续下一次查找
                        selectEndTime = timePieceBean.getEndTime();
                    }
                }
            }
        }
        //未找到结束片段,使用选择的结束时间
        selectEndTime = endTime;
        // This path, like the two returns above, always passes false as the flag to the private
        // overload.
        deleteSelect(startTime, selectEndTime, false, listener);
    }

    @Override
    public void startCloudDataDownload(long startTime, long endTime) {
        mModel.startCloudDataDownload(startTime, endTime);
    }

    @Override
    public void startCloudDataDownloadWithEnhanced(long startTime, long endTime) {
        mModel.startCloudDataDownloadWithEnhanced(startTime, endTime);
    }

    @Override
    public void cancelDownload() {
        mModel.stopCloudDataDownload();
    }

    @Override
    public void videoViewClick(boolean show) {
        if (!mModel.isRecording() && show) {
            getPlayState();
        }

        // Tells the view whether controls are shown, whether a recording is running, and whether
        // the player is PLAYING right now.
        mView.onVideoViewClick(show, isRecording(), getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING);
    }

    /**
     * Result of a play request; arg1 0 means success. On success it shows PREVIEW_PLAY and then
     * applies the speed again: the cached AI speed as (1, 7), or else the current multiple, so the
     * speed survives a restart.
     */
    private void handleCloudPlay(Message msg) {
        if (msg.arg1 == 0) {
            L.i(TAG, "handleCloudPlay, success");
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY));
            if (isDefaultStatus) {
                switchMuteValue();
                isDefaultStatus = false;
            }
            if (userSharedPreferencesUtil != null && isSupportAISpeed() && userSharedPreferencesUtil.getBooleanValue(KEY_AI_SPEED_SELECTED, false)) {
                mModel.enablePlayCloudDataAISpeed(1, 7);
            } else {
                mModel.setPlayCloudDataSpeed(multiple);
            }
        } else {
            L.i(TAG, "handleCloudPlay, fail");

            // A failed start drops the preview timers so they are not closed by a later first
            // frame.
            clearTrack();

            CloudVideoPlayStatus status = new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY_ERROR);
            // Only a negative Integer code gets a specific message. Code -7 gives the ipc_error_7
            // text, or the stream-failed text, followed by "(-7)". Any other object gets the plain
            // stream-failed text.
            if (msg.obj instanceof Integer && ((Integer) msg.obj) < 0) {
                L.i(TAG, "handleCloudPlay, fail,code=" + ((Integer) msg.obj));
                status.setStatusStr(errorText((Integer) msg.obj, R.string.ipc_status_stream_failed) + "(" + ((Integer) msg.obj) + ")");
            } else {
                status.setStatusStr(mContext.getString(R.string.ipc_status_stream_failed));
            }
            mView.onVideoPlayStatus(status);
        }
    }

    @Override
    public void setPlayCloudDataSpeed(int speed) {
        mModel.setPlayCloudDataSpeed(speed);
    }

    @Override
    public void setPlayCloudDataSpeedTemporarily(int speed) {
        mModel.setPlayCloudDataSpeedTemporarily(speed);
    }

    /**
     * Cycles the speed 1 to 3, 3 to 7, and any other value to 1. handleSpeedPlay later copies the
     * model's actual multiple back.
     */
    @Override
    public void setPlayCloudDataSpeed() {
        if (multiple == 1) {
            multiple = 3;
        } else if (multiple == 3) {
            multiple = 7;
        } else {
            multiple = 1;
        }
        mModel.setPlayCloudDataSpeed(multiple);
    }

    @Override
    public boolean isPlayCloudDataAISpeed() {
        if (!isSupportAISpeed()) {
            L.i(TAG, "isPlayCloudDataAISpeed isSupportAISpeed false");
            return false;
        }
        return mModel.isPlayCloudDataAISpeed();
    }

    @Override
    public boolean isSupportAISpeed() {
        return !isDoorLockBizType();
    }

    @Override
    public boolean isAISpeedCached() {
        // True only when AI speed is supported and the stored choice is true.
        if (!isSupportAISpeed()) {
            return false;
        }
        return userSharedPreferencesUtil != null && userSharedPreferencesUtil.getBooleanValue(KEY_AI_SPEED_SELECTED, false);
    }

    @Override
    public int getLastMultiple() {
        return mModel.getLastMultiple();
    }

    /**
     * Reports the stop result the same way handleCloudPlay reports a start. An open recording is
     * saved whether the stop worked or not.
     */
    private void handleCloudPlayStop(Message msg) {
        if (msg.arg1 == 0) {
            L.i(TAG, "handleCloudPlayStop, success");
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.STOP_PLAY_SUCCESS));
        } else {
            L.i(TAG, "handleCloudPlayStop, fail");
            CloudVideoPlayStatus status = new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.STOP_PLAY_ERROR);
            if (msg.obj instanceof Integer && ((Integer) msg.obj) < 0) {
                L.i(TAG, "handleCloudPlayStop, fail,code=" + ((Integer) msg.obj));
                status.setStatusStr(errorText((Integer) msg.obj, R.string.ipc_status_cloudstorage_stream_failed) + "(" + ((Integer) msg.obj) + ")");
            } else {
                status.setStatusStr(mContext.getString(R.string.ipc_status_cloudstorage_stream_failed));

            }
            mView.onVideoPlayStatus(status);
        }

        //位于两天播放界面, 有正在进行的录像需要保存
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }
    }

    private void handleCloudPause(Message msg) {
        if (msg.arg1 == 0) {
            // Only a successful pause updates the view; a failure is silently ignored.
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE));
        }
    }

    private void handleCloudResume(Message msg) {
        // The resume is reported no matter what arg1 says, and the mute state saved at pause time
        // is restored.
        mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PLAY_RESUME));
        mModel.setResumeMute();
    }

    private void handleSharePermission(Message msg) {
        // msg.obj must be a Boolean; any other type throws on this cast. A true value starts
        // loadData, and false shows the no-permission state instead.
        mHasWatchPermission = (boolean) msg.obj;
        L.i(TAG, "handleSharePermission,hasWatchPermission=" + mHasWatchPermission);

        mView.onHasWatchPermission(mHasWatchPermission);
        if (mHasWatchPermission) {
            loadData();
        } else {
            mView.showNoPermission();
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PLAY_NO_PERMISSION));
        }
    }

    private void handleShareControlPermission(Message msg) {
        // Same Boolean requirement as the watch permission. The value only reaches the view and
        // getPermission.
        shareControl = (boolean) msg.obj;
        L.i(TAG, "handleShareControlPermission,shareControl=" + shareControl);
        mView.onHasControlPermission(shareControl);
    }

    @Override
    public boolean getPermission() {
        return shareControl;
    }

    @Override
    public void queryAITagList() {
        // When offline, the view gets no-data state 3 and no query is sent.
        if (!checkNetwork()) {
            mView.showNoCloudDataView(3);
            return;
        }
        L.i(TAG, "queryAITagList");
        mModel.queryAITagList();
    }

    /**
     * Only a successful AI-tag result is handled; failures are ignored.
     */
    public void handleCloudAITag(Message msg) {
        if (msg.arg1 == 0) {
            handleCloudAITagData();
        }
    }

    /**
     * Puts a synthetic "all" entry, already selected, at index 0 of the model's list and shows the
     * config. aiTagItemClick relies on index 0 being that entry.
     */
    public void handleCloudAITagData() {
        AIDetectConfigBean aiDetectConfigBean = mModel.getAIDetectConfigBean();

        if (aiDetectConfigBean == null || aiDetectConfigBean.getHasEventAIItemList() == null) {
            L.e(TAG, "handleCloudAITag data error");
        } else {
            L.i(TAG, "handleCloudAITag");
            List<AIDetectEventBean> hasEventAIItemList = aiDetectConfigBean.getHasEventAIItemList();

            AIDetectEventBean allAIBean = new AIDetectEventBean();
            allAIBean.setAiCodeDesc(mContext.getString(R.string.hs_all_bill));
            allAIBean.setAiCode("all");
            allAIBean.setSelected(true);
            hasEventAIItemList.add(0, allAIBean);
            mView.updateAITag(aiDetectConfigBean);
        }
    }

    /**
     * Enforces the tag selection rules. Choosing "all" clears every other tag. Choosing another
     * tag clears "all" at index 0. Clearing a tag is refused when it is the only selected one. For
     * example, with all off, person on and car off, clicking person stops after counting 1.
     */
    @Override
    public void aiTagItemClick(AIDetectEventBean bean) {
        if ("all".equals(bean.getAiCode())) {
            if (bean.isSelected()) {
                //如果已经选中则不继续执行
                return;
            } else {
                List<AIDetectEventBean> aiItemList = getAIDetectConfigBean().getHasEventAIItemList();
                for (AIDetectEventBean detectEventBean : aiItemList) {
                    detectEventBean.setSelected("all".equals(detectEventBean.getAiCode()));
                }
            }
        } else {
            if (!bean.isSelected()) {
                getAIDetectConfigBean().getHasEventAIItemList().get(0).setSelected(false);
                bean.setSelected(true);
            } else {
                int selectNumber = 0;
                // Counting stops at 2, because two selected items are enough to allow this one to
                // be cleared.
                for (int i = 0; i < getAIDetectConfigBean().getHasEventAIItemList().size(); i++) {
                    if (getAIDetectConfigBean().getHasEventAIItemList().get(i).isSelected()) {
                        selectNumber++;
                    }
                    if (selectNumber == 2) {//判断是否超过两个
                        break;
                    }

                }
                if (selectNumber == 1) {//判断只有一个事件选中
                    return;
                }
                bean.setSelected(false);
            }
        }

        // After a change, the view is refreshed at once from the model's current lists.
        // getMotionDetectLocalByAITag then filters again, and handleCloudTimeRangList is where the
        // loading dialog is closed.
        mView.updateAITag();

        //点击后先直接用本地计算的数据过渡
        mView.loadingDialog(true);
        mView.updateAITimerRuler(mModel.getmAITimePieceList());
        long startTime = 0;
        if (mModel.getmTimePieceList() != null && mModel.getmTimePieceList().size() > 0) {
            // The ruler starts at the first piece's start in milliseconds, or at 0 when there are
            // no pieces.
            startTime = ((TimePieceBean) mModel.getmTimePieceList().get(0)).getStartTimeInMillisecond();
        }
        mView.updateTimerRuler(mModel.getmTimePieceList(), startTime);
        mModel.getMotionDetectLocalByAITag();
    }

    @Override
    public void detectTagItemClick(boolean isDetectEvent, DetectEventBean bean, Map<DetectEventBean, Boolean> dpMap) {

    }

    @Override
    public void detectTagFilter(Map<DetectEventBean, Boolean> dpMap) {

    }

    @Override
    public void aiTagItemClick(boolean isDetectEvent, AIDetectEventBean bean, Map<AIDetectEventBean, Boolean> aiTagMap) {

    }

    @Override
    public void aiTagFilter(Map<AIDetectEventBean, Boolean> aiTagMap) {

    }

    /**
     * Bounds are seconds in long form, cast to int for the day check. A reversed range is reported
     * at once as DELETE_TIME_RANGE_ERROR. Otherwise the listener must confirm, and only a true
     * answer sends the delete to the model.
     */
    private void deleteSelect(long timeGT, long timeLT, boolean startCheckIsOver, CloudDeleteStatus.IDeleteStatusListener listener) {
        if (timeGT > timeLT) {
            listener.onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus.DELETE_TIME_RANGE_ERROR, timeGT, timeLT, startCheckIsOver, false, null);
            return;
        }

        // Marked as today when either end falls inside the selected day.
        boolean isToDay = isBelongSelectDay((int) timeGT) || isBelongSelectDay((int) timeLT);
        listener.onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus.DELETE_TIME_RECHECK, timeGT, timeLT, startCheckIsOver, isToDay, isOk -> {
            if (isOk) {
                mModel.deleteSelectCloudData(startCheckIsOver, timeGT, timeLT);
            }
        });
    }

    /**
     * Needs a network connection and the camera business service. Without the service nothing
     * happens. A failure shows a toast with the error code, and a success opens the web container
     * with the returned JSON.
     */
    @Override
    public void getCloudStorageUrl(long timestamp) {
        if (!checkNetwork()) {
            mView.showNoCloudDataView(3);
            return;
        }
        final AbsCameraBizService service = MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
        if (service != null) {
            service.createCloudCameraInside(mDevId).getCloudStorageUrlConfig(true, timestamp + "",
                mDevId, "", ThingUtil.getLang(AppUtils.getContext()), new Business.ResultListener<JSONObject>() {

                    @Override
                    public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                        CameraToastUtil.shortToast(AppUtils.getContext(),
                            AppUtils.getContext().getString(R.string.fail) + "(" + bizResponse.getErrorCode() + ")");
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                        CameraCloudPanelManager.getInstance().jumpToCloudWebContainer(mContext, bizResult, null);
                    }
                });
        }
    }

    private ICameraStorageCustomListener mCustomListener;

    @Override
    public ICameraStorageCustomListener getCloudCustomListener() {
        return mCustomListener;
    }

    @Override
    public void getCloudUrls(long startTimeMillisecond, long endTimeMillisecond) {
        mModel.getCloudUrls(startTimeMillisecond, endTimeMillisecond);
    }

    @Override
    public boolean hasWatchPermission() {
        return mHasWatchPermission;
    }

    /**
     * Starts the load chain. Storage state goes to handleCloudStorageState, then the day list,
     * then the selected day. The AI tags are requested alongside it.
     */
    @Override
    public void loadData() {
        //1.检查网络
        if (!checkNetwork()) {
            mView.showNoCloudDataView(3);
        } else {
            //2.获取云存储状态
            L.i(TAG, "loadData,getCloudStorageState");
            mModel.getCloudStorageState();
            queryAITagList();
        }

    }

    @Override
    public void setBizType(String bizType) {

    }

    @Override
    public int getSdkProvider() {
        return mModel.getSdkProvider();
    }

    @Override
    public String getSelectedAiCodes() {
        return mModel.getSelectedAiCodes();
    }

    @Override
    public boolean isSupportAov() {
        return mModel.isSupportAov();
    }

    @Override
    public boolean getMotionSwitch() {
        return false;
    }

    @Override
    public boolean isDPSupportByCode(String code) {
        return false;
    }

    /**
     * Null-safe, so it returns null before attachMV.
     */
    @Override
    public IThingCloudCamera getCloudCamera() {
        if (mModel != null) {
            return mModel.getCloudCamera();
        } else {
            return null;
        }
    }

    @Override
    public boolean isTemporaryCloudSpeedSupported() {
        return true;
    }

    private void handleGotoHybrid(Message msg) {
        if (msg.arg1 == 0) {
            String url = (String) msg.obj;
            mView.onCloudStorageUrl(true, url);
        } else {
            mView.onCloudStorageUrl(false, "");
        }
    }

    /**
     * Chooses the day to play. The default is the last day in the list. When a play timestamp
     * exists, it is turned from seconds into milliseconds, formatted as yyyy-MM-dd in the device's
     * time zone, and matched against each day's upload day. The cloud camera is set up before the
     * day's data is requested.
     */
    private void handleCloudDayList(Message msg) {
        if (networkError(msg)) {
            return;
        }
        int servedStatus = (int) msg.obj;
        mView.showNoCloudDataView(servedStatus);
        List<CloudDayBean> cloudDays = getCloudDays();
        L.i(TAG, "handleCloudDayList, servedStatus=" + servedStatus + ", cloudDays size=" + (cloudDays != null ? cloudDays.size() : 0));

        if (cloudDays != null && cloudDays.size() > 0) {
            int dayPosition = cloudDays.size() - 1;
            long currentPlayTimestamp = mModel.getCurrentPlayTimestamp();
            if (currentPlayTimestamp > 0) {
                String currentPlayDay = CameraTimeUtil.parseDateToString(currentPlayTimestamp * 1000L, "yyyy-MM-dd",
                    CameraTimeUtil.getTimeZone(mDevId));
                for (int i = 0; i < cloudDays.size(); i++) {
                    CloudDayBean cloudDayBean = cloudDays.get(i);
                    if (cloudDayBean.getUploadDay().equals(currentPlayDay)) {
                        dayPosition = i;
                        break;
                    }
                }
            }
            //设置选中的那天
            mModel.setCurrentCloudBean(cloudDays.get(dayPosition));
            //初始化云相册接口
            mModel.initCloudCamera();
            getSelectDayCloudTimes(dayPosition, cloudDays.get(dayPosition));
        }
    }

    /**
     * Only 10010 or 10011 continue the chain and are stored for reuse after deletes. Any other
     * state is handed to the view as a no-data state.
     */
    private void handleCloudStorageState(Message msg) {
        if (networkError(msg)) {
            return;
        }
        int servedStatus = (int) msg.obj;
        L.i(TAG, "handleCloudStorageState,servedStatus=" + servedStatus);
        boolean version1 = servedStatus == 10010
            || servedStatus == 10011;
        if (version1) {
            servedDataStatus = servedStatus;
            L.i(TAG, "handleCloudStorageState,getCloudStorageDayList");
            mModel.getCloudStorageDayList(servedStatus);
        } else {
            mView.showNoCloudDataView(servedStatus);
        }
    }

    /**
     * On success, msg.obj is the piece to start from, or null when the day has no recordings. A
     * null shows RECORD_EMPTY and a ruler starting at 0; otherwise the ruler starts at that piece
     * in milliseconds.
     */
    private void handleCloudTimeLineList(Message msg) {
        if (networkError(msg)) {
            return;
        }
        if (msg.arg1 == 0) {
            TimePieceBean timePieceBean = (TimePieceBean) msg.obj;
            L.i(TAG, "handleCloudTimeLineList,success,timePieceBean=" + timePieceBean);
            mView.updateAITimerRuler(mModel.getmAITimePieceList());
            if (timePieceBean == null) {
                mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.RECORD_EMPTY));
                mView.updateTimerRuler(mModel.getmTimePieceList(), 0L);
            } else {
                mView.updateTimerRuler(mModel.getmTimePieceList(), timePieceBean.getStartTimeInMillisecond());

            }
        } else {
            L.i(TAG, "handleCloudTimeLineList,fail");
            CloudVideoPlayStatus status = new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOAD_STREAM_FAIL);
            // Failure text follows the same negative-code rule as handleCloudPlay.
            if (msg.obj instanceof Integer && ((Integer) msg.obj) < 0) {
                status.setStatusStr(errorText((Integer) msg.obj, R.string.ipc_status_stream_failed) + "(" + ((Integer) msg.obj) + ")");
            } else {
                status.setStatusStr(mContext.getString(R.string.ipc_status_stream_failed));
            }
            mView.onVideoPlayStatus(status);
        }

    }

    /**
     * Always closes the loading dialog first. arg1 0 shows the ranges and groups, 1 shows
     * LOAD_STREAM_FAIL, and any other value shows EVENT_EMPTY.
     */
    public void handleCloudTimeRangList(Message msg) {
        if (networkError(msg)) {
            return;
        }
        mView.loadingDialog(false);
        if (msg.arg1 == 0) {
            L.i(TAG, "handleCloudTimeRangList,MotionDetect,success, timeRangeList" + (mModel.getmTimeRangeList() != null ? mModel.getmTimeRangeList().size() : 0));
            mView.updateTimeRangeListView(mModel.getmTimeRangeList(), mModel.getTimeRangeGroupList(), getEncryptKey());
        } else if (1 == msg.arg1) {
            L.i(TAG, "handleCloudTimeRangList,MotionDetect,fail");
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOAD_STREAM_FAIL));
        } else {
            L.i(TAG, "handleCloudTimeRangList,MotionDetect,empty");
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.EVENT_EMPTY));
        }
    }

    /**
     * Chooses the play start once config is ready. A timestamp outside the selected day becomes
     * -1. A timestamp inside the day but outside the span from the first piece start to the last
     * piece end moves to the first piece start. With pieces 100-200 and 500-600, 700 becomes 100,
     * while 300 stays because gaps count as inside.
     */
    public void handleConfig() {
        int currentPlayTimestamp = (int) mModel.getCurrentPlayTimestamp();
        if (!isBelongSelectDay(currentPlayTimestamp)) {
            currentPlayTimestamp = -1;
        }
        if (-1 != currentPlayTimestamp) {
            List<TimePieceBean> timePieceBeans = mModel.getmTimePieceList();
            if (timePieceBeans != null && !timePieceBeans.isEmpty()) {
                //第一个
                TimePieceBean timePieceBean = timePieceBeans.get(0);
                TimePieceBean timePieceBean1 = timePieceBeans.get(timePieceBeans.size() - 1);
                boolean isHas = currentPlayTimestamp >= timePieceBean.getStartTime() && currentPlayTimestamp <= timePieceBean1.getEndTime();
                if (!isHas) {
                    //使用第一个
                    currentPlayTimestamp = timePieceBean.getStartTime();
                    L.v(TAG, "handleConfig, currentPlayTimestamp not find, use first timePieceBeans");
                    mModel.setCurrentPlayTimestamp(currentPlayTimestamp);
                }
            }
        }
        L.i(TAG, "handleConfig,playCloudDataWithStartTime, currentPlayTimestamp=" + currentPlayTimestamp);
        // End -1 is passed here, unlike the 0 used by playByTimePieceData.
        mModel.playCloudDataWithStartTime(currentPlayTimestamp, -1, incomingEventTime == currentPlayTimestamp);
    }

    /**
     * Seconds, with both day bounds inclusive. It is false while no day is selected.
     */
    private boolean isBelongSelectDay(int timestamp) {
        CloudDayBean cloudDayBean = mModel.getCurrentCloudBean();
        return cloudDayBean != null && timestamp >= cloudDayBean.getCurrentStartDayTime() && timestamp <= cloudDayBean.getCurrentDayEndTime();
    }

    private void handleMute(Message msg) {
        if (msg.arg1 == 0) {
            // A success without a value leaves the view unchanged, and a failure reports -1.
            if (msg.obj != null) {
                int mute = (int) msg.obj;
                mView.onMuteStatus(true, mute);
            }
        } else {
            mView.onMuteStatus(false, -1);
        }
    }

    private void handleDownload(Message msg) {
        // A successful start begins the download timer, which handleDownloadFinished ends using
        // msg.obj. Both error paths expect an Integer code in msg.obj.
        if (msg.arg1 == 0) {
            if (eventReportService != null) {
                eventReportService.trackEventIn(TimeTrackEventIn.create(mDevId, "video download rate"));
            }
            mView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_START_SUCCESS));
        } else {
            int code = (int) msg.obj;
            mView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_START_ERROR, code + ""));
        }
    }

    private void handleDownloadProgress(Message msg) {
        int progress = (int) msg.obj;
        mView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_PROGRESS, progress));
    }

    private void handleDownloadFinished(Message msg) {
        if (msg.arg1 == 0) {

            if (eventReportService != null) {
                eventReportService.trackEventOut(new DownloadTrackEventOut(mDevId, msg.obj.toString(), true, "video download rate"));
            }

            mView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_END_SUCCESS));
        } else {
            int code = (int) msg.obj;
            mView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_END_ERROR, code + ""));
        }
    }

    private void handleCancelDownload(Message msg) {
        mView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_CANCEL));
    }

    /**
     * After a good delete, playback stops without a callback and the day list is fetched again
     * with the saved state, so days and timeline are rebuilt. A failure passes msg.obj, which must
     * be a String, to the view.
     */
    private void handleDelete(Message msg) {
        if (msg.arg1 == 0) {
            mModel.stopPlayCloudVideoWithoutCall();
            L.i(TAG, "handleDelete,getCloudStorageDayList");
            mModel.getCloudStorageDayList(servedDataStatus);
            mView.onDeleteStatus(CloudDeleteStatus.DeleteStatus.DELETE_TIME_SUCCESS, "");
        } else {
            mView.onDeleteStatus(CloudDeleteStatus.DeleteStatus.DELETE_TIME_ERROR, (String) msg.obj);
        }
    }

    /**
     * The multiple is copied from the model even when the change failed. On success, mute value 1
     * is forced for any speed other than 1, for AI speed, or for a cached AI choice.
     */
    private void handleSpeedPlay(Message msg) {
        multiple = mModel.getLastMultiple();
        if (msg.arg1 == 0) {
            mView.onSpeedPlay(true, multiple);
            if (mModel.getLastMultiple() != 1 || mModel.isPlayCloudDataAISpeed() || isAISpeedCached()) {
                mModel.setMuteValue(1);
            }
        } else {
            mView.onSpeedPlay(false, multiple);
        }
    }

    private void handleMsgSnapShot(Message msg) {
        if (msg.arg1 == 0) {
            String bucketPath = (String) msg.obj;
            mView.onSnapShotResult(true, false, bucketPath);
        } else {
            mView.onSnapShotResult(false, false, "");
        }
    }

    /**
     * The frame timestamp is read with ObjectUtils.getLong from msg.obj. A failure reports 0.
     */
    private void handleCloudVideoInfo(Message msg) {
        if (msg.arg1 == 0) {
            long timestamp = ObjectUtils.getLong(msg.obj);
            mView.onViewFrameInfo(true, timestamp, mIsSupportOsd);
        } else {
            mView.onViewFrameInfo(false, 0, mIsSupportOsd);
        }
    }

    private void handleRecordOver(Message msg) {
        // A finished recording is also sent to the view as a file result, with the second flag
        // true, using msg.obj as the path.
        if (msg.arg1 == 0) {
            mView.onRecordStatus(new CloudRecordStatus(CloudRecordStatus.RecordStatus.RECORD_END_SUCCESS));
            String filePath = (String) msg.obj;
            mView.onSnapShotResult(true, true, filePath);
        } else {
            mView.onRecordStatus(new CloudRecordStatus(CloudRecordStatus.RecordStatus.RECORD_END_ERROR));
        }
    }

    private void handleRecordFail() {
        mView.onRecordStatus(new CloudRecordStatus(CloudRecordStatus.RecordStatus.PREVIEW_ERROR));
    }

    private void handleRecordBegin() {
        mView.onRecordStatus(new CloudRecordStatus(CloudRecordStatus.RecordStatus.PREVIEW_RECORD));
    }

    @Override
    public void getShareControlPermission() {
        L.i(TAG, "getShareControlPermission");

        mModel.getShareControlPermission();
    }

    @Override
    public AIDetectConfigBean getAIDetectConfigBean() {
        return mModel.getAIDetectConfigBean();
    }

    @Override
    public DetectConfigBean getDetectConfigBean() {
        return null;
    }

    /**
     * Only a failed message while offline counts as a network error. It shows no-data state 3, and
     * the caller must stop.
     */
    public boolean networkError(Message msg) {
        if (msg.arg1 != 0 && !checkNetwork()) {
            // 网络问题
            mView.showNoCloudDataView(3);
            return true;
        }
        return false;
    }

    public boolean checkNetwork() {
        return NetworkUtil.networkAvailable(mContext);
    }

    @Override
    public boolean isRequestMotionDetect() {
        return mModel.isRequestMotionDetect();
    }

    @Override
    public boolean isRequestData() {
        return false;
    }

    @Override
    public void setRequestData(boolean requestData) {

    }

    @Override
    public void setCustomListener(ICameraStorageCustomListener listener) {
        mCustomListener = listener;
    }

    @Override
    public CloudDayBean getCurrentCloudBean() {
        return mModel.getCurrentCloudBean();
    }

    @Override
    public long getCurrentPlayTimestamp() {
        return mModel.getCurrentPlayTimestamp();
    }

    @Override
    public CloudVideoPlayStatus.PlayStatus getPlayState() {
        return mModel.getPlayState();
    }

    @Override
    public boolean isDoorLockBizType() {
        return false;
    }

    /**
     * Saves an open recording before leaving the screen.
     */
    public void onBackPressed() {
        //位于两天播放界面, 有正在进行的录像需要保存
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }
    }

    @Override
    public void queryBannerInfo(String defaultKey) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Routes model results by message code to the handlers above. Codes not listed only reach
        // the superclass, and every message is passed on to it after this switch.
        switch (msg.what) {
            case 2075:
                handleConfig();
                break;
            case 2111:
                // The first frame closes all three preview timers at once, whichever one is
                // running.
                mView.onRecVideoFirstFrame();

                if (eventReportService != null) {
                    eventReportService.trackEventOut(TrackEventOut.create(mDevId, "cloud Preview outflow time", "return cloud Preview outflow time", "cloud motion select Preview outflow time"));
                }
                break;
            case 2076:
                handleCloudPlay(msg);
                break;
            case 2079:
                handleCloudPlayStop(msg);
                break;
            case 2077:
                handleCloudPause(msg);
                break;
            case 2078:
                handleCloudResume(msg);
                break;
            case 2074:
                handleCloudTimeLineList(msg);
                break;
            case 2072:
                handleCloudDayList(msg);
                break;
            case 2018:
                handleRecordFail();
                break;
            case 2019:
                handleRecordBegin();
                break;
            case 2020:
                handleRecordOver(msg);
                break;
            case 2200:
                handleDownload(msg);
                break;
            case 2201:
                handleDownloadProgress(msg);
                break;
            case 2202:
                handleDownloadFinished(msg);
                break;
            case 2203:
                handleCancelDownload(msg);
                break;
            case 2210:
                handleDelete(msg);
                break;
            case 2024:
                handleMute(msg);
                break;
            case 2211:
                handleSpeedPlay(msg);
                break;
            case 2017:
                handleMsgSnapShot(msg);
                break;
            case 2080:
                handleCloudVideoInfo(msg);
                break;
            case 2100:
                handleCloudStorageState(msg);
                break;
            case 2073:
                handleCloudTimeRangList(msg);
                break;
            case 2029:
                mView.onRecordStatus(new CloudRecordStatus(CloudRecordStatus.RecordStatus.RECORD_INTERCEPT));
                break;
            case 2220:
                handleSharePermission(msg);
                break;
            case 2222:
                try {
                    // The payload is turned into a string and parsed as JSON for videoType. Any
                    // parse failure or missing field is caught and printed, so one bad message
                    // does not stop the handler.
                    String data = String.valueOf(msg.obj);
                    JSONObject jsonObject = JSON.parseObject(data);
                    mView.onRecordType(jsonObject.getInteger("videoType"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2221:
                handleShareControlPermission(msg);
                break;
            case 2092:
                handleGotoHybrid(msg);
                break;
            case 2212:
                handleCloudAITag(msg);
                break;
        }

        return super.handleMessage(msg);
    }

    @Override
    public void selectCloudDay(CloudDayBean day) {
        // Ignored while a play is starting (PREVIEW_PLAY) or motion events are still loading, so
        // two day loads never overlap.
        if (mModel.getPlayState() == CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY
            || mModel.isRequestMotionDetect()) {
            return;
        }

        //1.停止播放
        mModel.stopPlayCloudVideoWithoutCall();
        // Forgets the previous event start and resets the play timestamp to -1.
        // setTimeRangeBeanStartTime(-1) does not overwrite the 0 set just before it.
        incomingEventTime = 0;
        setTimeRangeBeanStartTime(-1);
        //清空正在等待播放数据
        mModel.setWaitingTimePiece(null);

        // Position -1 tells the view the index is not known here.
        getSelectDayCloudTimes(-1, day);
    }

}
