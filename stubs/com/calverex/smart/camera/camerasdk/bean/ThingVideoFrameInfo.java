/* Stand-in for the camera P2P SDK's video frame data (size, time stamp, first frame). */
package com.calverex.smart.camera.camerasdk.bean;

public class ThingVideoFrameInfo {
    public int nWidth;
    public int nHeight;
    public long lTimeStamp;
    public boolean firstFrame;

    public boolean isFirstFrame() {
        return firstFrame;
    }
}
