package com.zenlanex.smart.gzlminiapp.smart.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.webcontainer_api.WebRouteInterceptorService;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EventLogReportAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.analytics.StatServiceStandIn;

/**
 * The H5 interception of the mini-app container: a web page opens as a mini app only when the remote
 * switch "miniApp:redirectMatch" is on and a business line's domain matches; the configuration stand-in
 * keeps the switch off and the user SDK knows no business-line domains, so pages stay web pages, while
 * each help-center page opened is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class H5InterceptorTest {
    @Test
    public void webPagesStayWebPagesAndHelpCenterOpensAreReported() {
        Context context = RuntimeEnvironment.getApplication();
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setEventLogReportAdapter(new EventLogReportAdapter()).build());
        WebRouteInterceptorService service = MicroContext.<WebRouteInterceptorService>findServiceByInterface(
                WebRouteInterceptorService.class.getName());
        String url = "https://help.example.com/faq?lang=en";
        assertTrue(service.interceptUrl(context, url, new Bundle()));
        assertFalse(service.executeUrl(context, url, new Bundle()));

        StatServiceStandIn.events.clear();
        UrlBuilder web = UrlRouter.makeBuilder(context, "thingweb").putString("Uri", url);
        UrlBuilder routed = new HelpCeneterInterceptor().intercept(web);
        assertEquals("thingweb", routed.target);
        Map<String, Object> opened = StatServiceStandIn.events.get(0);
        assertEquals(HelpCeneterInterceptor.EVENT_ID_ORIGIN_H5, opened.get("eventId"));
        assertEquals(url, opened.get("url"));
        assertEquals(1, StatServiceStandIn.events.size());
    }
}
