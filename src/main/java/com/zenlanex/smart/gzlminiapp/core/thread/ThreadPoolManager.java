package com.zenlanex.smart.gzlminiapp.core.thread;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The mini-app container's threads: its own worker pool, the host's IO scheduler and the main
 * thread.
 */
public final class ThreadPoolManager {
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(4);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadPoolManager() {
    }

    /** Runs the task on the container's worker pool. */
    public static void execute(Runnable runnable) {
        WORKERS.execute(runnable);
    }

    /** Runs the task on the host app's IO scheduler. */
    public static void executeIOByThing(Runnable runnable) {
        ThreadEnv.io().execute(runnable);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs the task now when called on the main thread, else posts it there. */
    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
