/*
 * Connects the message video player view to NewMessageCenterVideoPlayModel. The model is built
 * with the base presenter's mHandler, so its results come back as Messages to handleMessage, which
 * switches on msg.what and uses arg1 to choose success or failure before calling the view. Most
 * public methods hand the call straight to the model. Playback calls are followed by
 * setVoiceByPreference so the sound matches the caller's wish, and pause and stop also turn the
 * sound off. onPause cancels any running download, and onDestroy tears down the base presenter
 * before the model.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.MediaProcessOption;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.model.IMessageCenterVideoPlayModel;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.model.NewMessageCenterVideoPlayModel;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.view.IMessageCenterVideoPlayView;
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;

import java.util.ArrayList;
import java.util.Map;

/**
 * New Message Center Video Player Presenter
 */
public class NewMessageCenterVideoPlayerPresenter extends BasePresenter {

    /**
     * Logs from this class appear under this tag, which differs from the class name.
     */
    private static final String TAG = "CameraVideoPlayerPresenter";

    /**
     * The view is set once in the constructor and every handleMessage branch calls it.
     */
    private IMessageCenterVideoPlayView playView;
    private IMessageCenterVideoPlayModel playModel;

    public NewMessageCenterVideoPlayerPresenter(Context context, String deviceId, IMessageCenterVideoPlayView view) {
        super(context);
        this.playView = view;
        // Passing mHandler is what routes the model's results back into handleMessage.
        this.playModel = new NewMessageCenterVideoPlayModel(context, deviceId, mHandler);
    }

    public int getSdkProvider() {
        return 2;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // arg1: 0 success, 1 failure
        switch (msg.what) {
            // Only a success shows the banner; a failure is dropped with no view update.
            case 11006:
                if (msg.arg1 == 0) {
                    playView.cloudBanner((CameraCloudBannerBean) msg.obj);
                }
                break;

            case 11007:
                if (msg.arg1 == 0) {
                    playView.cloudServiceStatus((CloudStatusBean) msg.obj);
                }
                break;

            // The state view is set to PLAY only when arg1 is not 1; a failure triggers playError
            // instead.
            case 10101:
                if (msg.arg1 == 1) {
                    L.v(TAG, "play video fail");
                    playView.playError();
                } else {
                    playView.updatePlayStateView(VideoPlayerController.VideoPlayState.PLAY);
                }
                break;

            case 10099:
                if (msg.arg1 == 0) {
                    playView.startPlay();
                }
                break;

            case 10103:
                if (msg.arg1 == 0) {
                    playView.updatePlayStateView(VideoPlayerController.VideoPlayState.RESUME);
                }
                break;

            // Only arg1 values 0 and 1 are handled; any other value does nothing.
            case 10115:
                if (msg.arg1 == 0) {
                    playView.finishPlay();
                } else if (msg.arg1 == 1) {
                    playView.playError();
                }
                break;

            case 10104:
                if (msg.arg1 == 0) {
                    playView.stopPlay();
                } else if (msg.arg1 == 1) {
                    playView.playError();
                }
                break;

            case 10102:
                if (msg.arg1 == 0) {
                    playView.updatePlayStateView(VideoPlayerController.VideoPlayState.PAUSE);
                }
                break;

            case 10100:
                // No arg1 check here; obj is read as a raw Map and handed to the view as is.
                Map progressMap = (Map) msg.obj;
                playView.updatePlayProgress(progressMap);
                break;

            case 11005:
                if (msg.arg1 == 0) {
                    // The activity is told to finish before the view gets the deleted id from obj.
                    playView.finishActivity();
                    playView.deleteMessageSuccess((String) msg.obj);
                } else if (msg.arg1 == 1) {
                    playView.deleteMessageFail();
                }
                break;

            case 10106:
                // Any non-zero arg1 counts as failure here, unlike the cases that test arg1 == 1
                // only.
                if (msg.arg1 == 0) {
                    playView.showDownloadDialog();
                } else {
                    L.e(TAG, "download video msg err: " + msg.obj);
                    playView.showToast(R.string.fail);
                }
                break;

            case 10107:
                L.i(TAG, "download video msg progress " + msg.obj);
                // obj must be an Integer, or this cast throws.
                playView.showDownloadProgress((Integer) msg.obj);
                break;

            case 10108:
                // The dialog is hidden in every case; the fail toast appears only when arg1 is 1.
                playView.hideDownloadDialog();
                if (msg.arg1 == 1) {
                    playView.showToast(R.string.fail);
                }
                break;

            case 10109:
                playView.hideDownloadDialog();
                break;

            case 10110:
                if (msg.arg1 == 0) {
                    playView.playVoice(true);
                }
                break;

            case 10105:
                if (msg.arg1 == 0) {
                    playView.playVoice(false);
                }
                break;

            case 11012:
                // Snapshot success and failure come on two separate codes, each acting on one arg1
                // value only.
                if (msg.arg1 == 0) {
                    String path = (String) msg.obj;
                    playView.onSnapShootResult(true, path);
                }
                break;

            case 11013:
                if (msg.arg1 == 1) {
                    playView.onSnapShootResult(false, null);
                }
                break;

            case 11008:
                // As with downloads, any non-zero arg1 is a failure and shows the fail toast.
                if (msg.arg1 == 0) {
                    playView.showShareDialog();
                } else {
                    L.e(TAG, "share video msg err: " + msg.obj);
                    playView.showToast(R.string.fail);
                }
                break;

            case 11009:
                L.i(TAG, "share video msg progress " + msg.obj);
                playView.showShareProgress((Integer) msg.obj);
                break;

            case 11011:
                playView.hideShareDialog();
                break;

            case 11010:
                // The share dialog is hidden every time; only arg1 1 adds the fail toast.
                playView.hideShareDialog();
                if (msg.arg1 == 1) {
                    playView.showToast(R.string.fail);
                }
                break;

            case 11014:
                isPlaying();
                // Updates the view in the same way as the 10101 case.
                playView.updatePlayStateView(VideoPlayerController.VideoPlayState.PLAY);
                if (msg.arg1 == 1) {
                    L.v(TAG, "play video fail");
                    playView.playError();
                }
                break;

            default:
                break;
        }
        // Every message, handled or not, goes on to the base presenter, and its result is
        // returned.
        return super.handleMessage(msg);
    }

