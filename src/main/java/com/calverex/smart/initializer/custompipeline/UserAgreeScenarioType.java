package com.calverex.smart.initializer.custompipeline;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The start pipeline's user-agreement scenario (in no file; written for app.network.interceptor.UserAgreeInterceptor,
 * which hands it each call): the call goes on with its request unchanged.
 */
public final class UserAgreeScenarioType {
    private UserAgreeScenarioType() {
    }

    public static Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
