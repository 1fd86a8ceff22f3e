/*
 * Carries one API call through the interceptor chain: the context, mini-app id, module and method
 * are fixed, while params and result are rewritten in place by the interceptors.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor;

import com.calverex.android.universal.base.TUNIContext;

/***
 * Extract information required by interceptor
 */
public final class InterceptorInfo {
    public final TUNIContext pluginUniContext;
    public final String miniAppId;
    public final String module;
    public final String method;
    /**
     * params is set at construction; result stays null until result interception fills it in.
     */
    public String params;
    public String result;

    public InterceptorInfo(TUNIContext pluginUniContext, String miniAppId, String module, String method, String params) {
        this.pluginUniContext = pluginUniContext;
        this.miniAppId = miniAppId;
        this.module = module;
        this.method = method;
        this.params = params;
    }

    @Override
    public String toString() {
        return "InterceptorInfo{" +
                "tyUniContext=" + pluginUniContext +
                ", miniAppId='" + miniAppId + '\'' +
                ", module='" + module + '\'' +
                ", method='" + method + '\'' +
                ", params='" + params + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}
