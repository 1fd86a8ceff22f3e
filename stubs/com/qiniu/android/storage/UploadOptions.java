/*
 * Stand-in for the Qiniu upload SDK (com.qiniu, not served): an upload's options (its progress
 * handler).
 */
package com.qiniu.android.storage;

import java.util.Map;

public class UploadOptions {
    final UpProgressBytesHandler progressHandler;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc, UpProgressBytesHandler progressHandler) {
        this.progressHandler = progressHandler;
    }
}
