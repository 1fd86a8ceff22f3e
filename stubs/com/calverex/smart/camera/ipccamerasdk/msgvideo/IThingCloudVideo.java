/*
 * Stand-in for the camera SDK's player of a message's cloud video: the smart image quality's AI calls, and an MJPEG
 * message's key frames turned into pictures (the stand-in's video has one key frame: a plain grey picture, 0.jpg).
 */
package com.calverex.smart.camera.ipccamerasdk.msgvideo;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

import java.io.File;
import java.io.FileOutputStream;

public interface IThingCloudVideo {
    void setAIFrameFeature(String json);

    int handleImageWithAIModel(String imagePath, String json);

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
