/* Stand-in for the device SDK's local file server callback (ThingNetworkApi.startServer): a file a device takes (type 0) or gives, by name. */
package com.calverex.smart.android.device.callback;

public interface ProgressCallback {
    void onStart(int type, String fileName, long fileSize);

    void onProgress(String fileName, int progress, long currentSize, long fileSize);

    void onEnd(int type, String fileName, int status);
}
