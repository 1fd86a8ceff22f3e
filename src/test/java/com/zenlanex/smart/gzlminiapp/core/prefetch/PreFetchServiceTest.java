/*
 * Covers the pre-fetch path: GZLPreFetchHighway sends a GZLPreFetchBean's API request, filling its
 * data from the mini app's launch bundle, and passes the cloud's result, or null on failure, to a
 * callback. The pre-fetch service, found through MicroContext by its interface name, reads answers
 * that GZLPreFetchDataManager keeps per key and mini app id: getPreFetchData returns an entry for
 * the key, null where nothing is kept; getPreFetchDataAsync answers during the call if a value is
 * kept and otherwise when one is put; listeners registered per mini app and key hear each put for
 * that pair until the mini app unregisters. The main looper is idled after registering,
 * unregistering and putting, and each test clears the cache of the ids it used.
 */
package com.zenlanex.smart.gzlminiapp.core.prefetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.MicroContext;
import com.zenlanex.smart.gzlminiapp.core.api.prefetch.ABSGZLPreFetchService;
import com.zenlanex.smart.gzlminiapp.core.api.prefetch.GZLPreFetchEventBean;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLPreFetchBean;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.NetworkAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.NetworkHighWayAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.cloud.CloudServer;

/** A mini app's pre-fetch: its request over the highway, with parameters filled from the launch and answered by the cloud (a failure answers null), and the service of the module table that keeps the answers for the plug-ins, hands them to waiting callers and to listeners until they unregister. */
@RunWith(RobolectricTestRunner.class)
public class PreFetchServiceTest {
    /**
     * Builds a bean for the given API with method "1.0" and data whose miniProgramId is the
     * placeholder "{{query.appId}}"; with the bundle's appId set to "app-pre", the request asks
     * about app-pre.
     */
    private static GZLPreFetchBean preFetch(String api) {
        GZLPreFetchBean bean = new GZLPreFetchBean();
        bean.setApi(api);
        bean.setMethod("1.0");
        bean.setData(Collections.singletonMap("miniProgramId", "{{query.appId}}"));
        return bean;
    }

