/*
 * Stand-in for the camera SDK's cloud camera class that the app extends: the cloud stand-in's camera
 * (StandInCloudCamera) with the cloud video player. A device's stored video is the cloud stand-in's rows of
 * "cloudRecord" (devId, startTime and endTime in s) and its events those of "cloudEvent" (devId, startTime, endTime,
 * describe, snapshotUrl): the days with recordings (in the asked time zone), a day's time line and events come from them,
 * and a deletion removes the rows of its span. Playing from a time hands the player's listener one plain grey frame
 * for each stored piece from there to the end asked (the first marked first, each with its piece's start as its
 * time) as the play reaches it, the stored seconds taking their time, then ends; a stop or another play cuts it
 * short; with no piece there it answers -1. Once a frame was shown, a snapshot is that plain grey picture
 * (also with a snapshot config: its folder, its file name) and a recording an empty file in the asked folder; a download of a span with stored pieces is an empty file of the
 * asked name (at once 100%). A span's video addresses are its pieces' "url"s (none: an error). The AI detection
 * setting is the cloud's (its "cloudAiDetect" row). Pausing, resuming and the AI speed answer -1.
 * The player's settings (mute, speed, features, split, watermark) and its listeners are kept.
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

import com.alibaba.fastjson.JSONObject;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeMap;

import standin.cloud.CloudServer;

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
    /** A frame of stored video was shown (what a snapshot or recording takes). */
    private volatile boolean shown;
    private volatile java.io.File recording;
    /** Runs a play on the main thread: each piece's frame as the play reaches it, its end after the last piece. */
    private final android.os.Handler clock = new android.os.Handler(android.os.Looper.getMainLooper());

    public void createCloudDevice(String cachePath, String devId) {
        this.devId = devId;
    }

    public void deinitCloudCamera() {
        clock.removeCallbacksAndMessages(null);
        devId = null;
        shown = false;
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
        TimeZone zone = TimeZone.getTimeZone(timeZoneId);
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dayFormat.setTimeZone(zone);
        TreeMap<Long, CloudDayBean> days = new TreeMap<>();
        for (JSONObject row : rows("cloudRecord", devId, 0L, Long.MAX_VALUE)) {
            Calendar day = Calendar.getInstance(zone);
            day.setTimeInMillis(row.getLongValue("startTime") * 1000L);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            long start = day.getTimeInMillis() / 1000L;
            if (days.containsKey(start)) continue;
            CloudDayBean bean = new CloudDayBean();
            bean.setUploadDay(dayFormat.format(day.getTime()));
            bean.setMonthAndDay(bean.getUploadDay().substring(5).replace('-', '/'));
            bean.setCurrentStartDayTime(start);
            day.add(Calendar.DAY_OF_MONTH, 1);
            bean.setCurrentDayEndTime(day.getTimeInMillis() / 1000L);
            days.put(start, bean);
        }
        callback.onSuccess(new ArrayList<>(days.values()));
    }

    public void getTimeLineInfo(String devId, long startTime, long endTime, IThingResultCallback<List<TimePieceBean>> callback) {
        List<TimePieceBean> pieces = new ArrayList<>();
        for (JSONObject row : rows("cloudRecord", devId, startTime, endTime)) {
            pieces.add(new TimePieceBean(row.getIntValue("startTime"), row.getIntValue("endTime")));
        }
        callback.onSuccess(pieces);
    }

    public void getMotionDetectionInfo(String devId, String type, long startTime, long endTime, int offset, int limit,
                                       IThingResultCallback<List<TimeRangeBean>> callback) {
        List<JSONObject> events = rows("cloudEvent", devId, startTime, endTime);
        List<TimeRangeBean> ranges = new ArrayList<>();
        int from = Math.min(Math.max(offset, 0), events.size());
        // a negative limit asks for all of them
        int to = limit < 0 ? events.size() : Math.min(from + limit, events.size());
        for (JSONObject row : events.subList(from, to)) {
            ranges.add(row.toJavaObject(TimeRangeBean.class));
        }
        callback.onSuccess(ranges);
    }

    /** The device's rows of the table that overlap the span (in s), earliest first. */
    private static List<JSONObject> rows(String table, String devId, long startTime, long endTime) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : CloudServer.store().list(table, "devId", devId)) {
            if (row.getLongValue("endTime") >= startTime && row.getLongValue("startTime") <= endTime) rows.add(row);
        }
        rows.sort((a, b) -> Long.compare(a.getLongValue("startTime"), b.getLongValue("startTime")));
        return rows;
    }

    /** The camera's AI detection setting as the cloud keeps it (thing.m.ipc.cloud.ai.detect.config.get). */
    public void queryAIDetectConfig(String devId, IThingResultCallback<AIDetectConfigBean> callback) {
        new com.calverex.smart.android.network.Business().asyncRequest(
                new com.calverex.smart.android.network.ThingApiParams("thing.m.ipc.cloud.ai.detect.config.get", "1.0", "devId", devId),
                new com.calverex.smart.android.network.Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(com.calverex.smart.android.network.http.BusinessResponse response, JSONObject result, String apiName) {
                        callback.onError(response.getErrorCode(), response.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(com.calverex.smart.android.network.http.BusinessResponse response, JSONObject result, String apiName) {
                        callback.onSuccess(result == null ? new AIDetectConfigBean() : result.toJavaObject(AIDetectConfigBean.class));
                    }
                });
    }

    /** The addresses of the stored pieces of the span that the cloud keeps one for (a row's "url"). */
    public void getCloudUrls(String devId, long startTime, long endTime, boolean encrypted, IThingResultCallback<CloudUrlsBean> callback) {
        List<String> urls = new ArrayList<>();
        for (JSONObject row : rows("cloudRecord", devId, startTime, endTime)) {
            if (row.getString("url") != null) urls.add(row.getString("url"));
        }
        if (urls.isEmpty()) {
            callback.onError("NO_VIDEO", "no stored video");
            return;
        }
        CloudUrlsBean bean = new CloudUrlsBean();
        bean.setUrls(urls);
        callback.onSuccess(bean);
    }

    public void deleteCloudVideo(String devId, String homeId, long startTime, long endTime, boolean deleteAI, String timeZone,
                                 IThingResultCallback<String> callback) {
        List<JSONObject> records = rows("cloudRecord", devId, startTime, endTime);
        if (records.isEmpty()) {
            callback.onError("NO_VIDEO", "no stored video");
            return;
        }
        for (String table : Arrays.asList("cloudRecord", "cloudEvent")) {
            for (JSONObject row : rows(table, devId, startTime, endTime)) CloudServer.store().remove(table, "id", row.get("id"));
        }
        callback.onSuccess(String.valueOf(records.size()));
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
        List<JSONObject> pieces = rows("cloudRecord", devId, startTime, endTime);
        if (pieces.isEmpty()) {
            playErrorResponse = "{\"errorCode\":" + ERROR_NO_VIDEO + ",\"startTime\":" + startTime + "}";
            failed(playCallback);
            return;
        }
        if (playCallback != null) {
            playCallback.onSuccess(0, 0, null, null);
        }
        clock.removeCallbacksAndMessages(null);
        long at = 0L;
        for (JSONObject piece : pieces) {
            int from = Math.max(startTime, piece.getIntValue("startTime"));
            boolean first = piece == pieces.get(0);
            clock.postDelayed(() -> deliverFrame(from, first), at);
            at += Math.max(0, Math.min(endTime, piece.getIntValue("endTime")) - from) * 1000L;
        }
        clock.postDelayed(() -> {
            if (finishCallback != null) finishCallback.onSuccess(0, 0, null, null);
        }, at);
    }

    /** One plain grey frame (320x180, YUV 4:2:0) of the stored video at the time (in s) to the player's listener. */
    private void deliverFrame(int time, boolean firstFrame) {
        shown = true;
        OnP2PCameraListener listener = playerListener;
        if (listener == null) return;
        int width = 320;
        int height = 180;
        com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo info = new com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo();
        info.nWidth = info.width = width;
        info.nHeight = info.height = height;
        info.firstFrame = firstFrame;
        info.timeStamp = info.lTimeStamp = time;
        info.isKeyFrame = 1;
        info.frameRate = 15;
        listener.onReceiveFrameYUVData(0, plane(width * height), plane(width * height / 4), plane(width * height / 4), info, this);
        listener.onReceiveFrameYUVData(0, plane(width * height), null, null, 0, time, 15, 0, time, 0L, mute, this);
    }

    private static ByteBuffer plane(int size) {
        byte[] bytes = new byte[size];
        Arrays.fill(bytes, (byte) 0x80);
        return ByteBuffer.wrap(bytes);
    }

    public void playCloudDataWithStartTime(long clientId, long startTime, boolean over520, String streamType, String videoClarity,
                                           OperationCallBack localMp4Callback, OperationCallBack deviceLocalCallback) {
        playCloudDataWithStartTime((int) startTime, Integer.MAX_VALUE, false, localMp4Callback, deviceLocalCallback);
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
        clock.removeCallbacksAndMessages(null);
        if (callBack != null) {
            callBack.onSuccess(0, 0, null);
        }
    }

    public void snapshot(String folder, OperationDelegateCallBack callBack) {
        snapshot(folder, null, callBack);
    }

    /** As snapshot, into the config's folder, under its file name where it gives one. */
    public void snapshotWithConfig(IPCSnapshotConfig config, OperationDelegateCallBack callBack) {
        snapshot(config == null ? null : config.getDictionary(), config == null ? null : config.getFileName(), callBack);
    }

    private void snapshot(String folder, String fileName, OperationDelegateCallBack callBack) {
        java.io.File file = shown && folder != null ? new java.io.File(folder, fileName != null ? fileName : System.currentTimeMillis() + ".jpg") : null;
        if (file == null || !greyPicture(file)) {
            failed(callBack);
        } else if (callBack != null) {
            callBack.onSuccess(0, 0, file.getPath());
        }
    }

    public int startRecordLocalMp4(String folder, String fileName, OperationDelegateCallBack callBack) {
        java.io.File file = shown && folder != null && fileName != null ? new java.io.File(folder, fileName + ".mp4") : null;
        if (file == null || !emptyFile(file)) {
            failed(callBack);
            return ERROR_NO_VIDEO;
        }
        recording = file;
        if (callBack != null) {
            callBack.onSuccess(0, 0, file.getPath());
        }
        return 0;
    }

    public int startRecordLocalMp4(CloudRecordConfig config, OperationDelegateCallBack callBack) {
        failed(callBack);
        return ERROR_NO_VIDEO;
    }

    public int stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        java.io.File file = recording;
        recording = null;
        if (file == null) {
            failed(callBack);
            return ERROR_NO_VIDEO;
        }
        if (callBack != null) {
            callBack.onSuccess(0, 0, file.getPath());
        }
        return 0;
    }

    public void startCloudDataDownload(long startTime, long endTime, String folder, String fileName, OperationCallBack startCallback,
                                       ProgressCallBack progressCallBack, OperationCallBack finishCallback) {
        java.io.File file = folder != null && fileName != null && !rows("cloudRecord", devId, startTime, endTime).isEmpty()
                ? new java.io.File(folder, fileName) : null;
        if (file == null || !emptyFile(file)) {
            failed(startCallback);
            return;
        }
        if (startCallback != null) startCallback.onSuccess(0, 0, null, null);
        if (progressCallBack != null) progressCallBack.onProgress(0, 0, 100, null);
        if (finishCallback != null) finishCallback.onSuccess(0, 0, file.getPath(), null);
    }

    private static boolean emptyFile(java.io.File file) {
        java.io.File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try {
            return file.exists() || file.createNewFile();
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** The plain grey picture of the shown frame (JPEG) at the file. */
    private static boolean greyPicture(java.io.File file) {
        java.io.File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(64, 36, android.graphics.Bitmap.Config.ARGB_8888);
        frame.eraseColor(android.graphics.Color.GRAY);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            return frame.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        } catch (java.io.IOException e) {
            return false;
        }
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
