/*
 * Drives the camera's access-point page through the router and through a CloudServer device whose
 * ipc_ap_mode value, a JSON string, sets the starting state. Each test opens the page with open(),
 * acts through its action button and confirmation dialogs, and then reads back both the page's
 * texts and the ipc_ap_mode value the page wrote into the store. The wifi helper stands for the
 * phone joining a network: the first test expects the page to stay open on another network and to
 * finish on the camera's ap_ssid.
 */
package com.calverex.smart.ipc.ap;

import static com.calverex.smart.activator.Await.until;
import static com.calverex.smart.ipc.panelmore.CameraSettingPagesTest.camera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.ipc.ap.activity.CameraAPActivity;
import com.calverex.smart.ipc.camera.ui.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.cloud.CloudServer;

/** The camera's access-point mode page (route camera_ap_panel). */
@RunWith(RobolectricTestRunner.class)
public class CameraAPTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Goes through the router rather than building the page directly: the router must accept
     * camera_ap_panel, and the page is built and set up with the intent that the route starts from
     * a plain host activity, carrying extra_camera_uuid.
     */
    private static CameraAPActivity open(String devId) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", devId);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_ap_panel", extras)));
        Intent open = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(CameraAPActivity.class, open).setup().get();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theHotspotIsStartedOnceConfirmedAndThePageClosesOnItsWifi() {
        // ap_enable 0 means the hotspot is off, so the page offers to start it and shows the
        // stored ap_ssid.
        String devId = camera("ipc_ap_mode", "{\"ap_enable\":0,\"ap_ssid\":\"CAM-AP\"}");
        CameraAPActivity page = open(devId);
        assertEquals("CAM-AP", text(page, R.id.txt_ssid));
        assertEquals(page.getString(R.string.ipc_settings_ap_start), text(page, R.id.camera_ap_action));

        ((EditText) page.findViewById(R.id.camera_ap_password_et)).setText("secret12");
        page.findViewById(R.id.camera_ap_action).performClick();
        // The start needs a confirmation: button1 is the dialog's positive button, and after it
        // the wait polls for the action label to turn to the switch-wifi prompt.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        until("the hotspot is started", () -> page.getString(R.string.ipc_settings_ap_switch_wifi).equals(text(page, R.id.camera_ap_action)));
        // The store keeps ipc_ap_mode as a JSON string, so it is parsed again to check that the
        // page sent ap_enable 1 together with the typed password as ap_pwd.
        JSONObject sent = JSON.parseObject(String.valueOf(CloudServer.store().find("device", "devId", devId).getJSONObject("dps").get("ipc_ap_mode")));
        assertEquals(1, sent.getIntValue("ap_enable"));
        assertEquals("secret12", sent.getString("ap_pwd"));
        assertEquals(page.getString(R.string.ipc_settings_ap_start_succ), text(page, R.id.camera_txt_ap_online));

        // SSIDs are passed with quotes, as WifiInfo reports them; joining another network leaves
        // the page open, joining CAM-AP finishes it.
        wifi(page, "\"Home\"");
        assertFalse(page.isFinishing());
        wifi(page, "\"CAM-AP\"");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aCameraInApModeIsStoppedARefusedStartIsToldAndACameraNotHeldClosesThePage() {
        String devId = camera("ipc_ap_mode", "{\"ap_enable\":1,\"ap_ssid\":\"CAM-AP\"}");
        CameraAPActivity page = open(devId);
        // With ap_enable 1 the page opens already in the started state, and one tap stops the
        // hotspot without a dialog; the next tap on the same button, now labelled for going back,
        // finishes the page.
        assertEquals(page.getString(R.string.ipc_settings_ap_started), text(page, R.id.camera_txt_ap_online));
        page.findViewById(R.id.camera_ap_action).performClick();
        until("the hotspot is stopped", () -> page.getString(R.string.ipc_settings_ap_stop_succ_back).equals(text(page, R.id.camera_ap_action)));
        assertEquals(0, JSON.parseObject(String.valueOf(CloudServer.store().find("device", "devId", devId).getJSONObject("dps").get("ipc_ap_mode"))).getIntValue("ap_enable"));
        page.findViewById(R.id.camera_ap_action).performClick();
        assertTrue(page.isFinishing());

        // a start the cloud refuses is told, and the start is offered again
        String gone = camera("ipc_ap_mode", "{\"ap_enable\":0,\"ap_ssid\":\"CAM-AP\"}");
        CameraAPActivity refused = open(gone);
        // The device is removed from the store after the page has loaded it, so the page still
        // offers the start but the cloud fails the request, and the page must show the failure
        // message and return the button to its start label.
        CloudServer.store().remove("device", "devId", gone);
        refused.findViewById(R.id.camera_ap_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        until("the refusal is told", () -> refused.getString(R.string.ipc_settings_ap_start_failed_msg).equals(message(ShadowDialog.getLatestDialog())));
        assertEquals(refused.getString(R.string.ipc_settings_ap_start), text(refused, R.id.camera_ap_action));

        // For an id the store never had, a dialog shows on opening, and confirming it finishes the
        // page.
        CameraAPActivity none = open("no-such-camera");
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(none.isFinishing());
    }

    /**
     * Returns null rather than throwing when the dialog has no message view, so an until condition
     * keeps polling while an earlier dialog is still the latest.
     */
    private static String message(android.app.Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * Gives the shadow WifiManager this SSID as its connection info, then broadcasts a
     * network-state change with a connected Wi-Fi NetworkInfo so the page's receiver reads it;
     * idling the main looper delivers the broadcast before the caller checks isFinishing.
     */
    private static void wifi(Context page, String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
