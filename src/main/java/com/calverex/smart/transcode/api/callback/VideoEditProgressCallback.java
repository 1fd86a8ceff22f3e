/* A transcoding's progress, 0 to 1. */
package com.calverex.smart.transcode.api.callback;

public interface VideoEditProgressCallback {
    void onProgress(float progress);
}
