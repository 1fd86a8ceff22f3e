/* The video edit page as its presenter drives it: the overlay music, the effect video's conversion and download, the volumes. */
package com.calverex.smart.ipc.panel.api.videoedit;

import java.util.ArrayList;

/**
 * The conversion and the download each have show, float-progress and hide calls plus a fail call;
 * only the download has a success call.
 */
public interface IVideoEditView {
    void onViewSetOverlayAudioPath(String audioUrl, String audioName);

    void onViewEnableOverlayAudio(boolean enableAudio);

    void onViewSetOverlayAudioVolume(float mediaVolume);

    /**
     * The fetched track list is typed ArrayList of VideoEditBean, and a fetch failure uses the
     * separate no-argument call below.
     */
    void onViewFetchOverlayAudioList(ArrayList<VideoEditBean> overlayAudioList);

    void onViewFetchOverlayAudioListFail();

    void onViewStartPlayEffectVideo(String videoUrl);

    void onViewSetOriginAudioVolume(float originAudioVolume);

    void onViewShowConvertDialog();

    void onViewHideConvertDialog();

    void onViewConvertProgress(float convertProgress);

    void onViewConvertFail();

    /**
     * Both the remove and cancel calls hand back the original video's path; the cancel call also
     * passes a VideoEffectType, lastType.
     */
    void onViewRemoveVideoEffect(String originVideoPath);

    void onViewCancelVideoEffect(String originVideoPath, VideoEffectType lastType);

    void onViewShowDownloadDialog();

    void onViewHideDownloadDialog();

    void onViewDownloadProgress(float downloadProgress);

    void onViewDownloadSuccess();

    void onViewDownloadFail();
}
