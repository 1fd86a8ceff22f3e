/*
 * Stand-in for the log uploader SDK's start step: from then on the device SDK logger's lines (L)
 * are also written to the uploader's log file, through the app's LogForwarder.
 */
package com.calverex.loguploader.core;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.ThingSdk;

import app.log.LogForwarder;

public final class DotDogFileInit {
    private static LogForwarder fileLog;

    private DotDogFileInit() {
    }

    public static synchronized void initLog() {
        // Once per Application: a later one in the same process (as under tests) takes the file over.
        if (fileLog != null && fileLog.application == ThingSdk.getApplication()) return;
        if (fileLog != null) L.removeInterception(fileLog);
        fileLog = new LogForwarder(ThingSdk.getApplication(), 0);
        L.addInterception(fileLog);
    }
}
