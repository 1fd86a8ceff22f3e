/* Stand-in for the camera P2P SDK's video frame data (size, time stamp, first frame, rate, key frame, progress, codec, stream type). */
package com.calverex.smart.camera.camerasdk.bean;

public class ThingVideoFrameInfo {
    public int nWidth;
    public int nHeight;
    public long lTimeStamp;
    public boolean firstFrame;
    public int width;
    public int height;
    public int frameRate;
    public int isKeyFrame;
    public long timeStamp;
    public long progress;
    public long duration;
    public int codecId;
    public int type;

    public boolean isFirstFrame() {
        return firstFrame;
    }

    public int getType() {
        return type;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getWidth() {
        return nWidth;
    }

    public int getHeight() {
        return nHeight;
    }

    public int getCodecId() {
        return codecId;
    }
}
