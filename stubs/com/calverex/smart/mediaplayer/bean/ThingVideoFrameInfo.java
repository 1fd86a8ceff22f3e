/*
 * Stand-in for the media player SDK's decoded frame description.
 */
package com.calverex.smart.mediaplayer.bean;

public class ThingVideoFrameInfo {
    public int nWidth;
    public int nHeight;
    public long timeStamp;
    public boolean mirror;
    public float ori_angle;
}
