/*
 * Sets panel add-ons up through PanelCommonService.initPanelAddons for a page, an AddOnEnv and a
 * bundle with productId and devId, then checks what the add-ons do. The risk tip shows a violation
 * warning on an infringed panel's page. The AdMob add-on hands the product id to the ad service.
 * Destroying the page clears that id and the page's add-ons. The second test reaches the same
 * add-ons through the mini-app container's own page, after its start-up pipeline runs and a
 * MiniApp is registered. Add-ons are looked up per activity, so each page is destroyed before
 * their absence is asserted.
 */
package com.calverex.smart.panel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.advertisement.admob.api.AbsAdMobMiniAppService;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.panel.common.ai.AIAgentAddOnImpl;
import com.calverex.smart.panel.common.api.PanelCommonService;
import com.calverex.smart.panel.common.api.addon.AIAgentAddOn;
import com.calverex.smart.panel.common.api.addon.AIAgentBarAddOn;
import com.calverex.smart.panel.common.api.addon.AddOnEnv;
import com.calverex.smart.panel.common.api.addon.PanelAddOn;
import com.calverex.smart.panel.common.admob.AdmobAddOnImpl;
import com.calverex.smart.panel.common.risk.RiskTipAddOnImpl;
import com.calverex.smart.sdk.bean.UiInfo;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivity;
import com.zenlanex.smart.gzlminiapp.miniapp.GZLMiniAppInitial;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppInitPipeLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import standin.ads.AdMobMiniAppServiceStandIn;

