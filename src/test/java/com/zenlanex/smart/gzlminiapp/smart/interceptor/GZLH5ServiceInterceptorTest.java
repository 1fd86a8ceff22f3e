package com.zenlanex.smart.gzlminiapp.smart.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.webcontainer_api.WebRouteInterceptorService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** A web page's URL that a business line maps to a mini app opens the mini app's page instead. */
@RunWith(RobolectricTestRunner.class)
public class GZLH5ServiceInterceptorTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @After
    public void tearDown() {
        CloudServer.store().remove("bizDomain", "bizCode", "helpCenter");
        CloudServer.store().remove("tangramConfig", "path", "miniApp:redirectMatch");
    }

    @Test
    public void aMappedUrlOpensTheMiniAppsPageAndOthersStayInTheWebView() {
        CloudServer.startOnce();
        CloudServer.store().add("bizDomain", new JSONObject().fluentPut("bizCode", "helpCenter")
                .fluentPut("appDomain", "help.example.com").fluentPut("uri", "/faq"));
        CloudServer.store().add("tangramConfig", new JSONObject().fluentPut("path", "miniApp:redirectMatch")
                .fluentPut("key", "redirectEnable").fluentPut("value", true));
        CloudServer.store().add("tangramConfig", new JSONObject().fluentPut("path", "miniApp:redirectMatch")
                .fluentPut("key", "matchBiz").fluentPut("value", new JSONObject().fluentPut("helpCenter",
                        new JSONObject().fluentPut("entryCode", "help-entry").fluentPut("prefix", "")
                                .fluentPut("mappingPages", new JSONObject().fluentPut("/faq", "")))));
        boolean[] queried = {false};
        ThingHomeSdk.getUserInstance().queryAllBizDomains(new com.calverex.smart.android.user.api.IQurryDomainCallback() {
            @Override
            public void onSuccess(String domain) {
                queried[0] = true;
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        Await.until("the business lines' domains", () -> queried[0]);

        WebRouteInterceptorService interceptor = MicroServiceManager.getInstance()
                .findServiceByInterface(WebRouteInterceptorService.class.getName());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        assertTrue(interceptor.executeUrl(host, "https://help.example.com/faq?from=settings", params));
        assertEquals("help-entry", params.getString("uniqueCode"));
        assertEquals("pages/faq/index", params.getString("miniPagePath"));
        assertEquals("settings", params.getString("from"));

        assertFalse(interceptor.executeUrl(host, "https://help.example.com/terms", new Bundle()));
    }
}
