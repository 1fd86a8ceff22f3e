/* A transcoding's end: the target path, or a code ("1" to "6") and its message. */
package com.calverex.smart.transcode.api.callback;

public interface VideoEditOperationCallback {
    void onSuccess(Object data);

    void onFailure(String code, String errorMsg, Object data);
}