    public void videoPlay(String missPath, int msgId, String token) {
        // This overload always asks for sound.
        videoPlay(missPath, msgId, token, true);
    }

    public void videoPlay(String missPath, int msgId, String token, boolean enableVoice) {
        // Playback starts first; the sound is then matched to the wish against the model's current
        // voice state.
        playModel.playVideo(missPath, msgId, token);
        setVoiceByPreference(enableVoice);
    }

    /**
     * Play cloud data video with fileInfo
     * 根据传入的偏好决定是否开启声音播放
     * @param fileInfo 片段信息
     * @param msgTime 消息时间
     * @param isEnableVoicePlayback 是否开启声音播放
     */
    public void videoPlayCloudData(String fileInfo, int msgTime, boolean isEnableVoicePlayback) {
        playModel.playCloudDataWithFileInfo(fileInfo, msgTime);
        setVoiceByPreference(isEnableVoicePlayback);
    }

    private void setVoiceByPreference(boolean enableVoice) {
        // Acts only when the state differs: with enableVoice true and sound already on, nothing is
        // called.
        if (enableVoice && !playModel.isVoicePlaying()) {
            playModel.playVideoVoice();
        } else if (!enableVoice && playModel.isVoicePlaying()) {
            playModel.stopVideoVoice();
        }
    }

    /**
     * Play multi-fragment video with fileInfo (根据传入的偏好决定是否开启声音)
     * @param fileInfo 片段信息
     * @param msgTime 消息时间
     * @param isEnableVoicePlayback 是否开启声音播放
     */
    public void videoPlayMultiFragments(String fileInfo, int msgTime, boolean isEnableVoicePlayback) {
        playModel.playVideoMessageWithFileInfo(fileInfo, msgTime);
        setVoiceByPreference(isEnableVoicePlayback);
    }

    public void videoPause(int sessionId) {
        // Pausing turns sound off; videoResume turns it back on only if asked.
        playModel.pauseVideo(sessionId);
        if (playModel.isVoicePlaying()) {
            playModel.stopVideoVoice();
        }
    }

    public void videoResume(int sessionId) {
        // Resumes with sound by default.
        videoResume(true, sessionId);
    }

    public void videoResume(boolean enableVoice, int sessionId) {
        playModel.resumeVideo(sessionId);
        setVoiceByPreference(enableVoice);
    }

    public void videoStop(int sessionId) {
        playModel.stopVideo(sessionId);
        if (playModel.isVoicePlaying()) {
            playModel.stopVideoVoice();
        }
    }

