package com.zenlanex.smart.gzlminiapp.core.api.callback;

/**
 * A callback that handles a value and answers whether (or how) it did.
 */
public interface IGZLResultHandleCallback<T, R> {
    R callback(T value);
}
