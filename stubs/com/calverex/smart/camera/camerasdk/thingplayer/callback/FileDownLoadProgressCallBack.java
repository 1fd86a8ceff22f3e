/* Stand-in for the camera P2P SDK's callback of one album file's download progress (per cent, the file's name). */
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public interface FileDownLoadProgressCallBack {
    void onProgress(int sessionId, int requestId, int pos, String filename, Object user);
}
