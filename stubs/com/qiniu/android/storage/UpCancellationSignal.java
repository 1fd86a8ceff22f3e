/*
 * Stand-in for the Qiniu upload SDK (com.qiniu, not served): asked whether an upload is called off.
 */
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
