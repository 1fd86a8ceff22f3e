/*
 * Holds executors for disk work, network work and main-thread posting, shared through a lazily
 * created singleton. diskIO is reached through its public field, and the other two also through
 * getters.
 */
package com.solvivik.smart.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;

public class AppExecutors {

    public final Executor diskIO;

    public final Executor networkIO;

    public final Executor mainThread;

    public static AppExecutors instance;

    /**
     * Built on first call with the default executors; the three-argument constructor lets callers
     * supply others.
     */
    public static AppExecutors getInstance() {

        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    /**
     * Disk tasks run one at a time in submission order; network tasks run on up to three threads.
     */
    public AppExecutors() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3),
                new MainThreadExecutor());
    }

    /**
     * Posts each command to a Handler on the main looper, so it runs later on the main thread,
     * never inline.
     */
    public static class MainThreadExecutor implements Executor {

        public Handler handler = new Handler(Looper.getMainLooper());

        private MainThreadExecutor() {
        }

        @Override
        public void execute(@NotNull Runnable command) {
            handler.post(command);
        }
    }

    public Executor getMainThread() {
        return mainThread;
    }

    public Executor getNetworkIO() {
        return networkIO;
    }
}
