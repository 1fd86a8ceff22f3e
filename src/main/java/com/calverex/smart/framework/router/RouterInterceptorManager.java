/*
 * Runs a route's interceptors (the module table's "interceptor" rows for its name) in order.
 */
package com.calverex.smart.framework.router;

import com.calverex.smart.api.router.RouterInterceptor;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.framework.config.ModuleConfig;

public final class RouterInterceptorManager {
    private static final RouterInterceptorManager INSTANCE = new RouterInterceptorManager();

    public static RouterInterceptorManager getInstance() {
        return INSTANCE;
    }

    /** The builder after every interceptor of its route, or null once one stops it. */
    public UrlBuilder routeByInterceptor(UrlBuilder urlBuilder) {
        UrlBuilder routed = urlBuilder;
        for (String className : ModuleConfig.getInstance().all(ModuleConfig.INTERCEPTOR, urlBuilder.target)) {
            RouterInterceptor interceptor = ModuleConfig.newInstance(className);
            if (interceptor == null) continue;
            routed = interceptor.intercept(routed);
            if (routed == null) return null;
        }
        return routed;
    }
}
