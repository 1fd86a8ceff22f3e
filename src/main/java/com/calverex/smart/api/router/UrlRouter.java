/*
 * Navigation by route name or "thingSmart://" URL: a page's route goes to the PageRouteService
 * (@ThingPageRoute pages), which runs its interceptors; for another the route's interceptors run
 * first, then the ModuleApp that the module table names for the route opens it, or the page it was
 * turned into. An unknown route opens nothing and answers false.
 */
package com.calverex.smart.api.router;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.PageRouteService;
import com.calverex.smart.framework.config.ModuleConfig;
import com.calverex.smart.framework.router.RouterInterceptorManager;

import java.util.HashMap;
import java.util.Map;

public final class UrlRouter {
    private static final String TAG = "UrlRouter";
    private static final String SCHEME = "thingSmart";
    private static final Map<String, ModuleApp> MODULE_APPS = new HashMap<>();

    private UrlRouter() {
    }

    public static String getScheme() {
        return SCHEME;
    }

    public static UrlBuilder makeBuilder(Context context, String target) {
        return new UrlBuilder(context, target);
    }

    public static UrlBuilder makeBuilder(Context context, String target, Bundle bundle) {
        return new UrlBuilder(context, target).putExtras(bundle);
    }

    public static UrlBuilder makeBuilder(Context context, String target, Bundle bundle, int requestCode) {
        UrlBuilder builder = makeBuilder(context, target, bundle);
        builder.requestCode = requestCode;
        return builder;
    }

    public static void runRouteTask(UrlBuilder urlBuilder) {
        execute(urlBuilder);
    }

    /** Opens a route given as a link ("thingSmart://name?k=v" or a route name). */
    public static boolean execute(Context context, String url) {
        return execute(new UrlBuilder(context, url));
    }

    /** Opens a route given as a link, with the extras. */
    public static boolean execute(Context context, String url, Bundle extras) {
        return execute(new UrlBuilder(context, url).putExtras(extras));
    }

    /** Opens the route; false when nothing takes it. */
    public static boolean execute(UrlBuilder urlBuilder) {
        if (urlBuilder == null || urlBuilder.target == null) {
            LogUtil.e(TAG, "no route given");
            return false;
        }
        PageRouteService pages = MicroServiceManager.getInstance().findServiceByInterface(PageRouteService.class.getName());
        if (pages != null && pages.resolvePath(urlBuilder.target) != null) {
            pages.routePage(urlBuilder);
            return true;
        }
        UrlBuilder routed = RouterInterceptorManager.getInstance().routeByInterceptor(urlBuilder);
        if (routed == null) {
            LogUtil.i(TAG, "route stopped by an interceptor: " + urlBuilder.target);
            return false;
        }
        ModuleApp app = moduleApp(routed.target);
        if (app != null) {
            app.route(routed.context, routed.target, routed.params, routed.requestCode);
            return true;
        }
        if (pages != null && pages.resolvePath(routed.target) != null) {
            pages.routePage(routed);
            return true;
        }
        LogUtil.e(TAG, "no module or page for route " + routed.target);
        return false;
    }

    private static synchronized ModuleApp moduleApp(String target) {
        String className = ModuleConfig.getInstance().find(ModuleConfig.ROUTE, target);
        if (className == null) return null;
        ModuleApp app = MODULE_APPS.get(className);
        if (app == null) {
            app = ModuleConfig.newInstance(className);
            if (app != null) MODULE_APPS.put(className, app);
        }
        return app;
    }
}
