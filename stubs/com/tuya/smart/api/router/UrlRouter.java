/*
 * Stand-in for the business bundles' router (com.tuya, not served): hands the route on to the
 * app's module router (com.calverex.smart.api.router.UrlRouter, the module table), which opens
 * what a module registered for it, or nothing. A link ("scheme://route?k=v") names its route by
 * its host and its extras by its query.
 */
package com.tuya.smart.api.router;

import android.content.Context;

public class UrlRouter {
    public static UrlBuilder makeBuilder(Context context, String target) {
        return new UrlBuilder(context, target);
    }

    public static boolean execute(com.calverex.smart.api.router.UrlBuilder builder) {
        return com.calverex.smart.api.router.UrlRouter.execute(builder);
    }

    public static boolean execute(Context context, String url) {
        return execute(new UrlBuilder(context, url));
    }
}
