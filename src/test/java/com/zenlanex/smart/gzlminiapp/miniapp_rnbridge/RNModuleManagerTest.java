package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.rnplugin.frescomodule.FrescoModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.app.MiniAppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A mini app's React Native modules: each mini app (its plug-in context) keeps one module of a
 * name, and they are let go when the mini app ends.
 */
@RunWith(RobolectricTestRunner.class)
public class RNModuleManagerTest {

    @Test
    public void aMiniAppsModulesLiveUntilItEnds() {
        Application app = RuntimeEnvironment.getApplication();
        TUNIContext miniApp = new TUNIContext(app, TUNIChannelType.MiniAppWeb);
        TUNIContext other = new TUNIContext(app, TUNIChannelType.MiniAppWeb);
        RNModuleManager manager = RNModuleManager.getInstance();
        FrescoModule first = new FrescoModule(new ReactApplicationContext(app));

        assertTrue(manager.add(miniApp, first));
        assertFalse(manager.add(miniApp, new FrescoModule(new ReactApplicationContext(app))));
        assertSame(first, manager.getModule(miniApp, "FrescoModule"));
        assertNull(manager.getModule(other, "FrescoModule"));

        // The mini app ends as its last page closes: the manager removes and unloads it.
        MiniApp app1 = MiniAppFactory.INSTANCE.createMiniApp(null, null, null);
        app1.setMiniAppId("rnModulesApp");
        app1.setPluginUniContext(miniApp);
        GZLMiniAppManager.getInstance().addMiniApp("rnModulesApp", null, app1);
        GZLMiniAppManager.getInstance().removeMiniApp("rnModulesApp", null);
        assertFalse(manager.hasAdded(miniApp, "FrescoModule"));
        assertTrue(manager.add(miniApp, new FrescoModule(new ReactApplicationContext(app))));
    }
}
