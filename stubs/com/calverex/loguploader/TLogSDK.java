/*
 * Stand-in for the log uploader SDK: its log files are the files of its folder (files/tlog),
 * listed off the main thread; no upload service is reached.
 */
package com.calverex.loguploader;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

public final class TLogSDK {
    private TLogSDK() {
    }

    public static void fetchLogs(Context context, LogFileCallback callback) {
        new Thread(() -> {
            File[] files = new File(context.getFilesDir(), "tlog").listFiles();
            if (files == null) {
                callback.onFail("no log folder");
                return;
            }
            ArrayList<String> paths = new ArrayList<>();
            for (File file : files) paths.add(file.getAbsolutePath());
            callback.onSuccess(paths);
        }).start();
    }
}
