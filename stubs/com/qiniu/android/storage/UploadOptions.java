/*
 * Stand-in for the Qiniu upload SDK (com.qiniu, not served): an upload's options (its progress
 * handler, and whether it is called off).
 */
package com.qiniu.android.storage;

import java.util.Map;

public class UploadOptions {
    final UpProgressBytesHandler progressHandler;
    final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc, UpProgressBytesHandler progressHandler) {
        this(params, mimeType, checkCrc, progressHandler, () -> false);
    }

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc, UpProgressBytesHandler progressHandler,
            UpCancellationSignal cancellationSignal) {
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
