/*
 * Opens the device guide in AP mode through the activator-device-guide route with a network,
 * password and token, and checks where it goes next. openApGuide clears every stored device's mac
 * first, so only a device a test adds with a mac can be discovered. joinWifi sets the network the
 * shadow WifiManager reports, which the guide checks when it resumes. The first test goes to the
 * Wi-Fi settings and back until the phone is on a device hotspot and the AP search starts. The
 * second waits for a Bluetooth device added to the store to be offered in a dialog and followed to
 * the search list.
 */
package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.ui.activity.DeviceGuideActivity;
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean;
import com.calverex.smart.activator.search.result.ui.SearchResultActivity;
import com.calverex.smart.api.router.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;

import standin.cloud.CloudServer;

/**
 * The device guide's AP mode: the hotspot page lists the device hotspot names, and goes on to the
 * search in AP mode with the network and token once the phone has joined one (or when skipped), or
 * to the search's list with the Bluetooth devices found meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class HotspotConnectTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private static ActivityController<DeviceGuideActivity> openApGuide() {
        CloudServer.startOnce();
        // Store records outlive a single test; clearing mac keeps any seeded earlier out of
        // discovery here.
        for (JSONObject device : CloudServer.store().list("device", null, null)) {
            device.remove("mac");
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        // The mode goes in as ConfigModeEnum's int type, the same form the search intent's
        // config_mode is checked in below.
        bundle.putInt("mode", ConfigModeEnum.AP.getType());
        bundle.putString("ssid", "home");
        bundle.putString("password", "secret");
        bundle.putString("token", "ap-token");
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(from, "activator-device-guide", bundle)));
        return Robolectric.buildActivity(DeviceGuideActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    /**
     * Sets the SSID the shadow WifiManager reports as the current connection; it takes effect on
     * the guide's next resume.
     */
    private static void joinWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
    }

    @Test
    public void theHotspotPageGoesOnToTheSearchOnceADeviceHotspotIsJoined() {
        // The phone starts on the home network, not a device hotspot, so opening the guide doesn't
        // go on by itself.
        joinWifi("home");
        ActivityController<DeviceGuideActivity> controller = openApGuide();
        DeviceGuideActivity guide = controller.get();
        RecyclerView names = guide.findViewById(R.id.rv);
        // The list shows two hotspot names.
        assertEquals(2, names.getAdapter().getItemCount());
        assertTrue(((TextView) guide.findViewById(R.id.tv_tip_one)).getText().toString().startsWith("➊ "));

        // Its button opens the phone's Wi-Fi settings; back on another network, nothing goes on.
        guide.findViewById(R.id.btn_next).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
        // A pause and resume plays the return from the settings page; the phone is still on home,
        // so no activity starts.
        controller.pause().resume();
        assertNull(shadowOf(guide).getNextStartedActivity());
        // After such a return the button reads Reconnect and the skip link shows.
        assertEquals("Reconnect", ((TextView) guide.findViewById(R.id.btn_next)).getText().toString());
        assertTrue(guide.findViewById(R.id.tv_ignore).isShown());

        // Back on a device's hotspot, the search runs in AP mode with the network and token.
        joinWifi("Evteria-1a2b");
        // This resume finds the phone on a device hotspot, so the search page starts.
        controller.pause().resume();
        Intent search = shadowOf(guide).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        // A default of -1 makes a missing extra fail instead of passing by chance.
        assertEquals(ConfigModeEnum.AP.getType(), search.getIntExtra("config_mode", -1));
        assertEquals("home", search.getStringExtra("config_ssid"));
        assertEquals("ap-token", search.getStringExtra("config_token"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aBluetoothDeviceFoundMeanwhileIsOfferedAndGoesToTheSearchList() throws InterruptedException {
        // The guide opens before the device is added, so the device is found while the hotspot
        // page is showing.
        ActivityController<DeviceGuideActivity> controller = openApGuide();
        CloudServer.store().add("productConfig", new JSONObject().fluentPut("productId", "ap-pid").fluentPut("name", "AP plug")
                .fluentPut("icon", "http://127.0.0.1/plug.png"));
        // A mac and configType BLE_WIFI make this device discoverable; the finally block removes
        // the mac so later tests don't find it.
        JSONObject plug = CloudServer.store().add("device", new JSONObject().fluentPut("devId", "ap1").fluentPut("uuid", "ap-uuid")
                .fluentPut("mac", "AA:BB:CC:00:44:55").fluentPut("productId", "ap-pid").fluentPut("configType", "BLE_WIFI"));
        try {
            Await.until("the found devices' pop-up", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog found = ShadowDialog.getLatestDialog();
            // The button comes from the ui kit's resources, not the device guide's.
            found.findViewById(com.calverex.smart.activator.ui.kit.R.id.btn_get_connect).performClick();
            assertFalse(found.isShowing());
            Intent search = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
            // The devices arrive as a serialized list of display beans; the first row's uniqueId
            // is the added device's uuid.
            List<ThingDisplayActiveBean> rows = (List<ThingDisplayActiveBean>) search.getSerializableExtra("display_device_list");
            assertEquals("ap-uuid", rows.get(0).getUniqueId());
        } finally {
            plug.remove("mac");
        }
    }
}
