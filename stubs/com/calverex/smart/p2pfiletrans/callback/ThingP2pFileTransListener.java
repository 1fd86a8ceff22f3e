/* Stand-in for the P2P file transfer SDK's listener: an album's answer, a stream's packages, a download's progress and each file's end, the session's state. */
package com.calverex.smart.p2pfiletrans.callback;

public abstract class ThingP2pFileTransListener {
    public void onP2pResponse(int event, int errCode, String data) {
    }

    public void onStreamRecved(int event, int sessionId, int totalfiles, String filename, int fileIndex, int fileLength,
                               java.nio.ByteBuffer pack, int packageLength, int packageType) {
    }

    public void onProgress(int event, int progress) {
    }

    public void onFileProgress(int event, int progress, String filename) {
    }

    public void onFileFinished(int event, String filename, int index, int errCode) {
    }

    public void onSessionStatusChanged(int sessionId, int sessionStatus) {
    }
}
