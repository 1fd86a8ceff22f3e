/*
 * Starts ThingRCTSmartPanelActivity with a device id and inspects the ReactRootView placed inside
 * its ThingReactRootView. The first test checks the root's module name, props and instance
 * manager. It then adds a two-level container of views and, after a pre-draw pass, expects
 * getPageViews to return the inner container's children; destroying the page empties the root. The
 * other two tests seed panelfragment.FragmentAssembler.cache and expect it to survive panel pages
 * until a screen-size change, after which the next panel page clears it.
 */
package com.calverex.smart.panel.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.calverex.smart.reactnative.view.ThingReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The React Native panel page runs its panel on the panels' host, and the panel's layout service
 * (module table) reports the page's views as React Native lays them out.
 */
@RunWith(RobolectricTestRunner.class)
public class RNPanelTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void thePanelRunsOnTheHostAndItsPagesAreWatched() {
        // EXTRA_MODULE_NAME selects the JS module to run, and devId is passed on to it as an app
        // property.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThingRCTSmartPanelActivity.class)
                .putExtra("devId", "dev-lamp").putExtra(ThingRCTSmartPanelActivity.EXTRA_MODULE_NAME, "LampPanel");
        ActivityController<ThingRCTSmartPanelActivity> controller = Robolectric.buildActivity(ThingRCTSmartPanelActivity.class, intent).setup();
        ThingRCTSmartPanelActivity page = controller.get();

        ThingReactRootView root = page.findViewById(com.calverex.smart.panel.react_native.R.id.thing_fragment_reactroot);
        com.facebook.react.ReactRootView reactRoot = (com.facebook.react.ReactRootView) root.getChildAt(0);
        assertEquals("LampPanel", reactRoot.getJSModuleName());
        assertEquals("dev-lamp", reactRoot.getAppProperties().getString("devId"));
        // The root shares the page's instance manager, so the panel runs on the page's own host.
        assertSame(page.getReactInstanceManager(), reactRoot.getReactInstanceManager());
        assertTrue(page.getReactInstanceManager().getCurrentReactContext().getCatalystInstance().hasNativeModule("ExceptionsManager"));

        // React Native renders the panel's two pages into its containers.
        FrameLayout app = new FrameLayout(page);
        FrameLayout pages = new FrameLayout(page);
        View first = new View(page);
        View second = new View(page);
        pages.addView(first);
        pages.addView(second);
        app.addView(pages);
        reactRoot.addView(app);
        // The page collects its page views on a pre-draw pass, so one is dispatched before reading
        // them.
        root.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(List.of(first, second), page.getPageViews());

        controller.pause().stop().destroy();
        // Destroying the page unmounts the panel, leaving the root without children.
        assertEquals(0, reactRoot.getChildCount());
    }

    @Test
    public void aScreenLayoutChangeDropsThePanelFragmentsCacheAtTheNextPanel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThingRCTSmartPanelActivity.class).putExtra("devId", "dev-lamp");
        panelfragment.FragmentAssembler.cache = "assembled";
        // A panel opened and closed with no configuration change keeps the cache.
        Robolectric.buildActivity(ThingRCTSmartPanelActivity.class, intent).setup().pause().stop().destroy();
        assertEquals("assembled", panelfragment.FragmentAssembler.cache);

        android.content.res.Configuration config = new android.content.res.Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        // XORing with the XLARGE bits always changes the size field, whatever size the current
        // configuration has.
        config.screenLayout ^= android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK & android.content.res.Configuration.SCREENLAYOUT_SIZE_XLARGE;
        RuntimeEnvironment.getApplication().onConfigurationChanged(config);
        // The application being told of the change does not clear the cache; the next panel page
        // does.
        assertEquals("assembled", panelfragment.FragmentAssembler.cache);
        Robolectric.buildActivity(ThingRCTSmartPanelActivity.class, intent).setup();
        assertEquals(null, panelfragment.FragmentAssembler.cache);
    }

    /** As on a phone, the application's resources have the new layout before the change is told. */
    @Test
    public void aScreenLayoutChangeAlreadyInTheResourcesDropsTheCacheAtTheNextPanel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThingRCTSmartPanelActivity.class).putExtra("devId", "dev-lamp");
        panelfragment.FragmentAssembler.cache = "assembled";
        Robolectric.buildActivity(ThingRCTSmartPanelActivity.class, intent).setup().pause().stop().destroy();

        android.content.res.Resources resources = RuntimeEnvironment.getApplication().getResources();
        android.content.res.Configuration config = new android.content.res.Configuration(resources.getConfiguration());
        config.screenLayout ^= android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK & android.content.res.Configuration.SCREENLAYOUT_SIZE_XLARGE;
        // The resources already carry the new size when the change is reported, so the page cannot
        // find the change by comparing against the resources alone.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        RuntimeEnvironment.getApplication().onConfigurationChanged(config);
        Robolectric.buildActivity(ThingRCTSmartPanelActivity.class, intent).setup();
        assertEquals(null, panelfragment.FragmentAssembler.cache);
    }
}
