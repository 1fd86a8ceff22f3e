/*
 * May send a route elsewhere before its page opens: it answers through the callback.
 */
package com.calverex.smart.api.service;

import com.calverex.smart.api.router.UrlBuilder;

public abstract class RedirectService extends MicroService {
    public interface InterceptorCallback {
        void interceptor(String message);

        void onContinue(UrlBuilder urlBuilder);
    }

    public abstract void redirectUrl(UrlBuilder urlBuilder, InterceptorCallback callback);
}
