/*
 * Stand-in for the device SDK's IResetPasswordCallback (com.tuya, not served): hears the outcome of an account call.
 */
package com.tuya.smart.android.user.api;

public interface IResetPasswordCallback {
    void onSuccess();

    void onError(String code, String error);
}
