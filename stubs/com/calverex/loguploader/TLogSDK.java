/*
 * Stand-in for the log uploader SDK: it appends log lines to its file (files/tlog/app.log), and its
 * log files are the files of that folder, listed off the main thread; no upload service is reached.
 */
package com.calverex.loguploader;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class TLogSDK {
    private TLogSDK() {
    }

    /** Appends one line ("time V|D|I|W|E/tag: message", by android.util.Log priority) to the log file. */
    public static synchronized void a(Context context, int level, String tag, String message) {
        File folder = new File(context.getFilesDir(), "tlog");
        if (!folder.isDirectory() && !folder.mkdirs()) return;
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(new File(folder, "app.log"), true)) {
            char priority = level >= Log.VERBOSE && level <= Log.ASSERT ? "VDIWEA".charAt(level - Log.VERBOSE) : '?';
            writer.write(time + " " + priority + "/" + tag + ": " + message + "\n");
        } catch (IOException e) {
            Log.w("TLogSDK", "log line not written", e);
        }
    }

    /** The SDK's other entry for an intercepted line; the stand-in keeps one file, so it writes as a does. */
    public static void b(Context context, int level, String tag, String message) {
        a(context, level, tag, message);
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
