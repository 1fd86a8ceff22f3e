/* Stand-in for the camera SDK's shared settings: the thread pool of its network work. */
package com.calverex.smart.camera.chaos.middleware;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Constants {
    public static final ExecutorService sNetExecutors = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "camera-net");
        thread.setDaemon(true);
        return thread;
    });

    private Constants() {
    }
}
