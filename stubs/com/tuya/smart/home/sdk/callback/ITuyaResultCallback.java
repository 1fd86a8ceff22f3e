/*
 * Part of the device SDK stand-in (com.tuya, not served): a call's typed result or its error.
 */
package com.tuya.smart.home.sdk.callback;

public interface ITuyaResultCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
