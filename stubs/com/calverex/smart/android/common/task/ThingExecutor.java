/* Stand-in for the SDK's shared task pool: a few worker threads; when they are all busy, the caller runs the task. */
package com.calverex.smart.android.common.task;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThingExecutor {
    private static final ThingExecutor INSTANCE = new ThingExecutor();
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(0, 4, 30, TimeUnit.SECONDS, new SynchronousQueue<>(),
            new ThreadPoolExecutor.CallerRunsPolicy());

    public static ThingExecutor getInstance() {
        return INSTANCE;
    }

    public void submitCallerRunsPolicy(Runnable task) {
        pool.execute(task);
    }
}
