/*
 * Declares the contract for the message-center media player model, covering playback by source
 * type, snapshot, download, MJPEG conversion, sharing, voice playback, monitor binding, lifecycle,
 * cloud banner, message deletion and cloud service status queries. The default methods forward the
 * newer entry points to the older abstract ones, so an implementation only has to supply the older
 * methods to work. The interface also holds the shared operation result codes and the integer
 * message codes that belong to these operations.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.model;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.MediaProcessOption;

import java.util.List;

public interface IMessageCenterVideoPlayModel {

    void pauseVideo(int sourceType);

    void resumeVideo(int type);

    void stopVideo(int type);

    /**
     * The default passes both arguments unchanged to snapshot, so an implementation that does not
     * override this method treats an enhanced snapshot as a plain snapshot call.
     */
    default void snapshotWithEnhanced(int isEnhanced, String snapshotPath){
        // 兼容旧代码，默认调用老接口
        snapshot(isEnhanced, snapshotPath);
    }

    void snapshot(int isEnhanced, String snapshotPath);

    void cancelDownload();

    void playVideo(String url,int sourceType, String localPath);

    void playMultiVideoSpeed(int position);

    int getPlaySpeed();

    NewMessageCenterVideoPlayModel.CloudPlayState getPlayState();

    boolean isPlaying();

    boolean isDownloading();

    boolean isVoicePlaying();

    void playVideoMessageWithFileInfo(String fileInfo, int type);

    void playCloudDataWithFileInfo(String fileInfo, int type);

    void downloadVideoMessageWithFileInfo(String fileInfo);

    /**
     * The default passes the message id unchanged as the fileInfo argument of
     * downloadVideoMessageWithFileInfo, so the older method must accept whatever string callers
     * put here.
     */
    default void downloadVideoMessageWithJson(String messageId){
        // 兼容旧代码，默认调用老接口
        downloadVideoMessageWithFileInfo(messageId);
    }

    void startConvertMJPEGVideo(String videoLocalPath, String mjpegToken, String mp4FileInfo, OperationDelegateCallBack callback);

    void cancelConvertMJPEGVideo();

    void shareVideo(String url, String password);

    void cancelShareVideo();

    void playVideoVoice();

    void stopVideoVoice();

    void downloadVideo(String path, String fileInfo);

    /**
     * The default forwards the JSON string unchanged as the fileInfo argument of downloadVideo.
     */
    default void downloadVideoWithJson(String path, String json){
        // 兼容旧代码，默认调用老接口
        downloadVideo(path, json);
    }

    void generateMonitor(IRegistorIOTCListener listener);

    void unbindMonitor(IRegistorIOTCListener listener);

    void onResume();

    void onDestroy();

    void getCloudBannerInfo(String devId);

    void deleteMessage(List<String> eventIDList);

    void queryCloudServiceStatus(String devId);

    /**
     * The default is a no-op, so implementations that ignore multi-camera playback need not
     * override it.
     */
    default void setMultiCameraPlayback(boolean multiCameraPlayback) {}

    void startCloudVideoDownload(String url, String fileName, MediaProcessOption option);

    /**
     * The default returns null, so callers must null-check the result before use.
     */
    default IThingCloudVideo obtainCloudVideo(){
        return null;
    }




    /**
     * These two status codes are the only operation results declared here; 0 means success and 1
     * means failure.
     */
    public static final int OPERATE_SUCCESS = 0;
    public static final int OPERATE_FAIL = 1;


    /**
     * The cloud video codes span 10099 to 10115, with 10111 to 10114 unused. The audio and other
     * codes run from 11001 to 11014. All values are distinct, so a new code must not reuse any of
     * them.
     */
    int MSG_CLOUD_MEDIA_DEVICE = 10099;
    int MSG_CLOUD_VIDEO_INFO = 10100;
    int MSG_CLOUD_VIDEO_PLAY = 10101;
    int MSG_CLOUD_VIDEO_PAUSE = 10102;
    int MSG_CLOUD_VIDEO_RESUME = 10103;
    int MSG_CLOUD_VIDEO_STOP = 10104;
    int MSG_CLOUD_VIDEO_MUTE = 10105;
    int MSG_CLOUD_VIDEO_DOWNLOAD = 10106;
    int MSG_CLOUD_VIDEO_DOWNLOAD_PROGRESS = 10107;
    int MSG_CLOUD_VIDEO_DOWNLOAD_FINISH = 10108;
    int MSG_CLOUD_VIDEO_DOWNLOAD_STOP = 10109;
    int MSG_CLOUD_VIDEO_UNMUTE = 10110;
    int MSG_CLOUD_VIDEO_FINISH = 10115;

    int MSG_CLOUD_AUDIO_PLAY = 11001;
    int MSG_CLOUD_AUDIO_PAUSE = 11002;
    int MSG_CLOUD_AUDIO_RESUME = 11003;
    int MSG_CLOUD_AUDIO_STOP = 11004;
    int MSG_DELETE_MESSAGE = 11005;
    int MSG_GET_CLOUD_STORAGE_BANNER = 11006;
    int MSG_QUERY_CLOUD_SERVICE_STATUS = 11007;
    int MSG_CLOUD_VIDEO_SHARE = 11008;
    int MSG_CLOUD_VIDEO_SHARE_PROGRESS = 11009;
    int MSG_CLOUD_VIDEO_SHARE_FINISH = 11010;
    int MSG_CLOUD_VIDEO_SHARE_STOP = 11011;
    int MSG_CLOUD_VIDEO_SNAPSHOT_SUCCESS = 11012;
    int MSG_CLOUD_VIDEO_SNAPSHOT_FAIL = 11013;
    int MSG_CLOUD_STORY_VIDEO_PLAY = 11014;

}
