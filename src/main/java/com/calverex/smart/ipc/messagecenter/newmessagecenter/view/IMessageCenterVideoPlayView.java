/*
 * Declares what the new message center's video player screen is told: play started, stopped,
 * finished or failed, voice on or off, progress, the controller's play state, a snapshot's result
 * and path, download and share dialogs with their progress, and a toast by string resource.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.view;

import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController;
import com.calverex.smart.ipc.messagecenter.view.ICameraMediaView;

import java.util.Map;

/** The new message center's video player: the play's state and progress, its voice, snapshots, downloads and shares. */
public interface IMessageCenterVideoPlayView extends ICameraMediaView {
    void startPlay();

    void stopPlay();

    void finishPlay();

    void playError();

    void playVoice(boolean isPlaying);

    /**
     * Progress arrives as Long values under String keys rather than as fixed fields.
     */
    void updatePlayProgress(Map<String, Long> map);

    void updatePlayStateView(VideoPlayerController.VideoPlayState videoPlayState);

    /**
     * Gets the saved path together with the success flag.
     */
    void onSnapShootResult(boolean isSuccess, String path);

    void showDownloadDialog();

    void showDownloadProgress(int progress);

    void hideDownloadDialog();

    void showShareDialog();

    void showShareProgress(int progress);

    void hideShareDialog();

    void showToast(int resId);
}
