/* The SD card playback's presenter as the playback pages and their assists call it. */
package com.calverex.smart.ipc.panel.api.playback.contract;

import android.content.Context;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.base.basemvp.callback.BaseConsumer;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.QuickPlayBackConfigBean;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoStatusBean;

import java.util.List;

/**
 * Extending IPlayBackControl lets the dialogs hold the presenter through that narrower type;
 * isRecording, stopRecordVideo, deleteCurrentDayData, formatSdCard, startDownload and stopDownLoad
 * appear in both with the same signatures, so one implementation serves both.
 */
public interface IPlayBackPresenter extends IBasePresenter<IPlayBackModel, IPlayBackView>, IPlayBackControl {
    VideoPlayStatus.PlayStatus checkPlayStatus();

    VideoPlayStatus.PlayStatus getPlayStatus();

    /**
     * currentPlayBackSpeed gives an int, while the speeds on offer come as Speed constants from
     * getSupportSpeed.
     */
    int currentPlayBackSpeed();

    /**
     * Redeclared from IPlayBackControl, as is formatSdCard; removing either here changes nothing
     * for implementers.
     */
    void deleteCurrentDayData();

    void formatSdCard();

    void requestSDFormatPercent();

    void generateMonitor(Object monitor);

    IThingSmartCameraP2P<Object> getP2PCamera();

    /**
     * Returns nothing, unlike the model's Async version, and adds the needShowCalendar flag.
     */
    void getPlayBackCalendarDataFromMonth(boolean needShowCalendar, int year, int month);

    QuickPlayBackConfigBean getQuickPlayConfig();

    int getSdkProvider();

    List<PlayVideoSpeed.Speed> getSupportSpeed();

    boolean getRecordSwitch();

    void goPlaybackSet(Context context, String time);

    /**
     * Control and watch permissions are asked for separately and answer at once as booleans,
     * unlike the model's Async hasPermission.
     */
    boolean hasControlPermission();

    boolean hasWatchPermission();

    boolean inOnline();

    String initStartTime(int videoTime, boolean destroyCamera);

    boolean interceptReConnect();

    boolean isAovOfCurrentTimePieceBean();

    boolean isCameraInit();

    boolean isDPSupportByCode(String code);

    boolean isDownloading();

    boolean isInBusy();

    boolean isReconnect();

    boolean isRecording();

    boolean isShareDevice();

    boolean isSupportAov();

    void setSupportAov(boolean supportAov);

    boolean isSupportDeleteByDay();

    boolean isSupportDownload();

    boolean isSupportEventFilter();

    boolean isSupportPickup(String timePiece);

    boolean isSupportPlayBackV2();

    boolean isSupportPlaySpeed();

    boolean isSupportRecordSet();

    boolean isSupportScaleButton();

    boolean isXvrSubDevice();

    void playBackPauseOrResume(boolean isPause);

    void queryBannerInfo(String channelGroupId);

    void queryCloudStorageStatus();

    void queryEventInfo();

    void retryPlay();

    void seekPlayVideo(TimePieceBean timePiece);

    ICameraStorageCustomListener getCustomListener();

    void setCustomListener(ICameraStorageCustomListener listener);

    void setHidden(boolean hidden);

    void setLowPowerDevice(boolean isLowPowerDevice);

    void setPlayBackSpeed(PlayVideoSpeed.Speed speed);

    void switchPlayBackSpeed();

    void switchMute();

    /**
     * The snapshot, recording and download actions each come in a plain and a WithEnhanced form
     * with the same parameters, matching the model's pairs, and all of them return void.
     */
    void snapshot(Context context, int type, String thumbPath);

    void snapshotWithEnhanced(Context context, int type, String thumbPath);

    void startDownload(long startTime, long endTime);

    void startDownloadWithEnhanced(long startTime, long endTime);

    void stopDownLoad();

    /**
     * startPlayBackWithEventFilter takes the same byChoose and eventData arguments as the model's
     * getPlaybackDataByDay, where this form takes a changeDay flag instead.
     */
    void startPlayBack(String currentStartPlayDay, boolean changeDay);

    void startPlayBackWithEventFilter(String currentStartPlayDay, boolean byChoose, List<PlayBackSupportEventBean> eventData);

    void stopPlayBack();

    void startVideoRecord(Context context, int type, String path, String thumbPath);

    void startVideoRecordWithEnhanced(Context context, int type, String path, String thumbPath);

    void stopRecordVideo(boolean needCheckRecording);

    void videoFrameInfo(long timestamp);

    void videoFrameInfoChange(boolean isEnhanced);

    /**
     * Instead of returning a value, this hands the consumer a VideoStatusBean of recording, quick
     * play support and the play state; the flag says whether the tap should also pause or resume
     * play.
     */
    void videoViewClick(boolean needPauseOrResumePlay, BaseConsumer<VideoStatusBean> consumer);
}
