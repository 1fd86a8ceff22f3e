/*
 * Stand-in for the camera P2P SDK's camera of one device (connect, live preview, talk, snapshot,
 * local recording, SD-card playback and its download). The members are the ones the project's
 * code calls; StandInCameraP2P is the plain device behind it.
 */
package com.calverex.smart.camera.middleware.p2p;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.bean.CameraStatus;
import com.calverex.smart.android.camera.sdk.bean.IPCRecordConfig;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.calverex.smart.camera.ipccamerasdk.bean.P2PRecordStartConfig;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;

import java.util.Map;
import java.util.concurrent.Executor;

public interface IThingSmartCameraP2P<T> {
    void connect(String devId, OperationDelegateCallBack callBack);

    void connect(String devId, CameraInfoBean config, OperationDelegateCallBack callBack);

    void setConnectExtConfig(Map<String, Object> config);

    void disconnect(boolean force, OperationDelegateCallBack callBack);

    /** A disconnect that waits for the running tasks; disconnectDirect drops them. */
    void disconnect(OperationDelegateCallBack callBack);

    void disconnectDirect(OperationDelegateCallBack callBack);

    /** The tag of the page that holds this camera (null: none). */
    void setCameraTag(Integer tag);

    /** The smart image quality's AI frame feature config for the stream (JSON). */
    void setAIFrameFeature(String json);

    /** Enhances a picture file with the AI model of the config; 0 on success, else an error code. */
    int handleImageWithAIModel(String imagePath, String json);

    boolean isConnecting();

    CameraStatus getCameraStatus();

    void setCameraStatusUpdateCallback(ICameraStatusUpdateCallback callback);

    Executor getExecutor();

    void setSync(Executor executor);

    void generateCameraView(Object view);

    void registerP2PCameraListener(AbsP2pCameraListener listener);

    void removeOnP2PCameraListener(AbsP2pCameraListener listener);

    /** A listener of the camera's session (its changes told as to the other listeners). */
    void registorOnP2PCameraListener(com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener listener);

    /** A silent snapshot of the picture shown, into the folder and file given. */
    void snapshotSilence(String folder, String fileName);

    void startPreview(OperationDelegateCallBack callBack);

    void startPreview(int clarity, OperationDelegateCallBack callBack);

    void stopPreview(OperationDelegateCallBack callBack);

    void setVideoClarity(int clarity, OperationDelegateCallBack callBack);

    void setMute(int mute, OperationDelegateCallBack callBack);

    int getMute();

    /** The mute state of one play mode (preview or playback): 1 muted, 0 sound. */
    void setMute(ICameraP2P.PLAYMODE mode, int mute, OperationDelegateCallBack callBack);

    int getMute(ICameraP2P.PLAYMODE mode);

    void setLoudSpeakerStatus(boolean enable);

    void startAudioTalk(OperationDelegateCallBack callBack);

    void stopAudioTalk(OperationDelegateCallBack callBack);

    boolean isTalking();

    void snapshotWithConfig(Context context, IPCSnapshotConfig config, OperationDelegateCallBack callBack);

    void setRecordMute(ICameraP2P.PLAYMODE mode);

    void startRecordLocalMp4(String folderPath, Context context, int rotation, OperationDelegateCallBack callBack);

    /** A recording without turning it. */
    default void startRecordLocalMp4(String folderPath, Context context, OperationDelegateCallBack callBack) {
        startRecordLocalMp4(folderPath, context, 0, callBack);
    }

    void startRecordLocalMp4(P2PRecordStartConfig config, OperationDelegateCallBack callBack);

    void stopRecordLocalMp4(IPCRecordConfig config, OperationDelegateCallBack callBack);

    /** Stops the recording into the folder and file it was started with. */
    void stopRecordLocalMp4(OperationDelegateCallBack callBack);

    /** A snapshot of the play mode's picture into the folder, turned by the rotation. */
    void snapshot(String folderPath, Context context, ICameraP2P.PLAYMODE mode, int rotation, OperationDelegateCallBack callBack);

    /** A snapshot without turning it. */
    default void snapshot(String folderPath, Context context, ICameraP2P.PLAYMODE mode, OperationDelegateCallBack callBack) {
        snapshot(folderPath, context, mode, 0, callBack);
    }

    /** The picture of an SD-card event (start..stop) into the folder under the file name. */
    void downloadPlaybackEventImage(int startTime, int stopTime, int encrypt, String folder, String fileName, OperationDelegateCallBack callBack);

    boolean isRecording();

