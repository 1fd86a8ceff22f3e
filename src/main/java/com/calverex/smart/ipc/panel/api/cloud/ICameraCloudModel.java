/*
 * Model contract for cloud-stored camera video. It covers day and time-piece selection, playback
 * and its speed, mute, snapshots, local MP4 recording, downloads, motion and AI detection tags,
 * and deletion. It holds state that callers set and read back, such as the waiting time piece, the
 * current day, the play timestamp, the mute value and the request flag. Many query methods return
 * void, so their results must reach callers by another path.
 */
package com.calverex.smart.ipc.panel.api.cloud;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;

import java.util.List;

public interface ICameraCloudModel {
    /**
     * By default there is no cloud camera instance, so callers must handle null.
     */
    default IThingCloudCamera getCloudCamera(){
        return null;
    }

    /**
     * Stores a piece to play later, which getWaitingTimePiece reads back.
     */
    void setWaitingTimePiece(TimePieceBean timePiece);

    TimePieceBean getWaitingTimePiece();

    void setCurrentCloudBean(CloudDayBean cloudDay);

    CloudDayBean getCurrentCloudBean();

    List<CloudDayBean> getCloudStorageDays();

    void setCurrentPlayTimestamp(long timestamp);

    long getCurrentPlayTimestamp();

    void setPauseMute();

    void setResumeMute();

    void setRequestData(boolean requestData);

    boolean isRequestData();

    void setMuteValue(int muteValue);

    int getMuteValue();

    /**
     * Returns nothing, like the other void query methods here.
     */
    void getCloudStorageState();

    boolean getMotionSwitch();

    CloudVideoPlayStatus.PlayStatus getPlayState();

    boolean isRecording();

    void tryPlayCloudDataFromBackground();

    void startCloudDataDownload(long startTime, long endTime);

    void stopCloudDataDownload();

    boolean isDownloading();

    void getMotionDetectByRange(long startTime, long endTime);

    void getMotionDetectLocalByAITag();

    void getMotionDetectLocalByDetectTag();

    boolean isRequestMotionDetect();

    List<TimePieceBean> getmTimePieceList();

    List<AITimePieceBean> getmAITimePieceList();

    List<TimeRangeBean> getmTimeRangeList();

    void getBannerInfo(String bizType);

    void generateMonitor(Object url);

    void disablePlayCloudDataAISpeed();

    void enablePlayCloudDataAISpeed(int speed, int enableAiSpeed);

    String getEncryptKey();

    boolean isSupportAov();

    void stopPlayCloudVideo();

    void initCloudCamera();

    void stopPlayCloudVideoWithoutCall();

    boolean isDPSupportByCode(final String dps);

    void onResume();

    void onPause();

    void snapshotSilence(OperationDelegateCallBack callBack);

    void onDestroy();

    void pausePlayCloudVideo(boolean needWake);

    void resumePlayCloudVideo();

    void switchMuteValue();

    void snapshot();

    /**
     * Unless overridden, the enhanced snapshot is the same as snapshot.
     */
    default void snapshotWithEnhanced() {
        snapshot();
    }

    void startCloudRecordLocalMP4();

    /**
     * Unless overridden, the enhanced recording is the same as startCloudRecordLocalMP4.
     */
    default void startCloudRecordLocalMP4WithEnhanced() {
        startCloudRecordLocalMP4();
    }

    void stopCloudRecordLocalMP4();

    void queryAITagList();

    int getSdkProvider();

    AIDetectConfigBean getAIDetectConfigBean();

    DetectConfigBean getDetectConfigBean();

    String getSelectedAiCodes();

    void getCloudUrls(long startTime, long endTime);

    void getCloudStorageUrl(long startTime);

    void getCloudStorageDayList(int days);

    void getTimeLineInfo(long startTime, long endTime);

    /**
     * Takes int times, while the download and range methods take long.
     */
    void playCloudDataWithStartTime(int startTime, int endTime, boolean isEvent);

    void setPlayCloudDataSpeed(int speed);

    int getLastMultiple();

    boolean isClickPause();

    void clearTimeRangeData();

    List<CloudTimeRangeGroupBean> getTimeRangeGroupList();

    /**
     * deleteAll together with a range lets one method cover both a whole-day delete and a
     * selected-range delete.
     */
    void deleteSelectCloudData(boolean deleteAll, long startTime, long endTime);

    void getShareControlPermission();

    /**
     * Does nothing by default, so temporary speed changes are ignored unless an implementation
     * opts in.
     */
    default void setPlayCloudDataSpeedTemporarily(int speed){
    }

    /**
     * False by default, matching the no-op speed hooks.
     */
    default boolean isPlayCloudDataAISpeed(){
        return false;
    }

    /**
     * Unless overridden, the enhanced download is the same as startCloudDataDownload for the same
     * range.
     */
    default void startCloudDataDownloadWithEnhanced(long startTime, long endTime) {
        startCloudDataDownload(startTime, endTime);
    }
}
