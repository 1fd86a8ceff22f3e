/*
 * A one-shot answer of the pairing kit: the result, or the error code and message.
 */
package com.tuya.smart.activator_skt_api.callback;

public interface IResultResponse<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
