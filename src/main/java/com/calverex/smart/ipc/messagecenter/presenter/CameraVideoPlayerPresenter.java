/*
 * Connects a cloud event-video player screen to its model. The view calls the public methods here
 * to play, pause, change speed, download, share or delete a camera event video, and each call goes
 * to a CameraVideoPlayModel built with this presenter's handler. The model answers later through
 * Messages, and handleMessage turns each code and its arg1 result into view updates. There are two
 * modes: single-URL playback, and multi-fragment playback, where a file list fetched after play
 * starts replaces the URL for play, download and share. Multi-fragment mode, video prefix and home
 * id must be set before playback begins, because the message flow reads them.
 */
package com.calverex.smart.ipc.messagecenter.presenter;

import android.content.Context;
import android.os.Message;

import androidx.media3.common.LogTextAndListBuilders;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageFileBean;
import com.calverex.smart.ipc.messagecenter.model.CameraVideoPlayModel;
import com.calverex.smart.ipc.messagecenter.model.ICameraVideoPlayModel;
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController;
import com.calverex.smart.ipc.messagecenter.view.ICameraVideoPlayView;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;

import java.util.ArrayList;
import java.util.Map;

public class CameraVideoPlayerPresenter extends BasePresenter {

    private static final String TAG = "CameraVideoPlayerPresenter";

    /**
     * Fragment list for multi-fragment mode. It is null until a successful code 11012 message
     * stores it, and after that it takes the place of the URL in play, download and share calls.
     */
    private ArrayList<CameraMessageFileBean> cameraMessageFileBeanList;

    //------------------------多段播放参数------------------------------
    private boolean supportMultiFragments = false;
    /**
     * Passed with devId to getMsgEventFileList when code 10099 reports that play started in
     * multi-fragment mode.
     */
    private Long videoPrefix = 0L;
    /**
     * Sent to getCloudSecret once the fragment list arrives; setHomeId keeps it non-null.
     */
    private String homeId = "";


    private ICameraVideoPlayView playView;

    private String devId;

    private ICameraVideoPlayModel playModel;

    public CameraVideoPlayerPresenter(Context context, String devId, ICameraVideoPlayView playView) {
        super(context);
        this.devId = devId;
        this.playView = playView;
        // The model receives mHandler, inherited from BasePresenter, and posts its results there,
        // which is how they reach handleMessage.
        playModel = new CameraVideoPlayModel(context, devId, mHandler);
    }

    public void cancelDownload() {
        playModel.cancelDownload();
    }

    public void cancelShareVideo() {
        playModel.cancelShareVideo();
    }

    public void deleteMessage(String eventId) {
        // The single event id goes to the model as an ArrayList because its delete takes a list;
        // the outcome comes back as code 11005.
        ArrayList<String> list = LogTextAndListBuilders.listOf(eventId);
        playModel.deleteMessage(list);
    }

    public void downloadVideo(String url, String savePath) {
        // In multi-fragment mode the url is ignored and the stored fragment list is downloaded
        // instead; shareVideo and videoPlay switch the same way.
        if(supportMultiFragments){
            playModel.downloadMultiVideo(cameraMessageFileBeanList, savePath);
        }else{
            playModel.downloadVideo(url, savePath);
        }
    }

    public void downloadVideoWithJson(String json, String savePath) {
        // As in downloadVideo, json is ignored in multi-fragment mode and only the fragment list
        // is used.
        if(supportMultiFragments){
            playModel.downloadMultiVideoWithJson(cameraMessageFileBeanList, savePath);
        }else {
            playModel.downloadVideoWithJson(json, savePath);
        }
    }

    public void generateMonitor(IRegistorIOTCListener registorListener) {
        playModel.generateMonitor(registorListener);
    }

    public void getCloudBannerInfo(String cloudUseInfo) {
        playModel.getCloudBannerInfo(cloudUseInfo);
    }

    public IThingCloudVideo getCloudVideo() {
        return playModel.obtainCloudVideo();
    }

    public int getplaySpeed() {
        return playModel.getPlaySpeed();
    }

