/*
 * Stand-in for a camera device reached over P2P: a plain camera that answers each operation from
 * its own state. It connects when the device is known to the device data and online (else -1),
 * refuses stream operations before a connection (-3), "records" into an empty file in the asked
 * folder, "snapshots" one plain grey picture; its SD card's recordings are the cloud stand-in's
 * "sdCardRecord" rows of the device (a day's pieces and a month's days from them); a piece's playback hands its listeners
 * one plain grey frame at its play time (its start when before it) and ends when its seconds from there to its stop time
 * have passed on the main looper, a pause holding the end back and a stop or another play cutting it short. Its album is the cloud stand-in's
 * "p2pAlbumFile" rows of the device (album, filename, content: text or bytes; type 1 photo or 2 video, else 2 for ".mp4"; createTime
 * and duration in s): listed, downloaded (each file's content written into the folder), deleted and "played" (until
 * stopped). Its results come on its own thread, as the SDK's do. It is also the device's player (ICameraP2P): a
 * silent snapshot is the same grey picture; a preview hands its listeners one plain grey frame and no more video (resolution 0).
 * A connect keeps the camera's skills (its configuration's "skill") in the device's preferences, as the SDK does.
 */
package com.calverex.smart.camera.middleware.p2p;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.calverex.smart.android.camera.sdk.bean.CameraStatus;
import com.calverex.smart.android.camera.sdk.bean.IPCRecordConfig;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsConnectCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.calverex.smart.camera.ipccamerasdk.bean.P2PRecordStartConfig;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.cloud.CloudServer;

public class StandInCameraP2P implements IThingSmartCameraP2P<Object>, ICameraP2P<Object> {
    /** The device is unknown or offline. */
    public static final int ERROR_OFFLINE = -1;
    /** A stream operation before a connection. */
    public static final int ERROR_NOT_CONNECTED = -3;
    /** A request that misses its file or folder. */
    public static final int ERROR_PARAMS = -5;

