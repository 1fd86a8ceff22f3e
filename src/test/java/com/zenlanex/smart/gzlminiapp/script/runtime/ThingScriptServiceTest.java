package com.zenlanex.smart.gzlminiapp.script.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.api.service.MicroServiceManager;
import com.zenlanex.smart.gzlminiapp.script.api.AbsThingScriptService;
import com.zenlanex.smart.gzlminiapp.script.api.EvalScriptOptions;
import com.zenlanex.smart.gzlminiapp.script.api.ResultBean;
import com.zenlanex.smart.gzlminiapp.script.api.ThingScriptCreateCallback;
import com.zenlanex.smart.gzlminiapp.script.api.ThingScriptInterface;
import com.zenlanex.smart.gzlminiapp.script.api.ThingScriptInterfaceSource;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.UserAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The headless script service (its module-table row) gives a mini app's script interface; a script
 * evaluated there runs its main() with the call's parameters and the mini app's environment on the
 * V8 engine, reaches a TUNI plug-in through the bridge, and its answer comes back; a main() that
 * fails gives its error.
 */
@RunWith(RobolectricTestRunner.class)
public class ThingScriptServiceTest {

    @After
    public void tearDown() {
        AbsThingScriptService service = MicroServiceManager.getInstance().findServiceByInterface(AbsThingScriptService.class.getName());
        if (service != null) {
            service.clearAllContexts();
        }
        MiniAppConfig.Companion.init(null);
    }

    @Test
    public void aScriptRunsInTheMiniAppsContextAndItsResultComesBack() throws Exception {
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setIEnvAdapter(new EnvSettingAdapter())
                .setMMKVAdapter(new MMKVAdapter()).setUserAdapter(new UserAdapter()).build());
        AbsThingScriptService service = MicroServiceManager.getInstance().findServiceByInterface(AbsThingScriptService.class.getName());
        assertNotNull(service);
        CompletableFuture<ThingScriptInterface> made = new CompletableFuture<>();
        service.scriptInterfaceForMiniAppId("panel_script_app", null, null, new ThingScriptCreateCallback() {
            @Override
            public void onSuccess(ThingScriptInterface scriptInterface, ThingScriptInterfaceSource source) {
                made.complete(scriptInterface);
            }

            @Override
            public void onFailure(Throwable error) {
                made.completeExceptionally(error);
            }
        });
        ThingScriptInterface script = made.get(20, TimeUnit.SECONDS);

        Map<String, Object> params = new HashMap<>();
        params.put("a", 2);
        params.put("b", 3);
        CompletableFuture<ResultBean<Map<String, Object>>> ran = new CompletableFuture<>();
        script.evalScript(new EvalScriptOptions("function main(params, env) {"
                + "  return gzlJSBridge.call('TUNILogManager', 'log', {className:"
                + "    'com.calverex.smart.plugin.tunilogmanager.bean.ManagerReqContext', data: {managerId: 1, message: 'from script'}})"
                + "    .then(function(answer) { return {sum: params.a + params.b, app: env.miniAppId, logged: answer.errorCode}; });"
                + "}", null, params, 10_000L), ran::complete);
        ResultBean<Map<String, Object>> result = ran.get(20, TimeUnit.SECONDS);
        assertEquals(result.getErrorMsg(), 0, result.getErrorCode());
        assertEquals(5, ((Number) result.getData().get("sum")).intValue());
        assertEquals("panel_script_app", result.getData().get("app"));
        assertEquals(0, ((Number) result.getData().get("logged")).intValue());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= "from script".equals(item.msg);
        }
        assertTrue(logged);

        CompletableFuture<ResultBean<Map<String, Object>>> failed = new CompletableFuture<>();
        script.evalScript(new EvalScriptOptions("function main() { return Promise.reject(new Error('boom')); }", null, null, 10_000L), failed::complete);
        ResultBean<Map<String, Object>> failure = failed.get(20, TimeUnit.SECONDS);
        assertEquals(-1, failure.getErrorCode());
        assertEquals("boom", failure.getErrorMsg());
    }
}
