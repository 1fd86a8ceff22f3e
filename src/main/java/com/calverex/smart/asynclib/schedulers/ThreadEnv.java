/*
 * The app's schedulers: ui (the main thread), io (a growing pool for blocking work), computation
 * (one thread a core) and global (a shared pool for the rest).
 */
package com.calverex.smart.asynclib.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Holds the app's shared schedulers as static singletons, created when the class first loads. The
 * pool schedulers share one delay thread, which only waits before handing each task to its pool.
 */
public final class ThreadEnv {
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final ScheduledExecutorService DELAY = Executors.newSingleThreadScheduledExecutor();
    private static final Scheduler UI = new Scheduler() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            // Always posts, so even a call made on the main thread runs later rather than inline.
            handler.post(runnable);
        }

        @Override
        public void executeDelay(Runnable runnable, long delayMillis) {
            handler.postDelayed(runnable, delayMillis);
        }
    };
    /**
     * This must follow IO's declaration, because static fields initialise in textual order and an
     * earlier use would capture null.
     */
    private static final Scheduler IO_SCHEDULER = on(IO);
    /**
     * Its size is the core count seen when the class loads.
     */
    private static final Scheduler COMPUTATION = on(Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors()));
    private static final Scheduler GLOBAL = on(Executors.newCachedThreadPool());

    private ThreadEnv() {
    }

    private static Scheduler on(ExecutorService executor) {
        return new Scheduler() {
            @Override
            public void execute(Runnable runnable) {
                executor.execute(runnable);
            }

            @Override
            public void executeDelay(Runnable runnable, long delayMillis) {
                // The delayed task runs on the target pool, so a long task never blocks other
                // delays.
                DELAY.schedule(() -> executor.execute(runnable), delayMillis, TimeUnit.MILLISECONDS);
            }
        };
    }

    public static Scheduler ui() {
        return UI;
    }

    public static Scheduler io() {
        return IO_SCHEDULER;
    }

    /**
     * This is the same pool as io(), so work submitted either way shares its threads.
     */
    public static ExecutorService ioExecutor() {
        return IO;
    }

    public static Scheduler computation() {
        return COMPUTATION;
    }

    public static Scheduler global() {
        return GLOBAL;
    }
}
