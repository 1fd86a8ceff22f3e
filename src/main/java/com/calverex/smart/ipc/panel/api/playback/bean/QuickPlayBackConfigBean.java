/* The playback's quick jump: whether the camera has it and its length in seconds. */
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
