/*
 * Routes a UrlBuilder to a page. It first checks that the target path resolves through
 * PageRouteDispatcher, then lets a registered Flutter scheme service claim the route. Otherwise it
 * passes the request through an optional redirect service and the router interceptors, and
 * PageRouteDispatcher.jump2Target produces the result. The outcome is carried in the
 * targetInstance field, which routePage clears on entry and the redirect callbacks write, so
 * routePage returns whatever the callbacks have set by the time redirectUrl returns.
 */
package com.calverex.smart.framework.router;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.service.FlutterSchemeService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.PageRouteService;
import com.calverex.smart.api.service.RedirectService;

public class PageRouteServiceImpl extends PageRouteService {
    private static final String TAG = "PageRouteServiceImpl";

    /**
     * Holds the result of the current routePage call and is shared between routePage and the
     * anonymous redirect callback.
     */
    private Object targetInstance = null;

    @Override
    public Class<?> resolvePath(String target) {
        return PageRouteDispatcher.getInstance().resolvePath(target);
    }

    @Override
    public Object routePage(final UrlBuilder app) {
        // Reset on entry so a failed or intercepted route never returns the page from the previous
        // call.
        targetInstance = null;
        if (app == null || app.target == null) {
            LogUtil.e(TAG, "invalid urlBuilder app is null");
            return null;
        }
        Class resolveTarget = resolvePath(app.target);
        if (resolveTarget == null) {
            LogUtil.e(TAG, "!!!!! no page can resolve path : " + app.target);
            return null;
        }
        // flutter router priority most
        FlutterSchemeService flutterSchemeService = (FlutterSchemeService) MicroServiceManager.getInstance()
                .findServiceByInterface(FlutterSchemeService.class.getName());

        // When the Flutter service reports that it handled the route, no native page is opened and
        // null is returned.
        if (null != flutterSchemeService &&
                flutterSchemeService.routeFlutterPage(app)) {
            return null;
        }

        RedirectService service = (RedirectService) MicroServiceManager.getInstance()
                .findServiceByInterface(RedirectService.class.getName());
        if (service != null) {
            LogUtil.d(TAG, "urlBuilder redirect before: " + app.target);
            service.redirectUrl(app, new RedirectService.InterceptorCallback() {
                @Override
                public void interceptor(String s) {
                    // An interception ends routing with no target object.
                    targetInstance = null;
                }

                @Override
                public void onContinue(UrlBuilder urlBuilder) {
                    if (urlBuilder != null) {
                        Object target = PageRouteDispatcher.getInstance().jump2Target(RouterInterceptorManager.getInstance().routeByInterceptor(urlBuilder));
                        targetInstance = target;
                    }
                }
            });
        } else {
            // Without a redirect service the request goes straight through the interceptor chain
            // to the dispatcher.
            Object targetInstance = PageRouteDispatcher.getInstance().jump2Target(RouterInterceptorManager.getInstance().routeByInterceptor(app));
            this.targetInstance = targetInstance;
        }

        return targetInstance;
    }
}
