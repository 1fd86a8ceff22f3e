/*
 * Stand-in for the log uploader SDK's start step: from then on the device SDK logger's lines (L)
 * are also written to the uploader's log file, through the app's LogForwarder.
 */
package com.calverex.loguploader.core;

import android.app.Application;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.ThingSdk;

import app.log.LogForwarder;

public final class DotDogFileInit {
    private static LogForwarder fileLog;

    private DotDogFileInit() {
    }

    /** Once per application: a later one (a new start) takes the place of the earlier one's forwarder. */
    public static synchronized void initLog() {
        Application application = ThingSdk.getApplication();
        if (fileLog != null && fileLog.application == application) return;
        if (fileLog != null) L.removeInterception(fileLog);
        fileLog = new LogForwarder(application, 0);
        L.addInterception(fileLog);
    }
}
