/* The quick playback's length (recording_length_set, seconds) and whether the camera has it. */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class QuickPlayBackConfigBean {
    private final boolean support;
    private final int value;

    public QuickPlayBackConfigBean(boolean support, int value) {
        this.support = support;
        this.value = value;
    }

    public boolean isSupport() {
        return support;
    }

    public int getValue() {
        return value;
    }
}
