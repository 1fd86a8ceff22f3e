/*
 * The cloud server's store gets one kit method, the location manager's getLocation, needing
 * scope.userLocation, and that scope as the only configured one. The permission config loader
 * fetches both before any call. Each call runs a single PermissionInterceptor over a context for
 * app-perm and ends in an API stub that records module and method. When the interceptor waits on
 * the user, the call helper presses the dialog's yes button, so authorize grants. All calls share
 * one mini app, and the state manager keeps the app's grant between them.
 */
package com.zenlanex.smart.gzlminiapp.core.channel.intercept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.apimanager.intercept.ApiInterceptor;
import com.calverex.android.universal.apimanager.intercept.Deferred;
import com.calverex.android.universal.apimanager.intercept.InvokeChain;
import com.calverex.android.universal.apimanager.intercept.InvokeResult;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLAuthScopeInfoListBean;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.channel.DefaultPayload;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppInvokeContext;
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionConfigLoader;
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.NetworkAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.calverex.smart.activator.Await;
import standin.cloud.CloudServer;

/**
 * The permission rule of the mini app API channel, with compliance on: an API whose scope was not
 * granted through authorize is refused; authorize asks the user once, a grant lets the API run and
 * is kept for the mini app, and a scope the kits' configuration does not know is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionInterceptorTest {
    /**
     * Records, as module.method, each call that got past the interceptor.
     */
    private final List<String> apiCalls = new ArrayList<>();
    /**
     * One mini app for the whole test, so the activity and compliance flag set in the test apply
     * to every call.
     */
    private final MiniApp miniApp = new MiniApp(null, "trace");

    private InvokeResult<Object> call(String module, String method, Object params) {
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId("app-perm");
        info.setIcon("https://example.invalid/icon.png");
        miniApp.setMiniAppInfo(info);
        MiniAppInvokeContext context = new MiniAppInvokeContext(
                new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb),
                module, method, params, "app-perm", info, miniApp, true, "user1");
        List<ApiInterceptor<MiniAppInvokeContext, Object>> interceptors =
                Collections.singletonList(new PermissionInterceptor());
        List<InvokeResult<Object>> answer = new ArrayList<>();
        new InvokeChain<MiniAppInvokeContext, Object>(true, interceptors.iterator()) {
            @Override
            public Deferred<InvokeResult<Object>> provideResult(MiniAppInvokeContext context) {
                apiCalls.add(module + "." + method);
                return Deferred.Companion.value(new InvokeResult<>(new DefaultPayload(new Object()), true));
            }
        }.proceed(context).evaluate(answer::add);
        // Runs posted main-thread work; if there is still no answer afterwards, the interceptor is
        // waiting on the permission dialog.
        shadowOf(Looper.getMainLooper()).idle();
        if (answer.isEmpty()) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(dialog);
            // Accepts the request; the second idle lets the grant and the API call finish so that
            // answer holds a result.
            dialog.findViewById(R.id.miniapp_permission_btnyes).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Throws if neither pass produced an answer.
        return answer.get(0);
    }

    private static GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean scope(String name) {
        // Only the scope name is set; authorize checks it against the configured scopes.
        GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean params = new GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean();
        params.setScope(name);
        return params;
    }

    private static int errorCode(InvokeResult<Object> result) {
        return JSON.parseObject(JSON.toJSONString(result.getPayload().getContentOrNull())).getIntValue("errorCode");
    }

    @Test
    public void scopesAreGrantedThroughAuthorizeBeforeTheirApisRun() {
        CloudServer.startOnce();
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setNetworkAdapter(new NetworkAdapter())
                .setIEnvAdapter(new EnvSettingAdapter()).setMMKVAdapter(new MMKVAdapter()).build());
        JSONArray methods = new JSONArray();
        methods.add(new JSONObject().fluentPut("methodName", "getLocation").fluentPut("plugin", "TUNILocationManager")
                .fluentPut("authScopeList", Collections.singletonList("scope.userLocation")));
        // The kit lists getLocation under scope.userLocation, which ties that API to its scope.
        CloudServer.store().add("miniProgramKit", new JSONObject().fluentPut("kitName", "BaseKit")
                .fluentPut("kitVersion", "1.0.0").fluentPut("kitMethodInfoList", methods));
        CloudServer.store().add("tttScopeInfo", new JSONObject().fluentPut("scopes", Collections.singletonList("scope.userLocation")));
        PermissionConfigLoader.getInstance().queryConfigFromCloud();
        // The query runs asynchronously, so the test waits until the loader holds a config before
        // any call reads it.
        Await.until("the kits' permission configuration", () -> PermissionConfigLoader.getInstance().getConfig() != null);

        // The permission dialog needs a live activity, so one is built and set on the mini app
        // before compliance is turned on.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        miniApp.setCurrentActivity(activity);
        miniApp.setEnablePermissionCompliance(true);

        InvokeResult<Object> early = call("TUNILocationManager", "getLocation", new Object());
        assertFalse(early.getSuccess());
        // No grant exists yet, so getLocation is refused with code 19 and the stub is not reached.
        assertEquals(19, errorCode(early));

        // The short name userLocation is granted under scope.userLocation for app-perm, with state
        // 0, and getLocation then runs.
        assertTrue(call("TUNIAuthorizeManager", "authorize", scope("userLocation")).getSuccess());
        assertEquals(0, PermissionStateManager.getInstance().getPermissionState("scope.userLocation", "app-perm"));
        assertTrue(call("TUNILocationManager", "getLocation", new Object()).getSuccess());

        InvokeResult<Object> unknown = call("TUNIAuthorizeManager", "authorize", scope("scope.camera"));
        // scope.camera is not among the configured scopes, so authorize fails with code 18 before
        // reaching the stub.
        assertEquals(18, errorCode(unknown));
        // The early getLocation and the unknown authorize never reached the API; the two calls
        // that did appear once each, in order.
        assertEquals(java.util.Arrays.asList("TUNIAuthorizeManager.authorize", "TUNILocationManager.getLocation"), apiCalls);
    }
}
