/*
 * Stand-in for the camera SDK's player of a message's cloud video: the smart image quality's AI calls, and an MJPEG
 * message's key frames turned into pictures (the stand-in's video has one key frame: a plain grey picture, 0.jpg);
 * the player and downloads of a message's video and audio are StandInCloudVideo's.
 */
package com.calverex.smart.camera.ipccamerasdk.msgvideo;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;

import java.io.File;
import java.io.FileOutputStream;

public interface IThingCloudVideo {
    void setAIFrameFeature(String json);

    int handleImageWithAIModel(String imagePath, String json);

    void createCloudDevice(String cacheFolder, String devId, OperationDelegateCallBack callBack);

    void deinitCloudVideo();

    void generateCloudCameraView(Object monitor);

    void unbindCloudCameraView(Object monitor);

    /** The layout of a multi-camera message's video (its JSON); 0 when taken. */
    int setVideoSplitInfo(String json);

    void setWaterMarkInfo(String json);

    void playCloudDataWithFileInfo(String fileInfoJson, int startTime, OperationCallBack callBack, OperationCallBack finishCallBack);

    void pauseCloudVideo(OperationCallBack callBack);

    void resumeCloudVideo(OperationCallBack callBack);

    void stopCloudVideo(OperationCallBack callBack);

    /** The picture shown, saved at the path; 0 when the snapshot is under way, else an error. */
    int snapshot(String filePath, OperationDelegateCallBack callBack);

    int snapshotWithConfig(com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig config, OperationDelegateCallBack callBack);

    void registorOnP2PCameraListener(AbsP2pCameraListener listener);

    void registerP2PCameraListener(AbsP2pCameraListener listener);

    void removeOnDelegateP2PCameraListener();

    void playVideo(String url, int startTime, String key, OperationCallBack callBack, OperationCallBack finishCallBack);

    void playVideoV2(String fileInfoJson, int startTime, OperationCallBack callBack, OperationCallBack finishCallBack);

    void pauseVideo(OperationCallBack callBack);

    void resumeVideo(OperationCallBack callBack);

    void stopVideo(OperationCallBack callBack);

    void setPlayCloudDataSpeed(int speed, OperationCallBack callBack);

    void playAudio(String url, int startTime, String key, OperationCallBack callBack, OperationCallBack finishCallBack);

    void pauseAudio(OperationCallBack callBack);

    void resumeAudio(OperationCallBack callBack);

    void stopAudio(OperationCallBack callBack);

    void audioClose();

    void setCloudVideoMute(int mute, OperationDelegateCallBack callBack);

    void startVideoMessageDownload(String url, String key, String folder, String fileName, MediaProcessOption option,
                                   OperationCallBack callBack, ProgressCallBack progressCallBack,
                                   OperationCallBack finishCallBack);

    /** The same, with the picture of the video saved beside it and the video turned (rotateMode); the stand-in keeps the file as it comes. */
    void startVideoMessageDownload(String url, String key, String folder, String fileName, String thumbnailName, int rotateMode,
                                   OperationCallBack callBack, ProgressCallBack progressCallBack,
                                   OperationCallBack finishCallBack);

    /** 0 when the download starts, else an error code (its callback is told too). */
    int startVideoMessageDownloadV2(String fileInfoJson, String folder, String fileName, String thumbnailName,
                                     MediaProcessOption option, OperationCallBack callBack, ProgressCallBack progressCallBack,
                                     OperationCallBack finishCallBack);

    int startVideoMessageDownloadWithJson(String extJson, OperationCallBack callBack, ProgressCallBack progressCallBack,
                                           OperationCallBack finishCallBack);

    void startCloudDataDownloadWithFileInfo(String fileInfoJson, String folder, String fileName, String thumbnailName,
                                            MediaProcessOption option, OperationCallBack callBack,
                                            ProgressCallBack progressCallBack, OperationCallBack finishCallBack);

    void cancelCloudDataDownload(OperationCallBack callBack);

    /** Stops a key frame conversion under way; the stand-in's conversion is done at once. */
    default void cancelConvertIFrameToImageForVideoMessage() {
    }

    /** Writes the video's key frames into the folder and answers their list ({"jpegInfo":[{"filename","timestamp"}]}). */
    default void startConvertIFrameToImageForVideoMessage(String url, String key, String folder, OperationDelegateCallBack callBack) {
        Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        new File(folder).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "0.jpg"))) {
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            callBack.onFailure(0, 0, -1);
            return;
        }
        callBack.onSuccess(0, 0, "{\"jpegInfo\":[{\"filename\":\"0.jpg\",\"timestamp\":0}]}");
    }
}
