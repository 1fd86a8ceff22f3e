package com.zenlanex.smart.gzlminiapp.core.resource.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.zenlanex.smart.gzlminiapp.arch.ImmediateTaskScheduler;
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer;
import com.zenlanex.smart.gzlminiapp.core.bean.ApiWhiteList;
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLKitWhiteInterceptor;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.NetworkAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import standin.cloud.CloudServer;

/**
 * A launch's kit whitelist step: the cloud's kit whitelist becomes the API channel's list of the
 * mini apps each kit method admits, fetched at most once in five minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppKitWhitelistTaskTest {

    private static void launchStep() {
        TaskContainer container = new TaskContainer(new ImmediateTaskScheduler());
        container.setup(c -> {
            new MiniAppKitWhitelistTask(c);
            return Unit.INSTANCE;
        });
        container.execute(() -> Unit.INSTANCE);
    }

    @Test
    public void theCloudsKitWhitelistIsFetchedOnceInFiveMinutes() {
        CloudServer.startOnce();
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setNetworkAdapter(new NetworkAdapter())
                .setIEnvAdapter(new EnvSettingAdapter()).setMMKVAdapter(new MMKVAdapter()).build());
        CloudServer.store().add("kitWhitelist", new JSONObject().fluentPut("moduleName", "device")
                .fluentPut("methodName", "publishDps").fluentPut("miniprogramIds", Arrays.asList("app1", "app2")));

        // The step counts from the device's boot, which a test's clock has only just passed.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
        launchStep();
        // An earlier test's list may be kept: the step's own answer is the one that names app1.
        Await.until("the kit whitelist", () -> GZLKitWhiteInterceptor.getKitWhiteListMapByCache() != null
                && GZLKitWhiteInterceptor.getKitWhiteListMapByCache().get("device.publishDps") != null
                && GZLKitWhiteInterceptor.getKitWhiteListMapByCache().get("device.publishDps").getAllowedMiniAppIds().contains("app1"));
        ApiWhiteList publish = GZLKitWhiteInterceptor.getKitWhiteListMapByCache().get("device.publishDps");
        assertEquals(new HashSet<>(Arrays.asList("app1", "app2")), publish.getAllowedMiniAppIds());
        assertNull(GZLKitWhiteInterceptor.getKitWhiteListMapByCache().get("device.get"));

        // A second launch soon after asks the cloud nothing: its new row is not seen yet.
        CloudServer.store().add("kitWhitelist", new JSONObject().fluentPut("moduleName", "device")
                .fluentPut("methodName", "get").fluentPut("miniprogramIds", Collections.singletonList("app3")));
        launchStep();
        assertNull(GZLKitWhiteInterceptor.getKitWhiteListMapByCache().get("device.get"));
    }
}
