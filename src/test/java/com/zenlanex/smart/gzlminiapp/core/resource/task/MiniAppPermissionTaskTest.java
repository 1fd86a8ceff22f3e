/*
 * Drives MiniAppPermissionTask through a TaskContainer and reads back two results: the compliance
 * switch the task sets on the MiniApp, and the value it keeps under "p_compliance_key_" plus the
 * mini app id. The run helper builds a new MiniApp and container on every call, so each call is
 * one launch. The stored values outlive those objects, so later launches within a test see what
 * earlier ones kept. The cloud record "miniProgramAuth" supplies the switch for an id, and a
 * failing network adapter shows what happens when no answer comes.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.zenlanex.smart.gzlminiapp.arch.ImmediateTaskScheduler;
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.NetworkAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import standin.cloud.CloudServer;

/** A launch's permission consent switch: asked of the cloud once, then kept for the mini app. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppPermissionTaskTest {

    /**
     * Runs one launch of the task for the given id and returns the MiniApp once the container
     * reports completion. The caller reads the resulting switch from that MiniApp.
     */
    private static MiniApp run(String miniAppId) {
        MiniApp app = new MiniApp(null, "trace");
        app.setMiniAppId(miniAppId);
        // Set by the container's completion callback. Await.until polls it, so the helper returns
        // only after every task in the container has finished.
        AtomicBoolean done = new AtomicBoolean();
        TaskContainer container = new TaskContainer(new ImmediateTaskScheduler());
        container.setup(c -> {
            // The task registers itself with the container it is given. "miniApp" is then provided
            // under the name the task reads it from.
            new MiniAppPermissionTask(c);
            c.provide("miniApp", app);
            return Unit.INSTANCE;
        });
        container.execute(() -> {
            done.set(true);
            return Unit.INSTANCE;
        });
        Await.until("the permission task", done::get);
        return app;
    }

    @Test
    public void consentSwitchComesFromTheCloudAndIsKept() {
        // Starts the cloud server that NetworkAdapter's requests reach.
        CloudServer.startOnce();
        // The task reaches the network and the key-value store through these adapters, so the
        // config must be initialised before run is called.
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setNetworkAdapter(new NetworkAdapter())
                .setIEnvAdapter(new EnvSettingAdapter()).setMMKVAdapter(new MMKVAdapter()).build());
        // Only "app-consent" has a record at this point. The first launch of "app-free" therefore
        // gets no needAuth answer and reports false.
        CloudServer.store().add("miniProgramAuth", new JSONObject().fluentPut("miniProgramId", "app-consent").fluentPut("needAuth", true));

        assertTrue(run("app-consent").isEnablePermissionCompliance());
        // The kept key is the prefix followed by the id, here "p_compliance_key_app-consent".
        assertTrue(GZLMMKVManager.getBoolean("p_compliance_key_app-consent", false));
        assertFalse(run("app-free").isEnablePermissionCompliance());

        // A kept switch answers at once, while the cloud's new answer is only stored for next time.
        CloudServer.store().add("miniProgramAuth", new JSONObject().fluentPut("miniProgramId", "app-free").fluentPut("needAuth", true));
        // The same id is launched again now that the cloud says true. The launch still reports
        // false, so the switch comes from what was kept and not from this new answer.
        assertFalse(run("app-free").isEnablePermissionCompliance());
        // Polled rather than read once, because the cloud's answer may be written to the store
        // only after run has returned.
        Await.until("the stored switch", () -> GZLMMKVManager.getBoolean("p_compliance_key_app-free", false));
    }

    /** A query that fails, as with no network, keeps the switch as it was: a kept one, or none. */
    @Test
    public void aFailedQueryLeavesTheKeptSwitchAlone() {
        // The app's own start steps run first; then the network fails every call at once.
        shadowOf(Looper.getMainLooper()).idle();
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setNetworkAdapter(new INetworkAdapter() {
            @Override public Object getOkHttpClient() { return new Object(); }
            @Override public <T> BusinessResultWrapper<T> syncRequest(String url, String version, Map<String, ?> params, Class<T> clz) { return null; }
            // Calls onFailure at once, on the calling thread, with null arguments. Every async
            // query therefore fails before any response could arrive.
            @Override public <T> void asyncRequest(String url, String version, Map<String, ?> params, Class<T> clz, OnResponseListener<T> listener) {
                listener.onFailure(null, null, url);
            }
            @Override public void setContainerVersionHeader(String version) { }
        }).setIEnvAdapter(new EnvSettingAdapter()).setMMKVAdapter(new MMKVAdapter()).build());
        // Seeds a kept true for "app-kept" before its first launch.
        GZLMMKVManager.set("p_compliance_key_app-kept", true);

        // The kept true is used even though the query failed.
        assertTrue(run("app-kept").isEnablePermissionCompliance());
        // The failure leaves the kept value as true.
        assertTrue(GZLMMKVManager.getBoolean("p_compliance_key_app-kept", false));
        assertFalse(run("app-unknown").isEnablePermissionCompliance());
        // No key is written for an id that has neither a kept value nor a cloud answer. A failed
        // query does not store a false default.
        assertFalse(GZLMMKVManager.contains("p_compliance_key_app-unknown"));
    }
}
