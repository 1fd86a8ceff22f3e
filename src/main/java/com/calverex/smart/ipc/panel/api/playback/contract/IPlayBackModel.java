/*
 * The SD card playback's model as its presenter calls it: the camera's connection, state and
 * abilities, the recorded days and slices, playing, speed, sound, snapshots, recordings,
 * downloads and the card. A call that answers later gives an Async whose finish observer takes
 * the answer.
 */
package com.calverex.smart.ipc.panel.api.playback.contract;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.asynclib.Async;
import com.calverex.smart.asynclib.rx.data.Result;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDataQueryResult;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.QuickPlayBackConfigBean;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;

import java.util.ArrayList;
import java.util.List;

public interface IPlayBackModel extends IBaseModel {
    /**
     * formatSDCard, requestSDFormatPercent and getBannerInfo are void and give no answer here;
     * their outcomes arrive through matching callbacks on the IModelListener set here.
     */
    void setListener(IModelListener listener);

    /**
     * connectDevice and disConnectDevice share one answer type, Result<Boolean, Integer>, so a
     * caller can handle both with the same observer.
     */
    Async<Result<Boolean, Integer>> connectDevice();

    Async<Result<Boolean, Integer>> disConnectDevice();

    boolean isConnect();

    boolean isInitCamera();

    boolean inOnline();

    boolean isShare();

    Async<Result<Boolean, Boolean>> hasPermission();

    boolean isLowPowerDevice();

    boolean isDeviceSleep();

    void wakeUpDevice(boolean force);

    void wakeupLowPowerDevice();

    boolean isDPSupportByCode(String code);

    boolean isXvrSubDevice();

    int getSdkProvider();

    IThingSmartCameraP2P<Object> getP2pCamera();

    void generateMonitor(Object monitor);

    boolean isSupportScaleButton();

    float getMaxScaleFactor();

    boolean isSupportAov();

    void setSupportAov(boolean supportAov);

    boolean isCurrentSliceAov();

    QuickPlayBackConfigBean getQuickPlayConfig();

    /**
     * stateSDCard gives an int at once, while querySDCardStatus returns nothing, so a fresh card
     * state needs some path other than its return value.
     */
    int stateSDCard();

    void querySDCardStatus();

    void formatSDCard();

    void requestSDFormatPercent();

    Async<CloudStatusBean> queryCloudStorageStatus();

    void getBannerInfo(String channelGroupId);

    Async<ArrayList<PlayBackSupportEventBean>> getEventInfoList();

    boolean isSupportEventFilter();

    Async<PlayBackMonthDataBean> getPlayBackCalendarDataFromMonth(int year, int month);

    String getCurrentPlayDay();

    /**
     * The day is set together with an int videoTime, while getCurrentPlayDay hands back only the
     * day string.
     */
    void setCurrentPlayDay(String day, int videoTime);

    /**
     * byChoose and eventData carry the event filter; the answer's empty flag tells a day without
     * recordings apart from a failed query, whose code is in errorCode.
     */
    Async<PlayBackDataQueryResult<TimePieceBean>> getPlaybackDataByDay(String day, boolean byChoose, List<PlayBackSupportEventBean> eventData);

    /**
     * Both cache reads take the same day string and return a list at once, with no Async, unlike
     * getPlaybackDataByDay.
     */
    List<TimePieceBean> getPlaybackDataByDayFromCache(String day);

    List<TimePieceBean> getPlaybackTimeRangeBeansByDayFromCache(String day);

    TimePieceBean getCurrentTimePieceBean();

    void setCurrentTimePieceBean(TimePieceBean timePieceBean);

    void deleteCurrentTimePieceBean();

    Async<Result<Boolean, TimePieceBean>> getNextTimePiece(int endTime);

    boolean isAutoSeekNextTimeSegment();

    boolean isSupportPlayMode();

    /**
     * Starting and pausing answer with a VideoPlayStatus, whose success flag and PlayStatus give
     * the step's outcome; stopPlayback answers with a Result instead.
     */
    Async<VideoPlayStatus> startPlayback(TimePieceBean timePiece);

    Async<Result<Boolean, Integer>> stopPlayback();

    Async<VideoPlayStatus> playBackPauseOrResume(boolean isPause);

    VideoPlayStatus.PlayStatus getPlayStatus();

    boolean isSupportPlaySpeed();

    List<PlayVideoSpeed.Speed> getSupportSpeed();

    int getCurrentSpeed();

    /**
     * All three speed calls answer with a PlayVideoSpeed; only setPlayBackSpeed takes an explicit
     * speed, which comes from getSupportSpeed's list, while the other two take none.
     */
    Async<PlayVideoSpeed> setPlayBackSpeed(PlayVideoSpeed.Speed speed);

    Async<PlayVideoSpeed> switchPlayBackSpeed();

    Async<PlayVideoSpeed> resetPlayBackSpeed(boolean onlyUI);

    boolean isMuting();

    Async<Result<Boolean, Boolean>> setMute(boolean mute);

    void setMutePause(boolean pause);

    /**
     * Each snapshot, recording and download start has a WithEnhanced twin with the same parameters
     * and answer type, so a caller chooses between them by that choice alone.
     */
    Async<Result<Boolean, String>> snapShoot(Context context, int type, String thumbPath);

    Async<Result<Boolean, String>> snapShootWithEnhanced(Context context, int type, String thumbPath);

    boolean isRecording();

    Async<Result<Boolean, String>> startVideoRecord(Context context, int type, String path, String thumbPath);

    Async<Result<Boolean, String>> startVideoRecordWithEnhanced(Context context, int type, String path, String thumbPath);

    Async<Result<Boolean, String>> stopVideoRecord();

    boolean isSupportDownload();

    boolean isDownloading();

    /**
     * startTime and endTime are longs; the answer's DownLoadStatus step says whether the download
     * is at start, progress, finish or stop.
     */
    Async<PlayBackDownLoadStatus> startPlayBackDownload(long startTime, long endTime);

    Async<PlayBackDownLoadStatus> startPlayBackDownloadWithEnhanced(long startTime, long endTime);

    Async<PlayBackDownLoadStatus> stopPlayBackDownload();

    boolean isSupportDeleteByDay();

    /**
     * Answers with a bare Boolean and no error code.
     */
    Async<Boolean> deleteByDay(String day);
}
