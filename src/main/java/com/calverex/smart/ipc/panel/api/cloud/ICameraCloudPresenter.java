/*
 * Presenter contract for the cloud playback screen, tying a view of type V to a model of type M
 * through attachMV. Many methods mirror the model one-to-one, while others turn UI events into
 * model calls, such as record, snapshot and tag clicks, day selection, deletion and pause or
 * resume. P is the key type of the AI tag selection maps, and detect tags always use
 * DetectEventBean keys. The enhanced and temporary-speed defaults fall back to the plain calls or
 * do nothing.
 */
package com.calverex.smart.ipc.panel.api.cloud;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean;

import java.util.List;
import java.util.Map;

public interface ICameraCloudPresenter<V extends ICameraCloudView, M extends ICameraCloudModel, P> {

    boolean isSupportAov();

    void onResume();

    void onPause();

    void onDestroy();

    SafeHandler getHandler();

    CloudVideoPlayStatus.PlayStatus getPlayState();

    void handleRecordClick();

    /**
     * Unless overridden, behaves the same as handleRecordClick.
     */
    default void handleRecordClickWithEnhanced() {
        handleRecordClick();
    }

    boolean isRecording();

    void snapshotClick();

    /**
     * Unless overridden, behaves the same as snapshotClick.
     */
    default void snapshotClickWithEnhanced() {
        snapshotClick();
    }

    void switchMuteValue();

    void startCloudDataDownload(long startTime, long endTime);

    /**
     * Unless overridden, starts the same download as startCloudDataDownload.
     */
    default void startCloudDataDownloadWithEnhanced(long startTime, long endTime) {
        startCloudDataDownload(startTime, endTime);
    }

    void cancelDownload();

    void aiTagItemClick(AIDetectEventBean eventBean);

    void queryAITagList();

    /**
     * selectMap carries the whole current selection, not only the clicked item.
     */
    void detectTagItemClick(boolean selected, DetectEventBean eventBean, Map<DetectEventBean, Boolean> selectMap);

    void pauseVideo();

    void videoViewClick(boolean visible);

    boolean hasWatchPermission();

    void loadData();

    int getSdkProvider();

    String getSelectedAiCodes();

    void getCloudUrls(long startTime, long endTime);

    void getCloudStorageUrl(long startTime);

    void playByTimeRangeData(TimeRangeBean timeRange);

    void playByTimePieceData(final TimePieceBean timePiece);

    /**
     * The no-argument overload lets the implementation pick the speed, while the int overload
     * passes one in.
     */
    void setPlayCloudDataSpeed();

    void setPlayCloudDataSpeed(int speed);

    int getLastMultiple();

    void setTimeRangeBeanStartTime(int startTime);

    void queryBannerInfo(String bizType);

    void setBizType(String bizType);

    void generateMonitor(Object url);

    void selectCloudDay(CloudDayBean cloudDay);

    List<CloudDayBean> getCloudDays();

    void getSelectDayNoCloudData();

    DetectConfigBean getDetectConfigBean();

    /**
     * Both temporary-speed hooks do nothing by default, and isTemporaryCloudSpeedSupported reports
     * false to match.
     */
    default void setPlayCloudDataSpeedTemporarily(int speed){
    }

    default void disablePlayCloudDataAISpeedTemporarily(){
    }

    void disablePlayCloudDataAISpeed();

    void enablePlayCloudDataAISpeed(int speed,int enableAiSpeed);

    String getEncryptKey();

    ICameraStorageCustomListener getCloudCustomListener();

    void setCustomListener(ICameraStorageCustomListener customListener);

    boolean getPermission();

    /**
     * AI speed support and caching both report false unless overridden.
     */
    default boolean isSupportAISpeed(){
        return false;
    }

    boolean isPlayCloudDataAISpeed();

    default boolean isAISpeedCached(){
        return false;
    }

    default boolean isTemporaryCloudSpeedSupported(){
        return false;
    }

    /**
     * Wires the view and model together and sets V and M for the other calls.
     */
    void attachMV(V view, M model);

    void getShareControlPermission();

    boolean isDownloading();

    void stopCloudRecordLocalMP4();

    boolean isDPSupportByCode(final String dps);

    void retry();

    void goAIDetectConfig(long time);

    String getDevId();

    void detectTagFilter(Map<DetectEventBean, Boolean> filterMap);

    /**
     * Keyed by P, unlike detectTagFilter, which is keyed by DetectEventBean.
     */
    void aiTagFilter(Map<P, Boolean> filterMap);

    void aiTagItemClick(boolean selected, AIDetectEventBean eventBean, Map<P, Boolean> selectMap);

    boolean isRequestData();

    void setRequestData(boolean requestData);

    boolean isRequestMotionDetect();

    boolean getMotionSwitch();

    AIDetectConfigBean getAIDetectConfigBean();

    CloudDayBean getCurrentCloudBean();

    List<TimeRangeBean> getTimeRangeList();

    boolean isDoorLockBizType();

    void snapshotSilence(OperationDelegateCallBack callBack);

    long getCurrentPlayTimestamp();

    void tryPlayCloudDataFromBackground();

    /**
     * Results reach the caller through the listener, not a return value.
     */
    void deleteSelect(long startTime, long endTime, CloudDeleteStatus.IDeleteStatusListener listener);

    void deleteToday(CloudDeleteStatus.IDeleteStatusListener listener);

    void pauseOrResumeVideo();

    void resumeVideo();

    /**
     * No cloud camera is exposed by default, so callers must handle null.
     */
    default IThingCloudCamera getCloudCamera(){
        return null;
    }
}
