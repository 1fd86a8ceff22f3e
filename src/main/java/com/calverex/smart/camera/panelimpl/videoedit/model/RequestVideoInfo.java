/* The size and bitrate an edited video is asked to have. */
package com.calverex.smart.camera.panelimpl.videoedit.model;

public class RequestVideoInfo {
    public final int requestHeight;
    public final int requestWidth;
    public final int requestBitrate;

    public RequestVideoInfo(int requestHeight, int requestWidth, int requestBitrate) {
        this.requestHeight = requestHeight;
        this.requestWidth = requestWidth;
        this.requestBitrate = requestBitrate;
    }
}
