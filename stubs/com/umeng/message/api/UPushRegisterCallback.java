/*
 * Stand-in for the Umeng SDK (com.umeng, not served): told how the push registration went.
 */
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorDesc);
}
