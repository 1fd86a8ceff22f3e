/*
 * Presenter for a doorbell voice clip list. It records new clips with an AudioRecorder that is
 * stopped automatically after MAX_RECORD_TIME, downloads clips and decrypts them when they carry a
 * key, and plays them through an AudioPlayer. List changes are delegated to the model, which
 * reports back through mHandler so the list can be redrawn. The recorder, player, isInRecord and
 * the delayed stop runnable are shared state, and each stop or cancel path resets them.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.audiomanager.encryption.FileEncryptionUtil;
import com.calverex.smart.camera.audiomanager.network.DownloadHelper;
import com.calverex.smart.camera.audiomanager.player.AudioPlayer;
import com.calverex.smart.camera.audiomanager.recorder.AudioRecorder;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBean;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.DoorbellVoiceManagerActivity;
import com.calverex.smart.ipc.panelmore.model.DoorbellVoiceManagerModel;
import com.calverex.smart.utils.FileUtil;

import java.io.File;
import java.util.List;

public class DoorbellVoiceManagerPresenter extends BasePresenter {
    private static final String TAG = DoorbellVoiceManagerPresenter.class.getSimpleName();

    private DoorbellVoiceManagerModel model;
    private DoorbellVoiceManagerActivity mView;
    private AudioPlayer mAudioPlayer;
    private AudioRecorder mAudioRecorder;
    private Context context;
    private DownloadHelper mDownloadHelper;
    private boolean mDestroyed;
    public static final int MAX_RECORD_LIST = 8;
    public static final int MIN_RECORD_LIST = 1;
    /**
     * A delay in milliseconds for postDelayed, so a recording is stopped after 7 seconds.
     */
    public static final int MAX_RECORD_TIME = 7000;
    private boolean isInRecord;
    /**
     * Posted on mHandler only after recording starts successfully; stopRecord, cancelRecord and a
     * new startRecord remove it.
     */
    private Runnable delayToStopRecord = new Runnable() {
        @Override
        public void run() {
            L.d(TAG, "delayToStopRecord: ");
            mView.stopRecord();
        }
    };

    public DoorbellVoiceManagerPresenter(Context context, DoorbellVoiceManagerActivity view, String devId) {
        super(context);
        mView = view;
        this.context = context;
        model = new DoorbellVoiceManagerModel(context, devId, mHandler);
    }

    public long getCheckId() {
        return model.getCheckId();
    }

    public void updateList() {
        mView.updateData(model.getAudioBeanList());
    }

    public void startRecord(AudioRecorder.OnAudioRecordListener listener) {
        // Any pending timer is removed first so that a restart gets a full new time window.
        mHandler.removeCallbacks(delayToStopRecord);
        // The listener is attached only when a recorder is created, so a call with a different
        // listener while a recorder exists keeps the old one.
        if (mAudioRecorder == null) {
            mAudioRecorder = new AudioRecorder(context);
            mAudioRecorder.setOnAudioRecordListener(listener);
        }
        // The auto-stop timer is armed only if the recording actually started.
        isInRecord = mAudioRecorder.startRecording(context);
        if (isInRecord) {
            mHandler.postDelayed(delayToStopRecord, MAX_RECORD_TIME);
        }
    }

    public String stopRecord() {
        L.d(TAG, "stopRecord: ");
        mHandler.removeCallbacks(delayToStopRecord);
        isInRecord = false;
        if (mAudioRecorder != null) {
            String recordFilePath = mAudioRecorder.stopRecording();
            // The recorder is dropped after each stop, so the next startRecord creates a new one
            // with the listener passed then.
            mAudioRecorder = null;
            return recordFilePath;
        }
        return null;
    }

    public boolean cancelRecord() {
        L.d(TAG, "cancelRecord: ");
        mHandler.removeCallbacks(delayToStopRecord);
        isInRecord = false;
        if (mAudioRecorder != null) {
            String recordFilePath = mAudioRecorder.stopRecording();
            mAudioRecorder = null;
            // Returns true when a file path came back and deletion was requested; the result of
            // FileUtil.delete is not checked.
            if (!TextUtils.isEmpty(recordFilePath)) {
                FileUtil.delete(new File(recordFilePath));
                return true;
            }
        }
        return false;
    }

    public boolean isInRecord() {
        return isInRecord;
    }

    public void addAudioBean(String audioId, String audioName) {
        model.addAudioBean(audioId, audioName);
    }

    public void deleteAudio(AudioBean audioBean) {
        model.deleteAudio(audioBean);
    }

    public void updateAudioBean(AudioBean audioBean, String newName) {
        model.updateAudioBean(audioBean, newName);
    }

    public List<AudioBean> getRecordList() {
        return model.getAudioBeanList();
    }

    public void refreshData() {
        model.refreshData();
    }

    public int getRecordListSize() {
        List<AudioBean> list = model.getAudioBeanList();
        // A null list counts as zero clips.
        return list == null ? 0 : list.size();
    }

    public void stopPlay() {
        L.d(TAG, "stopPlay: 1");
        // Only a player that is still playing is stopped. Its listener is detached before
        // stopping, and the animation is then cleared directly.
        if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
            L.d(TAG, "stopPlay: 2");
            mAudioPlayer.setPlayStateChangeListener(null);
            mAudioPlayer.stopPlaying();
            mView.setAnimAudio(null);
        }
    }

    public boolean isPlaying() {
        return mAudioPlayer != null && mAudioPlayer.isPlaying();
    }

    public void downloadAndPlay(AudioBean audioBean) {
        mView.showLoading();
        if (mDownloadHelper == null) {
            mDownloadHelper = new DownloadHelper(context);
        }
        // Progress updates are ignored. Success hides the loading state and plays the file, unless
        // the presenter is destroyed; failure hides it and shows a toast, dropping the message and
        // code.
        mDownloadHelper.download(audioBean.getUrl(),
                aFloat -> null,
                path -> {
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
        File file;
        // With an empty key the downloaded file is played as is; otherwise it is decrypted first.
        // A null or missing result file leads to the failure toast.
        if (TextUtils.isEmpty(audioBean.getEncryption().getKey())) {
            file = new File(filePath);
        } else {
            file = FileEncryptionUtil.decryptFile(context, new File(filePath), audioBean.getEncryption().getKey());
        }
        if (file != null && file.exists()) {
            L.d(TAG, "playAudio: filePath: " + file.getAbsolutePath());
            //先停止之前的播放
            stopPlay();
            // Each playback creates a new player, which replaces the reference to the previous
            // one.
            mAudioPlayer = new AudioPlayer(context);
            mAudioPlayer.setPlayStateChangeListener(new AudioPlayer.PlayStateChangeListener() {
                @Override
                public void onProgressChange(float currentProgress) {

                }

                @Override
                public void onPlayStateChange(boolean isPlay) {
                    L.d(TAG, "onPlayStateChange: isPlay: " + isPlay);
                    // The view animates the playing clip and clears the animation when playback
                    // stops.
                    if (isPlay) {
                        mView.setAnimAudio(audioBean);
                    } else {
                        mView.setAnimAudio(null);
                    }
                }

                @Override
                public void onAudioFocusLoss() {
                    stopPlay();
                }
            });
            mAudioPlayer.startPlaying(file.getAbsolutePath());
        } else {
            CameraToastUtil.showToast(context, R.string.ipc_cloud_download_failed);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 101, 102, 103 and 105 hide the loading state and redraw the list from the model,
        // and all but 101 also show a toast. Code 104 asks the model to refresh its data. All
        // messages then go to the base handler.
        switch (msg.what) {
            case 101:
                mView.hideLoading();
                updateList();
                break;
            case 102:
                mView.hideLoading();
                updateList();
                CameraToastUtil.showToast(context, R.string.ipc_cloud_delete_success);
                break;
            case 103:
                mView.hideLoading();
                updateList();
                CameraToastUtil.showToast(context, R.string.ipc_cloud_delete_failure);
                break;
            case 105:
                mView.hideLoading();
                updateList();
                CameraToastUtil.showToast(context, R.string.fail);
                break;
            case 104:
                model.refreshData();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        mDestroyed = true;
        super.onDestroy();
        // The model is released after the base presenter's own teardown.
        model.onDestroy();
    }

}
