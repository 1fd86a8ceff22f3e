/*
 * Stand-in for the device SDK's completion callback: done, or an error code and message.
 */
package com.calverex.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
