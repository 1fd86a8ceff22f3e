/*
 * The camera pages' routes to other modules.
 */
package com.calverex.smart.camera.base.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;

public final class UrlRouterUtils {
    private UrlRouterUtils() {
    }

    /** The cloud service's web page (its link) in the app's web page route. */
    public static void gotoCloudHybridActivity(String url) {
        UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(), "thingweb").putString("Uri", url));
    }
}
