/*
 * Stand-in for the log uploader SDK's upload callback.
 */
package com.calverex.loguploader.api;

public interface UploadCallback {
    void onStart();

    void onSuccess();

    void onFailed(String errorCode, String errorMsg);
}
