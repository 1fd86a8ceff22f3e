/*
 * Checks page-time and function-app reporting through MiniAppTracker, which is built from a
 * MiniApp with its id set. Each test first installs a config with the event-log adapter and clears
 * the static event list, then drives the tracker and reads back the reported maps. Page events
 * pair onPageShow and onPageHide by page key, while function events pair onStart and onEnd by the
 * function's mini-program id.
 */
package com.zenlanex.smart.gzlminiapp.core.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EventLogReportAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.analytics.StatServiceStandIn;

/** A mini app's page time: a shown page that is hidden is reported once, with the app's common params. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppTrackerTest {

    @Test
    public void hiddenPageIsReportedOnceWithTheAppsParams() {
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setIEnvAdapter(new EnvSettingAdapter())
                .setMMKVAdapter(new MMKVAdapter()).setEventLogReportAdapter(new EventLogReportAdapter()).build());
        StatServiceStandIn.events.clear();
        MiniApp app = new MiniApp(null, "trace");
        app.setMiniAppId("app-pages");
        MiniAppTracker tracker = new MiniAppTracker.Builder(app).build();

        // Hiding p1 twice reports one event: the second hide, with no show in between, adds
        // nothing.
        tracker.onPageShow("p1", "pages/home/index");
        tracker.onPageHide("p1");
        tracker.onPageHide("p1");

        assertEquals(1, StatServiceStandIn.events.size());
        Map<String, Object> event = StatServiceStandIn.events.get(0);
        assertEquals("pages/home/index", event.get("pagePath"));
        assertEquals("app-pages", event.get("appId"));
        assertEquals("Android", event.get("platformType"));
        // The container key is a 16-character string; only its length is fixed here, not its
        // content, and only the presence of time is checked, not its value.
        assertEquals(16, ((String) event.get("_CONTAINER_UNI_KEY_")).length());
        assertTrue(event.containsKey("time"));
        // A child tracker takes its attributes and clock from the app's tracker.
        assertEquals("app-pages", tracker.getNativeApiTracker().<MiniApp>getAttribute(AttributeKeyKt.getATTRIBUTE_MINI_APP()).getMiniAppId());
    }

    @Test
    public void aFunctionAppsEndIsReportedWithTheParamsOfItsStart() {
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setIEnvAdapter(new EnvSettingAdapter())
                .setMMKVAdapter(new MMKVAdapter()).setEventLogReportAdapter(new EventLogReportAdapter()).build());
        StatServiceStandIn.events.clear();
        MiniApp app = new MiniApp(null, "trace");
        app.setMiniAppId("host-app");
        // The functional tracker is taken from a tracker built for host-app, yet the events it
        // reports name the function app.
        MiniAppFunctionalTracker functional = new MiniAppTracker.Builder(app).build().getFunctionalTracker();
        MiniAppInfo function = new MiniAppInfo();
        function.setMiniProgramId("fn-1");
        function.setMiniProgramName("Settings");

        // onStart gets the full info, while onEnd gets only the id and path; the end event still
        // carries the start's name and container key, so onEnd must follow onStart for the same id
        // to report them.
        functional.onStart(function, "pages/settings/index");
        functional.onEnd("fn-1", "pages/settings/index");

        assertEquals(2, StatServiceStandIn.events.size());
        Map<String, Object> start = StatServiceStandIn.events.get(0);
        Map<String, Object> end = StatServiceStandIn.events.get(1);
        assertEquals("fn-1", end.get("appId"));
        assertEquals("Settings", end.get("appName"));
        assertEquals(start.get("_CONTAINER_UNI_KEY_"), end.get("_CONTAINER_UNI_KEY_"));
        assertTrue(end.containsKey("time"));
    }
}
