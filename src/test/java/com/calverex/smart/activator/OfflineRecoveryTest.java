/*
 * Robolectric tests of the offline-recovery screen. offlineDevice stores a home that holds one
 * offline device, waits for that home to load, and returns the device's own row. open starts the
 * screen through its static launch entry and builds the activity from the intent Robolectric
 * recorded. The first test registers a panel listener on the activator manager singleton, brings
 * the device online, answers the feedback sheet and checks the panel request. The second test
 * follows the network link in the reason text to the Wi-Fi input page.
 */
package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.home.entrance.activity.OfflineRecoveryActivity;
import com.calverex.smart.activator.input.wifi.InputWifiActivity;
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager;
import com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;

/**
 * The offline device's recovery page (OfflineRecoveryActivity.launch): when the device is back
 * online it asks what brought it back, and then opens the device's panel; its network link goes on
 * to the Wi-Fi input for the device.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineRecoveryTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Kept static because JUnit makes a new test instance for each test, so the count carries
     * across tests. It gives each call a distinct devId: offline-plug1, then offline-plug2, and so
     * on.
     */
    private static int devices;

    /** An offline device of a home in the SDK's data; its cloud row. */
    private static JSONObject offlineDevice() {
        CloudServer.startOnce();
        String devId = "offline-plug" + (++devices);
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", "Plug").fluentPut("isOnline", false);
        // The device sits nested in the home's deviceList, so the loaded home shows it as one of
        // its devices.
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Offline home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        // homeId is copied from the id the store assigned, so lookups by either key find the same
        // home.
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));
        // Returns the device's own store row. The first test sets isOnline on this row to bring
        // the device back.
        return CloudServer.store().add("device", new JSONObject(device));
    }

    private static Activity open(String devId) {
        Application app = RuntimeEnvironment.getApplication();
        OfflineRecoveryActivity.launch(app, devId);
        // launch only starts an intent from the application context, and Robolectric records it
        // without opening anything. The intent is taken here and the activity is built from it,
        // then run through create, start and resume.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(OfflineRecoveryActivity.class, intent).setup().get();
    }

    @Test
    public void aDeviceBackOnlineIsAskedAboutAndOpensItsPanel() {
        JSONObject device = offlineDevice();
        List<String> panels = new ArrayList<>();
        IThingDeviceActiveListener host = new IThingDeviceActiveListener() {
            @Override public void onDevicesAdd(List<String> devIds) { }
            @Override public void onOpenDevicePanel(String devId) { panels.add(devId); }
            @Override public void onRoomDataUpdate() { }
        };
        ThingDeviceActivatorManager.INSTANCE.addListener(host);
        try {
            Activity page = open(device.getString("devId"));
            device.put("isOnline", true); // the user turned it off and on
            // The page notices the device is back online only after some delay, so the test waits
            // until the latest dialog is a bottom sheet that is showing.
            Await.until("the feedback sheet", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
            View submit = sheet.findViewById(R.id.btn_submit);
            // Submit stays disabled until an option is picked. Choosing power-cycle enables it,
            // and submitting reports the device's panel once and finishes the page.
            assertFalse(submit.isEnabled());
            sheet.findViewById(R.id.btn_option_power_cycle).performClick();
            submit.performClick();
            assertEquals(List.of(device.getString("devId")), panels);
            assertTrue(page.isFinishing());
        } finally {
            // Removed in finally so the singleton keeps no listener from this test, even when an
            // assertion above throws.
            ThingDeviceActivatorManager.INSTANCE.removeListener(host);
        }
    }

    @Test
    public void itsNetworkLinkGoesOnToTheWifiInputForTheDevice() {
        Activity page = open(offlineDevice().getString("devId"));
        TextView reason = page.findViewById(R.id.tv_reason3);
        // The reason text is Spanned. Its clickable spans are collected over the whole text, and
        // the first one is the network link, which is invoked directly with the text view as the
        // widget.
        android.text.style.ClickableSpan[] links = ((android.text.Spanned) reason.getText())
                .getSpans(0, reason.length(), android.text.style.ClickableSpan.class);
        links[0].onClick(reason);
        // The link starts the Wi-Fi input page from the recovery page and finishes the recovery
        // page.
        assertEquals(InputWifiActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
