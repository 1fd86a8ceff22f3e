/*
 * Stand-in for the device SDK's ILoginCallback (com.tuya, not served): hears the outcome of an account call.
 */
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface ILoginCallback {
    void onSuccess(User user);

    void onError(String code, String error);
}
