/*
 * Runs JS work on one dedicated background thread and hands results back to the main thread. The
 * constructor starts the thread and binds a worker Handler to its Looper and a second Handler to
 * the main Looper. execute and executeFront run a task inline when already on the worker thread
 * and otherwise queue it, while executeDelay and cancel only touch the queue. After release, the
 * worker handler is null, so queue-based calls become no-ops.
 */
package com.zenlanex.smart.gzlminiapp.core.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.zenlanex.smart.gzlminiapp.core.utils.LooperCompat;

public class JSWorkerThread {
    private Handler workerHandler;
    private Handler mainHandler;
    private HandlerThread handlerThread;

    public JSWorkerThread() {
        handlerThread = new HandlerThread("JS-RunningEnv", -1);
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        LooperCompat.INSTANCE.setupLooper(looper);
        workerHandler = new Handler(looper);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void cancel(JSWorkerTask task) {
        if (task != null && workerHandler != null) {
            workerHandler.removeCallbacks(task);
        }
    }

    /**
     * Running inline on the worker thread keeps the order of nested calls; any exception from an
     * inline run, or from posting, is caught and only printed.
     */
    public void execute(JSWorkerTask task) {
        try {
            if (task != null) {
                if (Thread.currentThread().getId() == handlerThread.getId()) {
                    task.run();
                } else if (workerHandler != null) {
                    workerHandler.post(task);
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public void executeDelay(JSWorkerTask task, int delayMS) {
        if (task != null && workerHandler != null) {
            workerHandler.postDelayed(task, delayMS);
        }
    }

    /**
     * Unlike execute, an exception thrown by an inline run propagates to the caller.
     */
    public void executeFront(JSWorkerTask task) {
        if (task != null) {
            if (Thread.currentThread().getId() == handlerThread.getId()) {
                task.run();
            } else if (workerHandler != null) {
                workerHandler.postAtFrontOfQueue(task);
            }
        }
    }

    // AnyThread
    public void executeUiThread(Runnable runnable) {
        // mainHandler is never cleared, so this still works after release.
        mainHandler.post(runnable);
    }

    public HandlerThread getInternalThread() {
        return handlerThread;
    }

    public Looper getLooper() {
        return handlerThread.getLooper();
    }

    public boolean isCurrentThread() {
        return Thread.currentThread() == handlerThread;
    }
    /**
     * Pending tasks are dropped before quitSafely, so none of them run. Tasks passed to execute or
     * executeFront from the worker thread itself still run inline.
     */
    public void release() {
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
            workerHandler = null;
        }

        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
    }
}
