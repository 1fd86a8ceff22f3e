/*
 * Extends the cloud camera with two app-level steps: a fixed watermark overlay whenever cloud
 * playback starts, and registration of finished local MP4 recordings with the system media
 * library. The config given to startRecordLocalMp4 is kept in one field so the stop callback can
 * find an extra AI frame file from it. That field is cleared when stopping succeeds or fails, so
 * each stop must follow its matching start.
 */
package com.calverex.smart.camera.biz.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.bean.CloudRecordConfig;
import com.calverex.smart.android.camera.sdk.bean.CloudRecordParams;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.cloud.ThingCloudCamera;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.MediaScannerUtils;

import files.FileUtils2;

import java.io.File;

/**
 * @desc 云存储相关功能接口
 */
public class InternalThingCloudCamera extends ThingCloudCamera {

    private static final String TAG = "InternalThingCloudCamera";
    private CloudRecordConfig mCloudRecordConfig;

    /**
     * Acts only when the image file exists in the app's files directory. The JSON carries the
     * directory as path and the bare file name inside the watermarkinfo array, with the fixed
     * posx, posy and wtratio values passed through unchanged.
     */
    private void smartQualityWaterMark() {
        String fileName = "ipc_smart_quality_watermark.png";
        File file = new File(MicroContext.getApplication().getFilesDir(), fileName);
        if (file.exists()) {
            String filePath = file.getParent();
            String name = file.getName();
            JSONObject watermarkJson = new JSONObject();
            watermarkJson.put("path", filePath);
            JSONArray jsonArray = new JSONArray();
            JSONObject json = new JSONObject();
            json.put("posx", 0.91d);
            json.put("posy", 0.84d);
            json.put("file", name);
            json.put("wtratio", 0.053d);
            jsonArray.add(json);
            watermarkJson.put("watermarkinfo", jsonArray);
            setWaterMarkInfo(watermarkJson.toJSONString());
        }
    }

    @Override
    public void playCloudDataWithStartTime(long clientId, long startTime, boolean over520_1, String streamType, String videoClarity, OperationCallBack localMp4Callback, OperationCallBack deviceLocalCallback) {
        super.playCloudDataWithStartTime(clientId, startTime, over520_1, streamType, videoClarity, localMp4Callback, deviceLocalCallback);
        // The watermark is set after the parent call and on every playback start, so a file added
        // later is picked up on the next playback.
        smartQualityWaterMark();
    }

    @Override
    public int startRecordLocalMp4(CloudRecordConfig cloudRecordConfig, OperationDelegateCallBack callBack) {
        mCloudRecordConfig = cloudRecordConfig;
        return super.startRecordLocalMp4(mCloudRecordConfig, callBack);
    }

    @Override
    public int stopRecordLocalMp4(final OperationDelegateCallBack callBack) {
        return super.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                MediaScannerUtils utils = new MediaScannerUtils(AppUtils.getContext());
                // The caller's onSuccess receives the path returned by notifyAlbum instead of the
                // raw data string from the parent.
                String filePath = utils.notifyAlbum(data, "video/mp4");
                CloudRecordParams params = mCloudRecordConfig != null ? mCloudRecordConfig.getParams() : null;
                if (null != params && !TextUtils.isEmpty(params.getAiFrameFileName())) {
                    // Folder path and file name are joined with no separator, so the folder path
                    // must already end with one.
                    String aiFilePath = params.getFolderPath() + params.getAiFrameFileName();
                    if (FileUtils2.isFileExists(aiFilePath)) {
                        new MediaScannerUtils(AppUtils.getContext()).notifyAlbum(aiFilePath, "video/mp4");
                    }
                }
                mCloudRecordConfig = null;
                if (null != callBack) {
                    callBack.onSuccess(sessionId, requestId, filePath);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // Cleared on failure too, so a later stop never reuses this recording's config.
                mCloudRecordConfig = null;
                if (null != callBack) {
                    callBack.onFailure(sessionId, requestId, errCode);
                }
            }
        });
    }
}
