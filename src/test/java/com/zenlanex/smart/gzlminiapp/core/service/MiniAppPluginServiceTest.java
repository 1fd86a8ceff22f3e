/*
 * Registers MiniApps with the process-wide GZLMiniAppManager under an id and an optional extra id,
 * then queries the plug-in and permission services found through MicroServiceManager. One test
 * exits a device-bound mini app through the plug-in context bound to it, and expects the manager
 * to drop that app. Two tests read launch options built from the MiniApp's extra bundle and
 * relation info. tearDown undoes both registrations and clears MiniAppConfig, since the manager
 * and the config outlive each test.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppPluginService;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment;
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPermissionService;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppAdapterInjectService;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The mini app service the TUNI plug-ins ask (its module-table row) gives a running mini app's
 * launch options as it was opened: its page without the query, the query and the launch bundle's
 * own values, its scene; a mini app that is not running answers the id error. The permission service
 * answers the user's kept answer for a scope of a mini app under permission compliance.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppPluginServiceTest {

    @After
    public void tearDown() {
        // The launch-option and permission tests register under a null extra id, the exit test
        // under "dev-1". Both are removed.
        GZLMiniAppManager.getInstance().removeMiniApp("pluginApp", null);
        GZLMiniAppManager.getInstance().removeMiniApp("pluginApp", "dev-1");
        // Clears the config that some tests initialise.
        MiniAppConfig.Companion.init(null);
    }

    @Test
    public void aMiniAppOpenedForADeviceExitsThroughItsPlugInContext() {
        MiniApp miniApp = new MiniApp(null, "trace");
        miniApp.setMiniAppId("pluginApp");
        // The app is registered and looked up under "pluginApp" together with "dev-1".
        miniApp.setExtraId("dev-1");
        // Adapters are supplied by GZLMiniAppAdapterInjectService.
        MiniAppConfig.Companion.init(new GZLMiniAppAdapterInjectService().injectAdapterConfig());
        GZLMiniAppManager.getInstance().addMiniApp("pluginApp", "dev-1", miniApp);
        // The plug-ins' context of the mini app, as its logic layer binds it.
        GZLServiceEnvironment.bindApiChannel(miniApp, new JSWorkerThread());
        // Found through MicroServiceManager.
        AbsMiniAppPluginService service = MicroServiceManager.getInstance().findServiceByInterface(AbsMiniAppPluginService.class.getName());
        List<Object> answers = new ArrayList<>();
        // getPluginUniContext is read after the channel is bound. The service's answer is
        // recorded: "exited" on success, or the error on failure.
        service.exitMiniProgram(miniApp.getPluginUniContext(), new IGZLResultCallback2<TUNIPluginError>() {
            @Override
            public void onSuccess(TUNIPluginError result) {
                answers.add("exited");
            }

            @Override
            public void onFail(TUNIPluginError result) {
                answers.add(result);
            }
        });
        // Runs the work posted to the main looper so the exit and its callback complete.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(List.of("exited"), answers);
        // After the exit, no mini app is left under "pluginApp" with "dev-1".
        assertNull(GZLMiniAppManager.getInstance().getMiniApp("pluginApp", "dev-1"));
    }

    @Test
    public void aRunningMiniAppsLaunchOptionsAreAsItWasOpened() {
        AbsMiniAppPluginService service = MicroServiceManager.getInstance().findServiceByInterface(AbsMiniAppPluginService.class.getName());
        assertNotNull(service);
        MiniApp miniApp = new MiniApp(null, "trace");
        miniApp.setMiniAppId("pluginApp");
        Bundle bundle = new Bundle();
        // "/pages/detail?id=7" becomes the path "pages/detail": the leading slash and the query
        // are dropped, and id becomes the query entry "7".
        bundle.putString("path", "/pages/detail?id=7");
        // Other bundle strings such as "color" are also put in the query, but "miniAppId" is left
        // out.
        bundle.putString("color", "red");
        bundle.putString("miniAppId", "pluginApp");
        // The scene is passed through as the integer 1011.
        bundle.putInt("scene", 1011);
        miniApp.setExtraBundle(bundle);
        GZLMiniAppManager.getInstance().addMiniApp("pluginApp", null, miniApp);

        Map<String, Object> options = service.getLaunchOptionsSync("pluginApp", null);
        assertEquals("pages/detail", options.get("path"));
        Map<?, ?> query = (Map<?, ?>) options.get("query");
        assertEquals("7", query.get("id"));
        assertEquals("red", query.get("color"));
        assertFalse(query.containsKey("miniAppId"));
        assertEquals(1011, options.get("scene"));

        // An id with no running mini app gets a map whose "GZL_ERROR_CODE_AbsMiniAppPluginService"
        // entry holds MINIAPP_ID_ERROR.
        assertEquals(TUNIPluginError.MINIAPP_ID_ERROR,
                service.getLaunchOptionsSync("notRunning", null).get("GZL_ERROR_CODE_AbsMiniAppPluginService"));
    }

    @Test
    public void extraDataFromTheOpenerThatIsNoJsonObjectIsLeftOutOfTheLaunchOptions() {
        AbsMiniAppPluginService service = MicroServiceManager.getInstance().findServiceByInterface(AbsMiniAppPluginService.class.getName());
        MiniApp miniApp = new MiniApp(null, "trace");
        miniApp.setMiniAppId("pluginApp");
        // The parent id becomes referrerInfo's appId.
        miniApp.getRelationInfo().parentMiniAppId = "parentApp";
        Bundle bundle = new Bundle();
        // A plain string, not a JSON object, so referrerInfo gets no extraData.
        bundle.putString("localCustomExtraData", "from parent");
        miniApp.setExtraBundle(bundle);
        GZLMiniAppManager.getInstance().addMiniApp("pluginApp", null, miniApp);

        Map<?, ?> referrer = (Map<?, ?>) service.getLaunchOptionsSync("pluginApp", null).get("referrerInfo");
        assertEquals("parentApp", referrer.get("appId"));
        assertFalse(referrer.containsKey("extraData"));
    }

    @Test
    public void thePermissionServiceAnswersTheMiniAppsKeptAnswerForAScope() {
        MiniAppConfig.Companion.init(new GZLMiniAppAdapterInjectService().injectAdapterConfig());
        try {
            MiniApp miniApp = new MiniApp(null, "trace");
            miniApp.setMiniAppId("pluginApp");
            // The kept answer is read for a mini app under permission compliance.
            miniApp.setEnablePermissionCompliance(true);
            GZLMiniAppManager.getInstance().addMiniApp("pluginApp", null, miniApp);
            // Keeps -1 for "scope.camera" of "pluginApp". The service must return that same value.
            PermissionStateManager.getInstance().savePermissionState("scope.camera", -1, "pluginApp");
            AbsMiniAppPermissionService service = MicroServiceManager.getInstance().findServiceByInterface(AbsMiniAppPermissionService.class.getName());
            // A context on the application with the MiniAppWeb channel.
            TUNIContext context = new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb);
            assertEquals(-1, service.getPermissionState(context, "pluginApp", "scope.camera"));
        } finally {
            // The config is cleared even when the assertion fails.
            MiniAppConfig.Companion.init(null);
        }
    }
}
