/*
 * Runs use cases on a scheduler and delivers their results back through that same scheduler. get()
 * keeps one handler per scheduler in a concurrent map, while getInstance() lazily builds a shared
 * handler on a new UseCaseThreadPoolScheduler and registers it in that map. execute() binds
 * request values and a wrapped callback to the use case, then schedules its run(). The wrapper
 * routes onSuccess and onError to notifyResponse and notifyError, which pass them on to the
 * scheduler.
 */
package com.calverex.smart.arch.clean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UseCaseHandler {

    /**
     * Double-checked lazy singleton; volatile so that other threads see a fully constructed
     * handler.
     */
    private static volatile UseCaseHandler INSTANCE;
    private static Map<UseCaseScheduler, UseCaseHandler> INSTANCE_MAP = new ConcurrentHashMap<>();
    private final UseCaseScheduler mUseCaseScheduler;

    private UseCaseHandler(UseCaseScheduler useCaseScheduler) {
        mUseCaseScheduler = useCaseScheduler;
    }

    /**
     * Returns the cached handler for this scheduler, or creates and caches one on first use; map
     * keys compare by the scheduler's equals and hashCode.
     */
    public static UseCaseHandler get(UseCaseScheduler mUseCaseScheduler) {
        if (INSTANCE_MAP.containsKey(mUseCaseScheduler)) {
            return INSTANCE_MAP.get(mUseCaseScheduler);
        } else {
            UseCaseHandler handler = new UseCaseHandler(mUseCaseScheduler);
            INSTANCE_MAP.put(mUseCaseScheduler, handler);
            return handler;
        }
    }

    public static UseCaseHandler getInstance() {
        // Stays null unless this call created INSTANCE, so the scheduler is registered in the map
        // only once, after which get() with it returns the shared handler.
        UseCaseThreadPoolScheduler threadPoolScheduler = null;
        if (INSTANCE == null) {
            synchronized (UseCaseHandler.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UseCaseHandler(threadPoolScheduler = new UseCaseThreadPoolScheduler());
                }
            }
        }
        if (threadPoolScheduler != null && !INSTANCE_MAP.containsKey(threadPoolScheduler)) {
            INSTANCE_MAP.put(threadPoolScheduler, INSTANCE);
        }
        return INSTANCE;
    }

    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void execute(
            final UseCase<T, R> useCase, T values, UseCase.UseCaseCallback<R> callback) {
        // The values and the wrapped callback are set before scheduling, so run() on the worker
        // thread sees them and reports through this handler's scheduler.
        useCase.setRequestValues(values);
        //bind UseCase.UseCaseCallback with UseCaseHandler.UiCallbackWrapper
        useCase.setUseCaseCallback(new UiCallbackWrapper<>(callback, this));

        //execute task by specific thread
        mUseCaseScheduler.execute(new Runnable() {
            @Override
            public void run() {
                useCase.run();
            }
        });
    }


    public <V extends UseCase.ResponseValue> void notifyResponse(final V response, UseCase.UseCaseCallback<V> useCaseCallback) {
        mUseCaseScheduler.notifyResponse(response, useCaseCallback);
    }


    private <V extends UseCase.ResponseValue> void notifyError(Throwable ex, UseCase.UseCaseCallback<V> useCaseCallback) {
        mUseCaseScheduler.onError(ex, useCaseCallback);
    }

    public static final class UiCallbackWrapper<V extends UseCase.ResponseValue> implements UseCase.UseCaseCallback<V> {
        private final UseCase.UseCaseCallback<V> mCallback;
        private final UseCaseHandler mUseCaseHandler;

        public UiCallbackWrapper(UseCase.UseCaseCallback<V> callback, UseCaseHandler useCaseHandler) {
            mCallback = callback;
            mUseCaseHandler = useCaseHandler;
        }


        @Override
        public void onError(Throwable ex) {
            //callback error result by proxy
            mUseCaseHandler.notifyError(ex, mCallback);
        }

        @Override
        public void onSuccess(V response) {
            //callback success result by proxy
            mUseCaseHandler.notifyResponse(response, mCallback);
        }
    }
}
