/* Stand-in for the camera P2P SDK's state of one camera: connecting/connected, preview requested/running. */
package com.calverex.smart.android.camera.sdk.bean;

public class CameraStatus {
    private boolean doingConnect;
    private boolean connected;
    private boolean requestPreview;
    private boolean preview;

    public boolean isDoingConnect() { return doingConnect; }
    public void setDoingConnect(boolean doingConnect) { this.doingConnect = doingConnect; }
    public boolean isConnected() { return connected; }
    public void setConnected(boolean connected) { this.connected = connected; }
    public boolean isRequestPreview() { return requestPreview; }
    public void setRequestPreview(boolean requestPreview) { this.requestPreview = requestPreview; }
    public boolean isPreview() { return preview; }
    public void setPreview(boolean preview) { this.preview = preview; }

    @Override
    public String toString() {
        return "CameraStatus{connecting=" + doingConnect + ", connected=" + connected
                + ", requestPreview=" + requestPreview + ", preview=" + preview + '}';
    }
}
