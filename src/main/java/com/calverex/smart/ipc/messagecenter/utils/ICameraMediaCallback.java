/*
 * The callbacks of saving or sharing a camera's media file: the file is being fetched
 * (ShareStatusCallback), the caller's fetch has cached it (CacheCallback), and where it is or why
 * it failed (DownloadCallback).
 */
package com.calverex.smart.ipc.messagecenter.utils;

public interface ICameraMediaCallback {
    interface CacheCallback {
        void onSuc();
    }

    interface ShareStatusCallback {
        void onStartDownload();
    }

    interface DownloadCallback {
        void onSuccess(String path);

        void onFailed(String reason);
    }
}
