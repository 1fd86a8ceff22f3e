/*
 * Runs tasks on a cached thread pool in two ways. Runnables sent as handler messages are passed to
 * the pool from a dedicated handler thread. runAndWait submits directly and blocks until all its
 * tasks finish.
 */
package com.tencent.tvs.common.iplist.helper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor implements TaskRunner {
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final Handler handler;

    /**
     * The looper thread only submits to the pool, so a long task never holds up later messages. A
     * message whose obj is not a Runnable throws ClassCastException.
     */
    public final class MessageCallback implements Handler.Callback {
        @Override
        public final boolean handleMessage(Message message) {
            TaskExecutor.this.executor.submit((Runnable) message.obj);
            return true;
        }
    }

    public TaskExecutor(String str) {
        HandlerThread handlerThread = new HandlerThread("ip_list_ht_".concat(String.valueOf(str)));
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper(), new MessageCallback());
    }

    /**
     * Drops pending messages with this what code so their runnables are never submitted; tasks
     * already in the pool keep running.
     */
    public final void cancelMessages(int i2) {
        this.handler.removeMessages(i2);
    }

    /**
     * The latch counts one per runnable and is released in finally, so a throwing task still
     * counts. An empty array returns at once. An interrupt returns before all tasks finish.
     */
    public final void runAndWait(Runnable... runnableArr) {
        CountDownLatch countDownLatch = new CountDownLatch(runnableArr.length);
        for (Runnable runnable : runnableArr) {
            this.executor.submit(() -> {
                try {
                    runnable.run();
                } finally {
                    countDownLatch.countDown();
                }
            });
        }
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
