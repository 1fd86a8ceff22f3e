/*
 * Stand-in for the business bundles' router (com.tuya, not served): routes go through the module
 * framework's UrlRouter and its table.
 */
package com.tuya.smart.api.router;

import android.content.Context;
import android.os.Bundle;

public final class UrlRouter {
    private UrlRouter() {
    }

    public static UrlBuilder makeBuilder(Context context, String target) {
        return new UrlBuilder(context, target);
    }

    public static UrlBuilder makeBuilder(Context context, String target, Bundle bundle) {
        UrlBuilder builder = makeBuilder(context, target);
        builder.putExtras(bundle);
        return builder;
    }

    public static UrlBuilder makeBuilder(Context context, String target, Bundle bundle, int requestCode) {
        UrlBuilder builder = makeBuilder(context, target, bundle);
        builder.requestCode = requestCode;
        return builder;
    }

    /** Opens the route; false when nothing takes it. */
    public static boolean execute(com.calverex.smart.api.router.UrlBuilder urlBuilder) {
        return com.calverex.smart.api.router.UrlRouter.execute(urlBuilder);
    }

    public static boolean execute(Context context, String url) {
        return execute(makeBuilder(context, url));
    }
}