    private static final ExecutorService SDK_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "camera-p2p-stand-in");
        t.setDaemon(true);
        return t;
    });

    private final String devId;
    private final CameraStatus status = new CameraStatus();
    private final List<AbsP2pCameraListener> listeners = new CopyOnWriteArrayList<>();
    private final List<com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener> p2pListeners = new CopyOnWriteArrayList<>();
    private final Map<String, Object> connectConfig = new HashMap<>();
    private volatile ICameraStatusUpdateCallback statusCallback;
    private volatile Executor executor = SDK_THREAD;
    private volatile int mute = 1;
    private volatile int cameraTag;
    private final Map<ICameraP2P.PLAYMODE, Integer> modeMutes = new ConcurrentHashMap<>();
    private volatile int clarity = 4;
    private volatile int playbackSpeed = 1;
    private volatile boolean talking;
    private volatile boolean speaker;
    private volatile String recordFolder;
    private volatile String recordFileName;
    private volatile boolean playingBack;
    /** Runs a play's end on the main thread when the piece has played from its play time to its stop time; a pause holds it back. */
    private final android.os.Handler clock = new android.os.Handler(android.os.Looper.getMainLooper());
    private volatile Runnable playEnd;
    /** The main looper's time (ms) of the play's end; while paused, the time it has left. */
    private volatile long playEndAt;
    private volatile boolean playPaused;
    private volatile String monthKey;
    private volatile String dayKey;
    private volatile boolean ignoreAwaking;
    private volatile String aiFrameFeature;
    private volatile boolean videoTalking;
    private volatile boolean videoTalkPaused;
    private volatile boolean capturing;
    private volatile boolean frontCamera = true;
    private volatile int audioEffect;
    private volatile boolean videoEnhance;
    private volatile boolean videoTalkEnhance;
    private volatile String stickerInfo;
    private volatile int gestureType;
    private volatile boolean personSegment;
    private volatile boolean personSegmentModel;
    private volatile String aiTraceId;

    public StandInCameraP2P(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public int getClarity() {
        return clarity;
    }

    public int getPlaybackSpeed() {
        return playbackSpeed;
    }

    public boolean isSpeakerOn() {
        return speaker;
    }

    private void answer(Runnable r) {
        SDK_THREAD.execute(r);
    }

    private void changed() {
        ICameraStatusUpdateCallback cb = statusCallback;
        if (cb != null) cb.onStatusUpdate(status);
    }

    private boolean connectedOr(OperationDelegateCallBack cb) {
        if (status.isConnected()) return true;
        if (cb != null) answer(() -> cb.onFailure(0, 0, ERROR_NOT_CONNECTED));
        return false;
    }

    /** A success always carries data, as the SDK's do ("{}" when there is nothing to tell). */
    private static void ok(OperationDelegateCallBack cb, String data) {
        if (cb != null) cb.onSuccess(0, 0, data == null ? "{}" : data);
    }

    @Override
    public void connect(String devId, OperationDelegateCallBack callBack) {
        status.setDoingConnect(true);
        changed();
        answer(() -> {
            DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            status.setDoingConnect(false);
            if (callBack instanceof AbsConnectCallBack && ((AbsConnectCallBack) callBack).isIntercept()) {
                changed();
                return;
            }
            if (device == null || !device.isCloudOnline()) {
                changed();
                if (callBack != null) callBack.onFailure(0, 0, ERROR_OFFLINE);
                return;
            }
            keepSkills(devId);
            status.setConnected(true);
            changed();
            ok(callBack, null);
            for (AbsP2pCameraListener l : listeners) l.onSessionStatusChanged(this, 0, 0);
            for (com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener l : p2pListeners) l.onSessionStatusChanged(this, 0, 0);
        });
    }

    /**
     * As the SDK does on a connect: the camera's skills (the "skill" JSON of its configuration, its row of the cloud
     * stand-in's "cameraConfig") kept in the device's own preferences, each number under its name (localStorage: what
     * its SD card's playback offers, read through SPHelper).
     */
    private static void keepSkills(String devId) {
        com.calverex.smart.android.camera.sdk.api.IThingIPCCore core = com.calverex.smart.android.camera.sdk.ThingIPCSdk.getCameraInstance();
        com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo config = core == null ? null : core.getCameraConfig(devId);
        String raw = config == null ? null : config.getRawDataJsonStr();
        CameraInfoBean info = raw == null ? null : JSONObject.parseObject(raw, CameraInfoBean.class);
        JSONObject skill = info == null || info.getSkill() == null ? null : JSONObject.parseObject(info.getSkill());
        if (skill == null) return;
        com.calverex.smart.camera.utils.chaos.SDKSharePreferencesUtil sp = new com.calverex.smart.camera.utils.chaos.SDKSharePreferencesUtil(null, devId);
        for (Map.Entry<String, Object> e : skill.entrySet()) {
            if (e.getValue() instanceof Number) sp.putIntValue(e.getKey(), ((Number) e.getValue()).intValue());
        }
    }

    @Override
    public void connect(String devId, CameraInfoBean config, OperationDelegateCallBack callBack) {
        connect(devId, callBack);
    }

    @Override
    public void setConnectExtConfig(Map<String, Object> config) {
        if (config != null) connectConfig.putAll(config);
    }

    @Override
    public void disconnect(boolean force, OperationDelegateCallBack callBack) {
        answer(() -> {
            status.setConnected(false);
            status.setPreview(false);
            status.setRequestPreview(false);
            talking = false;
            changed();
            ok(callBack, null);
        });
    }

    @Override
    public void disconnect(OperationDelegateCallBack callBack) {
        disconnect(false, callBack);
    }

    @Override
    public void disconnectDirect(OperationDelegateCallBack callBack) {
        disconnect(true, callBack);
    }

    @Override
    public void setCameraTag(Integer tag) {
        cameraTag = tag == null ? 0 : tag;
    }

    /** Whether a session is being made or stands (the panels read it as "connected"). */
    @Override
    public boolean isConnecting() {
        return status.isDoingConnect() || status.isConnected();
    }

    @Override
    public CameraStatus getCameraStatus() {
        return status;
    }

    @Override
    public void setCameraStatusUpdateCallback(ICameraStatusUpdateCallback callback) {
        statusCallback = callback;
    }

    @Override
    public Executor getExecutor() {
        return executor;
    }

    @Override
    public void setSync(Executor executor) {
        if (executor != null) this.executor = executor;
    }

    @Override
    public void generateCameraView(Object view) {
    }

    @Override
    public void registerP2PCameraListener(AbsP2pCameraListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public void registorOnP2PCameraListener(com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener listener) {
        if (listener != null && !p2pListeners.contains(listener)) p2pListeners.add(listener);
    }

    @Override
    public void removeOnP2PCameraListener(AbsP2pCameraListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void startPreview(OperationDelegateCallBack callBack) {
        startPreview(clarity, callBack);
    }

    @Override
    public void startPreview(int clarity, OperationDelegateCallBack callBack) {
        if (!connectedOr(callBack)) return;
        this.clarity = clarity;
        status.setRequestPreview(true);
        answer(() -> {
            status.setPreview(true);
            changed();
            ok(callBack, null);
            deliverFrame(System.currentTimeMillis());
        });
    }

    /** One plain frame of the preview or playback (mid grey, 320x180, YUV 4:2:0, at the time given) to the listeners, as the player hands a decoded frame on. */
    private void deliverFrame(long timestamp) {
        int width = 320;
        int height = 180;
        for (AbsP2pCameraListener l : listeners) {
            l.onReceiveFrameYUVData(0, plane(width * height), plane(width * height / 4), plane(width * height / 4),
                    width, height, 15, 1, timestamp, 0L, 0L, this);
        }
    }

    private static java.nio.ByteBuffer plane(int size) {
        byte[] bytes = new byte[size];
        java.util.Arrays.fill(bytes, (byte) 0x80);
        return java.nio.ByteBuffer.wrap(bytes);
    }

    @Override
    public void stopPreview(OperationDelegateCallBack callBack) {
        answer(() -> {
            status.setPreview(false);
            status.setRequestPreview(false);
            changed();
            ok(callBack, null);
        });
    }

    @Override
    public void setVideoClarity(int clarity, OperationDelegateCallBack callBack) {
        if (!connectedOr(callBack)) return;
        answer(() -> {
            this.clarity = clarity;
            ok(callBack, String.valueOf(clarity));
        });
    }

    @Override
    public void setMute(int mute, OperationDelegateCallBack callBack) {
        answer(() -> {
            this.mute = mute;
            ok(callBack, String.valueOf(mute));
        });
    }

    @Override
    public int getMute() {
        return mute;
    }

    @Override
    public void setMute(ICameraP2P.PLAYMODE mode, int mute, OperationDelegateCallBack callBack) {
        answer(() -> {
            modeMutes.put(mode, mute);
            ok(callBack, String.valueOf(mute));
        });
    }

    @Override
    public int getMute(ICameraP2P.PLAYMODE mode) {
        Integer modeMute = modeMutes.get(mode);
        return modeMute == null ? 1 : modeMute;
    }

    @Override
    public void setLoudSpeakerStatus(boolean enable) {
        speaker = enable;
    }

    @Override
    public void startAudioTalk(OperationDelegateCallBack callBack) {
        if (!connectedOr(callBack)) return;
        answer(() -> {
            talking = true;
            ok(callBack, null);
        });
    }

    @Override
    public void stopAudioTalk(OperationDelegateCallBack callBack) {
        answer(() -> {
            talking = false;
            ok(callBack, null);
        });
    }

    @Override
    public boolean isTalking() {
        return talking;
    }

    @Override
    public void snapshotWithConfig(Context context, IPCSnapshotConfig config, OperationDelegateCallBack callBack) {
        if (!connectedOr(callBack)) return;
        answer(() -> {
            String path = config.getSnapshotParams() != null && config.getSnapshotParams().getAbsoluteFilePath() != null
                    ? config.getSnapshotParams().getAbsoluteFilePath()
                    : config.getDictionary() == null || config.getFileName() == null ? null
                    : new File(config.getDictionary(), config.getFileName()).getPath();
            if (path == null) {
                if (callBack != null) callBack.onFailure(0, 0, ERROR_PARAMS);
                return;
            }
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GRAY);
            try (FileOutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (Exception e) {
                if (callBack != null) callBack.onFailure(0, 0, ERROR_PARAMS);
                return;
            }
            ok(callBack, file.getPath());
        });
    }

    private volatile String waterMarkInfo;

    @Override
    public void setWaterMarkInfo(String json) {
        waterMarkInfo = json;
    }

    @Override
    public void openOTAClearConfigInfoCache(boolean open) {
    }

    @Override
    public void snapshotSilence(String folder, String fileName) {
        snapshotSilenceWithWH(folder, fileName, 640, 360);
    }

    @Override
    public int snapshotSilenceWithWH(String folder, String fileName, int width, int height) {
        if (!isConnecting()) return ERROR_NOT_CONNECTED;
        if (folder == null || fileName == null) return ERROR_PARAMS;
        File file = new File(folder + fileName);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, width / 20), Math.max(1, height / 20), Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            return ERROR_PARAMS;
        }
        return 0;
    }

    @Override
    public int getVideoResolution() {
        return 0;
    }

    @Override
    public void setRecordMute(ICameraP2P.PLAYMODE mode) {
    }

    @Override
    public void startRecordLocalMp4(String folderPath, Context context, int rotation, OperationDelegateCallBack callBack) {
        startRecording(folderPath, System.currentTimeMillis() + ".mp4", callBack);
    }

    @Override
    public void startRecordLocalMp4(P2PRecordStartConfig config, OperationDelegateCallBack callBack) {
        if (config == null || config.getParams() == null) {
            if (callBack != null) answer(() -> callBack.onFailure(0, 0, ERROR_PARAMS));
            return;
        }
        startRecording(config.getParams().getFolderPath(), config.getParams().getMp4FileName(), callBack);
    }

    private void startRecording(String folder, String fileName, OperationDelegateCallBack callBack) {
        if (!connectedOr(callBack)) return;
        answer(() -> {
            if (folder == null) {
                if (callBack != null) callBack.onFailure(0, 0, ERROR_PARAMS);
                return;
            }
            recordFolder = folder;
            recordFileName = fileName;
            ok(callBack, null);
        });
    }

    @Override
    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        stopRecordLocalMp4(null, callBack);
    }

    @Override
    public void snapshot(String folderPath, Context context, ICameraP2P.PLAYMODE mode, int rotation, OperationDelegateCallBack callBack) {
        IPCSnapshotConfig config = new IPCSnapshotConfig();
        config.setDictionary(folderPath);
        config.setFileName(System.currentTimeMillis() + ".jpg");
        config.setRotateMode(rotation);
        snapshotWithConfig(context, config, callBack);
    }

    @Override
    public void downloadPlaybackEventImage(int startTime, int stopTime, int encrypt, String folder, String fileName, OperationDelegateCallBack callBack) {
        IPCSnapshotConfig config = new IPCSnapshotConfig();
        config.setDictionary(folder);
        config.setFileName(fileName);
        snapshotWithConfig(null, config, callBack);
    }

    @Override
    public void stopRecordLocalMp4(IPCRecordConfig config, OperationDelegateCallBack callBack) {
        answer(() -> {
            String folder = config != null && config.getFolderPath() != null ? config.getFolderPath() : recordFolder;
            String name = config != null && config.getFileName() != null ? config.getFileName() : recordFileName;
            if (folder == null || name == null) {
                if (callBack != null) callBack.onFailure(0, 0, ERROR_PARAMS);
                return;
            }
            recordFolder = null;
            recordFileName = null;
            File file = new File(folder, name);
            file.getParentFile().mkdirs();
            try {
                new FileOutputStream(file).close();
            } catch (Exception e) {
                if (callBack != null) callBack.onFailure(0, 0, ERROR_PARAMS);
                return;
            }
            ok(callBack, file.getPath());
        });
    }

    @Override
    public boolean isRecording() {
        return recordFolder != null;
    }

    @Override
    public void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack) {
        if (!connectedOr(callBack)) return;
        monthKey = String.format(java.util.Locale.US, "%04d%02d", year, month);
        answer(() -> {
            java.util.TreeSet<String> days = new java.util.TreeSet<>();
            java.util.Calendar c = java.util.Calendar.getInstance();
            for (JSONObject r : records()) {
                c.setTimeInMillis(r.getLongValue("startTime") * 1000L);
                if (c.get(java.util.Calendar.YEAR) == year && c.get(java.util.Calendar.MONTH) + 1 == month) {
                    days.add(String.format(java.util.Locale.US, "%02d", c.get(java.util.Calendar.DAY_OF_MONTH)));
                }
            }
            ok(callBack, new JSONObject().fluentPut("dataDays", new JSONArray(new java.util.ArrayList<>(days))).toJSONString());
        });
    }

    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack) {
        if (!connectedOr(callBack)) return;
        dayKey = String.format(java.util.Locale.US, "%04d%02d%02d", year, month, day);
        answer(() -> {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.clear();
            c.set(year, month - 1, day);
            long from = c.getTimeInMillis() / 1000L;
            JSONArray items = new JSONArray();
            for (JSONObject r : records()) {
                long start = r.getLongValue("startTime");
                if (start >= from && start < from + 24 * 3600) {
                    items.add(new JSONObject().fluentPut("startTime", start).fluentPut("endTime", r.getLongValue("endTime"))
                            .fluentPut("type", r.getIntValue("type")));
                }
            }
            ok(callBack, new JSONObject().fluentPut("count", items.size()).fluentPut("totalCnt", items.size())
                    .fluentPut("items", items).toJSONString());
        });
    }

    /** The SD card's recordings: the cloud stand-in's "sdCardRecord" rows of this device (startTime, endTime in s, type). */
    private List<JSONObject> records() {
        List<JSONObject> rows = new java.util.ArrayList<>(CloudServer.store().list("sdCardRecord", "devId", devId));
        rows.sort((a, b) -> Long.compare(a.getLongValue("startTime"), b.getLongValue("startTime")));
        return rows;
    }

    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day, int page, OperationDelegateCallBack callBack) {
        queryRecordTimeSliceByDay(year, month, day, callBack);
    }

    @Override
    public void queryRecordTimeSliceByDayV3(int year, int month, int day, OperationDelegateCallBack callBack) {
        queryRecordTimeSliceByDay(year, month, day, callBack);
    }

    @Override
    public void queryEventRecordTimeSliceByDay(int year, int month, int day, int page, OperationDelegateCallBack callBack) {
        queryRecordTimeSliceByDay(year, month, day, callBack);
    }

    @Override
    public void queryEventRecordTimeSliceByDayV2(int year, int month, int day, int page, OperationDelegateCallBack callBack) {
        queryRecordTimeSliceByDay(year, month, day, callBack);
    }

    @Override
    public void setAIFrameFeature(String json) {
        aiFrameFeature = json;
    }

    /** The plain camera holds no AI model: -1. */
    @Override
    public int handleImageWithAIModel(String imagePath, String json) {
        return -1;
    }

    public String getAIFrameFeature() {
        return aiFrameFeature;
    }

    @Override
    public void getVideoClarity(OperationDelegateCallBack callBack) {
        if (!connectedOr(callBack)) return;
        answer(() -> ok(callBack, String.valueOf(clarity)));
    }

    @Override
    public void startVideoTalk(OperationDelegateCallBack callBack) {
        if (!connectedOr(callBack)) return;
        answer(() -> {
            videoTalking = true;
            videoTalkPaused = false;
            ok(callBack, "{}");
        });
    }

    @Override
    public void stopVideoTalk(OperationDelegateCallBack callBack) {
        answer(() -> {
            videoTalking = false;
            ok(callBack, "{}");
        });
    }

    @Override
    public void pauseVideoTalk(OperationDelegateCallBack callBack) {
        if (!connectedOr(callBack)) return;
        answer(() -> {
            videoTalkPaused = true;
            ok(callBack, "{}");
        });
    }

    @Override
    public void resumeVideoTalk(OperationDelegateCallBack callBack) {
        if (!connectedOr(callBack)) return;
        answer(() -> {
            videoTalkPaused = false;
            ok(callBack, "{}");
        });
    }

    public boolean isVideoTalking() {
        return videoTalking && !videoTalkPaused;
    }

    @Override
    public boolean startVideoCapture(int width, int height, int fps) {
        capturing = true;
        return true;
    }

    @Override
    public void stopVideoCapture() {
        capturing = false;
    }

    public boolean isCapturing() {
        return capturing;
    }

    @Override
    public boolean switchCamera() {
        frontCamera = !frontCamera;
        return true;
    }

    @Override
    public void setAudioEffect(int type) {
        audioEffect = type;
    }

    public int getAudioEffect() {
        return audioEffect;
    }

    @Override
    public int setVideoEnhanceEnabled(boolean enable) {
        videoEnhance = enable;
        return 0;
    }

    @Override
    public boolean getVideoEnhanceEnabled() {
        return videoEnhance;
    }

    @Override
    public int setVideoTalkEnhanceEnabled(boolean enable) {
        videoTalkEnhance = enable;
        return 0;
    }

    @Override
    public boolean getVideoTalkEnhanceEnabled() {
        return videoTalkEnhance;
    }

    @Override
    public int setStickerInfo(String stickerInfo) {
        this.stickerInfo = stickerInfo;
        return 0;
    }

    @Override
    public int setGestureType(int gestureCode) {
        gestureType = gestureCode;
        return 0;
    }

    @Override
    public void setPersonSegmentEnabled(boolean enabled) {
        personSegment = enabled;
    }

    @Override
    public boolean isPersonSegmentEnabled() {
        return personSegment;
    }

    /** The model is kept; the plain camera runs no segmentation with it. */
    @Override
    public int setPersonSegmentModel(java.nio.ByteBuffer modelBuffer, int modelByteCount) {
        personSegmentModel = modelBuffer != null && modelByteCount > 0;
        return personSegmentModel ? 0 : -1;
    }

    /** No segmentation runs here: no time spent. */
    @Override
    public void getPersonSegmentTiming(OperationDelegateCallBack callBack) {
        answer(() -> ok(callBack, "0"));
    }

    @Override
    public void setOnAppAITraceId(String traceId) {
        aiTraceId = traceId;
    }

    @Override
    public String getMonthKey() {
        return monthKey;
    }

    @Override
    public String getDayKey() {
        return dayKey;
    }

    @Override
    public void setIgnoreAwaking(boolean ignore) {
        ignoreAwaking = ignore;
    }

    @Override
    public void startPlayBack(int startTime, int stopTime, int playTime, OperationDelegateCallBack begin, OperationDelegateCallBack finish) {
        if (!connectedOr(begin)) return;
        answer(() -> {
            clock.removeCallbacksAndMessages(null);
            int from = Math.max(startTime, playTime);
            playingBack = true;
            playPaused = false;
            playEnd = () -> {
                playingBack = false;
                ok(finish, "{}");
            };
            playEndAt = android.os.SystemClock.uptimeMillis() + Math.max(0, stopTime - from) * 1000L;
            clock.postAtTime(playEnd, playEndAt);
            ok(begin, "{}");
            deliverFrame(from);
        });
    }

    @Override
    public void pausePlayBack(OperationDelegateCallBack callBack) {
        answer(() -> {
            if (playingBack && !playPaused) {
                clock.removeCallbacksAndMessages(null);
                playEndAt -= android.os.SystemClock.uptimeMillis();
                playPaused = true;
            }
            ok(callBack, "{}");
        });
    }

    @Override
    public void resumePlayBack(OperationDelegateCallBack callBack) {
        answer(() -> {
            if (playingBack && playPaused) {
                playEndAt += android.os.SystemClock.uptimeMillis();
                playPaused = false;
                clock.postAtTime(playEnd, playEndAt);
            }
            ok(callBack, "{}");
        });
    }

    @Override
    public void stopPlayBack(OperationDelegateCallBack callBack) {
        answer(() -> {
            clock.removeCallbacksAndMessages(null);
            playingBack = false;
            ok(callBack, "{}");
        });
    }

    @Override
    public void setPlayBackSpeed(int speed, OperationDelegateCallBack callBack) {
        answer(() -> {
            playbackSpeed = speed;
            ok(callBack, String.valueOf(speed));
        });
    }

    @Override
    public void startPlayBackDownload(int startTime, int stopTime, String folderPath, String fileName,
                                      OperationDelegateCallBack begin, ProgressCallBack progress, OperationDelegateCallBack finish) {
        if (!connectedOr(begin)) return;
        answer(() -> {
            ok(begin, null);
            File file = new File(folderPath, fileName);
            file.getParentFile().mkdirs();
            try {
                new FileOutputStream(file).close();
            } catch (Exception e) {
                if (finish != null) finish.onFailure(0, 0, ERROR_PARAMS);
                return;
            }
            if (progress != null) progress.onProgress(0, 0, 100, null);
            ok(finish, file.getPath());
        });
    }

    @Override
    public void pausePlayBackDownload(OperationDelegateCallBack callBack) {
        answer(() -> ok(callBack, null));
    }

    @Override
    public void resumePlayBackDownload(OperationDelegateCallBack callBack) {
        answer(() -> ok(callBack, null));
    }

    @Override
    public void stopPlayBackDownload(OperationDelegateCallBack callBack) {
        answer(() -> ok(callBack, null));
    }

    @Override
    public void deletePlaybackDataByDay(String day, OperationDelegateCallBack begin, OperationDelegateCallBack finish) {
        if (!connectedOr(begin)) return;
        answer(() -> {
            ok(begin, null);
            ok(finish, day);
        });
    }

    private volatile boolean albumDownloadCancelled;
    private volatile OperationDelegateCallBack albumPlayFinish;

    private List<JSONObject> albumFiles(String albumName) {
        List<JSONObject> rows = new java.util.ArrayList<>();
        for (JSONObject row : CloudServer.store().list("p2pAlbumFile", "devId", devId)) {
            if (albumName != null && albumName.equals(row.getString("album"))) rows.add(row);
        }
        return rows;
    }

    private JSONObject albumFile(String albumName, String filename) {
        for (JSONObject row : albumFiles(albumName)) {
            if (row.getString("filename").equals(filename)) return row;
        }
        return null;
    }

    @Override
    public void queryAlbumFileIndex(String albumName, OperationDelegateCallBack callBack) {
        if (!connectedOr(callBack)) return;
        answer(() -> {
            JSONArray items = new JSONArray();
            for (JSONObject row : albumFiles(albumName)) {
                String name = row.getString("filename");
                int type = row.containsKey("type") ? row.getIntValue("type") : name.toLowerCase().endsWith(".mp4") ? 2 : 1;
                items.add(new JSONObject().fluentPut("filename", name).fluentPut("type", type)
                        .fluentPut("createTime", row.getLongValue("createTime")).fluentPut("duration", row.getIntValue("duration")));
            }
            ok(callBack, new JSONObject().fluentPut("count", items.size()).fluentPut("items", items).toJSONString());
        });
    }

    @Override
    public void startDownloadAlbumFile(String albumName, String folder, String filesJson, boolean useStream, OperationDelegateCallBack callBack,
                                      ProgressCallBack progressCallBack, com.calverex.smart.camera.camerasdk.thingplayer.callback.FileDownLoadProgressCallBack fileProgressCallBack,
                                      com.calverex.smart.camera.camerasdk.thingplayer.callback.FileDownloadFinishCallBack finishCallBack) {
        if (!connectedOr(callBack)) return;
        JSONArray names = JSONObject.parseObject(filesJson).getJSONArray("files");
        albumDownloadCancelled = false;
        answer(() -> {
            ok(callBack, null);
            new File(folder).mkdirs();
            int failed = 0;
            for (int index = 0; index < names.size() && !albumDownloadCancelled; index++) {
                String name = names.getString(index);
                JSONObject row = albumFile(albumName, name);
                int code = ERROR_PARAMS;
                if (row != null) {
                    try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                        Object content = row.get("content");
                        out.write(content instanceof byte[] ? (byte[]) content
                                : String.valueOf(content).getBytes(java.nio.charset.StandardCharsets.UTF_8));
                        code = 0;
                    } catch (Exception e) {
                        code = ERROR_PARAMS;
                    }
                }
                if (code != 0) failed = code;
                if (fileProgressCallBack != null) fileProgressCallBack.onProgress(0, 0, 100, name, null);
                if (finishCallBack != null) finishCallBack.onFinished(0, 0, name, index, code, null);
                if (progressCallBack != null) progressCallBack.onProgress(0, 0, (index + 1) * 100 / names.size(), null);
            }
            if (finishCallBack != null) finishCallBack.onFinished(0, 0, "all", -1, albumDownloadCancelled ? -1 : failed, null);
        });
    }

    @Override
    public void cancelDownloadAlbumFile(OperationDelegateCallBack callBack) {
        albumDownloadCancelled = true;
        answer(() -> ok(callBack, null));
    }

    @Override
    public void deleteAlbumFile(String albumName, String filesJson, OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack) {
        if (!connectedOr(callBack)) return;
        JSONArray names = JSONObject.parseObject(filesJson).getJSONArray("files");
        answer(() -> {
            ok(callBack, null);
            for (Object name : names) {
                JSONObject row = albumFile(albumName, String.valueOf(name));
                if (row != null) CloudServer.store().remove("p2pAlbumFile", "id", row.get("id"));
            }
            ok(finishCallBack, names.toJSONString());
        });
    }

    @Override
    public void startPlayAlbumFile(int startTime, String albumName, String filename, boolean thumbnail, OperationDelegateCallBack callBack,
                                   OperationDelegateCallBack finishCallBack) {
        if (!connectedOr(callBack)) return;
        answer(() -> {
            if (albumFile(albumName, filename) == null) {
                if (callBack != null) callBack.onFailure(0, 0, ERROR_PARAMS);
                return;
            }
            albumPlayFinish = finishCallBack;
            ok(callBack, null);
        });
    }

    @Override
    public void pausePlayAlbumFile(OperationDelegateCallBack callBack) {
        if (!connectedOr(callBack)) return;
        answer(() -> ok(callBack, null));
    }

    @Override
    public void resumePlayAlbumFile(OperationDelegateCallBack callBack) {
        if (!connectedOr(callBack)) return;
        answer(() -> ok(callBack, null));
    }

    @Override
    public void stopPlayAlbumFile(OperationDelegateCallBack callBack) {
        OperationDelegateCallBack finish = albumPlayFinish;
        albumPlayFinish = null;
        answer(() -> {
            ok(callBack, null);
            ok(finish, null);
        });
    }

    @Override
    public void destroyCameraBusiness() {
        status.setPreview(false);
        talking = false;
    }

    @Override
    public void destroyP2P() {
        listeners.clear();
        p2pListeners.clear();
        status.setConnected(false);
        status.setPreview(false);
    }
}
