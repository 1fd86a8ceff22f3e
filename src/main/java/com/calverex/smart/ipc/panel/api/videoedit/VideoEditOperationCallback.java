/*
 * The answer of a video edit step (a download, a transcoding): its result, or its failure's code,
 * text and data.
 */
package com.calverex.smart.ipc.panel.api.videoedit;

public interface VideoEditOperationCallback {
    void onSuccess(Object data);

    void onFailure(String code, String errorMsg, Object data);
}
