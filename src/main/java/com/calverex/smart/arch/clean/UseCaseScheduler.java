/*
 * Where use cases run and where their answers are delivered.
 */
package com.calverex.smart.arch.clean;

public interface UseCaseScheduler {
    void execute(Runnable runnable);

    <V extends UseCase.ResponseValue> void notifyResponse(V response, UseCase.UseCaseCallback<V> useCaseCallback);

    <V extends UseCase.ResponseValue> void onError(Throwable ex, UseCase.UseCaseCallback<V> useCaseCallback);
}