    /**
     * Sum of all fragment durations, computed on the first progress message that has a non-empty
     * list; while it is still 0 the sum is tried again on every progress message.
     */
    long mMultiTotalDuration = 0L; //多段视频的总时长
    @Override
    public boolean handleMessage(Message msg) {
        // Each code carries a result in arg1, where 0 means success and 1 failure in the branches
        // that test it, and a payload in obj whose type each case casts to.
        switch (msg.what) {
            // 播放
            case 10099:
                if (msg.arg1 == 0) {
                    playView.startPlay();
                    if(supportMultiFragments){
                        // In multi-fragment mode, starting play also requests the fragment list;
                        // its reply, code 11012, fetches the cloud key and calls startPlay a
                        // second time.
                        playModel.getMsgEventFileList(devId, videoPrefix);
                    }
                }
                break;
            case 10100:
                if(supportMultiFragments){
                    if (cameraMessageFileBeanList != null && cameraMessageFileBeanList.size() > 0) {
                        // 更新总时长（如果未计算过）
                        Map progressMap = (Map) msg.obj;
                        // Example: fragments lasting 10 and 15 give 25 on the first progress
                        // message, and later messages reuse 25 without summing again.
                        if (mMultiTotalDuration == 0) {
                            for (CameraMessageFileBean bean : cameraMessageFileBeanList) {
                                mMultiTotalDuration += bean.getDuration();
                            }
                        }
                        // 将总时长写入 Map
                        progressMap.put("duration", mMultiTotalDuration); // 覆盖或新增总时长字段
                        playView.updatePlayProgress(progressMap);
                    } else {
                        playView.updatePlayProgress((Map) msg.obj);
                    }
                }else{
                    playView.updatePlayProgress((Map) msg.obj);
                }
                break;
            case 10101:
                // The model is resumed and the view shown as playing only when arg1 is not 1;
                // when arg1 is 1 the error is reported instead.
                if (msg.arg1 == 1) {
                    L.v(TAG, "play video fail");
                    playView.playError();
                } else {
                    playModel.resumeVideo();
                    playView.updatePlayStateView(VideoPlayerController.VideoPlayState.PLAY);
                }
                break;
            case 10102:
                if (msg.arg1 == 0) {
                    playView.updatePlayStateView(VideoPlayerController.VideoPlayState.PAUSE);
                }
                break;
            case 10103:
                if (msg.arg1 == 0) {
                    playView.updatePlayStateView(VideoPlayerController.VideoPlayState.RESUME);
                }
                break;
            case 10104:
                if (msg.arg1 == 0) {
                    playView.finishPlay();
                } else if (msg.arg1 == 1) {
                    playView.playError();
                }
                break;

            // 声音
            case 10105:
                if (msg.arg1 == 0) {
                    playView.playVoice(false);
                }
                break;
            case 10110:
                if (msg.arg1 == 0) {
                    playView.playVoice(true);
                }
                break;

            // 下载
            case 10106:
                if (msg.arg1 == 0) {
                    playView.showDownloadDialog();
                } else {
                    // On failure obj is only logged, and the user sees a generic fail toast.
                    L.e(TAG, "download video msg err: " + msg.obj);
                    playView.showToast(R.string.fail);
                }
                break;
            case 10107:
                L.d(TAG, "download video msg progress " + msg.obj);
                // obj must be an Integer here, or the cast throws.
                playView.showDownloadProgress((Integer) msg.obj);
                break;
            case 10108:
                playView.hideDownloadDialog();
                // The dialog is hidden for every result; only arg1 1 adds a toast.
                if (msg.arg1 == 1) {
                    playView.showToast(R.string.fail);
                }
                break;
            case 10109:
                playView.hideDownloadDialog();
                break;

            // 分享
            case 11008:
                if (msg.arg1 == 0) {
                    playView.showShareDialog();
                } else {
                    L.e(TAG, "share video msg err: " + msg.obj);
                    playView.showToast(R.string.fail);
                }
                break;
            case 11009:
                L.d(TAG, "share video msg progress " + msg.obj);
                // As with download progress, obj must be an Integer.
                playView.showShareProgress((Integer) msg.obj);
                break;
            case 11010:
                playView.hideShareDialog();
                if (msg.arg1 == 1) {
                    playView.showToast(R.string.fail);
                }
                break;
            case 11011:
                playView.hideShareDialog();
                break;


            // 删除消息
            case 11005:
                if (msg.arg1 == 0) {
                    // The screen is finished before the view gets the deleted message's id from
                    // obj.
                    playView.finishActivity();
                    playView.deleteMessageSuccess((String) msg.obj);
                } else if (msg.arg1 == 1) {
                    playView.deleteMessageFail();
                }
                break;
            case 11006:
                if (msg.arg1 == 0) {
                    playView.cloudBanner((CameraCloudBannerBean) msg.obj);
                }
                break;

            case 11007:
                if (msg.arg1 == 0) {
                    CloudStatusBean cloudStatusBean = (CloudStatusBean) msg.obj;
                    playView.cloudServiceStatus(cloudStatusBean);
                }
                break;

            // 多段视频文件列表
            case 11012:
                if (msg.arg1 == 0) {
                    // Replaces any earlier list. The cached total duration is left as it is, so it
                    // is summed from this list only if it is still 0.
                    cameraMessageFileBeanList = (ArrayList<CameraMessageFileBean>) msg.obj;
                    // With no cloud instance the list is stored, but no key is fetched and play is
                    // not restarted.
                    if(ThingIPCSdk.getCloud()!=null){
                        ThingIPCSdk.getCloud().createCloudCamera().getCloudSecret(devId,
                                homeId, new IThingResultCallback<String>() {
                                    @Override
                                    public void onError(String errorCode, String errorMessage) {
                                        // On error only a log line is written; the view gets no
                                        // toast and play is not restarted.
                                        L.e(TAG,"getCloudSecret onError errorCode: "+errorCode+" errorMessage: "+errorMessage);
                                    }

                                    @Override
                                    public void onSuccess(String cloudKey) {
                                        // The key reaches the view before startPlay is called
                                        // again.
                                        playView.updateCloudKey(cloudKey);
                                        playView.startPlay();
                                    }
                                });
                    }
                } else if (msg.arg1 == 1) {
                    playView.showToast(R.string.fail);
                }
                break;

        }
        // Reached for every message, handled or not, so the base class's result is what this
        // method returns.
        return super.handleMessage(msg);
    }

