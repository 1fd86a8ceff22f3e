/*
 * The video edit page's presenter as its parts call it: the effect chosen, the music laid over the
 * video (listed, downloaded, chosen, on or off, its volume) and the video's own sound (on or off,
 * its volume, 0..1); and as its page calls it: the page's cache, source video and tracking values,
 * the edit cancelled and the edited video saved.
 */
package com.calverex.smart.ipc.panel.api.videoedit;

import android.content.Context;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;

public interface IVideoEditPresenter extends IBasePresenter<IVideoEditModel, IVideoEditView> {
    void selectVideoEffect(Context context, VideoEffectType type);

    void removeVideoEffect();

    void fetchOverlayAudioList();

    String getOverlayAudioCache();

    void downloadOverlayAudio(Context context, String url, String path, VideoEditOperationCallback callback);

    void setOverlayAudioFilePath(String path, String name);

    void closeOverlayAudio();

    void enableOverlayAudio(boolean enable);

    boolean isEnableOverlayAudio();

    float getOverlayAudioVolume();

    void setOverlayAudioVolume(float volume);

    void enableOriginAudio(boolean enable);

    boolean isEnableOriginAudio();

    float getOriginAudioVolume();

    void setOriginAudioVolume(float volume);

    void createCacheDir(Context context);

    void setOriginVideoData(String videoUrl);

    boolean hasOriginAudio();

    void setHomeId(String homeId);

    void setStockId(long stockId);

    void setEnterPageTimestamp(long timestamp);

    void cancelEditVideo();

    void downloadVideo(Context context, String dirPath, String fileName);
}
