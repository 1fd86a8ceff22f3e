/*
 * Seeds the CloudServer store with entrance and product records, then drives the energy and health
 * items through observe, checkVisibility and openDetailPage. It checks the intents started from
 * the page. Results finish off the main thread, so each step polls until something appears; the
 * gateway item needs no cloud data.
 */
package com.calverex.smart.homepage.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.homepage.menu.item.EnergyDataSource;
import com.calverex.smart.homepage.menu.item.EnergyMenuItem;
import com.calverex.smart.homepage.menu.item.HealthDataSource;
import com.calverex.smart.homepage.menu.item.HealthMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.cloud.CloudServer;

/** The energy and health entries of the home menu: shown as the cloud grants them, a tap opens the product's universal panel. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuPanelEntryTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Polls up to 3000 times, idling the main looper and sleeping 10 ms each round, for about 30
     * seconds at most. On timeout it returns quietly and leaves the failure to the assertion that
     * follows.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static Intent started(FragmentActivity page) throws InterruptedException {
        // A one-slot array lets the lambda store the intent it found. getNextStartedActivity
        // consumes that intent, so it is read only once.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(page).getNextStartedActivity()) != null);
        return intent[0];
    }

    @Test
    public void theEnergyEntryShowsForAnOpenHomeAndATapOpensItsPanel() throws InterruptedException {
        CloudServer.startOnce();
        // A nanoTime suffix keeps the product id unique in a store that is started once and shared
        // across tests.
        String pid = "energy-" + System.nanoTime();
        // The current home id "77" matches the entrance record's ownerId, which is what makes the
        // entry show.
        PreferencesUtil.set("family_current_home_id", "77");
        CloudServer.store().add("energyEntrance", new JSONObject().fluentPut("ownerId", 77).fluentPut("flag", true).fluentPut("pid", pid));
        CloudServer.store().add("product", new JSONObject().fluentPut("productId", pid).fluentPut("i18nTime", 1700)
                .fluentPut("uiInfo", new JSONObject().fluentPut("ui", "energy_1.0").fluentPut("type", "RN")));
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EnergyMenuItem energy = new EnergyMenuItem();
        energy.setDataSource(new EnergyDataSource());
        List<Boolean> shown = new ArrayList<>();
        energy.observe(page, shown::add);

        // A tap before the product is known loads it and then opens the panel by itself.
        energy.openDetailPage(page);
        // The tap opens nothing at once; the intent appears after the product has loaded.
        Intent panel = started(page);
        // The panel extras come from the product record: its id, its i18nTime of 1700, and
        // uiInfo's ui value "energy_1.0".
        assertEquals("/panel", panel.getStringExtra("flutter_path"));
        assertEquals(pid, panel.getStringExtra("pid"));
        assertEquals(1700L, panel.getLongExtra("i18nTime", 0));
        assertEquals("energy_1.0", panel.getStringExtra("ui"));

        energy.checkVisibility(null);
        waitFor(() -> !shown.isEmpty());
        assertEquals(List.of(true), shown);
        // The tap was served: a later check (the product loads again) opens no second panel.
        for (int i = 0; i < 200 && shadowOf(page).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(shadowOf(page).getNextStartedActivity());
        // A home the cloud has not opened the entrance for hides it.
        PreferencesUtil.set("family_current_home_id", "78");
        energy.checkVisibility(null);
        waitFor(() -> shown.size() > 1);
        // Home 78 has no entrance record, so the second report is false.
        assertEquals(List.of(true, false), shown);
    }

    @Test
    public void theHealthEntryShowsWhenTheCloudDoesAndOpensOnlyOnceItsProductIsLoaded() throws InterruptedException {
        CloudServer.startOnce();
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HealthMenuItem health = new HealthMenuItem();
        health.setDataSource(new HealthDataSource());
        List<Boolean> shown = new ArrayList<>();
        health.observe(page, shown::add);
        health.checkVisibility(null);
        waitFor(() -> !shown.isEmpty());
        // The store has no healthCenter record yet.
        assertEquals("no health center in the cloud", List.of(false), shown);
        health.openDetailPage(page);
        // With no product known, a tap shows the network-failure toast and starts nothing.
        assertEquals("The network request failed. Check the network and try again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        String pid = "health-" + System.nanoTime();
        CloudServer.store().add("healthCenter", new JSONObject().fluentPut("show", true).fluentPut("pid", pid));
        CloudServer.store().add("product", new JSONObject().fluentPut("productId", pid).fluentPut("i18nTime", 42));
        health.checkVisibility(null);
        waitFor(() -> shown.size() > 1);
        assertEquals(List.of(false, true), shown);
        // The product comes after the entry shows: taps open nothing until it has arrived.
        Intent[] panel = new Intent[1];
        // Taps on every poll until one tap starts the panel, since earlier taps may come before
        // the product is loaded.
        waitFor(() -> {
            health.openDetailPage(page);
            return (panel[0] = shadowOf(page).getNextStartedActivity()) != null;
        });
        assertEquals(pid, panel[0].getStringExtra("pid"));
        assertEquals(42L, panel[0].getLongExtra("i18nTime", 0));
    }

    @Test
    public void theGatewayEntryOpensTheGatewayLinks() throws InterruptedException {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        androidx.appcompat.widget.Toolbar bar = new androidx.appcompat.widget.Toolbar(page);
        page.setContentView(bar);
        com.calverex.smart.homepage.menu.item.GatewayMenuItem gateway = new com.calverex.smart.homepage.menu.item.GatewayMenuItem();
        android.widget.ImageView entry = (android.widget.ImageView) gateway.provideView(page, page, bar);
        assertEquals(com.calverex.smart.homepage.toolbar.R.drawable.home_toolbar_ic_gateway, shadowOf(entry.getDrawable()).getCreatedFromResId());
        gateway.openDetailPage(page);
        // The gateway tap starts ElectionGatewayActivity with no cloud data set up.
        assertEquals(com.calverex.smart.device_detail.ElectionGatewayActivity.class.getName(), started(page).getComponent().getClassName());
    }
}
