/* Stand-in for the camera P2P SDK's video frame data (size, time stamp, first frame, rate, key frame, progress, codec). */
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

    public boolean isFirstFrame() {
        return firstFrame;
    }
}
