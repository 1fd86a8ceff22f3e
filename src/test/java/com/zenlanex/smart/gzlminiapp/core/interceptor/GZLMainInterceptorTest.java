/*
 * Drives GZLMainInterceptor's chain in three ways. The first test runs the kit-whitelist step
 * against a list fetched from CloudServer's store. The second walks to the chain's tail and counts
 * how often a call reaches it. The third runs the permission step with a cloud permission
 * configuration and a consent dialog that is clicked. Tests that touch the cloud start the server
 * and set up MiniAppConfig with a network adapter before any request. tearDown clears the store
 * entry, the registered mini app and the config, because all three live in shared singletons that
 * would otherwise carry over into the next test.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionConfigLoader;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;

/**
 * The legacy API channel's chain: its first step refuses a kit method of the cloud's kit whitelist
 * to a mini app the list leaves out, and lets a listed one on; its permission step lets an authorize
 * call on to the plug-in once the user allows a scope the plug-in must ask for itself.
 */
@RunWith(RobolectricTestRunner.class)
public class GZLMainInterceptorTest {
    @After
    public void tearDown() {
        // Removes only the whitelist entry this test added, found by its methodName "publishDps".
        // init(null) drops the config that each test sets up.
        CloudServer.store().remove("kitWhitelist", "methodName", "publishDps");
        GZLMiniAppManager.getInstance().removeMiniApp("legacyApp", null);
        MiniAppConfig.Companion.init(null);
    }

    @Test
    public void aWhitelistedKitMethodIsRefusedToAMiniAppTheListLeavesOut() {
        // startOnce lets several tests share one running server.
        CloudServer.startOnce();
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setNetworkAdapter(new NetworkAdapter())
                .setIEnvAdapter(new EnvSettingAdapter()).setMMKVAdapter(new MMKVAdapter())
                .setUserAdapter(new UserAdapter()).build());
        // The entry names moduleName "device" and methodName "publishDps". The interceptor's cache
        // keys it as "device.publishDps", and only listedApp is among its allowed ids.
        CloudServer.store().add("kitWhitelist", new JSONObject().fluentPut("moduleName", "device")
                .fluentPut("methodName", "publishDps").fluentPut("miniprogramIds", Arrays.asList("listedApp")));
        // requestKitWhiteList returns before its answer is cached, so the test polls the cache
        // instead of relying on the call.
        GZLKitWhiteInterceptor.requestKitWhiteList();
        // An earlier test's list may be kept: this request's answer is the one that names listedApp.
        Await.until("the kit whitelist", () -> GZLKitWhiteInterceptor.getKitWhiteListMapByCache() != null
                && GZLKitWhiteInterceptor.getKitWhiteListMapByCache().get("device.publishDps") != null
                && GZLKitWhiteInterceptor.getKitWhiteListMapByCache().get("device.publishDps").getAllowedMiniAppIds().contains("listedApp"));

        List<String> failures = new ArrayList<>();
        // Failures are collected so the test can read the error code of each refusal.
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
        // otherApp is not on the list, so the whitelist step answers through onFail with code 16
        // and returns CONSUMED. No later step runs.
        assertEquals(BaseInterceptor.DealAction.CONSUMED, new GZLMainInterceptor(other, false).interceptApi(refused, callback));
        assertEquals(16, JSON.parseObject(failures.get(0)).getIntValue("errorCode"));

