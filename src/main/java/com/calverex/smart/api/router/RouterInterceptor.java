/*
 * Sees a route before it opens (an "interceptor" row of the module table names the routes): it
 * answers the builder to go on with, changed or not, or null to stop the route.
 */
package com.calverex.smart.api.router;

public interface RouterInterceptor {
    UrlBuilder intercept(UrlBuilder urlBuilder);
}
