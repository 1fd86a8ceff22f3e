package com.calverex.smart.uispecs.component.util;

import android.os.Handler;
import android.os.Looper;

/** Runs a task on the main thread: at once when called there, else posted to it. */
public final class UiThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UiThreadUtil() {
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
