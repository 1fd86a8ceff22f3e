/*
 * Checks how an entrance code resolves to a mini app id. Each test starts the local CloudServer
 * once and initialises MiniAppConfig with network, environment and key-value adapters. It then
 * seeds entranceConfig records in the server's store and calls GZLFunctionalUtils or
 * GZLCodeConfig. Calls that fetch from the server run through onWorker, off the test thread. The
 * local lookup getLocalConfigInfo is read on the test thread only after a fetch for the same code
 * has run.
 */
package com.zenlanex.smart.gzlminiapp.core.codeconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.NetworkAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/**
 * Entrance codes: a functional page's path names a code, and the cloud's config of that code says
 * which mini app serves it; the answer is kept for the next lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class GZLCodeConfigTest {

    /**
     * Runs work on a new thread and waits up to 30 seconds for it. If the wait runs out, the
     * result read is whatever was set by then, which may be null.
     */
    private static String onWorker(java.util.concurrent.Callable<String> work) throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            try {
                result.set(work.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        worker.start();
        worker.join(30_000);
        // The error is checked before the result, so a failing call surfaces as its own exception
        // rather than as a null in the assertion.
        if (error.get() != null) throw error.get();
        return result.get();
    }

    @Test
    public void aFunctionalPagesCodeNamesItsMiniApp() throws Exception {
        CloudServer.startOnce();
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setNetworkAdapter(new NetworkAdapter())
                .setIEnvAdapter(new EnvSettingAdapter()).setMMKVAdapter(new MMKVAdapter()).build());
        CloudServer.store().add("entranceConfig", new JSONObject().fluentPut("entranceCode", "settings")
                .fluentPut("miniprogramId", "miniSettings").fluentPut("miniprogramPath", "pages/index"));
        // The segment after __functional__/ ("settings") is the entrance code. What follows it up
        // to the query, "pages/index", is the page key that the second assertion expects.
        String path = "__functional__/settings/pages/index?from=home";

        assertEquals("miniSettings", onWorker(() -> GZLFunctionalUtils.INSTANCE.getFunctionIdByPath(path)));
        assertEquals("pages/index", GZLFunctionalUtils.INSTANCE.getFunctionPageKey(path, "settings"));
        // Read after the fetch in the first assertion, so it shows what that fetch kept locally
        // for "settings".
        assertEquals("miniSettings", GZLCodeConfig.getLocalConfigInfo("settings").getMiniprogramId());

        // A code the cloud does not know is the mini app's id itself.
        assertEquals("unknown", onWorker(() -> GZLFunctionalUtils.INSTANCE.getFunctionIdByPath("__functional__/unknown/pages/a")));
        // Nothing is kept for a code the server returned no record for, so the local lookup gives
        // null.
        assertNull(GZLCodeConfig.getLocalConfigInfo("unknown"));
    }

    @Test
    public void aCardsCodesComeWholeWhenOnlySomeAreKept() throws Exception {
        CloudServer.startOnce();
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setNetworkAdapter(new NetworkAdapter())
                .setIEnvAdapter(new EnvSettingAdapter()).setMMKVAdapter(new MMKVAdapter()).build());
        CloudServer.store().add("entranceConfig", new JSONObject().fluentPut("entranceCode", "cardA").fluentPut("miniprogramId", "miniA"));
        CloudServer.store().add("entranceConfig", new JSONObject().fluentPut("entranceCode", "cardB").fluentPut("miniprogramId", "miniB"));
        // Fetching cardA alone first means only one of the two codes is kept locally before the
        // batch lookup below.
        onWorker(() -> GZLCodeConfig.getConfigInfo("cardA").data.getMiniprogramId());

        // The batch result for both codes must still hold cardB's record, even though only cardA
        // was fetched before.
        assertEquals("miniB", onWorker(() -> GZLCodeConfig.getConfigInfos("cardA", "cardB").data.getConfigMap().get("cardB").getMiniprogramId()));
    }
}