    @Test
    public void requestGoesOverTheHighwayWithTheLaunchsValues() {
        CloudServer.startOnce();
        // Sets only the four adapters this request is run with: network, highway, environment and
        // key-value storage.
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setNetworkAdapter(new NetworkAdapter())
                .setNetworkHighwayAdapter(new NetworkHighWayAdapter())
                .setIEnvAdapter(new EnvSettingAdapter()).setMMKVAdapter(new MMKVAdapter()).build());
        // The store answers the auth check for app-pre with needAuth true, the value the first
        // callback is expected to receive.
        CloudServer.store().add("miniProgramAuth", new JSONObject().fluentPut("miniProgramId", "app-pre").fluentPut("needAuth", true));
        MiniApp miniApp = new MiniApp(null, "trace");
        // The plug-in context and the bundle's appId are the launch values the request is filled
        // from; the appId replaces the {{query.appId}} placeholder.
        miniApp.setPluginUniContext(new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb));
        miniApp.getExtraBundle().putString("appId", "app-pre");

        List<Object> answers = new ArrayList<>();
        new GZLPreFetchHighway().request(preFetch("thing.m.miniprogram.auth.check"), miniApp, answers::add);
        // The answer may arrive later than the call, so the test waits until the callback has run
        // once.
        Await.until("the cloud's answer", () -> answers.size() == 1);
        assertEquals(true, answers.get(0));

        List<Object> failed = new ArrayList<>();
        // An API the store does not know makes the request fail, and the failure still reaches the
        // callback, as null, so the list gets exactly one entry.
        new GZLPreFetchHighway().request(preFetch("thing.m.no.such.api"), miniApp, failed::add);
        Await.until("the failure", () -> failed.size() == 1);
        assertNull(failed.get(0));
    }

    @Test
    public void aPreFetchWithoutAMethodAnswersItsWaiterWithNull() {
        ABSGZLPreFetchService service = MicroContext.findServiceByInterface(ABSGZLPreFetchService.class.getName());
        // With the method set to null the pre-fetch has no method to send with; the waiter is
        // still expected to get one answer whose data is null.
        GZLPreFetchBean noMethod = preFetch("thing.m.miniprogram.auth.check");
        noMethod.setMethod(null);
        GZLMiniAppConfig config = new GZLMiniAppConfig();
        config.setPreFetch(Collections.singletonMap("devInfo", noMethod));
        MiniApp miniApp = new MiniApp(null, "trace");
        miniApp.setMiniAppId("app-nomethod");
        List<GZLPreFetchEventBean> awaited = new ArrayList<>();
        try {
            // The waiter is registered before the config is set, and the assertion right after
            // setConfig runs without idling, so the waiter is answered during setConfig itself.
            service.getPreFetchDataAsync("devInfo", "app-nomethod", awaited::add);
            miniApp.setConfig(config);
            assertEquals(1, awaited.size());
            assertNull(awaited.get(0).getData());
        } finally {
            // The answer's event goes out within this test, else the bus keeps it pending.
            shadowOf(Looper.getMainLooper()).idle();
            // Clears what was kept for app-nomethod so the null answer does not reach other tests.
            GZLPreFetchDataManager.clearCache("app-nomethod");
        }
    }

    @Test
    public void answersKeptAwaitedAndListenedFor() {
        ABSGZLPreFetchService service = MicroContext.findServiceByInterface(ABSGZLPreFetchService.class.getName());
        try {
            // Before anything is kept the list holds one entry for the one key, and that entry is
            // null.
            assertEquals(Arrays.asList((GZLPreFetchEventBean) null), service.getPreFetchData(Arrays.asList("devInfo"), "app1"));

            List<Object> heard = new ArrayList<>();
            List<Object> awaited = new ArrayList<>();
            // The listener and the waiter are both registered before any answer exists; idling
            // runs anything they posted before the put.
            service.registerPreFetchListener("app1", "devInfo", bean -> heard.add(bean.getData()));
            service.getPreFetchDataAsync("devInfo", "app1", bean -> awaited.add(bean.getData()));
            shadowOf(Looper.getMainLooper()).idle();

            // The answer arrives: the waiting caller and the listener get it, and it is kept.
            GZLPreFetchDataManager.putCacheData("devInfo", "app1", "{\"name\":\"lamp\"}");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("{\"name\":\"lamp\"}"), awaited);
            assertEquals(Arrays.asList("{\"name\":\"lamp\"}"), heard);
            List<Object> now = new ArrayList<>();
            // With the value kept, a new async call is answered within the call: the list is
            // checked with no idling in between.
            service.getPreFetchDataAsync("devInfo", "app1", bean -> now.add(bean.getData()));
            assertEquals(Arrays.asList("{\"name\":\"lamp\"}"), now);
            // The synchronous read returns the same kept string as the bean's data.
            assertEquals("{\"name\":\"lamp\"}", service.getPreFetchData(Arrays.asList("devInfo"), "app1").get(0).getData());

            // Once unregistered, the listener hears no more; a closed mini app's answers are dropped.
            service.unregisterPreFetchListener("app1");
            shadowOf(Looper.getMainLooper()).idle();
            // A put after unregistering leaves heard at its one entry, the first string.
            GZLPreFetchDataManager.putCacheData("devInfo", "app1", "second");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, heard.size());
            // Clearing the cache drops the kept answer, so the read afterwards gets a null entry
            // again.
            GZLPreFetchDataManager.clearCache("app1");
            assertNull(service.getPreFetchData(Arrays.asList("devInfo"), "app1").get(0));
        } finally {
            // Clearing again in finally also covers an assertion failing before the clear above.
            GZLPreFetchDataManager.clearCache("app1");
        }
    }

    @Test
    public void aListenerHearsOnlyTheAnswerOfItsKeyAndMiniApp() {
        ABSGZLPreFetchService service = MicroContext.findServiceByInterface(ABSGZLPreFetchService.class.getName());
        try {
            List<Object> heard = new ArrayList<>();
            service.registerPreFetchListener("app3", "devInfo", bean -> heard.add(bean.getData()));
            shadowOf(Looper.getMainLooper()).idle();
            // Three puts: a different key on the same app, the same key on another app, then the
            // matching pair; only the last reaches the listener, so heard holds just "lamp".
            GZLPreFetchDataManager.putCacheData("homeInfo", "app3", "home");
            shadowOf(Looper.getMainLooper()).idle();
            GZLPreFetchDataManager.putCacheData("devInfo", "app4", "other lamp");
            shadowOf(Looper.getMainLooper()).idle();
            GZLPreFetchDataManager.putCacheData("devInfo", "app3", "lamp");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("lamp"), heard);
            // Unregistering before the finally block leaves no listener for app3 behind.
            service.unregisterPreFetchListener("app3");
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            GZLPreFetchDataManager.clearCache("app3");
            // app4 also had a value put, so its cache is cleared too.
            GZLPreFetchDataManager.clearCache("app4");
        }
    }

    @Test
    public void unregisteringDetachesEveryListenerOfTheMiniApp() {
        ABSGZLPreFetchService service = MicroContext.findServiceByInterface(ABSGZLPreFetchService.class.getName());
        try {
            List<Object> heard = new ArrayList<>();
            // Two listeners on different keys of one mini app; unregisterPreFetchListener takes
            // only the mini app id, so one call is expected to remove both.
            service.registerPreFetchListener("app2", "devInfo", bean -> heard.add("devInfo listener"));
            service.registerPreFetchListener("app2", "homeInfo", bean -> heard.add("homeInfo listener"));
            shadowOf(Looper.getMainLooper()).idle();
            GZLPreFetchDataManager.putCacheData("devInfo", "app2", "lamp");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(heard.contains("devInfo listener"));

            // The count before unregistering is the baseline; the homeInfo put afterwards must not
            // add to it, which shows the homeInfo listener went as well.
            int before = heard.size();
            service.unregisterPreFetchListener("app2");
            shadowOf(Looper.getMainLooper()).idle();
            GZLPreFetchDataManager.putCacheData("homeInfo", "app2", "home");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(before, heard.size());
        } finally {
            GZLPreFetchDataManager.clearCache("app2");
        }
    }
}
