/*
 * How an interceptor of the API channel ends an asynchronous step: it answered the call itself
 * (consumed), or the call goes on to the next step.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

public interface InterceptorCallback {
    void onConsumed();

    void onNext();
}
