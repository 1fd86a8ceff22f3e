/*
 * Stand-in for the device SDK's user callback IReNickNameCallback: done, or an error code and message.
 */
package com.calverex.smart.android.user.api;

public interface IReNickNameCallback {
    void onSuccess();

    void onError(String code, String error);
}
