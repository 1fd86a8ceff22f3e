/*
 * Stand-in for the device SDK's user callback IBooleanCallback: done, or an error code and message.
 */
package com.calverex.smart.android.user.api;

public interface IBooleanCallback {
    void onSuccess();

    void onError(String code, String error);
}
