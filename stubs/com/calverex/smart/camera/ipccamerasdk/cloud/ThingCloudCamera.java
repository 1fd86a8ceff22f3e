/*
 * Stand-in for the camera SDK's cloud camera class that the app extends: the cloud stand-in's camera
 * (StandInCloudCamera) with the cloud video player. The stand-in cloud sells no storage service and stores no video:
 * a device has no stored days, time line or motion events, its service status and video addresses are errors, and
 * playing, snapshots, recording, downloading and the AI speed answer -1. The player's settings (mute, speed, features,
 * split, watermark) and its listeners are kept.
 */
package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.calverex.smart.android.camera.sdk.bean.CloudDownloadConfig;
import com.calverex.smart.android.camera.sdk.bean.CloudRecordConfig;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudUrlsBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.ArrayList;
import java.util.List;

public class ThingCloudCamera extends StandInCloudCamera {
    /** No stored video to play, snapshot, record or download. */
    public static final int ERROR_NO_VIDEO = -1;

    private volatile String devId;
    private volatile String waterMarkInfo;
    private volatile String deviceFeatures;
    private volatile String videoSplitInfo;
    private volatile int mute = 1;
    private volatile int speed = 1;
    private volatile String playErrorResponse;
    private volatile OperationDelegateCallBack slicePlayStartListener;
    private volatile OnP2PCameraListener playerListener;
    private volatile IRegistorIOTCListener view;

    public void createCloudDevice(String cachePath, String devId) {
        this.devId = devId;
    }

    public void deinitCloudCamera() {
        devId = null;
        view = null;
    }

    public void setDeviceFeatures(String json) {
        deviceFeatures = json;
    }

    public void setVideoSplitInfo(String raw) {
        videoSplitInfo = raw;
    }

    public void setWaterMarkInfo(String json) {
        waterMarkInfo = json;
    }

    public String getWaterMarkInfo() {
        return waterMarkInfo;
    }

    public void generateCloudCameraView(IRegistorIOTCListener view) {
        this.view = view;
    }

    public void registorOnP2PCameraListener(OnP2PCameraListener listener) {
        playerListener = listener;
    }

    public void removeOnP2PCameraListener() {
        playerListener = null;
    }

    public void registerSlicePlayStartListener(OperationDelegateCallBack listener) {
        slicePlayStartListener = listener;
    }

    public void unRegisterSlicePlayStartListener() {
        slicePlayStartListener = null;
    }

    public void queryCloudServiceStatus(String devId, String homeId, IThingResultCallback<CloudStatusBean> callback) {
        queryCloudServiceStatus(devId, 0L, callback);
    }

    public void getCloudDays(String devId, String homeId, String timeZoneId, IThingResultCallback<List<CloudDayBean>> callback) {
        callback.onSuccess(new ArrayList<>());
    }

    public void getTimeLineInfo(String devId, long startTime, long endTime, IThingResultCallback<List<TimePieceBean>> callback) {
        callback.onSuccess(new ArrayList<>());
    }

    public void getMotionDetectionInfo(String devId, String type, long startTime, long endTime, int offset, int limit,
                                       IThingResultCallback<List<TimeRangeBean>> callback) {
        callback.onSuccess(new ArrayList<>());
    }

    public void queryAIDetectConfig(String devId, IThingResultCallback<AIDetectConfigBean> callback) {
        callback.onSuccess(new AIDetectConfigBean());
    }

    public void getCloudUrls(String devId, long startTime, long endTime, boolean encrypted, IThingResultCallback<CloudUrlsBean> callback) {
        callback.onError("NO_VIDEO", "no stored video");
    }

    public void deleteCloudVideo(String devId, String homeId, long startTime, long endTime, boolean deleteAI, String timeZone,
                                 IThingResultCallback<String> callback) {
        callback.onError("NO_VIDEO", "no stored video");
    }

    public int getCloudMute() {
        return mute;
    }

    public void setCloudMute(int mute, OperationDelegateCallBack callBack) {
        this.mute = mute;
        if (callBack != null) {
            callBack.onSuccess(0, 0, String.valueOf(mute));
        }
    }

    public void setPlayCloudDataSpeed(int speed, OperationCallBack callBack) {
        this.speed = speed;
        if (callBack != null) {
            callBack.onSuccess(0, 0, String.valueOf(speed), null);
        }
    }

    public void enablePlayCloudDataAISpeed(boolean enable, int multiple, int fps, OperationCallBack callBack) {
        failed(callBack);
    }

    public void playCloudDataWithStartTime(int startTime, int endTime, boolean isEvent, OperationCallBack playCallback,
                                           OperationCallBack finishCallback) {
        playErrorResponse = "{\"errorCode\":" + ERROR_NO_VIDEO + ",\"startTime\":" + startTime + "}";
        failed(playCallback);
    }

    public void playCloudDataWithStartTime(long clientId, long startTime, boolean over520, String streamType, String videoClarity,
                                           OperationCallBack localMp4Callback, OperationCallBack deviceLocalCallback) {
        playCloudDataWithStartTime((int) startTime, 0, false, localMp4Callback, deviceLocalCallback);
    }

    /** The player's answer to the last failed play (JSON), null before one. */
    public String getPlayErrorResponse() {
        return playErrorResponse;
    }

    public void pausePlayCloudVideo(OperationDelegateCallBack callBack) {
        failed(callBack);
    }

    public void resumePlayCloudVideo(OperationDelegateCallBack callBack) {
        failed(callBack);
    }

    public void stopPlayCloudVideo(OperationDelegateCallBack callBack) {
        if (callBack != null) {
            callBack.onSuccess(0, 0, null);
        }
    }

    public void snapshot(String folder, OperationDelegateCallBack callBack) {
        failed(callBack);
    }

    public void snapshotWithConfig(IPCSnapshotConfig config, OperationDelegateCallBack callBack) {
        failed(callBack);
    }

    public int startRecordLocalMp4(String folder, String fileName, OperationDelegateCallBack callBack) {
        failed(callBack);
        return ERROR_NO_VIDEO;
    }

    public int startRecordLocalMp4(CloudRecordConfig config, OperationDelegateCallBack callBack) {
        failed(callBack);
        return ERROR_NO_VIDEO;
    }

    public int stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        failed(callBack);
        return ERROR_NO_VIDEO;
    }

    public void startCloudDataDownload(long startTime, long endTime, String folder, String fileName, OperationCallBack startCallback,
                                       ProgressCallBack progressCallBack, OperationCallBack finishCallback) {
        failed(startCallback);
    }

    public void startCloudDataDownload(CloudDownloadConfig config, OperationCallBack startCallback, ProgressCallBack progressCallBack,
                                       OperationCallBack finishCallback) {
        failed(startCallback);
    }

    public void stopCloudDataDownload(OperationCallBack callBack) {
        if (callBack != null) {
            callBack.onSuccess(0, 0, null, null);
        }
    }

    private static void failed(OperationCallBack callBack) {
        if (callBack != null) {
            callBack.onFailure(0, 0, ERROR_NO_VIDEO, null);
        }
    }

    private static void failed(OperationDelegateCallBack callBack) {
        if (callBack != null) {
            callBack.onFailure(0, 0, ERROR_NO_VIDEO);
        }
    }
}
