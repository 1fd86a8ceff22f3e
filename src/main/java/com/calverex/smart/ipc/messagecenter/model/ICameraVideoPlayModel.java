/*
 * Declares the video message player's model. It plays a single url, or a list of file fragments,
 * from a start time with a key, and sets the fragments' speed, with pause, resume and stop. It
 * turns voice on and off, downloads or shares one url or the fragments (with JSON variants of the
 * download), and cancels either. It also fetches a message's event files, deletes messages,
 * fetches cloud banner and service status, and reports play state, downloading, voice and speed.
 */
package com.calverex.smart.ipc.messagecenter.model;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageFileBean;

import java.util.List;

/** The video message player's model: play, voice, download and share of one video or its fragments. */
public interface ICameraVideoPlayModel extends IMediaPlayerModel {
    void generateMonitor(IRegistorIOTCListener monitor);

    void onResume();

    void onDestroy();

    void playVideo(String videoUrl, int startTime, String encryptKey);

    /**
     * Each fragment is a CameraMessageFileBean carrying its url, start time and duration.
     */
    void playMultiVideoUrl(int startTime, String encryptKey, List<CameraMessageFileBean> urlList);

    void playMultiVideoSpeed(int speed);

    void pauseVideo();

    void resumeVideo();

    void stopVideo();

    void playVideoVoice();

    void stopVideoVoice();

    void shareVideo(String playUrl, String encryptKey);

    void shareMultiVideo(List<CameraMessageFileBean> urlList, String encryptKey);

    void downloadVideo(String playUrl, String encryptKey);

    void downloadMultiVideo(List<CameraMessageFileBean> urlList, String encryptKey);

    void downloadVideoWithJson(String playUrl, String encryptKey);

    void downloadMultiVideoWithJson(List<CameraMessageFileBean> urlList, String encryptKey);

    void getMsgEventFileList(String deviceId, long prefix);

    void cancelDownload();

    void cancelShareVideo();

    void deleteMessage(List<String> ids);

    void getCloudBannerInfo(String deviceId);

    void queryCloudServiceStatus(String devId);

    /**
     * The state type comes from CameraVideoPlayModel, not the MJEPGPlayState of the MJPEG page.
     */
    CameraVideoPlayModel.CloudPlayState getPlayState();

    boolean isPlaying();

    boolean isDownloading();

    boolean isVoicePlaying();

    int getPlaySpeed();

    IThingCloudVideo obtainCloudVideo();
}
