/*
 * The doorbell voice page's presenter: the doorbell's clips and the chosen one from the model
 * (101 the list, 102 the choice reached the device, 103 it did not), a clip downloaded (decrypted
 * with its key when it has one) and played, its row animated while it sounds.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.audiomanager.encryption.FileEncryptionUtil;
import com.calverex.smart.camera.audiomanager.network.DownloadHelper;
import com.calverex.smart.camera.audiomanager.player.AudioPlayer;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBean;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.DoorbellVoiceSetActivity;
import com.calverex.smart.ipc.panelmore.model.DoorbellVoiceSetModel;

import java.io.File;

/**
 * Holds the model, a lazily made download helper and the current audio player. The model reports
 * through mHandler, and handleMessage refreshes the view from the model's list and check id.
 */
public class DoorbellVoiceSetPresenter extends BasePresenter {
    private final Context context;
    private final DoorbellVoiceSetActivity mView;
    private final DoorbellVoiceSetModel model;
    /**
     * Null until the first clip plays, then replaced by a new player for each clip; isPlaying
     * treats null as not playing.
     */
    private AudioPlayer mAudioPlayer;
    /**
     * Made on the first downloadAndPlay and reused for every later download.
     */
    private DownloadHelper mDownloadHelper;
    /**
     * Set first thing in onDestroy so that a download finishing after the page is gone neither
     * touches the view nor starts playback.
     */
    private boolean mDestroyed;

    public DoorbellVoiceSetPresenter(Context context, DoorbellVoiceSetActivity view, String devId) {
        super(context);
        this.context = context;
        mView = view;
        model = new DoorbellVoiceSetModel(context, devId, mHandler);
    }

    public long getCheckId() {
        return model.getCheckId();
    }

    /**
     * Only hands the id to the model; the list and its checked row are redrawn from the model when
     * its messages reach handleMessage.
     */
    public void chooseAudio(long id) {
        model.chooseAudioId(id);
    }

    public boolean isPlaying() {
        return mAudioPlayer != null && mAudioPlayer.isPlaying();
    }

    /**
     * Nothing happens unless a clip is sounding. The listener is cleared before stopping so this
     * stop is not reported back through onPlayStateChange, and the row animation is cleared here
     * instead.
     */
    public void stopPlay() {
        if (isPlaying()) {
            mAudioPlayer.setPlayStateChangeListener(null);
            mAudioPlayer.stopPlaying();
            mView.setAnimAudio(null);
        }
    }

    /**
     * Loading stays shown until the download ends either way; progress reports are ignored.
     */
    public void downloadAndPlay(AudioBean audioBean) {
        mView.showLoading();
        if (mDownloadHelper == null) {
            mDownloadHelper = new DownloadHelper(context);
        }
        mDownloadHelper.download(audioBean.getUrl(),
                progress -> null,
                path -> {
                    // The download can outlive the page, so nothing more is done once onDestroy
                    // has run.
                    if (mDestroyed) {
                        return null;
                    }
                    mView.hideLoading();
                    playAudio(audioBean, path);
                    return null;
                },
                (message, code) -> {
                    mView.hideLoading();
                    CameraToastUtil.showToast(context, R.string.ipc_cloud_download_failed);
                    return null;
                });
    }

    private void playAudio(AudioBean audioBean, String filePath) {
        // With no encryption, or an empty key, the downloaded file is played as it is; otherwise
        // the decrypted file from FileEncryptionUtil is played.
        File file = audioBean.getEncryption() == null || TextUtils.isEmpty(audioBean.getEncryption().getKey())
                ? new File(filePath)
                : FileEncryptionUtil.decryptFile(context, new File(filePath), audioBean.getEncryption().getKey());
        // A null or missing file, for example when decryption gives nothing back, only shows the
        // toast, and the current player keeps playing.
        if (file == null || !file.exists()) {
            CameraToastUtil.showToast(context, R.string.ipc_cloud_download_failed);
            return;
        }
        // The clip already playing is stopped and its row animation cleared before its player is
        // replaced, so only one clip sounds at a time.
        stopPlay();
        mAudioPlayer = new AudioPlayer(context);
        mAudioPlayer.setPlayStateChangeListener(new AudioPlayer.PlayStateChangeListener() {
            @Override
            public void onProgressChange(float currentProgress) {
            }

            @Override
            public void onPlayStateChange(boolean isPlay) {
                // The animated row follows the player: this clip's bean while it plays, none once
                // it stops.
                mView.setAnimAudio(isPlay ? audioBean : null);
            }

            @Override
            public void onAudioFocusLoss() {
                stopPlay();
            }
        });
        mAudioPlayer.startPlaying(file.getAbsolutePath());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Success and failure both redraw from the model, so after a refused choice the checked
        // row is whatever id the model kept; failure also shows a toast.
        switch (msg.what) {
            case DoorbellVoiceSetModel.MSG_UPDATE:
            case DoorbellVoiceSetModel.MSG_UPDATE_SUCCESS:
                mView.hideLoading();
                mView.updateData(model.getAudioBeanList(), model.getCheckId());
                break;
            case DoorbellVoiceSetModel.MSG_UPDATE_FAIL:
                mView.hideLoading();
                mView.updateData(model.getAudioBeanList(), model.getCheckId());
                CameraToastUtil.showToast(context, R.string.fail);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // The flag is set and playback stopped before the base and model are torn down, so no late
        // callback reaches a dead view.
        mDestroyed = true;
        stopPlay();
        super.onDestroy();
        model.onDestroy();
    }
}
