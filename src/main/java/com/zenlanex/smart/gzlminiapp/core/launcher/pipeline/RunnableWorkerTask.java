/*
 * Worker task that hands a Runnable to one of three executors chosen by mode. Mode 0 uses
 * JsPipeline, mode 1 the native modules queue, and any other value the JS queue.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline;

import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask;
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.MockReactApplicationContext;

public final class RunnableWorkerTask implements JSWorkerTask {
    public final int mode;
    public final Runnable runnable;

    @Override
    public final void run() {
        // Values other than 0 and 1 all reach runJSQueueTask.
        switch (this.mode) {
            case 0: {
                JsPipeline.runRunnable(this.runnable);
                break;
            }
            case 1: {
                MockReactApplicationContext.runNativeModulesQueueTask(this.runnable);
                break;
            }
            default: {
                MockReactApplicationContext.runJSQueueTask(this.runnable);
                break;
            }
        }
    }

    public RunnableWorkerTask(final Runnable runnable, final int value) {
        this.mode = value;
        this.runnable = runnable;
    }
}
