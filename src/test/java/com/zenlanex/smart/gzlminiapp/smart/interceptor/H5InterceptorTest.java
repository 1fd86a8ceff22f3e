/*
 * Checks the web route interceptor that turns an H5 URL into a mini-app launch. setUp puts a
 * business domain and a redirect mapping into CloudServer's store, then has the user SDK query the
 * domains so the interceptor can tell which business line a host belongs to. tearDown removes
 * those rows and clears MiniAppConfig. The tests show a redirect when the switch is on and the
 * host and path are both mapped, and no redirect when the switch, the mapping or the host is
 * missing. Two tests go through UrlRouter's thingweb route with the injected adapter config.
 */
package com.zenlanex.smart.gzlminiapp.smart.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.user.api.IQurryDomainCallback;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.webcontainer_api.WebRouteInterceptorService;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppAdapterInjectService;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;
import com.zenlanex.smart.gzlminiapp.smart_api.bean.MiniAppScene;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.cloud.CloudServer;

/**
 * The web container's route interceptor, and the help center's on the web routes: an H5 page that
 * a business line maps to a mini app opens the mini app.
 */
@RunWith(RobolectricTestRunner.class)
public class H5InterceptorTest {
    /**
     * The application context serves all the executeUrl calls; they need no activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws InterruptedException {
        CloudServer.startOnce();
        // Maps the business code helpCenter to host help.example.com with the path /faq.
        CloudServer.store().add("bizDomain", new JSONObject().fluentPut("bizCode", "helpCenter")
                .fluentPut("appDomain", "help.example.com").fluentPut("uri", "/faq"));
        // The matchBiz value maps helpCenter to the mini app help_mini and lists /faq among its
        // mapped pages with an empty target.
        CloudServer.store().add("tangramConfig", new JSONObject().fluentPut("path", "miniApp:redirectMatch")
                .fluentPut("key", "matchBiz").fluentPut("value", new JSONObject().fluentPut("helpCenter",
                        new JSONObject().fluentPut("entryCode", "help_mini").fluentPut("mappingPages",
                                new JSONObject().fluentPut("/faq", "")))));
        // The user SDK keeps the business lines' domains when the app queries them.
        AtomicBoolean queried = new AtomicBoolean();
        ThingHomeSdk.getUserInstance().queryAllBizDomains(new IQurryDomainCallback() {
            @Override
            public void onSuccess(String domain) {
                queried.set(true);
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        // Polls up to 3000 times at 10 ms, about 30 seconds, and idles the main looper each time
        // so a callback posted there can run; if the query never answers, the assertion after the
        // loop fails setUp.
        for (int i = 0; i < 3000 && !queried.get(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(queried.get());
    }

    @After
    public void tearDown() {
        CloudServer.store().remove("bizDomain", "bizCode", "helpCenter");
        CloudServer.store().remove("tangramConfig", "path", "miniApp:redirectMatch");
        MiniAppConfig.Companion.init(null);
    }

    /**
     * Adds the redirectEnable row under the same config path; without it, every URL stays in the
     * web view.
     */
    private void enableRedirect() {
        CloudServer.store().add("tangramConfig", new JSONObject().fluentPut("path", "miniApp:redirectMatch")
                .fluentPut("key", "redirectEnable").fluentPut("value", true));
    }

    @Test
    public void mappedHelpPageOpensItsMiniAppPage() {
        enableRedirect();
        WebRouteInterceptorService service = MicroContext.findServiceByInterface(WebRouteInterceptorService.class.getName());
        Bundle bundle = new Bundle();
        // A true result means the interceptor took the URL and filled the bundle for the mini-app
        // launch.
        assertTrue(service.executeUrl(context, "https://help.example.com/faq?lang=en", bundle));
        assertEquals("help_mini", bundle.getString("uniqueCode"));
        // With an empty mapping target, the page path is built from the URL path: /faq becomes
        // pages/faq/index.
        assertEquals("pages/faq/index", bundle.getString("miniPagePath"));
        assertEquals(MiniAppScene.URL_MAPPING.getScene(), bundle.getInt("scene"));
        // Query parameters are copied into the bundle, so lang=en arrives as the lang extra.
        assertEquals("en", bundle.getString("lang"));
    }

    @Test
    public void otherPagesAndAnOffSwitchStayInTheWebView() {
        WebRouteInterceptorService service = MicroContext.findServiceByInterface(WebRouteInterceptorService.class.getName());
        // The redirect switch is off by default.
        assertFalse(service.executeUrl(context, "https://help.example.com/faq", new Bundle()));
        enableRedirect();
        // Same host, but /contact has no mapping entry.
        assertFalse(service.executeUrl(context, "https://help.example.com/contact", new Bundle()));
        // Same path, but on a host with no business domain.
        assertFalse(service.executeUrl(context, "https://other.example.com/faq", new Bundle()));
    }

    @Test
    public void aLinkWithoutAHostStaysInTheWebView() {
        enableRedirect();
        WebRouteInterceptorService service = MicroContext.findServiceByInterface(WebRouteInterceptorService.class.getName());
        // A mailto link has no host, so the interceptor declines it.
        assertFalse(service.executeUrl(context, "mailto:help@example.com", new Bundle()));
        // Installs the full adapter set so the thingweb route can handle the link itself.
        MiniAppConfig.Companion.init(new GZLMiniAppAdapterInjectService().injectAdapterConfig());
        Bundle bundle = new Bundle();
        bundle.putString("Uri", "mailto:help@example.com");
        // The route still succeeds: the web route handles the link instead of redirecting it.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(Robolectric.buildActivity(Activity.class).setup().get(), "thingweb", bundle)));
    }

    @Test
    public void mappedHelpPageOnTheWebRouteOpensTheMiniAppInstead() {
        enableRedirect();
        MiniAppConfig.Companion.init(new GZLMiniAppAdapterInjectService().injectAdapterConfig());
        Bundle bundle = new Bundle();
        bundle.putString("Uri", "https://help.example.com/faq");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The web route consults the interceptor and launches the mini app in place of the web
        // page.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(host, "thingweb", bundle)));
        // Runs the work posted to the main looper so the mini-app activity start gets recorded.
        ShadowLooper.idleMainLooper();

        Intent started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // These extras match the ones executeUrl put into the bundle in the first mapped-page
        // test.
        assertEquals("help_mini", started.getStringExtra("uniqueCode"));
        assertEquals("pages/faq/index", started.getStringExtra("miniPagePath"));
    }
}
