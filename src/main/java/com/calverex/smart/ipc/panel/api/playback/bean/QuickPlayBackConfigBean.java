/* The quick playback's length (recording_length_set, seconds; its callers read getLength) and whether the camera has it. */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class QuickPlayBackConfigBean {
    private final boolean support;
    private final int length;

    public QuickPlayBackConfigBean(boolean support, int length) {
        this.support = support;
        this.length = length;
    }

    public boolean isSupport() {
        return support;
    }

    public int getLength() {
        return length;
    }
}
