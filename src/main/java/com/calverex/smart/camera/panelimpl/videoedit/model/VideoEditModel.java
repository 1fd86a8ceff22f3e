/*
 * Holds one video-editing session's state and runs its side tasks: setting up cache folders,
 * downloading files over OkHttp, fetching model and music lists from the server, checking for an
 * audio track, and transcoding through MediaTransferWrapper. createCacheDir must run first,
 * because it builds the wrapper and the business object that cancelEditVideo, editVideo,
 * fetchModel and fetchOverlayAudioList use. Callers set the audio toggles, volumes, model path and
 * overlay audio path beforehand, and editVideo reads them to build the transcode config. Download
 * results are posted to the UI thread before the in-flight call map changes, and onDestroy cancels
 * calls, releases the wrapper and resets most session fields.
 */
package com.calverex.smart.camera.panelimpl.videoedit.model;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Environment;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.base.basemvp.BaseModel;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditModel;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditBean;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditOperationCallback;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditProgressCallback;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEffectType;
import com.calverex.smart.transcode.api.bean.VideoEffectProcessorType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VideoEditModel extends BaseModel implements IVideoEditModel {
    private static final String TAG = "[VideoEdit]VideoEditModel";
    private long enterPageTimestamp;
    private VideoEffectType mCurrentVideoEffectType = VideoEffectType.VIDEO_EFFECT_TYPE_NONE;
    private String mCurrentModelName;
    private String mCurrentModelPath;
    private String mCurrentModelUrl;
    /**
     * Maps each effect type to the video file made for it. setOriginVideoData stores the source
     * video under VIDEO_EFFECT_TYPE_NONE, so switching back to "no effect" finds the original
     * again.
     */
    private final HashMap<VideoEffectType, String> mVideoList = new HashMap<>();
    private MediaTransferWrapper mediaTransferWrapper;
    private VideoEditBusiness videoEditBusiness;
    /**
     * In-flight downloads keyed by source URI. An entry is added just before enqueue and removed
     * on the UI thread when the request finishes, so a key is present only while that URI is
     * downloading.
     */
    private final HashMap<String, Call> mMapDownloadCall = new HashMap<>();

    private long mStockId;
    private String mHomeId;

    /**
     * The three cache folder paths stay null until createCacheDir sets them.
     */
    private String mOverlayAudioCache;
    private String mVideoCache;
    private String mModelCache;

    private String mOverlayAudioFilePath;
    private String mCurrentPlayingVideoPath;
    private boolean mEnableOriginAudio = true;
    private boolean mIsEnableOverlayAudio = false;
    /**
     * Both volumes start at 0.5. editVideo halves them before handing them to the transcoder, and
     * the getters report 0 while the matching toggle is off.
     */
    private float mOriginAudioVolume = 0.5f;
    private float mOverlayAudioVolume = 0.5f;

    @Override
    public void attach(Lifecycle lifecycle) {
        super.attach(lifecycle);
    }

    @Override
    public void cancelEditVideo() {
        L.i(TAG, "cancelEditVideo");
        // mediaTransferWrapper is created only in createCacheDir, so this needs that call first.
        mediaTransferWrapper.cancelTranscode();
    }

    @Override
    public void createCacheDir(Context context) {
        // Both helpers are built here rather than in a constructor. Any method that uses them
        // therefore depends on this call having run.
        mediaTransferWrapper = new MediaTransferWrapper(context);
        videoEditBusiness = new VideoEditBusiness();
        // All three subfolders sit under the app-specific Downloads directory, and each one is
        // created only when it does not already exist.
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // create audio dir
        File music = new File(externalFilesDir.getAbsoluteFile(), "VideoEdit/music/");
        if (!music.exists()) music.mkdirs();
        mOverlayAudioCache = music.getAbsolutePath();

        // create video dir
        File video = new File(externalFilesDir.getAbsoluteFile(), "VideoEdit/video/");
        if (!video.exists()) video.mkdirs();
        mVideoCache = video.getAbsolutePath();

        // create model dir
        File model = new File(externalFilesDir.getAbsoluteFile(), "VideoEdit/model/");
        if (!model.exists()) {
            model.mkdirs();
        }
        mModelCache = model.getAbsolutePath();
        L.i(TAG, "createCacheDir,BGMusicCache=" + mOverlayAudioCache + ",VideoCache=" + mVideoCache + ",mModelCache=" + mModelCache);
    }

    @Override
    public void downloadFile(Context context, final String uri, final String dstPath, final VideoEditOperationCallback callBack) {
        File file = new File(dstPath);
        // A finished file already at dstPath counts as success at once. The callback runs
        // synchronously on the caller's thread and nothing is fetched.
        if (file.isFile() && file.exists()) {
            L.i(TAG, "downloadFile, file has exist,uri=" + uri + " ,dstPath=" + dstPath);
            if (null != callBack) {
                callBack.onSuccess(dstPath);
            }
            return;
        }
        // A second request for a URI that is still downloading returns without ever invoking its
        // callback. Only the first caller is notified.
        if (mMapDownloadCall.containsKey(uri)) {
            L.i(TAG, "downloadFile, downloading file,uri=" + uri + " ,dstPath=" + dstPath);
            return;
        }

        L.i(TAG, "downloadFile, uri=" + uri + ",dstPath=" + dstPath);
        Request request = new Request.Builder().url(uri).build();
        OkHttpClient defaultOkHttpClient = ThingSmartNetWork.getOkHttpClient();
        // newBuilder keeps the shared client's configuration and sets 60-second write, read and
        // connect timeouts for this download only.
        OkHttpClient client = defaultOkHttpClient.newBuilder()
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        Call call = client.newCall(request);
        // The call is registered before enqueue so that a repeat request for the same URI, made
        // while the first one is still downloading, hits the duplicate check above.
        mMapDownloadCall.put(uri, call);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls this on a worker thread. The map removal and the callback are
                // posted to the UI thread, and they report error code "-1" with the exception
                // message.
                ThreadEnv.ui().execute(new Runnable() {
                    @Override
                    public void run() {
                        L.i(TAG, "[" + Thread.currentThread().getId() + "]download file fail=" + e.getMessage());

                        mMapDownloadCall.remove(uri);
                        if (null != callBack) {
                            callBack.onFailure("-1", e.getMessage(), null);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                L.i(TAG, "[" + Thread.currentThread().getId() + "]download file success=" + response.isSuccessful() + ",message=" + response.message() + ",code=" + response.code());
                int errCode = 0;
                String errMsg = null;
                // Error codes reach the callback as strings: 0 means success, -2 an HTTP status
                // outside 2xx (with the response message), and -3 a failure while saving.
                if (response.isSuccessful()) {
                    InputStream is = null;
                    // The body is written to dstPath plus ".tmp" and renamed only afterwards. This
                    // way the existence check at the top of downloadFile never mistakes a partly
                    // written file for a finished one.
                    final File file = new File(dstPath + ".tmp");
                    FileOutputStream fos = null;
                    try {
                        is = response.body().byteStream();
                        fos = new FileOutputStream(file);
                        byte[] buffer = new byte[2048];
                        int bytesRead;
                        long totalBytesRead = 0;
                        // contentLength is -1 when the server sends no length. Progress is logged
                        // only when the length is known: for example, 512 of 2048 bytes logs 25.0.
                        long fileSize = response.body().contentLength();

                        while ((bytesRead = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, bytesRead);
                            totalBytesRead += bytesRead;
                            if (fileSize > 0) {
                                L.i(TAG, "Download progress: " + (totalBytesRead * 100.0 / fileSize));
                            }
                        }

                        fos.flush();
                        L.i(TAG, "File saved to cache: " + file.getAbsolutePath());
                        // The file is renamed when the bytes read reach the declared length. With
                        // an unknown length of -1, any read count passes this test, so the file is
                        // always renamed. A short file or a failed rename is reported as -3.
                        if (totalBytesRead < fileSize) {
                            L.e(TAG, "Warning: File downloaded is smaller than expected.");
                            errCode = -3;
                            errMsg = "File downloaded is smaller than expected";
                        } else {
                            boolean renamed = file.renameTo(new File(dstPath));
                            L.i(TAG, "File downloaded successfully: rename file, ret=" + renamed);
                            if (renamed) {
                                errMsg = "success";
                            } else {
                                errCode = -3;
                                errMsg = "rename file failed";
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        errCode = -3;
                        errMsg = e.getMessage();
                        L.i(TAG, "Error saving file: " + e.getMessage());
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                                if (null != fos) {
                                    fos.close();
                                }
                            } catch (IOException e) {
                            }
                        }
                    }
                } else {
                    errCode = -2;
                    errMsg = response.message();
                    response.close();
                }
                // Copies the outcome into final locals so the UI-thread Runnable can capture it.
                final int finalErrorCode = errCode;
                final String finalErrorMsg = errMsg;
                ThreadEnv.ui().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Removing the entry here, on the UI thread, lets a later call for the
                        // same URI start a new download.
                        mMapDownloadCall.remove(uri);
                        if (0 == finalErrorCode) {
                            if (null != callBack) {
                                callBack.onSuccess(dstPath);
                            }
                        } else {
                            if (null != callBack) {
                                callBack.onFailure(finalErrorCode + "", finalErrorMsg, null);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void editVideo(Context context, boolean onlyForVideo, String srcPath, String dstPath, VideoEffectType effectType, VideoEditOperationCallback callback, VideoEditProgressCallback progressCallback) {
        // Output uses the fixed VideoLevel Level_1080_1920_3500 and drops metadata, whatever the
        // source looks like.
        MediaTransferWrapper.Config config = new MediaTransferWrapper.Config();
        config.level = VideoLevel.Level_1080_1920_3500;
        config.removeMetadata = true;
        // When onlyForVideo is true, every audio setting is skipped and the Config defaults apply.
        if (!onlyForVideo) {
            config.removeAudio = !mEnableOriginAudio;
            // An overlay track is attached only when overlay audio is switched on and a path has
            // been set.
            if (mIsEnableOverlayAudio && !TextUtils.isEmpty(mOverlayAudioFilePath)) {
                config.overlayAudioPath = mOverlayAudioFilePath;
            }
            // A stored volume of 0.5 reaches the transcoder as 0.25, and 1.0 reaches it as 0.5.
            config.originAudioVolume = mOriginAudioVolume / 2;
            config.overlayAudioVolume = mOverlayAudioVolume / 2;
        }
        // The processor type is always the magnifying-glass one. effectType only changes which
        // labels the detector keeps.
        config.videoEffectProcessorType = VideoEffectProcessorType.VIDEO_EFFECT_PROCESSOR_TYPE_MAGNIFYING_GLASS;

        MediaTransferWrapper.ObjectDetectModelInfo modelInfo = new MediaTransferWrapper.ObjectDetectModelInfo();
        // The detector loads the path set by setCurrentModelPath. onDestroy resets it to an empty
        // string.
        modelInfo.modelPath = mCurrentModelPath;
        modelInfo.labelAllowList = new ArrayList<>();
        // HUMAN keeps only "person" and sets a 0.60 threshold. PET keeps dog, cat and bird but
        // leaves the threshold at its Config default. Any other type gets an empty allow list.
        if (VideoEffectType.VIDEO_EFFECT_TYPE_HUMAN == effectType) {
            modelInfo.labelAllowList.add("person");
            modelInfo.threshold = 0.60f;
        } else if (VideoEffectType.VIDEO_EFFECT_TYPE_PET == effectType) {
            modelInfo.labelAllowList.add("dog");
            modelInfo.labelAllowList.add("cat");
            modelInfo.labelAllowList.add("bird");
        }

        config.modelInfo = modelInfo;

        L.i(TAG, "editVideo,srcPath=" + srcPath + ",type=" + effectType + ",dstPath=" + dstPath + ",onlyForVideo=" + onlyForVideo + "," + config);
        mediaTransferWrapper.transcode(context, srcPath, dstPath, config, callback, progressCallback);
    }

    @Override
    public void enableOriginAudio(boolean enable) {
        L.i(TAG, "enableOriginAudio,enable=" + enable);
        mEnableOriginAudio = enable;
    }

    @Override
    public void enableOverlayAudio(boolean enable) {
        L.i(TAG, "enableOverlayAudio,enable=" + enable);
        mIsEnableOverlayAudio = enable;
    }

    @Override
    public void fetchModel(VideoEditOperationCallback callback) {
        // Asks for the "AlgoModel" file list, scoped by the stock id and home id set earlier. On
        // failure the callback receives the server's error code, message and whatever list came
        // back.
        videoEditBusiness.getFileList(getStockId(), getHomeId(), "AlgoModel", new Business.ResultListener<ArrayList<VideoEditBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<VideoEditBean> bean1, String s) {
                L.i(TAG, "fetchModel, fail,code=" + bizResponse.getErrorCode() + ",msg=" + bizResponse.getErrorMsg());
                if (null != callback) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg(), bean1);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<VideoEditBean> bean, String s) {
                L.i(TAG, "fetchModel, success, result" + bizResponse.result);
                if (null != callback) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    @Override
    public void fetchOverlayAudioList(VideoEditOperationCallback callback) {
        // Same lookup as fetchModel, but for the "Music" category that supplies the overlay audio
        // choices.
        videoEditBusiness.getFileList(getStockId(), getHomeId(), "Music", new Business.ResultListener<ArrayList<VideoEditBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<VideoEditBean> bean, String s) {
                L.i(TAG, "fetchOverlayAudioList, fail,code=" + bizResponse.getErrorCode() + ",msg=" + bizResponse.getErrorMsg());
                if (null != callback) {
                    callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg(), bean);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<VideoEditBean> bean, String s) {
                L.i(TAG, "fetchOverlayAudioList, success, result" + bizResponse.result);
                if (null != callback) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    @Override
    public String getCurrentModelDownloadUrl() {
        return mCurrentModelUrl;
    }

    @Override
    public String getCurrentModelName() {
        return mCurrentModelName;
    }

    @Override
    public String getCurrentModelPath() {
        return mCurrentModelPath;
    }

    @Override
    public String getCurrentPlayingVideoPath() {
        return mCurrentPlayingVideoPath;
    }

    @Override
    public VideoEffectType getCurrentVideoEffectType() {
        return mCurrentVideoEffectType;
    }

    @Override
    public long getEnterPageTimestamp() {
        return enterPageTimestamp;
    }

    @Override
    public String getHomeId() {
        return mHomeId;
    }

    @Override
    public String getModelCache() {
        return mModelCache;
    }

    @Override
    public float getOriginAudioVolume() {
        // Switching the audio off makes this return 0 but leaves the stored volume as it was.
        // Switching it back on returns the earlier value again, for example 0.7.
        float volume = mOriginAudioVolume;
        if (!mEnableOriginAudio) {
            volume = 0.0F;
        }
        L.i(TAG, "getOriginAudioVolume=" + volume);
        return volume;
    }

    @Override
    public String getOverlayAudioCache() {
        return mOverlayAudioCache;
    }

    @Override
    public String getOverlayAudioFilePath() {
        return mOverlayAudioFilePath;
    }

    @Override
    public float getOverlayAudioVolume() {
        // Same rule as getOriginAudioVolume, but driven by the overlay toggle.
        float volume = mOverlayAudioVolume;
        if (!mIsEnableOverlayAudio) {
            volume = 0.0F;
        }
        L.i(TAG, "getOverlayAudioVolume=" + volume);
        return volume;
    }

    @Override
    public long getStockId() {
        return mStockId;
    }

    @Override
    public String getVideoCache() {
        return mVideoCache;
    }

    @Override
    public String getVideoFilePathByType(VideoEffectType type) {
        return mVideoList.get(type);
    }

    @Override
    public boolean hasOriginAudio() {
        // Checks the video currently playing, which may be the original or an edited output, and
        // not a fixed source file.
        String filePath = getCurrentPlayingVideoPath();
        if (TextUtils.isEmpty(filePath)) {
            L.w(TAG, "hasOriginAudio, filePath null");
            return false;
        }
        boolean hasAudio = false;
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(filePath);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // The first track whose MIME type starts with "audio/" settles the answer. Any
                // exception while reading the file is logged and counted as no audio.
                if (mime != null && mime.startsWith("audio/")) {
                    hasAudio = true;
                    break;
                }
            }
        } catch (Exception e) {
            L.e(TAG, "hasOriginAudio, Error checking audio track", e);
        } finally {
            // The extractor is released in finally, so native resources are freed even when
            // setDataSource fails.
            extractor.release();
        }
        L.i(TAG, "hasOriginAudio=" + hasAudio + ",filePath=" + filePath);
        return hasAudio;
    }

    @Override
    public boolean isEnableOriginAudio() {
        return mEnableOriginAudio;
    }

    @Override
    public boolean isEnableOverlayAudio() {
        return mIsEnableOverlayAudio;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
        // The null check lets onDestroy run without error on the wrapper even if createCacheDir
        // never ran.
        if (null != mediaTransferWrapper) {
            mediaTransferWrapper.release();
        }
        // Cancelling makes OkHttp report onFailure, which posts a map removal to the UI thread.
        // Because the map is cleared just below, that later removal finds nothing and changes
        // nothing.
        Iterator<String> iterator = mMapDownloadCall.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Call call = mMapDownloadCall.get(key);
            if (null != call) {
                call.cancel();
            }
        }
        mMapDownloadCall.clear();
        mVideoList.clear();
        mCurrentPlayingVideoPath = "";
        mCurrentVideoEffectType = VideoEffectType.VIDEO_EFFECT_TYPE_NONE;
        // The business object is dropped here, so calling fetchModel or fetchOverlayAudioList
        // after onDestroy needs a fresh createCacheDir.
        videoEditBusiness.onDestroy();
        videoEditBusiness = null;
        // Only these ids, the playing path, the effect type and the model path are reset. The
        // model name and URL, the overlay path, the audio toggles and the volumes all keep their
        // values.
        mHomeId = "";
        mStockId = 0;
        mCurrentModelPath="";
    }

    @Override
    public void putVideoFilePathByType(VideoEffectType type, String filePath) {
        mVideoList.put(type, filePath);
    }

    @Override
    public void setCurrentModelDownloadUrl(String url) {
        mCurrentModelUrl = url;
    }

    @Override
    public void setCurrentModelName(String modelName) {
        mCurrentModelName = modelName;
    }

    @Override
    public void setCurrentModelPath(String modelPath) {
        mCurrentModelPath = modelPath;
    }

    @Override
    public void setCurrentPlayingVideoPath(String path) {
        L.i(TAG, "setCurrentPlayingVideoPath,path=" + path);
        mCurrentPlayingVideoPath = path;
    }

    @Override
    public void setCurrentVideoEffectType(VideoEffectType type) {
        L.i(TAG, "setCurrentVideoEffectType,type=" + type);
        mCurrentVideoEffectType = type;
    }

    @Override
    public void setEnterPageTimestamp(long timestamp) {
        this.enterPageTimestamp = timestamp;
    }

    @Override
    public void setHomeId(String homeId) {
        mHomeId = homeId;
    }

    @Override
    public void setOriginAudioVolume(float volume) {
        L.i(TAG, "setOriginAudioVolume,volume=" + volume);
        mOriginAudioVolume = volume;
    }

    @Override
    public void setOriginVideoData(String videoFilePath) {
        // Playing the original means selecting VIDEO_EFFECT_TYPE_NONE and recording the path under
        // that key, so getVideoFilePathByType(NONE) gives the source back later.
        setCurrentPlayingVideoPath(videoFilePath);
        VideoEffectType type = VideoEffectType.VIDEO_EFFECT_TYPE_NONE;
        setCurrentVideoEffectType(type);
        putVideoFilePathByType(type, videoFilePath);
    }

    @Override
    public void setOverlayAudioFilePath(String filePath) {
        L.i(TAG, "setOverlayAudioFilePath,filePath=" + filePath);
        mOverlayAudioFilePath = filePath;
    }

    @Override
    public void setOverlayAudioVolume(float volume) {
        L.i(TAG, "setOverlayAudioVolume,volume=" + volume);
        mOverlayAudioVolume = volume;
    }

    @Override
    public void setStockId(long stockId) {
        mStockId = stockId;
    }
}
