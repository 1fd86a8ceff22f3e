/* Stand-in for the P2P file transfer SDK's listener: an album's answer, a file's progress and end, the session's state. */
package com.calverex.smart.p2pfiletrans.callback;

public abstract class ThingP2pFileTransListener {
    public void onP2pResponse(int event, int errCode, String data) {
    }

    public void onFileProgress(int event, int progress, String filename) {
    }

    public void onFileFinished(int event, String filename, int index, int errCode) {
    }

    public void onSessionStatusChanged(int sessionId, int sessionStatus) {
    }
}
