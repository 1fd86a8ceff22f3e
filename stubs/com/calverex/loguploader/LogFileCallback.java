/*
 * Stand-in for the log uploader SDK's callback: the paths of the log files, or a failure.
 */
package com.calverex.loguploader;

import java.util.ArrayList;

public interface LogFileCallback {
    void onSuccess(ArrayList<String> filePaths);

    void onFail(String message);
}
