/*
 * Runs use cases on a small thread pool and delivers their answers on the main thread.
 */
package com.calverex.smart.arch.clean;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs use cases on a bounded pool and posts their success and error callbacks to the main thread.
 */
public class UseCaseThreadPoolScheduler implements UseCaseScheduler {
    private static final int POOL_SIZE = 2;
    private static final int MAX_POOL_SIZE = 4;
    private static final int TIMEOUT = 30;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Two core threads come first, then a queue of two, then up to four threads; extra idle
     * threads end after 30 seconds. With four tasks running and two queued, a seventh execute is
     * rejected by the default policy with RejectedExecutionException.
     */
    private final ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(POOL_SIZE, MAX_POOL_SIZE,
            TIMEOUT, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(POOL_SIZE));

    @Override
    public void execute(Runnable runnable) {
        mThreadPoolExecutor.execute(runnable);
    }

    @Override
    public <V extends UseCase.ResponseValue> void notifyResponse(final V response,
            final UseCase.UseCaseCallback<V> useCaseCallback) {
        // Callbacks run on the main thread in the order they were posted.
        mHandler.post(() -> useCaseCallback.onSuccess(response));
    }

    @Override
    public <V extends UseCase.ResponseValue> void onError(final Throwable ex,
            final UseCase.UseCaseCallback<V> useCaseCallback) {
        mHandler.post(() -> useCaseCallback.onError(ex));
    }
}
