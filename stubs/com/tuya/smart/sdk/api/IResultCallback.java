/*
 * Stand-in for the device SDK's IResultCallback (com.tuya, not served): hears the outcome of a call that returns nothing.
 */
package com.tuya.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
