/*
 * Stand-in for the device SDK's user callback ILogoutCallback: done, or an error code and message.
 */
package com.calverex.smart.android.user.api;

public interface ILogoutCallback {
    void onSuccess();

    void onError(String code, String error);
}
