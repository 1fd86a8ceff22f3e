/*
 * Stand-in for the device SDK's ITuyaDataCallback (com.tuya, not served): hears the result of a call, or its error.
 */
package com.tuya.smart.sdk.api;

public interface ITuyaDataCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
