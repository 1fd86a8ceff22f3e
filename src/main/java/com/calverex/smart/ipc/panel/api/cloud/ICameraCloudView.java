/*
 * The cloud recording page as its presenter drives it: the days, events and time bars, the
 * player's states, snapshots, recordings, downloads and deletions, the AI tags and the rights.
 */
package com.calverex.smart.ipc.panel.api.cloud;

import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDownLoadStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudRecordStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;

import java.util.List;

/**
 * Every member is a void callback, so results flow one way, from presenter to page, and the
 * presenter learns nothing back through this interface; an implementer must provide all of them,
 * the two updateAITag overloads included.
 */
public interface ICameraCloudView {
    void loadingDialog(boolean start);

    void onCloudStorageUrl(boolean result, String url);

    /**
     * checkType is one of the four CloudDeleteStatus.DeleteStatus outcomes, paired with a
     * description string.
     */
    void onDeleteStatus(CloudDeleteStatus.DeleteStatus checkType, String description);

    /**
     * The download state arrives wrapped, e.g. DOWN_LOAD_PROGRESS with its progress int, or
     * DOWN_LOAD_END_ERROR with its error code; read the field that matches getStatus().
     */
    void onDownLoadStatus(CloudDownLoadStatus downLoadStatus);

    void onHasControlPermission(boolean hasControlPermission);

    void onHasWatchPermission(boolean hasWatchPermission);

    void onMuteStatus(boolean success, int mute);

    void onRecVideoFirstFrame();

    void onRecordStatus(CloudRecordStatus recordStatus);

    void onRecordType(int type);

    /**
     * Three facts in one call: whether the snapshot succeeded, the exceeded flag, and the file
     * path.
     */
    void onSnapShotResult(boolean success, boolean exceeded, String filePath);

    void onSpeedPlay(boolean success, int speed);

    void onVideoPlayStatus(CloudVideoPlayStatus playStatus);

    void onVideoViewClick(boolean isFull, boolean hasController, boolean isOperating);

    void onViewFrameInfo(boolean success, long timestamp, boolean isDock);

    void showNoCloudDataView(int errorCode);

    void showNoPermission();

    void showPlayPreviewBubble(boolean success, int contentType, String key, String msg);

    void updateAITag();

    /**
     * The overload that carries an AIDetectConfigBean, beside the one with no argument above.
     */
    void updateAITag(AIDetectConfigBean aiDetectConfigBean);

    void updateAITimerRuler(List<AITimePieceBean> aiTimePieceBeans);

    /**
     * bias and currentDayBean come with the full list of CloudDayBean in the same call.
     */
    void updateDayListView(int bias, CloudDayBean currentDayBean, List<CloudDayBean> cloudDayBeans);

    /**
     * The flat event list and its hour groups (CloudTimeRangeGroupBean) come together, with the
     * encryptKey string beside them.
     */
    void updateTimeRangeListView(List<TimeRangeBean> timeRangeBeans, List<CloudTimeRangeGroupBean> groupBeans, String encryptKey);

    void updateTimerRuler(List<TimePieceBean> cloudTimeBeans, long currentTimeStamp);
}
