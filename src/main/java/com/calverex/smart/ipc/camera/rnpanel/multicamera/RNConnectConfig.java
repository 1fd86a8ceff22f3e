/*
 * The state of one React Native panel's camera connection: whether a request is going on, the
 * live stream or a playback plays, the stream is the cloud's, and the first frame is still to be
 * kept as the camera's cover (a silent snapshot, once).
 */
package com.calverex.smart.ipc.camera.rnpanel.multicamera;

public class RNConnectConfig {
    private volatile boolean requesting;
    private volatile boolean playing;
    private volatile boolean playbacking;
    private volatile boolean cloud;
    private volatile boolean defaultSnap = true;

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setPlaybacking(boolean playbacking) {
        this.playbacking = playbacking;
    }

    public boolean getCloud() {
        return cloud;
    }

    public boolean isDefaultSnap() {
        return defaultSnap;
    }

    public void setDefaultSnap(boolean defaultSnap) {
        this.defaultSnap = defaultSnap;
    }
}