    public boolean isPlayEnd() {
        // True only for STATE_COMPLETED; a paused or stopped state does not count as ended.
        return playModel.getPlayState() == CameraVideoPlayModel.CloudPlayState.STATE_COMPLETED;
    }

    public boolean isPlaying() {
        return playModel.isPlaying();
    }

    public boolean isVoicePlaying() {
        return playModel.isVoicePlaying();
    }

    @Override
    public void onDestroy() {
        // The base presenter is torn down before the model.
        super.onDestroy();
        playModel.onDestroy();
    }

    public void onPause() {
        // Only a running download is cancelled on pause; a share in progress keeps going.
        if (playModel.isDownloading()) {
            playModel.cancelDownload();
        }
    }

    public void onResume() {
        playModel.onResume();
    }

    public void queryCloudServiceStatus(String cloudUseInfo){
        playModel.queryCloudServiceStatus(cloudUseInfo);
    }

    public void setHomeId(String homeId) {
        // A null id is stored as an empty string, so getCloudSecret never receives null.
        this.homeId = (homeId == null) ? "" : homeId;
    }

    public void setPlaySpeed(int speed) {
        // The speed goes through the multi-video call in both modes.
        playModel.playMultiVideoSpeed(speed);
    }


    /**
     * 设置支持多片段播放
     */
    public void setSupportMultiFragments(boolean supportMultiFragments) {
        this.supportMultiFragments = supportMultiFragments;
    }

    /**
     * 设置视频前缀
     */
    public void setVideoPrefix(Long videoPrefix) {
        this.videoPrefix = videoPrefix;
    }



    public void shareVideo(String url, String savePath) {

        if(supportMultiFragments){
            // The list-based share ignores url, matching downloadVideo.
            playModel.shareMultiVideo(cameraMessageFileBeanList, savePath);
        }else{
            playModel.shareVideo(url , savePath);
        }
    }


    public void videoPause() {
        playModel.pauseVideo();
        // Pausing also stops the sound; videoResume() turns it back on by default.
        playModel.stopVideoVoice();
    }

    public void videoPlay(String url, int offset, String encryptY) {
        videoPlay(url, offset, encryptY, true);
    }

    public void videoPlay(String url, int offset, String encryptY, boolean playVoice) {
        if(supportMultiFragments){
            // In this mode offset is the start time within the fragments and url is unused.
            L.i(TAG, "supportMultiFragments playVideo startTime: "+offset+" playVoice: "+playVoice);
            playModel.playMultiVideoUrl(offset, encryptY, cameraMessageFileBeanList);
        }else{
            playModel.playVideo(url, offset, encryptY);
        }

        // Voice starts right after the play request, before the model confirms play through code
        // 10099.
        if (playVoice) {
            playModel.playVideoVoice();
        }
    }
    public void videoResume() {
        videoResume(true);
    }

    public void videoResume(boolean playVoice) {
        playModel.resumeVideo();
        if (playVoice) {
            playModel.playVideoVoice();
        }
    }

    public void videoStop() {
        playModel.stopVideo();
        playModel.stopVideoVoice();
    }

    public void voicePlay() {
        // Voice changes only while the model is playing or paused; in any other state, such as
        // completed, the call does nothing.
        if (playModel.getPlayState() == CameraVideoPlayModel.CloudPlayState.STATE_PLAYING ||
                playModel.getPlayState() == CameraVideoPlayModel.CloudPlayState.STATE_PAUSED) {
            playModel.playVideoVoice();
        }
    }

    public void voiceStop() {
        if (playModel.getPlayState() == CameraVideoPlayModel.CloudPlayState.STATE_PLAYING ||
                playModel.getPlayState() == CameraVideoPlayModel.CloudPlayState.STATE_PAUSED) {
            playModel.stopVideoVoice();
        }
    }

    public int getSdkProvider() {
        // Always returns 2, whatever the mode or device.
        return 2;
    }

}
