/*
 * A file download's progress (manager/FileDownloadManager's): its start, percent, saved path or error.
 */
package com.solvivik.smart.listener;

public interface DownloadFileListener {
    void onStart();

    void onProgress(int progress);

    void onComplete(String path);

    void onError(String message);
}
