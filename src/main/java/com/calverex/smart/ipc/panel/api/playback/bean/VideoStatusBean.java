/* The playback's state when its picture is tapped: recording, the quick jump supported, the player's state. */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class VideoStatusBean {
    private final boolean recording;
    private final boolean supportQuickPlay;
    private final VideoPlayStatus.PlayStatus status;

    public VideoStatusBean(boolean recording, boolean supportQuickPlay, VideoPlayStatus.PlayStatus status) {
        this.recording = recording;
        this.supportQuickPlay = supportQuickPlay;
        this.status = status;
    }

    public VideoPlayStatus.PlayStatus getStatus() {
        return status;
    }
}
