/*
 * Checks the camera information page end to end under Robolectric. It seeds a camera with a signal
 * and a MAC through CameraSettingPagesTest.camera, then sets the device's address in the
 * CloudServer store. It opens the page through its UrlRouter route, waits for the address and
 * signal rows to load, and then checks each row's title and value.
 */
package com.calverex.smart.ipc.panelmore;

import static com.calverex.smart.activator.Await.until;
import static com.calverex.smart.ipc.panelmore.CameraSettingPagesTest.camera;
import static com.calverex.smart.ipc.panelmore.CameraSettingPagesTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** The camera's information page (route camera_panel_info): its address from the cloud, id, time zone, signal and MAC. */
@RunWith(RobolectricTestRunner.class)
public class CameraInfoTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theCamerasInformationShowsItsAddressSignalAndMac() {
        // Passing null as the ranged code declares both seeded points with schema type "bool" and
        // no range.
        String devId = camera(new JSONObject().fluentPut("wifi_signal", 75).fluentPut("ipc_show_mac", "AA:BB:CC:00:11:22"), null);
        // the camera is bound to its home: with its address it is no gateway for a later pairing's network search
        CloudServer.store().find("device", "devId", devId).fluentPut("ip", "192.168.1.20").put("bound", true);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", devId);
        // The route only starts an activity on the plain host; the shadow hands back the intent it
        // started, and that intent is then used to build the real page.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_panel_info", extras)));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraInfoActivity.class.getName(), open.getComponent().getClassName());
        CameraInfoActivity page = Robolectric.buildActivity(CameraInfoActivity.class, open).setup().get();
        assertEquals(page.getString(R.string.thing_equipment_information), page.getTitle().toString());

        String ip = page.getString(R.string.thing_ip_addr);
        String signal = page.getString(R.string.wifi_signal_strength);
        // The address and signal rows fill in after setup, so the test polls; the layout done
        // inside rows() lets each poll see newly bound rows.
        until("the address and the signal are shown", () -> rows(page).contains(ip) && rows(page).contains(signal));
        // The first, untitled row is a space or heading row, so the value rows start at position
        // 1: address 1, id 2, time zone 3, signal 4, MAC 5.
        assertEquals(java.util.List.of("", ip, page.getString(R.string.thing_device_id), page.getString(R.string.thing_panel_device_tz),
                signal, page.getString(R.string.thing_mac_addr)), rows(page));
        assertEquals(devId, value(page, 2));
        assertEquals("75%", value(page, 4));
        assertEquals("AA:BB:CC:00:11:22", value(page, 5));
        assertTrue(value(page, 1).startsWith("192.")); // the address, partly hidden
    }

    /**
     * Reads the sub-title text of one row. It calls rows() first only for its layout pass, since
     * row() looks up view holders without laying the list out and would get none on a list not yet
     * laid out.
     */
    private static String value(Activity page, int position) {
        rows(page);
        return ((android.widget.TextView) CameraSettingPagesTest.row(page, position).findViewById(R.id.menu_list_sub_title)).getText().toString();
    }
}
