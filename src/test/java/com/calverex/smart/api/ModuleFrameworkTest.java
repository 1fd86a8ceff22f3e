/*
 * Runs the module framework's routing and service lookup inside a Robolectric application.
 * Outcomes are checked through side channels: started activities, log lines captured by ShadowLog,
 * and recorded statistics events. MicroContext's service registry and MiniAppConfig are static.
 * The interceptor test sets MiniAppConfig and resets it in a finally block.
 */
package com.calverex.smart.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.service.PageRouteService;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.framework.router.PageRouteServiceImpl;
import com.calverex.smart.jsbridge.base.webview.WebViewActivity;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppAdapterInjectService;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.analytics.StatServiceStandIn;

/** The module framework as EvteriaApplication starts it: routes from the module table, services by interface. */
@RunWith(RobolectricTestRunner.class)
public class ModuleFrameworkTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Joins every captured message for one tag, one per line, so that contains checks can span the
     * whole log.
     */
    private static String logs(String tag) {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) out.append(item.msg).append('\n');
        return out.toString();
    }

    @Test
    public void urlRouteReachesItsModuleAppWithItsParameters() {
        Application app = RuntimeEnvironment.getApplication();
        // The param value is JSON, so its braces, quotes and colons must survive inside a query
        // string.
        String param = "{\"extra\":{\"category\":\"dgnzk\"}}";
        // Uri.encode percent-escapes the JSON so that the query parameter decodes back to exactly
        // the same text.
        assertTrue(UrlRouter.execute(new UrlBuilder(app, UrlRouter.getScheme() + "://rtcCall?param=" + Uri.encode(param))));
        // RTCMessageApp read the param extra and handed the call on to the central-control route.
        assertTrue(logs("RTCMessageApp").contains("route param:" + param));
        assertTrue(logs("RTCMessageApp").contains("dispatch -> rtcCall_CC"));
    }

    @Test
    public void unknownRouteOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(UrlRouter.execute(UrlRouter.makeBuilder(app, "no_such_route")));
        // A null route is refused just like an unknown one.
        assertFalse(UrlRouter.execute(UrlRouter.makeBuilder(app, null)));
        // A refused route must not start any activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(logs("UrlRouter").contains("no module or page for route no_such_route"));
    }

    @Test
    public void serviceIsFoundByItsInterfaceOnce() {
        MicroService first = MicroContext.findServiceByInterface(PageRouteService.class.getName());
        assertEquals(PageRouteServiceImpl.class, first.getClass());
        // Both lookup paths return the same object, so the service instance is created once and
        // then reused.
        assertSame(first, MicroContext.getServiceManager().findServiceByInterface(PageRouteService.class.getName()));
        // An interface nobody registered gives null, not an exception.
        assertNull(MicroContext.findServiceByInterface("com.example.NoSuchService"));
        // A path no page claims routes nowhere.
        assertNull(((PageRouteService) first).routePage(UrlRouter.makeBuilder(RuntimeEnvironment.getApplication(), "no_such_page")));
    }

    @Test
    public void aPageRouteGoesThroughItsInterceptorsOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // The web route needs the mini-app configuration before it can be used.
        MiniAppConfig.Companion.init(new GZLMiniAppAdapterInjectService().injectAdapterConfig());
        try {
            android.os.Bundle page = new android.os.Bundle();
            // The target address goes in the bundle under "Uri".
            page.putString("Uri", "https://example.com/once");
            assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "thingweb", page)));
            assertEquals(WebViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // The web route's interceptor reported the page it let through once.
            long reported = StatServiceStandIn.events.stream()
                    .filter(event -> "https://example.com/once".equals(event.get("url"))).count();
            // Exactly one matching event: zero would mean the interceptor never ran, and two would
            // mean the route passed through it twice.
            assertEquals(1, reported);
        } finally {
            // Cleared even when an assertion fails, so the static configuration does not carry
            // into other tests.
            MiniAppConfig.Companion.init(null);
        }
    }

    @Test
    public void appIsInTheForegroundWhileAnActivityIsStarted() {
        // Before any activity exists, the app counts as in the background and there is no top
        // activity.
        assertTrue(AppUtils.isAppOnBackground());
        assertNull(AppUtils.getTopActivityName());
        // setup drives the activity through create, start and resume.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(AppUtils.isAppOnBackground());
        assertEquals(Activity.class.getName(), AppUtils.getTopActivityName());
        screen.pause().stop();
        // Stopping the only activity returns the app to the background.
        assertTrue(AppUtils.isAppOnBackground());
        screen.destroy();
        // The top activity's name is cleared once the activity is destroyed.
        assertNull(AppUtils.getTopActivityName());
    }
}
