/*
 * Stand-in for the camera P2P SDK's callback of an album download's end: each file's (its name, its index, 0 or an
 * error code), then the whole request's ("all", index -1).
 */
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public interface FileDownloadFinishCallBack {
    void onFinished(int sessionId, int requestId, String filename, int index, int errCode, Object user);
}
