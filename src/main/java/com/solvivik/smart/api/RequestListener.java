/*
 * Hears the outcome of a request: its result, or an error code and message.
 */
package com.solvivik.smart.api;

public interface RequestListener<T> {
    void onSuccess(T result);

    void onError(String code, String msg);
}
