/* Stand-in for the device SDK's shared executor (ThingExecutor): one cached thread pool for background work. */
package com.calverex.smart.android.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThingExecutor {
    private static final ThingExecutor INSTANCE = new ThingExecutor();
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    private ThingExecutor() {
    }

    public static ThingExecutor getInstance() {
        return INSTANCE;
    }

    public ExecutorService getThingExecutorService() {
        return executorService;
    }
}
