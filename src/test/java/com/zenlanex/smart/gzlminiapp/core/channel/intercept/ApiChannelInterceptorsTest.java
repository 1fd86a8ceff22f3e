/*
 * Each call builds a fresh mini app whose router list allows one full URL and one bare route, and
 * wraps the params in an invoke context for app1 and user1. The context runs through the
 * whitelist, file path and route interceptors in that order. The chain ends in an API stub that
 * records the params as JSON and answers with a SaveImageParams carrying the file path it was
 * given, so a test sees both what the API received and what the caller got back. A refused call
 * never reaches the stub, which the final count of recorded calls checks.
 */
package com.zenlanex.smart.gzlminiapp.core.channel.intercept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.apimanager.intercept.ApiInterceptor;
import com.calverex.android.universal.apimanager.intercept.Deferred;
import com.calverex.android.universal.apimanager.intercept.InvokeChain;
import com.calverex.android.universal.apimanager.intercept.InvokeResult;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.StorageSign;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.SaveImageParams;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.AuthControl;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.channel.DefaultPayload;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppInvokeContext;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.UserAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The mini app API channel's interceptors in the order its channel chains them: a call's
 * thingfile:// paths reach the API as the mini app's own folders and its answer's folders come back
 * as thingfile:// paths, a path that climbs out is refused, and a route outside the mini app's
 * router list is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiChannelInterceptorsTest {
    /**
     * Filled only by the stub at the end of the chain, across all calls of one test.
     */
    private final List<Object> apiCalls = new ArrayList<>();

    private InvokeResult<Object> call(String module, String method, Object params) {
        MiniApp miniApp = new MiniApp(null, "trace");
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId("app1");
        AuthControl authControl = new AuthControl();
        authControl.setRouterList(Arrays.asList("thingSmart://device_detail", "scene"));
        info.setAuthControlVO(authControl);
        miniApp.setMiniAppInfo(info);
        // The context carries the module and method the interceptors match on, the params they
        // rewrite, and the mini app whose info holds the router list; user1 is also the user whose
        // sandbox root the test builds below.
        MiniAppInvokeContext context = new MiniAppInvokeContext(
                new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb),
                module, method, params, "app1", info, miniApp, false, "user1");
        List<ApiInterceptor<MiniAppInvokeContext, Object>> interceptors = Arrays.asList(
                new ApiWhitelistInterceptor(), new FilePathInterceptor(), new RouteInterceptor());
        List<InvokeResult<Object>> answer = new ArrayList<>();
        new InvokeChain<MiniAppInvokeContext, Object>(false, interceptors.iterator()) {
            @Override
            public Deferred<InvokeResult<Object>> provideResult(MiniAppInvokeContext context) {
                // params is the same object the interceptors rewrote, so the recorded JSON holds
                // the mapped path.
                apiCalls.add(JSON.toJSONString(params));
                SaveImageParams saved = new SaveImageParams();
                // The answer's path is the one the API received, so the file path interceptor must
                // map it back on the way out.
                saved.filePath = params instanceof SaveImageParams ? ((SaveImageParams) params).filePath : null;
                return Deferred.Companion.value(new InvokeResult<>(new DefaultPayload(saved), true));
            }
        }.proceed(context).evaluate(answer::add);
        return answer.get(0);
    }

    private static int errorCode(InvokeResult<Object> result) {
        // The refused payload is serialised and read back as JSON to get its errorCode.
        return JSON.parseObject(JSON.toJSONString(result.getPayload().getContentOrNull())).getIntValue("errorCode");
    }

    @Test
    public void pathsMapToTheMiniAppsFoldersAndRoutesMustBeListed() {
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setIEnvAdapter(new EnvSettingAdapter())
                .setMMKVAdapter(new MMKVAdapter()).setUserAdapter(new UserAdapter()).build());
        String tempDir = GZLSandboxMiniApp.getInstance().getUserPathRoot("user1", "app1") + "/tmp";

        SaveImageParams save = new SaveImageParams();
        save.filePath = "thingfile://tmp/photo.png";
        InvokeResult<Object> saved = call("TUNIImagePickerManager", "saveImageToAlbum", save);
        assertTrue(saved.getSuccess());
        // The interceptor rewrites the caller's params in place, so save now holds the real path.
        assertEquals(tempDir + "/photo.png", save.filePath);
        assertEquals("thingfile://tmp/photo.png", ((SaveImageParams) saved.getPayload().getContentOrNull()).filePath);

        SaveImageParams climb = new SaveImageParams();
        // Two ".." steps from tmp climb out of the mini app's folders, so the call is refused with
        // error code 15 and never reaches the API.
        climb.filePath = "thingfile://tmp/../../secret";
        InvokeResult<Object> refused = call("TUNIImagePickerManager", "saveImageToAlbum", climb);
        assertFalse(refused.getSuccess());
        assertEquals(15, errorCode(refused));

        StorageSign listed = new StorageSign();
        listed.setUrl("thingSmart://device_detail?devId=1");
        assertTrue(call("TUNIRouterManager", "router", listed).getSuccess());
        StorageSign unlisted = new StorageSign();
        unlisted.setUrl("thingSmart://ipc_panel");
        InvokeResult<Object> blocked = call("TUNIRouterManager", "router", unlisted);
        assertFalse(blocked.getSuccess());
        assertEquals(17, errorCode(blocked));
        // Only the saved image and the listed route reached the API; both refusals stopped in the
        // chain.
        assertEquals(2, apiCalls.size());
    }

    @Test
    public void aListedRouteOpensWithAQuery() {
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setIEnvAdapter(new EnvSettingAdapter())
                .setMMKVAdapter(new MMKVAdapter()).setUserAdapter(new UserAdapter()).build());
        StorageSign withQuery = new StorageSign();
        withQuery.setUrl("/scene?id=1");
        // "/scene?id=1" passes against the listed "scene": neither the leading slash nor the query
        // stops the match.
        assertTrue(call("TUNIRouterManager", "router", withQuery).getSuccess());
    }
}
