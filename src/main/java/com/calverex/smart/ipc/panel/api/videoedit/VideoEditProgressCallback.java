/* The progress of a video edit's conversion. */
package com.calverex.smart.ipc.panel.api.videoedit;

public interface VideoEditProgressCallback {
    void onProgress(float progress);
}
