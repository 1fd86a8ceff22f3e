package com.zenlanex.smart.gzlminiapp.core.callback;

/** The answer of an API call from a mini app or widget, with the call's callback id. */
public interface IApiResultCallback<T> {
    void onSuccess(T result, String callbackId);

    void onFail(T result, String callbackId);
}
