/*
 * Executor for disk work that forwards each task unchanged to the executor returned by
 * ThreadEnv.ioExecutor(), captured once at construction.
 */
package com.calverex.smart.arch.clean.util;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.concurrent.Executor;

/**
 * 磁盘IO线程
 */
class DiskIOThreadExecutor implements Executor {

    private final Executor mDiskIO;

    public DiskIOThreadExecutor() {

        mDiskIO = ThreadEnv.ioExecutor();
    }

    @Override
    public void execute(Runnable command) {
        mDiskIO.execute(command);
    }
}
