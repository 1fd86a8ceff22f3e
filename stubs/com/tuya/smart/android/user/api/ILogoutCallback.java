/*
 * Stand-in for the device SDK's ILogoutCallback (com.tuya, not served): hears the outcome of an account call.
 */
package com.tuya.smart.android.user.api;

public interface ILogoutCallback {
    void onSuccess();

    void onError(String code, String error);
}
