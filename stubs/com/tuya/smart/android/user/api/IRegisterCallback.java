/*
 * Stand-in for the device SDK's IRegisterCallback (com.tuya, not served): hears the outcome of an account call.
 */
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface IRegisterCallback {
    void onSuccess(User user);

    void onError(String code, String error);
}
