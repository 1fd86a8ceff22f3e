package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.ui.activity.WifiAccessoryActivity;
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean;
import com.calverex.smart.activator.search.result.ui.SearchResultActivity;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import standin.cloud.CloudServer;

/**
 * The Wi-Fi accessory guide page: a device of the current home that joined over Wi-Fi ends the
 * guide with the search result's list of it; one that joined otherwise does not; with none after
 * 30 seconds, the help entry shows (sooner by the time a page left had to go).
 */
@RunWith(RobolectricTestRunner.class)
public class WifiAccessoryTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Appends the device to the home's deviceList, creating the array on first use, and returns
     * it; callers then reload the home so the page sees the change.
     */
    private static JSONObject join(JSONObject home, String devId, int accessType) {
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", devId)
                .fluentPut("meta", new JSONObject().fluentPut("accessType", accessType));
        JSONArray devices = home.getJSONArray("deviceList");
        if (devices == null) home.put("deviceList", devices = new JSONArray());
        devices.add(device);
        return device;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aDeviceJoinedOverWifiEndsTheGuideWithItsListAndHelpShowsAfterThirtySeconds() {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Accessory home"));
        // Copies the store-assigned id into homeId as well.
        home.put("homeId", home.get("id"));
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // Saved so the finally block can switch back to the family that was current before.
        long before = family.getCurrentHomeId();
        String beforeName = family.getCurrentHomeName();
        family.shiftCurrentFamily(home.getLongValue("id"), "Accessory home");
        try {
            // The page is opened only after the new home has loaded.
            Await.homeLoaded(home.getLongValue("id"));
            ActivityController<WifiAccessoryActivity> controller = Robolectric.buildActivity(WifiAccessoryActivity.class).setup();
            WifiAccessoryActivity page = controller.get();
            assertEquals(View.GONE, page.findViewById(R.id.tv_help).getVisibility());

            // A device that joined by another way is no end of the guide.
            join(home, "acc-ble", 0);
            // accessType 0 is not a Wi-Fi join, so after the reload no page is started.
            Await.homeLoaded(home.getLongValue("id"));
            assertNull(shadowOf(page).getNextStartedActivity());

            // 31 seconds is just past the 30-second wait for the help view.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            assertEquals(View.VISIBLE, page.findViewById(R.id.tv_help).getVisibility());

            // A page left with time to go shows the help that much sooner when it comes back.
            ActivityController<WifiAccessoryActivity> again = Robolectric.buildActivity(WifiAccessoryActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            again.pause().resume();
            // 25 seconds after this page was set up, the help view is still hidden.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(View.GONE, again.get().findViewById(R.id.tv_help).getVisibility());
            // At 31 seconds in total the help view shows, so pausing and resuming did not restart
            // the countdown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertEquals(View.VISIBLE, again.get().findViewById(R.id.tv_help).getVisibility());
            again.pause().destroy();

            // accessType 1 marks a Wi-Fi join; the first page, still open, is expected to start
            // the search result.
            join(home, "acc-wifi", 1);
            Await.homeLoaded(home.getLongValue("id"));
            Intent result = shadowOf(page).getNextStartedActivity();
            assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
            List<ThingDisplayActiveBean> rows = (List<ThingDisplayActiveBean>) result.getSerializableExtra("display_device_list");
            assertEquals("acc-wifi", rows.get(0).getUniqueId());

            // Tapping the title finishes the page.
            page.findViewById(R.id.ll_wifi_accessory_title).performClick();
            assertEquals(true, page.isFinishing());
            controller.pause().destroy();
        } finally {
            // Runs even if an assertion fails, so later tests start from the earlier family and
            // without this home.
            family.shiftCurrentFamily(before, beforeName);
            CloudServer.store().remove("home", "id", home.get("id"));
        }
    }
}
