package com.zenlanex.smart.gzlminiapp.core.api.callback;

/** Takes the one result of an asynchronous step of the mini-app container. */
public interface IGZLResultCallback<T> {
    void callback(T result);
}
