/*
 * Where a task runs: the main thread or a pool of ThreadEnv.
 */
package com.calverex.smart.asynclib.schedulers;

public interface Scheduler {
    void execute(Runnable runnable);

    void executeDelay(Runnable runnable, long delayMillis);
}