/**
 * A panel page sets its add-ons up through the panel's common service (module table): the risk tip
 * holds the page's start behind its warning, the AdMob add-on asks the ad service about the panel's
 * product, and the page's end exits and destroys them.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelAddOnTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Builds a resumed AppCompatActivity whose intent carries a UiInfo under extra_panel_uiinfo;
     * the infringed flag sets hasInfringementTokenDown, which the first test pairs with a shown
     * violation warning.
     */
    private static ActivityController<AppCompatActivity> panelPage(boolean infringed) {
        UiInfo uiInfo = new UiInfo();
        uiInfo.setHasInfringementTokenDown(infringed);
        Intent intent = new Intent().putExtra("extra_panel_uiinfo", uiInfo);
        return Robolectric.buildActivity(AppCompatActivity.class, intent).setup();
    }

    /**
     * A new bundle on each call; its productId, pid-lamp, is the value the ad service later
     * reports as the queried panel.
     */
    private static Bundle args() {
        Bundle args = new Bundle();
        args.putString("productId", "pid-lamp");
        args.putString("devId", "dev1");
        return args;
    }

    @Test
    public void aPanelsRiskTipHoldsItsStartAndTheAdServiceHearsOfThePanel() {
        PanelCommonService service = MicroContext.findServiceByInterface(PanelCommonService.class.getName());
        // Assigned to the concrete class so the test can read getQueriedPanel; if the service
        // registered under that interface name were another class, this line would throw
        // ClassCastException.
        AdMobMiniAppServiceStandIn ads = MicroContext.findServiceByInterface(AbsAdMobMiniAppService.class.getName());
        ActivityController<AppCompatActivity> page = panelPage(true);
        // The env for mini-app app1dev1 on device dev1; the third test builds one with false in
        // the second place, and on the same infringed page no warning appears.
        AddOnEnv env = new AddOnEnv.MiniApp("app1dev1", true, Collections.emptyMap(), "app1", "dev1");

        // Only AIAgentAddOn is asked for among the optional kinds, yet three add-ons come back in
        // fixed order: risk tip, AdMob, then the requested AI agent; AIAgentBarAddOn, not
        // requested, stays unfound.
        List<PanelAddOn> addOns = service.initPanelAddons(page.get(), env, args(), Set.of(AIAgentAddOn.class));
        assertEquals(3, addOns.size());
        assertTrue(addOns.get(0) instanceof RiskTipAddOnImpl);
        assertTrue(addOns.get(1) instanceof AdmobAddOnImpl);
        assertTrue(addOns.get(2) instanceof AIAgentAddOnImpl);
        assertNull(service.findAddOn(page.get(), AIAgentBarAddOn.class));
        assertEquals("pid-lamp", ads.getQueriedPanel());

        // The main looper is drained before the warning is read, so work the add-ons queued on it
        // has run.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals(page.get().getString(com.calverex.smart.panel.commons.R.string.miniapp_panel_violation_desc),
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        // Clicking the positive button and draining the looper closes the warning.
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(warning.isShowing());

        // The same panel opened again warns no more.
        ActivityController<AppCompatActivity> again = panelPage(true);
        // Passing an empty set still sets up the risk tip, which is found on this page later, yet
        // the latest dialog stays the first warning.
        service.initPanelAddons(again.get(), env, args(), Set.of());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(warning, ShadowDialog.getLatestDialog());

        // The page's end exits the add-ons: the ad service hears the panel is gone.
        page.pause().stop().destroy();
        assertNull(ads.getQueriedPanel());
        assertNull(service.findAddOn(page.get(), AIAgentAddOn.class));
        assertNotNull(service.findAddOn(again.get(), RiskTipAddOnImpl.class));
        // The second page is ended too, so nothing it set up outlives the test.
        again.pause().stop().destroy();
    }

    @Test
    public void aDevicePanelsPageSetsItsAddOnsUpAndEndsThem() throws InterruptedException {
        // The mini-app container's start-up step (pipeline row), as the app's start runs it.
        new GZLMiniAppInitPipeLine().run();
        // The start-up step may finish on another thread, so the loop polls hasBeenInitialized
        // every 50 ms, at most 600 times (about 30 s); it does not fail if the wait runs out.
        for (int i = 0; i < 600 && !new GZLMiniAppInitial().hasBeenInitialized(); i++) {
            Thread.sleep(50);
        }
        MiniApp miniApp = new MiniApp(null, "trace");
        miniApp.setMiniAppId("panelApp");
        miniApp.setExtraBundle(args());
        // Registers the mini-app under panelApp and dev1 with the same bundle, so the page below,
        // opened with those ids as miniAppId and extraId, finds it and its productId.
        GZLMiniAppManager.getInstance().addMiniApp("panelApp", "dev1", miniApp);
        AdMobMiniAppServiceStandIn ads = MicroContext.findServiceByInterface(AbsAdMobMiniAppService.class.getName());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GZLActivity.class)
                .putExtra("miniAppId", "panelApp").putExtra("extraId", "dev1").putExtra("pageId", "1")
                .putExtra("pagePath", "pages/index/index").putExtra("devType", 3);
        // setup() runs the page through create, start and resume; draining the looper then lets
        // queued add-on work run before the checks.
        ActivityController<GZLActivity> page = Robolectric.buildActivity(GZLActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        PanelCommonService service = MicroContext.findServiceByInterface(PanelCommonService.class.getName());
        assertNotNull(service.findAddOn(page.get(), RiskTipAddOnImpl.class));
        assertNotNull(service.findAddOn(page.get(), AIAgentAddOn.class));
        // The AI agent add-on is present here without any set of requested kinds, and the ad
        // service heard the bundle's productId.
        assertEquals("pid-lamp", ads.getQueriedPanel());
        page.pause().stop().destroy();
        assertNull(ads.getQueriedPanel());
        assertNull(service.findAddOn(page.get(), RiskTipAddOnImpl.class));
        // Unregisters the mini-app so a later test finds the manager as before.
        GZLMiniAppManager.getInstance().removeMiniApp("panelApp", "dev1");
    }

    @Test
    public void aMiniAppThatIsNoPanelStartsAtOnce() {
        PanelCommonService service = MicroContext.findServiceByInterface(PanelCommonService.class.getName());
        ActivityController<AppCompatActivity> page = panelPage(true);
        AddOnEnv env = new AddOnEnv.MiniApp("app2", false);
        // The comparison is against the latest dialog before the call, not against null, so it
        // shows only that this call showed none.
        Dialog before = ShadowDialog.getLatestDialog();
        service.initPanelAddons(page.get(), env, args(), Set.of());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, ShadowDialog.getLatestDialog());
        page.pause().stop().destroy();
    }
}
