/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the engine's pool for short
 * input and output work.
 */
package com.zenlafen.tasm.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LynxThreadPool {
    private static final ExecutorService BRIEF_IO = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "lynx-brief-io");
        thread.setDaemon(true);
        return thread;
    });

    private LynxThreadPool() {
    }

    public static ExecutorService getBriefIOExecutor() {
        return BRIEF_IO;
    }
}
