/*
 * The video edit's model: the source video and each effect's converted file, the AI model and the
 * overlay music (their caches, downloads and volumes), the edit itself and the page's tracking
 * values.
 */
package com.calverex.smart.ipc.panel.api.videoedit;

import android.content.Context;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;

/**
 * Besides its three cache directories, the model keeps the edit's current state as getter and
 * setter pairs, which the presenter reads and writes between steps.
 */
public interface IVideoEditModel extends IBaseModel {
    void createCacheDir(Context context);

    String getVideoCache();

    String getModelCache();

    String getOverlayAudioCache();

    void setOriginVideoData(String videoFilePath);

    boolean hasOriginAudio();

    String getCurrentPlayingVideoPath();

    void setCurrentPlayingVideoPath(String path);

    VideoEffectType getCurrentVideoEffectType();

    void setCurrentVideoEffectType(VideoEffectType type);

    /**
     * Converted files are stored and looked up by VideoEffectType through this get and put pair.
     */
    String getVideoFilePathByType(VideoEffectType type);

    void putVideoFilePathByType(VideoEffectType type, String filePath);

    /**
     * Two callbacks report the job. The operation callback gets onSuccess with data, or onFailure
     * with a code, text and data. The progress callback gets a float progress. onlyForVideo,
     * srcPath, dstPath and effectType describe the job itself.
     */
    void editVideo(Context context, boolean onlyForVideo, String srcPath, String dstPath, VideoEffectType effectType,
                   VideoEditOperationCallback callback, VideoEditProgressCallback progressCallback);

    /**
     * Takes no argument, so it names no particular job.
     */
    void cancelEditVideo();

    void fetchModel(VideoEditOperationCallback callback);

    String getCurrentModelName();

    void setCurrentModelName(String modelName);

    String getCurrentModelPath();

    void setCurrentModelPath(String modelPath);

    String getCurrentModelDownloadUrl();

    void setCurrentModelDownloadUrl(String url);

    /**
     * Reports through the same VideoEditOperationCallback as editVideo, fetchModel and
     * fetchOverlayAudioList.
     */
    void downloadFile(Context context, String uri, String dstPath, VideoEditOperationCallback callBack);

    void fetchOverlayAudioList(VideoEditOperationCallback callback);

    String getOverlayAudioFilePath();

    void setOverlayAudioFilePath(String filePath);

    boolean isEnableOverlayAudio();

    void enableOverlayAudio(boolean enable);

    float getOverlayAudioVolume();

    void setOverlayAudioVolume(float volume);

    boolean isEnableOriginAudio();

    void enableOriginAudio(boolean enable);

    float getOriginAudioVolume();

    void setOriginAudioVolume(float volume);

    String getHomeId();

    void setHomeId(String homeId);

    long getStockId();

    void setStockId(long stockId);

    long getEnterPageTimestamp();

    void setEnterPageTimestamp(long timestamp);
}
