/* The phone camera's state in a video talk: a camera operation's outcome, and whether its first frame showed. */
package com.calverex.smart.camera.panelimpl.screen.bean;

public class VideoTalkStatus extends CameraOperaStatus {
    private boolean firstFrame;

    public boolean isFirstFrame() {
        return firstFrame;
    }

    public boolean getFirstFrame() {
        return firstFrame;
    }

    public void setFirstFrame(boolean firstFrame) {
        this.firstFrame = firstFrame;
    }
}