    public void voicePlay() {
        // Sound requests are ignored unless playback is playing or paused, for example after
        // completion.
        if (playModel.getPlayState() == NewMessageCenterVideoPlayModel.CloudPlayState.STATE_PLAYING
                || playModel.getPlayState() == NewMessageCenterVideoPlayModel.CloudPlayState.STATE_PAUSED) {
            playModel.playVideoVoice();
        }
    }

    public void voiceStop() {
        if (playModel.getPlayState() == NewMessageCenterVideoPlayModel.CloudPlayState.STATE_PLAYING
                || playModel.getPlayState() == NewMessageCenterVideoPlayModel.CloudPlayState.STATE_PAUSED) {
            playModel.stopVideoVoice();
        }
    }

    public void downloadVideo(String path, String token) {
        playModel.downloadVideo(path, token);
    }

    public void downloadCloudVideo(String path, String fileInfoJson, MediaProcessOption mediaProcessOption) {
        playModel.startCloudVideoDownload(path, fileInfoJson, mediaProcessOption);
    }

    public void downloadVideoWithJson(String path, String json) {
        playModel.downloadVideoWithJson(path, json);
    }

    public void downloadMultiFragmentsVideo(String json) {
        playModel.downloadVideoMessageWithFileInfo(json);
    }

    public void downloadMultiFragmentsVideoWithJson(String json) {
        playModel.downloadVideoMessageWithJson(json);
    }

    public void shareVideo(String path, String json) {
        playModel.shareVideo(path, json);
    }

    public void cancelDownload() {
        playModel.cancelDownload();
    }

    public void cancelShareVideo() {
        playModel.cancelShareVideo();
    }

    public void deleteMessage(String ids) {
        // The model takes a list, so the single id is wrapped in one.
        ArrayList<String> list = new ArrayList<>();
        list.add(ids);
        playModel.deleteMessage(list);
    }

    public void snapshot(int sessionId, String path) {
        playModel.snapshot(sessionId, path);
    }

    public void snapshotWithEnhanced(int sessionId, String path) {
        playModel.snapshotWithEnhanced(sessionId, path);
    }

    public void getCloudBannerInfo(String agentId) {
        playModel.getCloudBannerInfo(agentId);
    }

    public int getPlaybackSpeed() {
        return playModel.getPlaySpeed();
    }

    public void setPlaybackSpeed(int speed) {
        playModel.playMultiVideoSpeed(speed);
    }

    public boolean isPlaying() {
        return playModel.isPlaying();
    }

    public boolean isVoicePlaying() {
        return playModel.isVoicePlaying();
    }

    public boolean isPlayEnd() {
        // True only in the completed state, not after a stop or in idle.
        return playModel.getPlayState() == NewMessageCenterVideoPlayModel.CloudPlayState.STATE_COMPLETED;
    }

    public boolean isStartIDLE() {
        return playModel.getPlayState() == NewMessageCenterVideoPlayModel.CloudPlayState.STATE_IDLE;
    }

    public void setMultiCameraPlayback(boolean b) {
        playModel.setMultiCameraPlayback(b);
    }

    public void onResume() {
        playModel.onResume();
    }

    public void onPause() {
        // Only a download is cancelled here; playback and sharing keep running.
        if (playModel.isDownloading()) {
            playModel.cancelDownload();
        }
    }

    @Override
    public void onDestroy() {
        // The base presenter is torn down first, then the model.
        super.onDestroy();
        playModel.onDestroy();
    }

    public void generateMonitor(IRegistorIOTCListener iRegistorIOTCListener) {
        playModel.generateMonitor(iRegistorIOTCListener);
    }

    public void unbindMonitor(IRegistorIOTCListener iRegistorIOTCListener) {
        playModel.unbindMonitor(iRegistorIOTCListener);
    }

    public void queryCloudServiceStatus(String devId) {
        playModel.queryCloudServiceStatus(devId);
    }

    public IThingCloudVideo getCloudVideo() {
        return playModel.obtainCloudVideo();
    }

    public void startConvertMJPEGVideo(String inputPath, String videoDir, String outFileName, OperationDelegateCallBack operationDelegateCallBack) {
        playModel.startConvertMJPEGVideo(inputPath, videoDir, outFileName, operationDelegateCallBack);
    }

    public void cancelConvertMJPEGVideo() {
        playModel.cancelConvertMJPEGVideo();
    }
}
