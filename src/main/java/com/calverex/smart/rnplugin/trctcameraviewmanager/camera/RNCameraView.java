/*
 * The phone camera's view that a panel's JavaScript places: it keeps the flash mode ("off", "on",
 * "auto", "torch"), the picture size ("1920x1080") and the facing ("back", "front") asked of it.
 * The phone's camera is a device the build has no pipeline for, so the view is a plain black
 * surface and shows no preview: its camera never opens, and a photo asked of it fails as one of a
 * camera that is not running.
 */
package com.calverex.smart.rnplugin.trctcameraviewmanager.camera;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Callback;

public class RNCameraView extends FrameLayout {
    private String flashMode = "off";
    private String pictureSize;
    private String type = "back";

    public RNCameraView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
    }

    public String getFlashMode() {
        return flashMode;
    }

    public void setPictureSize(String pictureSize) {
        this.pictureSize = pictureSize;
    }

    public String getPictureSize() {
        return pictureSize;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public boolean isCameraOpen() {
        return false;
    }

    public void takePhoto(Callback completion) {
        completion.invoke("E_CAMERA_UNAVAILABLE", "Camera is not running");
    }
}
