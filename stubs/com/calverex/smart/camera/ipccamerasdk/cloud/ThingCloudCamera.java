/*
 * Stand-in for the camera SDK's cloud camera class that the app extends: the cloud stand-in's camera
 * (StandInCloudCamera) with the cloud video player. The stand-in cloud stores no video, so playing answers an
 * error and there is nothing to record; the watermark given is kept.
 */
package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.calverex.smart.android.camera.sdk.bean.CloudRecordConfig;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

public class ThingCloudCamera extends StandInCloudCamera {
    /** No stored video to play or record. */
    public static final int ERROR_NO_VIDEO = -1;

    private volatile String waterMarkInfo;

    public void setWaterMarkInfo(String json) {
        waterMarkInfo = json;
    }

    public String getWaterMarkInfo() {
        return waterMarkInfo;
    }

    public void playCloudDataWithStartTime(long clientId, long startTime, boolean over520, String streamType, String videoClarity,
                                           OperationCallBack localMp4Callback, OperationCallBack deviceLocalCallback) {
        if (localMp4Callback != null) {
            localMp4Callback.onFailure(0, 0, ERROR_NO_VIDEO, null);
        }
    }

    public int startRecordLocalMp4(CloudRecordConfig config, OperationDelegateCallBack callBack) {
        if (callBack != null) {
            callBack.onFailure(0, 0, ERROR_NO_VIDEO);
        }
        return ERROR_NO_VIDEO;
    }

    public int stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        if (callBack != null) {
            callBack.onFailure(0, 0, ERROR_NO_VIDEO);
        }
        return ERROR_NO_VIDEO;
    }
}
