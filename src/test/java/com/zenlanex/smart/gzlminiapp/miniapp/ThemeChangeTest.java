package com.zenlanex.smart.gzlminiapp.miniapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.api.AbsThemeService;
import com.calverex.smart.theme.api.ThemeCallback;
import com.calverex.smart.theme.util.SPManager;
import com.cyrifen.smart.v8.V8;
import com.cyrifen.smart.v8.V8Object;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppInitPipeLine;
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app follows the system's theme: when the system turns night on, the theme service's listeners
 * hear a dark theme, and the SDK's listener tells each running mini app, whose logic layer gets its
 * theme event, when the app's kept dark-mode setting follows the system; an app set to a theme of
 * its own does not follow it.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeChangeTest {

    @After
    public void tearDown() {
        ThingTheme.INSTANCE.setAppUiMode(2);
        GZLMiniAppManager.getInstance().removeMiniApp("themeApp", null);
    }

    private static boolean consoleHas(String line) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GZL:JSConsole")) {
            if (item.msg.equals(line)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aSystemNightSwitchReachesTheMiniAppsLogicLayer() throws Exception {
        new GZLMiniAppInitPipeLine().run();
        for (int i = 0; i < 600 && !new GZLMiniAppInitial().hasBeenInitialized(); i++) {
            Thread.sleep(50);
        }
        // The app's kept dark-mode setting: follow the system.
        SPManager.INSTANCE.putInt(RuntimeEnvironment.getApplication(), "thing_theme_night_mode", 3);
        AbsThemeService theme = MicroContext.findServiceByInterface(AbsThemeService.class.getName());
        List<Boolean> heard = new ArrayList<>();
        ThemeCallback listener = heard::add;
        theme.registerThemeCallback(listener);

        GZLServiceEnvironment<V8, V8Object> env = GZLServiceEnvironment.createWrapperV8Engine();
        CountDownLatch ready = new CountDownLatch(1);
        env.preCreateJSRuntime(ready::countDown);
        assertTrue(ready.await(30, TimeUnit.SECONDS));
        MiniApp miniApp = new MiniApp(env, "trace");
        miniApp.setMiniAppId("themeApp");
        env.updateMiniApp(miniApp);
        // Only this mini app runs (earlier tests may leave theirs in the manager).
        GZLMiniAppManager.getInstance().getAllMiniApp().clear();
        GZLMiniAppManager.getInstance().addMiniApp("themeApp", null, miniApp);
        env.executeVoidScript("gzlServiceNativeBridge.setGlobalGZLEventHandler(function (e) {"
                + " console.log('event', e.eventType, e.eventParams.theme); });"
                + " gzlServiceNativeBridge.onServiceLoaded();", "app-service.js", null);

        RuntimeEnvironment.setQualifiers("+night");
        Application app = RuntimeEnvironment.getApplication();
        app.onConfigurationChanged(app.getResources().getConfiguration());
        for (int i = 0; i < 200 && !consoleHas("event App.onThemeChange dark"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(List.of(true), heard);
        assertTrue(consoleHas("event App.onThemeChange dark"));

        // An app set to its light theme keeps it when the system turns night off again.
        ThingTheme.INSTANCE.setAppUiMode(2);
        RuntimeEnvironment.setQualifiers("+notnight");
        app.onConfigurationChanged(app.getResources().getConfiguration());
        assertEquals(List.of(true), heard);
        theme.unregisterThemeCallback(listener);
        env.destroyJSRuntime();
    }
}
