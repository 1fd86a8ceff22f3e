/* The time stamp shown over the playing video, and whether the camera draws its own (ipc_float_osd). */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class OsdInfo {
    private final boolean showOsd;
    private final long timestamp;

    public OsdInfo(boolean showOsd, long timestamp) {
        this.showOsd = showOsd;
        this.timestamp = timestamp;
    }

    public boolean isShowOsd() {
        return showOsd;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
