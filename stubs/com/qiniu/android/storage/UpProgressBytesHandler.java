/*
 * Stand-in for the Qiniu upload SDK (com.qiniu, not served): told of an upload's progress.
 */
package com.qiniu.android.storage;

public interface UpProgressBytesHandler {
    void progress(String key, double percent);

    void progress(String key, long uploadBytes, long totalBytes);
}
