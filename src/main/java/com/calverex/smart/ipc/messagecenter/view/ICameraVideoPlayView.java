/*
 * The video message viewer's presenter drives its page through these calls: the play's start, end
 * or error, sound on or off, its progress and state, and the download and share dialogs, each
 * shown, updated with a progress value and hidden.
 */
package com.calverex.smart.ipc.messagecenter.view;

import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController;

import java.util.Map;

/** The video message viewer: the play's state and progress, its voice, downloads and shares. */
public interface ICameraVideoPlayView extends ICameraMediaView {
    void checkDevId();

    void startPlay();

    void finishPlay();

    void playError();

    void playVoice(boolean open);

    void updateCloudKey(String key);

    void updatePlayProgress(Map<String, Long> videoFrameInfo);

    void updatePlayStateView(VideoPlayerController.VideoPlayState playState);

    void showDownloadDialog();

    void showDownloadProgress(int progress);

    void hideDownloadDialog();

    void showShareDialog();

    void showShareProgress(int progress);

    void hideShareDialog();

    void showToast(int resId);
}
