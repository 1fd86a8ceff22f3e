/* Part of the device SDK stand-in (com.tuya, not served): the answer to a pairing token request. */
package com.tuya.smart.sdk.api;

public interface ITuyaActivatorGetToken {
    void onSuccess(String token);

    void onFailure(String errorCode, String errorMsg);
}
