/* Stand-in for the SDK's shared task pools: a few worker threads that, when all busy, let the caller run
   the task; and one cached thread pool for background work. */
package com.calverex.smart.android.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThingExecutor {
    private static final ThingExecutor INSTANCE = new ThingExecutor();
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(0, 4, 30, TimeUnit.SECONDS, new SynchronousQueue<>(),
            new ThreadPoolExecutor.CallerRunsPolicy());
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    private ThingExecutor() {
    }

    public static ThingExecutor getInstance() {
        return INSTANCE;
    }

    public void submitCallerRunsPolicy(Runnable task) {
        pool.execute(task);
    }

    public ExecutorService getThingExecutorService() {
        return executorService;
    }
}
