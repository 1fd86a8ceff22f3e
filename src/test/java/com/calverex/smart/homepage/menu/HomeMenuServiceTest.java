/*
 * Builds the home container's top bar through the menu service and checks two entries. The add
 * entry opens a pop-up list whose Scan row opens the scanner page. The gateway entry stays hidden
 * until the current family's devices include a hub with a child device. The cloud store is seeded
 * with a home and its devices before the family switch.
 */
package com.calverex.smart.homepage.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.device.list.api.service.AbsDeviceDataService;
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;

/** The home container's top bar from the menu service: the add entry opens the add hub (its scan entry the scanner page), and the gateway entry follows the family's devices. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuServiceTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theAddEntryOpensTheHubAndTheGatewayEntryShowsOnceTheFamilyHasAGateway() {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Menu Home").fluentPut("admin", true));
        // The store assigns "id" on add, and it is copied to "homeId", the field that the devices
        // and the family switch refer to.
        home.put("homeId", home.get("id"));
        String hub = "menu-hub-" + home.get("id");
        // The door sensor names the hub as its parentDevId; this hub-and-child link is what the
        // gateway entry is expected to follow.
        home.put("deviceList", List.of(
                CloudServer.store().add("device", new JSONObject().fluentPut("devId", hub).fluentPut("homeId", home.get("homeId")).fluentPut("name", "Hub")),
                CloudServer.store().add("device", new JSONObject().fluentPut("devId", hub + "-door").fluentPut("homeId", home.get("homeId"))
                        .fluentPut("name", "Door sensor").fluentPut("parentDevId", hub))));

        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AbsHomeMenuService menu = MicroContext.findServiceByInterface(AbsHomeMenuService.class.getName());
        // The container must be created before inflateMenu adds the entries to the bar.
        menu.onContainerCreated(page, page);
        Toolbar bar = new Toolbar(page);
        page.setContentView(bar);
        menu.inflateMenu(page, page, bar);

        // The add entry is expected as the bar's first child.
        View add = bar.getChildAt(0);
        assertEquals("Add", add.getContentDescription().toString());
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        PopupWindow hubList = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(hubList);
        assertEquals(List.of("Add Device", "Create Scene", "Scan"), rows((ViewGroup) hubList.getContentView()));
        ((ViewGroup) hubList.getContentView()).getChildAt(2).performClick();
        // Tapping row 2, Scan, should close the pop-up.
        assertFalse(hubList.isShowing());

        View gateway = entry(bar, com.calverex.smart.homepage.toolbar.R.drawable.home_toolbar_ic_gateway);
        // The gateway entry is hidden before the family switch, since no current family has a
        // gateway yet.
        assertEquals(View.GONE, gateway.getVisibility());
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        boolean[] loaded = new boolean[1];
        // The observer only flags that a family detail arrived, for the wait below.
        family.registerFamilyDetailObserver(detail -> loaded[0] = true);
        family.shiftCurrentFamily(home.getLongValue("homeId"), "Menu Home");
        com.calverex.smart.activator.Await.until("the family's detail", () -> loaded[0]);
        // The home's device list loads the family's devices.
        MicroContext.<AbsDeviceDataService>findServiceByInterface(AbsDeviceDataService.class.getName()).getDataApi().updateCache();
        // Polls until the gateway entry turns visible after the device cache refresh.
        com.calverex.smart.activator.Await.until("the gateway entry", () -> gateway.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theHubsScanEntryOpensTheScannerPage() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AbsHomeMenuService menu = MicroContext.findServiceByInterface(AbsHomeMenuService.class.getName());
        menu.onContainerCreated(page, page);
        Toolbar bar = new Toolbar(page);
        page.setContentView(bar);
        menu.inflateMenu(page, page, bar);

        bar.getChildAt(0).performClick();
        ViewGroup hubList = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Finds the Scan row by its label rather than by a fixed index.
        hubList.getChildAt(rows(hubList).indexOf("Scan")).performClick();
        Intent scanner = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.calverex.smart.scankit.qrcode.activity.CaptureActivity", scanner.getComponent().getClassName());
    }

    /**
     * Reads each row's second child as its label, so each row must be a ViewGroup with a TextView
     * at index 1.
     */
    private static List<String> rows(ViewGroup list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return names;
    }

    /**
     * Matches an entry by the resource id its drawable was created from, and fails the test with
     * "no entry" if no ImageView matches.
     */
    private static View entry(Toolbar bar, int icon) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof android.widget.ImageView && ((android.widget.ImageView) child).getDrawable() != null
                    && shadowOf(((android.widget.ImageView) child).getDrawable()).getCreatedFromResId() == icon) return child;
        }
        throw new AssertionError("no entry");
    }
}