    void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack);

    /** The month ("yyyyMM") and day ("yyyyMMdd") of the last record queries. */
    String getMonthKey();

    String getDayKey();

    /** Whether a stream task skips waking a low-power camera first. */
    void setIgnoreAwaking(boolean ignore);

    void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack);

    /** One page of a day's recordings, and of its event recordings (V2, V3: the newer forms). */
    void queryRecordTimeSliceByDay(int year, int month, int day, int page, OperationDelegateCallBack callBack);

    void queryRecordTimeSliceByDayV3(int year, int month, int day, OperationDelegateCallBack callBack);

    void queryEventRecordTimeSliceByDay(int year, int month, int day, int page, OperationDelegateCallBack callBack);

    void queryEventRecordTimeSliceByDayV2(int year, int month, int day, int page, OperationDelegateCallBack callBack);

    void startPlayBack(int startTime, int stopTime, int playTime, OperationDelegateCallBack begin, OperationDelegateCallBack finish);

    void pausePlayBack(OperationDelegateCallBack callBack);

    void resumePlayBack(OperationDelegateCallBack callBack);

    void stopPlayBack(OperationDelegateCallBack callBack);

    void setPlayBackSpeed(int speed, OperationDelegateCallBack callBack);

    void startPlayBackDownload(int startTime, int stopTime, String folderPath, String fileName,
                               OperationDelegateCallBack begin, ProgressCallBack progress, OperationDelegateCallBack finish);

    void pausePlayBackDownload(OperationDelegateCallBack callBack);

    void resumePlayBackDownload(OperationDelegateCallBack callBack);

    void stopPlayBackDownload(OperationDelegateCallBack callBack);

    void deletePlaybackDataByDay(String day, OperationDelegateCallBack begin, OperationDelegateCallBack finish);

    /** The current clarity, in the callback's data. */
    void getVideoClarity(OperationDelegateCallBack callBack);

    /** Video talk: the phone's camera streamed to the device. */
    void startVideoTalk(OperationDelegateCallBack callBack);

    void stopVideoTalk(OperationDelegateCallBack callBack);

    void pauseVideoTalk(OperationDelegateCallBack callBack);

    void resumeVideoTalk(OperationDelegateCallBack callBack);

    boolean startVideoCapture(int width, int height, int fps);

    void stopVideoCapture();

    /** Turns to the phone's other camera. */
    boolean switchCamera();

    void setAudioEffect(int type);

    int setVideoEnhanceEnabled(boolean enable);

    boolean getVideoEnhanceEnabled();

    int setVideoTalkEnhanceEnabled(boolean enable);

    boolean getVideoTalkEnhanceEnabled();

    /** The video talk's effects: stickers, gestures, person segmentation, and the AI trace id. */
    int setStickerInfo(String stickerInfo);

    int setGestureType(int gestureCode);

    void setPersonSegmentEnabled(boolean enabled);

    boolean isPersonSegmentEnabled();

    int setPersonSegmentModel(java.nio.ByteBuffer modelBuffer, int modelByteCount);

    void getPersonSegmentTiming(OperationDelegateCallBack callBack);

    void setOnAppAITraceId(String traceId);

    /** The device album's files (JSON: {"count", "items": [{"filename", "type", "createTime", "duration"}]}). */
    void queryAlbumFileIndex(String albumName, OperationDelegateCallBack callBack);

    /** Downloads the album's files ({"files": [names]}) into the folder; each file's end, then the whole's ("all"). */
    void startDownloadAlbumFile(String albumName, String folder, String filesJson, boolean useStream, OperationDelegateCallBack callBack,
                                ProgressCallBack progressCallBack, com.calverex.smart.camera.camerasdk.thingplayer.callback.FileDownLoadProgressCallBack fileProgressCallBack,
                                com.calverex.smart.camera.camerasdk.thingplayer.callback.FileDownloadFinishCallBack finishCallBack);

    void cancelDownloadAlbumFile(OperationDelegateCallBack callBack);

    /** Deletes the album's files ({"files": [names]}): the request taken, then its end. */
    void deleteAlbumFile(String albumName, String filesJson, OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack);

    /** Plays an album video from the start time (s): its start, then its end. */
    void startPlayAlbumFile(int startTime, String albumName, String filename, boolean thumbnail, OperationDelegateCallBack callBack,
                            OperationDelegateCallBack finishCallBack);

    void pausePlayAlbumFile(OperationDelegateCallBack callBack);

    void resumePlayAlbumFile(OperationDelegateCallBack callBack);

    void stopPlayAlbumFile(OperationDelegateCallBack callBack);

    void destroyCameraBusiness();

    void destroyP2P();

    /** Connects by the device id alone: the same session as connect. */
    default void connectWithDevId(String devId, OperationDelegateCallBack callBack) {
        connect(devId, callBack);
    }

    /** Whether a session is made or being made, told as "true" or "false". */
    default void isConnecting(OperationDelegateCallBack callBack) {
        if (callBack != null) callBack.onSuccess(0, 0, String.valueOf(isConnecting()));
    }

    /** A snapshot of the next frame that comes; the stand-in's frames are one plain picture, so the current one. */
    default void snapshotFromNextFrame(Context context, IPCSnapshotConfig config, OperationDelegateCallBack callBack) {
        snapshotWithConfig(context, config, callBack);
    }

    /** The talk's echo cancelling, gain control and noise suppression of the phone's microphone: taken as asked. */
    default void enableAudioAEC(Boolean enable, OperationDelegateCallBack callBack) {
        if (callBack != null) callBack.onSuccess(0, 0, String.valueOf(enable));
    }

    default void enableAudioAGC(Boolean enable, OperationDelegateCallBack callBack) {
        if (callBack != null) callBack.onSuccess(0, 0, String.valueOf(enable));
    }

    default void enableAudioNS(Boolean enable, OperationDelegateCallBack callBack) {
        if (callBack != null) callBack.onSuccess(0, 0, String.valueOf(enable));
    }

    /** The stream's bit rate; the stand-in's plain frame streams nothing (0). */
    default int getVideoBitRateKbps() {
        return 0;
    }

    /** The camera's business skills (JSON list): the stand-in camera has none, so it runs and cancels no action. */
    default void bizSkillQuery(OperationDelegateCallBack callBack) {
        if (callBack != null) callBack.onSuccess(0, 0, "[]");
    }

    default void bizActionControl(String params, OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack) {
        if (callBack != null) callBack.onFailure(0, 0, -1);
    }

    default void bizActionCancel(int types, OperationDelegateCallBack callBack) {
        if (callBack != null) callBack.onFailure(0, 0, -1);
    }

    /** Turns the stream to a lens; the stand-in camera has one lens, channel 0. */
    default void switchChannel(int channel, OperationDelegateCallBack callBack) {
        if (callBack == null) return;
        if (channel == 0) callBack.onSuccess(0, 0, "0");
        else callBack.onFailure(0, 0, -1);
    }
}
