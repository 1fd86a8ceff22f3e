/*
 * Stand-in for the device SDK's user callback IUserBusinessCallback: the answer, or an error code
 * and message.
 */
package com.calverex.smart.android.user.api;

public interface IUserBusinessCallback<T> {
    void onSuccess(T result);

    void onError(String code, String error);
}
