/* Stand-in for the device SDK's file client callback (ThingNetworkApi's UDP and TCP clients): a file's start, progress and end, by file id. */
package com.calverex.smart.android.device.callback;

public interface ClientFileTransferCallback {
    void onStart(String fileId, long fileSize);

    void onProgress(String fileId, float progress, float speed);

    void onCompletion(String fileId, boolean success, String message, int code);
}