        failures.clear();
        MiniAppInfo listed = new MiniAppInfo();
        listed.setMiniProgramId("listedApp");
        InterceptorInfo allowed = new InterceptorInfo(null, "listedApp", "device", "publishDps", "{\"data\":{}}");
        // listedApp's call may still fail at a later step. The check is therefore only that none
        // of its failures carries the whitelist's code 16.
        new GZLMainInterceptor(listed, false).interceptApi(allowed, callback);
        assertTrue(failures.stream().noneMatch(f -> JSON.parseObject(f).getIntValue("errorCode") == 16));
    }

    /** A call that every step lets on passes each step of the chain once. */
    @Test
    public void aCallEveryStepLetsOnPassesEachStepOnce() {
        // No cloud data is set up here. getDeviceInfo is not a method the test whitelist names.
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setNetworkAdapter(new NetworkAdapter())
                .setIEnvAdapter(new EnvSettingAdapter()).setMMKVAdapter(new MMKVAdapter())
                .setUserAdapter(new UserAdapter()).build());
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId("onceApp");
        GZLMainInterceptor head = new GZLMainInterceptor(info, false);
        BaseInterceptor last = head;
        // The loop follows getNextInterceptor to the last built step. The counting step is hung
        // after it, so it runs only once every real step has passed the call on.
        while (last.getNextInterceptor() != null) {
            last = last.getNextInterceptor();
        }
        int[] passes = {0};
        last.setNextInterceptor(new BaseInterceptor() {
            @Override
            public DealAction onInterceptApi(InterceptorInfo info, IGZLResultCallback2<String> callback) {
                passes[0]++;
                return DealAction.NEXT;
            }
        });
        // head.interceptApi returns NEXT only if every step let the call on. A null callback is
        // enough because no step is meant to answer.
        assertEquals(BaseInterceptor.DealAction.NEXT,
                head.interceptApi(new InterceptorInfo(null, "onceApp", "device", "getDeviceInfo", "{\"data\":{}}"), null));
        // A count of 2 would mean the call was sent on to the tail twice.
        assertEquals(1, passes[0]);
    }

    /** Once the user allows a scope the plug-in itself must ask for, the authorize call goes on to the plug-in. */
    @Test
    public void anAllowedScopeThePlugInAsksForGoesOnToThePlugIn() {
        CloudServer.startOnce();
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setNetworkAdapter(new NetworkAdapter())
                .setIEnvAdapter(new EnvSettingAdapter()).setMMKVAdapter(new MMKVAdapter()).build());
        // The kit BaseKit lists getLocation under the plug-in TUNILocationManager with
        // scope.userLocation. tttScopeInfo names the same scope, which makes it one the plug-in
        // asks for itself.
        CloudServer.store().add("miniProgramKit", new JSONObject().fluentPut("kitName", "BaseKit").fluentPut("kitVersion", "1.0.0")
                .fluentPut("kitMethodInfoList", Arrays.asList(new JSONObject().fluentPut("methodName", "getLocation")
                        .fluentPut("plugin", "TUNILocationManager").fluentPut("authScopeList", Arrays.asList("scope.userLocation")))));
        CloudServer.store().add("tttScopeInfo", new JSONObject().fluentPut("scopes", Arrays.asList("scope.userLocation")));
        // queryConfigFromCloud loads in the background, so the test waits until getTTTScopeInfo is
        // set.
        PermissionConfigLoader.getInstance().queryConfigFromCloud();
        Await.until("the kits' permission configuration", () -> PermissionConfigLoader.getInstance().getTTTScopeInfo() != null);
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId("legacyApp");
        info.setIcon("https://example.invalid/icon.png");
        MiniApp miniApp = new MiniApp(null, "trace");
        miniApp.setMiniAppInfo(info);
        // Permission compliance is on and an activity is attached. The mini app is registered
        // under legacyApp, so the permission step can find it by id and show its dialog.
        miniApp.setEnablePermissionCompliance(true);
        miniApp.setCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
        GZLMiniAppManager.getInstance().addMiniApp("legacyApp", null, miniApp);

        List<String> steps = new ArrayList<>();
        // The scope is given as "userLocation" without the "scope." prefix. InterceptorCallback
        // reports onNext when the call is passed on and onConsumed when it is answered here.
        new GZLMainInterceptor(info, false).interceptApiAsync(new InterceptorInfo(null, "legacyApp", "TUNIAuthorizeManager", "authorize",
                "{\"data\":{\"scope\":\"userLocation\"}}"), null, new InterceptorCallback() {
            @Override public void onNext() { steps.add("plug-in"); }
            @Override public void onConsumed() { steps.add("answered here"); }
        });
        // Running the main looper's queued work lets the permission dialog show before it is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the dialog's yes button allows the scope.
        ShadowDialog.getLatestDialog().findViewById(R.id.miniapp_permission_btnyes).performClick();
        // The list holds exactly one entry, "plug-in": the call went on to the plug-in and was not
        // also answered here.
        assertEquals(Arrays.asList("plug-in"), steps);
    }
}
