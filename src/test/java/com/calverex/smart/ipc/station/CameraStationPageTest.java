/*
 * Tests the base station page for an NVR and its cameras, seeding devices and a home in the
 * CloudServer store and waiting on Await.homeLoaded before a page opens. The first test runs the
 * ipc_base_station route, waits for two sub-device rows and for loading to end, then turns the
 * siren off from the menu. The second calls CameraStationBusiness directly, with answers
 * registered through CloudServer.api. The third checks that sending the app's pages to the
 * background ends the NVR's P2P session.
 */
package com.calverex.smart.ipc.station;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.ipc.station.activity.CameraStationActivity;
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.ipc.station.business.CameraStationBusiness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** The base station page (route ipc_base_station): an NVR's cameras over its session, and its siren. */
@RunWith(RobolectricTestRunner.class)
public class CameraStationPageTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Builds and stores a device whose schema gives each data point code a bool entry, keyed by
     * ids counted up from 101; for an NVR with only siren_switch, that is the single key 101. A
     * non-null parent and a node id make the device a sub-device of that NVR.
     */
    private static JSONObject device(String devId, String category, String parent, String nodeId, JSONObject dps) {
        JSONObject schemas = new JSONObject();
        int id = 100;
        for (String code : dps.keySet()) {
            schemas.put(String.valueOf(++id), new JSONObject().fluentPut("id", String.valueOf(id)).fluentPut("code", code)
                    .fluentPut("property", new JSONObject().fluentPut("type", "bool").toJSONString()));
        }
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", devId).fluentPut("isOnline", true)
                .fluentPut("category", category).fluentPut("nodeId", nodeId).fluentPut("dps", dps)
                .fluentPut("productBean", new JSONObject().fluentPut("category", category)
                        .fluentPut("schemaInfo", new JSONObject().fluentPut("schemaMap", schemas)));
        if (parent != null) device.put("parentDevId", parent);
        CloudServer.store().add("device", new JSONObject(device));
        return device;
    }

    @Test
    public void theRouteOpensTheStationWhichListsItsCamerasAndTurnsItsSirenOff() {
        CloudServer.startOnce();
        // Basing the NVR id, and the ids derived from it, on System.nanoTime keeps them from
        // clashing with devices other tests add to the same store.
        String nvr = "nvr" + System.nanoTime();
        JSONArray devices = new JSONArray()
                .fluentAdd(device(nvr, "nvr", null, null, new JSONObject().fluentPut("siren_switch", true)))
                .fluentAdd(device(nvr + "-2", "sp", nvr, "002", new JSONObject()))
                .fluentAdd(device(nvr + "-1", "sp", nvr, "001", new JSONObject()));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Station home").fluentPut("deviceList", devices));
        // The returned home gets homeId set to the id the store assigned.
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));

        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", nvr);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(start, "ipc_base_station", extras)));
        Intent open = shadowOf(start).getNextStartedActivity();
        assertEquals(CameraStationActivity.class.getName(), open.getComponent().getClassName());
        // visible() attaches the page's window, so the list can lay out and report its rows.
        CameraStationActivity page = Robolectric.buildActivity(CameraStationActivity.class, open).setup().visible().get();

        RecyclerView list = page.findViewById(R.id.station_list);
        // The list must show both sub-devices, each tied to the NVR through parentDevId.
        until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 2);
        until("the NVR's session ends the loading", () -> page.findViewById(R.id.nvr_cl_layout).getVisibility() == View.GONE);

        shadowOf(page).clickMenuItem(R.id.action_state); // the siren sounds: one tap turns it off
        until("the siren reaches the station", () -> Boolean.FALSE.equals(
                CloudServer.store().find("device", "devId", nvr).getJSONObject("dps").get("siren_switch")));
    }

    /** A cover the cloud keeps encrypted reaches the station with its key, asked after the covers. */
    @Test
    public void anEncryptedCoverArrivesWithItsKey() {
        CloudServer.startOnce();
        // Two API handlers are registered: one returns cam-1's cover with decodeType 1, and the
        // other maps cam-1 to key k1. The cover can carry k1 only if the key list is requested
        // after the covers.
        CloudServer.api("thing.m.cover.get", (store, request) -> new JSONArray().fluentAdd(new JSONObject()
                .fluentPut("devId", "cam-1").fluentPut("decodeType", 1).fluentPut("picUrl", "https://cloud/cover.jpg")));
        CloudServer.api("thing.m.ipc.storage.secret.get.list", (store, request) -> new JSONArray().fluentAdd(new JSONObject()
                .fluentPut("deviceId", "cam-1").fluentPut("secretKey", "k1")));
        // Filled on success by the answer passed to the business call. Failures are ignored, so a
        // failed call shows up as the wait timing out.
        java.util.List<SubDeviceCoverBean> covers = new java.util.ArrayList<>();
        Thread test = Thread.currentThread();
        // A watchdog that interrupts the test thread after 20 seconds.
        Thread watch = new Thread(() -> {
            try {
                Thread.sleep(20000);
                test.interrupt(); // a main thread waiting for the key's answer, which it alone would run, is broken off
            } catch (InterruptedException done) {
            }
        });
        watch.start();
        try {
            new CameraStationBusiness().requestCameraGatewayCover("[\"cam-1\"]", Business.answer(covers::addAll, (code, message) -> { }));
            until("the covers", () -> !covers.isEmpty());
        } finally {
            // Stops the watchdog once the covers arrive or the wait fails; its empty catch absorbs
            // this interrupt, so the thread simply ends.
            watch.interrupt();
        }
        // The key from the second API must reach the cover's encryption.
        assertEquals("k1", covers.get(0).getEncryption().getKey());
    }

    /** The app leaving the foreground (the device SDK's event on its bus) ends the NVR's session. */
    @Test
    public void goingToTheBackgroundDropsTheNvrsSession() {
        CloudServer.startOnce();
        String nvr = "nvrbg" + System.nanoTime();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Station home").fluentPut("deviceList",
                new JSONArray().fluentAdd(device(nvr, "nvr", null, null, new JSONObject()))));
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));

        org.robolectric.android.controller.ActivityController<Activity> start = Robolectric.buildActivity(Activity.class).setup();
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", nvr);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(start.get(), "ipc_base_station", extras)));
        org.robolectric.android.controller.ActivityController<CameraStationActivity> page =
                Robolectric.buildActivity(CameraStationActivity.class, shadowOf(start.get()).getNextStartedActivity()).setup();
        // The NVR's session comes from UICameraFactory, and opening the page is expected to
        // connect it.
        com.calverex.smart.camera.middleware.p2p.IThingSmartNvrP2P session =
                com.calverex.smart.camera.panelimpl.base.util.UICameraFactory.createNvrP2P(nvr);
        until("the NVR's session", session::isConnected);

        // Both the starting activity and the station page are paused and stopped, so no page of
        // the app stays in the foreground.
        start.pause().stop();
        page.pause().stop(); // the app's last page goes: it is in the background
        until("the session ends", () -> !session.isConnected());
    }
}
