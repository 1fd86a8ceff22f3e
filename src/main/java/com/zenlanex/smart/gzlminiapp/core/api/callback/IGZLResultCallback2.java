package com.zenlanex.smart.gzlminiapp.core.api.callback;

/** Takes the result of an asynchronous step that succeeds or fails. */
public interface IGZLResultCallback2<T> {
    void onSuccess(T result);

    void onFail(T result);

    /** The result with whether it succeeded. */
    default void onEvent(T result, boolean success) {
        if (success) {
            onSuccess(result);
        } else {
            onFail(result);
        }
    }
}
