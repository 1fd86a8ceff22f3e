/*
 * Executor for network work that forwards each task unchanged to ThreadEnv.ioExecutor(), the same
 * source the disk executor draws from, captured at construction.
 */
package com.calverex.smart.arch.clean.util;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.concurrent.Executor;

/**
 * 网络IO线程
 */
public class NetworkIOThreadExecutor implements Executor {

    private final Executor mNetworkIO;

    public NetworkIOThreadExecutor() {

        mNetworkIO = ThreadEnv.ioExecutor();
    }

    @Override
    public void execute(Runnable command) {
        mNetworkIO.execute(command);
    }
}
