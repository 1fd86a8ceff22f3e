/*
 * The audio message viewer's presenter: once the model's player is made (10099) it plays the message's audio, a tap
 * pauses, resumes or (after the end) plays it again, a seek plays it from the position, and the model's answers
 * become the view's states (11001 playing, 11002 paused, 11003 resumed, 11004 ended or stopped, 10100 progress).
 * Deleting the message, the cloud banner and the cloud service come back as 11005, 11006 and 11007.
 */
package com.calverex.smart.ipc.messagecenter.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.ipc.messagecenter.model.CameraAudioModel;
import com.calverex.smart.ipc.messagecenter.model.ICameraAudioModel;
import com.calverex.smart.ipc.messagecenter.view.ICameraAudioView;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;

import java.util.List;
import java.util.Map;

public class CameraAudioPresenter extends BasePresenter {
    /**
     * The message's audio and its key, used for the first play on 10099 and for every seek; a
     * replay from playPauseAudio uses the caller's URL and key instead.
     */
    private final String mUrl;
    private final String mEncryptKey;
    /**
     * Set to null in onDestroy, after which handleMessage skips every code and only passes the
     * message to the base class.
     */
    private ICameraAudioView mView;
    private final ICameraAudioModel model;
    /**
     * These two flags are set only from the model's answers in handleMessage, never when a request
     * is sent, and they decide what playPauseAudio does.
     */
    private boolean isPlaying;
    private boolean isPlayEnd;

    public CameraAudioPresenter(Context context, String devId, ICameraAudioView view, String audioUrl, String encryptKey) {
        super(context);
        mView = view;
        mUrl = audioUrl;
        mEncryptKey = encryptKey;
        // The model is given this presenter's mHandler, and its answers come back as the message
        // codes handled below.
        model = new CameraAudioModel(context, devId, mHandler);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        if (mView == null) return super.handleMessage(msg);
        switch (msg.what) {
            // The model's player is ready, so the message's audio is played from the start.
            case 10099:
                model.playAudio2(mUrl, mEncryptKey);
                break;
            case 10100:
                mView.updatePlayProgress((Map<String, Long>) msg.obj);
                break;
            case 11001:
            case 11003:
                // An arg1 of 0 means success, and a started or resumed play is now playing. A
                // failed start (11001) shows paused, while a failed resume (11003) leaves the
                // flags and view as they were.
                if (msg.arg1 == 0) {
                    isPlaying = true;
                    isPlayEnd = false;
                    mView.showAudioPlaying();
                } else if (msg.what == 11001) {
                    isPlaying = false;
                    mView.showAudioPause();
                }
                break;
            case 11002:
                // A failed pause changes nothing, so the view keeps showing playing.
                if (msg.arg1 == 0) {
                    isPlaying = false;
                    mView.showAudioPause();
                }
                break;
            case 10104:
            case 11004:
                // Both end codes mark the play as ended, so the next tap replays instead of
                // resuming; the model's audio is stopped only when arg1 is 0, but the view shows
                // paused either way.
                isPlayEnd = true;
                isPlaying = false;
                if (msg.arg1 == 0) model.onStopAudio();
                mView.showAudioPause();
                break;
            case 11005:
                if (msg.arg1 == 0) {
                    // On success the page closes and the deleted message's id, carried in msg.obj,
                    // is passed on.
                    mView.finishActivity();
                    mView.deleteMessageSuccess((String) msg.obj);
                } else {
                    mView.deleteMessageFail();
                }
                break;
            case 11006:
                if (msg.arg1 == 0) mView.cloudBanner((CameraCloudBannerBean) msg.obj);
                break;
            case 11007:
                if (msg.arg1 == 0) mView.cloudServiceStatus((CloudStatusBean) msg.obj);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void playPauseAudio(String audioUrl, String encryptKey) {
        // Example: after the end a tap replays via playAudio2; while playing a tap pauses;
        // otherwise a tap resumes.
        if (isPlayEnd) {
            model.playAudio2(audioUrl, encryptKey);
        } else if (isPlaying) {
            model.pauseAudio();
        } else {
            model.resumeAudio();
        }
    }

    public void seekTo(int progress) {
        // A seek always replays from the given progress, even while paused or ended; the flags
        // change only when the model answers.
        model.playAudio(mUrl, mEncryptKey, progress);
    }

    public void deleteMessage(List<String> ids) {
        model.deleteMessage(ids);
    }

    public void getCloudBannerInfo(String devId) {
        model.getCloudBannerInfo(devId);
    }

    public void onResume() {
        model.onResume();
    }

    public void onPause() {
        model.onPause();
        // Leaving the page pauses a playing audio; onResume does not restart it, so the user taps
        // to go on.
        if (isPlaying) model.pauseAudio();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The audio is stopped before the model is destroyed, and mView is cleared so late answers
        // are dropped.
        model.stopAudio();
        model.onDestroy();
        mView = null;
    }
}
