/*
 * Runs work on the main thread (written from its caller, WXEntryActivity, whose futures complete
 * off it).
 */
package com.example.base.utils;

import android.os.Handler;
import android.os.Looper;

public final class VUiKit {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private VUiKit() {
    }

    public static void runOnMain(Runnable runnable) {
        MAIN.post(runnable);
    }
}
