/* Stand-in for the device SDK's yes/no callback (com.tuya, not served). */
package com.tuya.smart.android.user.api;

public interface IBooleanCallback {
    void onSuccess();

    void onError(String code, String error);
}
