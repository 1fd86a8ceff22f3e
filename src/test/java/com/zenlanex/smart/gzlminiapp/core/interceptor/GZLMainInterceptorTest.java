package com.zenlanex.smart.gzlminiapp.core.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.NetworkAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.UserAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/**
 * The legacy API channel's chain: its first step refuses a kit method of the cloud's kit whitelist
 * to a mini app the list leaves out, and lets a listed one on.
 */
@RunWith(RobolectricTestRunner.class)
public class GZLMainInterceptorTest {
    @After
    public void tearDown() {
        CloudServer.store().remove("kitWhitelist", "methodName", "publishDps");
        MiniAppConfig.Companion.init(null);
    }

    @Test
    public void aWhitelistedKitMethodIsRefusedToAMiniAppTheListLeavesOut() {
        CloudServer.startOnce();
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setNetworkAdapter(new NetworkAdapter())
                .setIEnvAdapter(new EnvSettingAdapter()).setMMKVAdapter(new MMKVAdapter())
                .setUserAdapter(new UserAdapter()).build());
        CloudServer.store().add("kitWhitelist", new JSONObject().fluentPut("moduleName", "device")
                .fluentPut("methodName", "publishDps").fluentPut("miniprogramIds", Arrays.asList("listedApp")));
        GZLKitWhiteInterceptor.requestKitWhiteList();
        // An earlier test's list may be kept: this request's answer is the one that names listedApp.
        Await.until("the kit whitelist", () -> GZLKitWhiteInterceptor.getKitWhiteListMapByCache() != null
                && GZLKitWhiteInterceptor.getKitWhiteListMapByCache().get("device.publishDps") != null
                && GZLKitWhiteInterceptor.getKitWhiteListMapByCache().get("device.publishDps").getAllowedMiniAppIds().contains("listedApp"));

        List<String> failures = new ArrayList<>();
        IGZLResultCallback2<String> callback = new IGZLResultCallback2<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(String result) {
                failures.add(result);
            }
        };

        MiniAppInfo other = new MiniAppInfo();
        other.setMiniProgramId("otherApp");
        InterceptorInfo refused = new InterceptorInfo(null, "otherApp", "device", "publishDps", "{\"data\":{}}");
        assertEquals(BaseInterceptor.DealAction.CONSUMED, new GZLMainInterceptor(other, false).interceptApi(refused, callback));
        assertEquals(16, JSON.parseObject(failures.get(0)).getIntValue("errorCode"));

        failures.clear();
        MiniAppInfo listed = new MiniAppInfo();
        listed.setMiniProgramId("listedApp");
        InterceptorInfo allowed = new InterceptorInfo(null, "listedApp", "device", "publishDps", "{\"data\":{}}");
        new GZLMainInterceptor(listed, false).interceptApi(allowed, callback);
        assertTrue(failures.stream().noneMatch(f -> JSON.parseObject(f).getIntValue("errorCode") == 16));
    }
}
