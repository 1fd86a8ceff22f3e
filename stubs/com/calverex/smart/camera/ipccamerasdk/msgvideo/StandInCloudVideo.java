/*
 * Stand-in for the camera SDK's player of a message's cloud video and audio (made by the message feature,
 * ThingIPCSdk.getMessage().createVideoMessagePlayer()). A play shows one plain grey frame at its start and holds until it
 * is paused, resumed or stopped; a stop ends the play (its finish callback). Downloads copy the message's files (a
 * URL, or a path on the phone) into the folder asked for, one after the other into one file, with a grey picture as
 * its thumbnail; the encryption key is not applied, the stand-in's files are plain. A success always carries data ("{}"
 * when there is no other), as the SDK's do. Errors: -1 no player made (createCloudDevice) or no file
 * given, -2 nothing under way, -3 a file that cannot be read or written.
 */
package com.calverex.smart.camera.ipccamerasdk.msgvideo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInCloudVideo implements IThingCloudVideo {
    private static final int ERROR_PARAMS = -1;
    private static final int ERROR_IDLE = -2;
    private static final int ERROR_FILE = -3;

    private static final ExecutorService DOWNLOADS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "cloud-video-stand-in");
        t.setDaemon(true);
        return t;
    });

    private enum State { IDLE, PLAYING, PAUSED }

    private volatile boolean created;
    private volatile AbsP2pCameraListener listener;
    private State video = State.IDLE;
    private State audio = State.IDLE;
    private OperationCallBack videoFinish;
    private OperationCallBack audioFinish;
    private volatile boolean downloading;
    private volatile boolean downloadCancelled;

    @Override
    public void setAIFrameFeature(String json) {
    }

    @Override
    public int handleImageWithAIModel(String imagePath, String json) {
        return -1;
    }

    @Override
    public void createCloudDevice(String cacheFolder, String devId, OperationDelegateCallBack callBack) {
        created = true;
        callBack.onSuccess(0, 0, devId);
    }

    @Override
    public synchronized void deinitCloudVideo() {
        video = State.IDLE;
        audio = State.IDLE;
        videoFinish = null;
        audioFinish = null;
        listener = null;
        downloadCancelled = true;
        created = false;
    }

    @Override
    public void generateCloudCameraView(Object monitor) {
    }

    @Override
    public void unbindCloudCameraView(Object monitor) {
    }

    @Override
    public int setVideoSplitInfo(String json) {
        return 0;
    }

    @Override
    public void setWaterMarkInfo(String json) {
    }

    @Override
    public void playCloudDataWithFileInfo(String fileInfoJson, int startTime, OperationCallBack callBack, OperationCallBack finishCallBack) {
        playVideoV2(fileInfoJson, startTime, callBack, finishCallBack);
    }

    @Override
    public void pauseCloudVideo(OperationCallBack callBack) {
        pauseVideo(callBack);
    }

    @Override
    public void resumeCloudVideo(OperationCallBack callBack) {
        resumeVideo(callBack);
    }

    @Override
    public void stopCloudVideo(OperationCallBack callBack) {
        stopVideo(callBack);
    }

    @Override
    public int snapshot(String filePath, OperationDelegateCallBack callBack) {
        return shoot(filePath, callBack);
    }

    @Override
    public int snapshotWithConfig(com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig config, OperationDelegateCallBack callBack) {
        return shoot(config == null || config.getSnapshotParams() == null ? null : config.getSnapshotParams().getAbsoluteFilePath(), callBack);
    }

    /** The frame shown (the plain grey one) written at the path while a video plays. */
    private int shoot(String path, OperationDelegateCallBack callBack) {
        synchronized (this) {
            if (video == State.IDLE || TextUtils.isEmpty(path)) {
                callBack.onFailure(0, 0, video == State.IDLE ? ERROR_IDLE : ERROR_PARAMS);
                return video == State.IDLE ? ERROR_IDLE : ERROR_PARAMS;
            }
        }
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            callBack.onFailure(0, 0, ERROR_FILE);
            return ERROR_FILE;
        }
        callBack.onSuccess(0, 0, path);
        return 0;
    }

    @Override
    public void registorOnP2PCameraListener(AbsP2pCameraListener listener) {
        this.listener = listener;
    }

    @Override
    public void registerP2PCameraListener(AbsP2pCameraListener listener) {
        this.listener = listener;
    }

    @Override
    public void removeOnDelegateP2PCameraListener() {
        listener = null;
    }

    @Override
    public void playVideo(String url, int startTime, String key, OperationCallBack callBack, OperationCallBack finishCallBack) {
        synchronized (this) {
            if (!created || TextUtils.isEmpty(url)) {
                callBack.onFailure(0, 0, ERROR_PARAMS, this);
                return;
            }
            video = State.PLAYING;
            videoFinish = finishCallBack;
        }
        callBack.onSuccess(0, 0, url, this);
        AbsP2pCameraListener l = listener;
        if (l != null) {
            int w = 64, h = 36;
            l.onReceiveFrameYUVData(0, grey(w * h), grey(w * h / 4), grey(w * h / 4), w, h, 15, 1, startTime, startTime, 0, this);
        }
    }

    @Override
    public void playVideoV2(String fileInfoJson, int startTime, OperationCallBack callBack, OperationCallBack finishCallBack) {
        List<String> urls = urls(fileInfoJson);
        playVideo(urls.isEmpty() ? null : urls.get(0), startTime, null, callBack, finishCallBack);
    }

    @Override
    public void pauseVideo(OperationCallBack callBack) {
        answer(change(true, State.PLAYING, State.PAUSED), callBack);
    }

    @Override
    public void resumeVideo(OperationCallBack callBack) {
        answer(change(true, State.PAUSED, State.PLAYING), callBack);
    }

    @Override
    public void stopVideo(OperationCallBack callBack) {
        OperationCallBack finish;
        synchronized (this) {
            if (video == State.IDLE) {
                callBack.onFailure(0, 0, ERROR_IDLE, this);
                return;
            }
            video = State.IDLE;
            finish = videoFinish;
            videoFinish = null;
        }
        callBack.onSuccess(0, 0, "{}", this);
        if (finish != null) finish.onSuccess(0, 0, "{}", this);
    }

    @Override
    public void setPlayCloudDataSpeed(int speed, OperationCallBack callBack) {
        if (speed <= 0) {
            callBack.onFailure(0, 0, ERROR_PARAMS, this);
            return;
        }
        callBack.onSuccess(0, 0, String.valueOf(speed), this);
    }

    @Override
    public void playAudio(String url, int startTime, String key, OperationCallBack callBack, OperationCallBack finishCallBack) {
        synchronized (this) {
            if (!created || TextUtils.isEmpty(url)) {
                callBack.onFailure(0, 0, ERROR_PARAMS, this);
                return;
            }
            audio = State.PLAYING;
            audioFinish = finishCallBack;
        }
        callBack.onSuccess(0, 0, url, this);
    }

    @Override
    public void pauseAudio(OperationCallBack callBack) {
        answer(change(false, State.PLAYING, State.PAUSED), callBack);
    }

    @Override
    public void resumeAudio(OperationCallBack callBack) {
        answer(change(false, State.PAUSED, State.PLAYING), callBack);
    }

    @Override
    public void stopAudio(OperationCallBack callBack) {
        OperationCallBack finish;
        synchronized (this) {
            if (audio == State.IDLE) {
                callBack.onFailure(0, 0, ERROR_IDLE, this);
                return;
            }
            audio = State.IDLE;
            finish = audioFinish;
            audioFinish = null;
        }
        callBack.onSuccess(0, 0, "{}", this);
        if (finish != null) finish.onSuccess(0, 0, "{}", this);
    }

    @Override
    public synchronized void audioClose() {
        audio = State.IDLE;
        audioFinish = null;
    }

    @Override
    public void setCloudVideoMute(int mute, OperationDelegateCallBack callBack) {
        callBack.onSuccess(0, 0, String.valueOf(mute));
    }

    @Override
    public void startVideoMessageDownload(String url, String key, String folder, String fileName, MediaProcessOption option,
                                          OperationCallBack callBack, ProgressCallBack progressCallBack,
                                          OperationCallBack finishCallBack) {
        download(TextUtils.isEmpty(url) ? new ArrayList<>() : Arrays.asList(url), folder, fileName, null,
                callBack, progressCallBack, finishCallBack);
    }

    @Override
    public void startVideoMessageDownload(String url, String key, String folder, String fileName, String thumbnailName, int rotateMode,
                                          OperationCallBack callBack, ProgressCallBack progressCallBack,
                                          OperationCallBack finishCallBack) {
        download(TextUtils.isEmpty(url) ? new ArrayList<>() : Arrays.asList(url), folder, fileName, thumbnailName,
                callBack, progressCallBack, finishCallBack);
    }

    @Override
    public int startVideoMessageDownloadV2(String fileInfoJson, String folder, String fileName, String thumbnailName,
                                            MediaProcessOption option, OperationCallBack callBack,
                                            ProgressCallBack progressCallBack, OperationCallBack finishCallBack) {
        return download(urls(fileInfoJson), folder, fileName, thumbnailName, callBack, progressCallBack, finishCallBack);
    }

    @Override
    public int startVideoMessageDownloadWithJson(String extJson, OperationCallBack callBack,
                                                  ProgressCallBack progressCallBack, OperationCallBack finishCallBack) {
        JSONObject ext = extJson == null ? null : JSON.parseObject(extJson);
        if (ext == null) {
            callBack.onFailure(0, 0, ERROR_PARAMS, this);
            return ERROR_PARAMS;
        }
        return download(urls(extJson), ext.getString("folderPath"), ext.getString("mp4FileName"), ext.getString("thumbnailName"),
                callBack, progressCallBack, finishCallBack);
    }

    @Override
    public void startCloudDataDownloadWithFileInfo(String fileInfoJson, String folder, String fileName, String thumbnailName,
                                                   MediaProcessOption option, OperationCallBack callBack,
                                                   ProgressCallBack progressCallBack, OperationCallBack finishCallBack) {
        download(urls(fileInfoJson), folder, fileName, thumbnailName, callBack, progressCallBack, finishCallBack);
    }

    @Override
    public void cancelCloudDataDownload(OperationCallBack callBack) {
        if (!downloading) {
            callBack.onFailure(0, 0, ERROR_IDLE, this);
            return;
        }
        downloadCancelled = true;
        callBack.onSuccess(0, 0, "{}", this);
    }

    private int download(List<String> urls, String folder, String fileName, String thumbnailName, OperationCallBack callBack,
                          ProgressCallBack progressCallBack, OperationCallBack finishCallBack) {
        if (!created || urls.isEmpty() || TextUtils.isEmpty(folder) || TextUtils.isEmpty(fileName)) {
            callBack.onFailure(0, 0, ERROR_PARAMS, this);
            return ERROR_PARAMS;
        }
        downloading = true;
        downloadCancelled = false;
        callBack.onSuccess(0, 0, "{}", this);
        DOWNLOADS.execute(() -> {
            File dir = new File(folder);
            dir.mkdirs();
            File target = new File(dir, fileName);
            boolean done = true;
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int i = 0; i < urls.size() && done; i++) {
                    try (InputStream in = open(urls.get(i))) {
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            if (downloadCancelled) {
                                done = false;
                                break;
                            }
                            out.write(buffer, 0, n);
                        }
                    }
                    if (progressCallBack != null && done) progressCallBack.onProgress(0, 0, (i + 1) * 100 / urls.size(), this);
                }
                if (done && !TextUtils.isEmpty(thumbnailName)) {
                    Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
                    frame.eraseColor(Color.GRAY);
                    try (FileOutputStream thumb = new FileOutputStream(new File(dir, thumbnailName))) {
                        frame.compress(Bitmap.CompressFormat.JPEG, 80, thumb);
                    }
                }
            } catch (Exception e) {
                done = false;
            }
            downloading = false;
            if (done) {
                finishCallBack.onSuccess(0, 0, target.getAbsolutePath(), this);
            } else {
                target.delete();
                finishCallBack.onFailure(0, 0, downloadCancelled ? ERROR_IDLE : ERROR_FILE, this);
            }
        });
        return 0;
    }

    private static InputStream open(String url) throws java.io.IOException {
        return url.contains("://") ? new URL(url).openStream() : new FileInputStream(url);
    }

    /** The files of a message's video: the "fileUrl" of each entry of "fileInfo". */
    private static List<String> urls(String fileInfoJson) {
        List<String> urls = new ArrayList<>();
        JSONObject info = TextUtils.isEmpty(fileInfoJson) ? null : JSON.parseObject(fileInfoJson);
        JSONArray files = info == null ? null : info.getJSONArray("fileInfo");
        if (files == null) return urls;
        for (int i = 0; i < files.size(); i++) {
            String url = files.getJSONObject(i).getString("fileUrl");
            if (!TextUtils.isEmpty(url)) urls.add(url);
        }
        return urls;
    }

    private synchronized boolean change(boolean ofVideo, State from, State to) {
        if ((ofVideo ? video : audio) != from) return false;
        if (ofVideo) video = to; else audio = to;
        return true;
    }

    private void answer(boolean ok, OperationCallBack callBack) {
        if (ok) {
            callBack.onSuccess(0, 0, "{}", this);
        } else {
            callBack.onFailure(0, 0, ERROR_IDLE, this);
        }
    }

    /** A plane of the grey frame (every sample 128). */
    private static ByteBuffer grey(int size) {
        byte[] bytes = new byte[size];
        Arrays.fill(bytes, (byte) 128);
        return ByteBuffer.wrap(bytes);
    }
}
