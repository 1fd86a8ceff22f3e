/*
 * Stand-in for the device SDK's pairing-token callback: the token, or a failure.
 */
package com.calverex.smart.sdk.api;

public interface IThingActivatorGetToken {
    void onSuccess(String token);

    void onFailure(String errorCode, String errorMsg);
}
