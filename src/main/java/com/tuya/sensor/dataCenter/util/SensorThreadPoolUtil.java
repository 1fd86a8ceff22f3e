/* The sensor data center's worker threads. */
package com.tuya.sensor.dataCenter.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SensorThreadPoolUtil {
    /**
     * A cached pool reuses idle threads and creates new ones as needed, so each task starts at
     * once instead of waiting in a queue.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private SensorThreadPoolUtil() {
    }

    public static void startThread(Runnable task) {
        POOL.execute(task);
    }
}
