/*
 * Walks the camera Wi-Fi switch flow from end to end under Robolectric. camera() seeds the cloud
 * store with a home that holds one camera, whose meta names its current network and the networks
 * it sees, and waits for that home to load. open() reaches the first page through UrlRouter's
 * camera_wifi_switch route, with the camera id under extra_camera_uuid. Each later page is built
 * by next() from the intent the page before it started, so DeviceMessageActivity,
 * WifiSwitchActivity, ConnectNetworkActivity and WifiLinkingActivity are met in that order. The
 * second test covers the error exits: an offline camera, and a link to a network the camera does
 * not list.
 */
package com.calverex.smart.camera.wifiswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.wifiswitch.activity.ConnectNetworkActivity;
import com.calverex.smart.camera.wifiswitch.activity.DeviceMessageActivity;
import com.calverex.smart.camera.wifiswitch.activity.WifiLinkingActivity;
import com.calverex.smart.camera.wifiswitch.activity.WifiSwitchActivity;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.camera.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import standin.cloud.CloudServer;

/** The camera's Wi-Fi switch (page camera_wifi_switch): its network, the networks it sees, and moving it to another one. */
@RunWith(RobolectricTestRunner.class)
public class WifiSwitchTest {
    /**
     * Static, so the count carries across test instances and each call to camera() gets a new id.
     */
    private static int cameras;

    /** A camera of the home on the network Home, seeing Home and Garage. */
    private static String camera(boolean online) {
        CloudServer.startOnce();
        String devId = "wifi-switch-camera" + (++cameras); // an id no other test gives a device
        // The current network, Home at signal 75, is what the message page later shows as 75%;
        // wifiList holds Home and Garage.
        JSONObject meta = new JSONObject()
                .fluentPut("wifi", new JSONObject().fluentPut("ssid", "Home").fluentPut("signal", 75).fluentPut("network", 0))
                .fluentPut("wifiList", new JSONArray()
                        .fluentAdd(new JSONObject().fluentPut("ssid", "Home").fluentPut("signal", 75))
                        .fluentAdd(new JSONObject().fluentPut("ssid", "Garage").fluentPut("signal", 30)));
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", "Yard camera")
                .fluentPut("isOnline", online).fluentPut("category", "sp").fluentPut("localKey", "k" + devId).fluentPut("meta", meta);
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Wifi home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        // The store's assigned id is copied to homeId, so the home row carries both keys.
        home.put("homeId", home.get("id"));
        // The device id is returned only after this home has loaded, so pages opened next can find
        // the device.
        Await.homeLoaded(home.getLongValue("id"));
        return devId;
    }

    private static DeviceMessageActivity open(String devId) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", devId);
        // execute must return true, meaning the route resolved. The intent it started is then used
        // to build the real page, so the page receives the camera id extra.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_wifi_switch", extras)));
        Intent open = shadowOf(home).getNextStartedActivity();
        DeviceMessageActivity page = Robolectric.buildActivity(DeviceMessageActivity.class, open).setup().get();
        // Runs posted main-thread work so the page has handled its first results before the test
        // reads from it.
        ShadowLooper.idleMainLooper();
        return page;
    }

    /**
     * Asserts that the next started activity is of the expected class, then builds it from that
     * same intent so the new page sees the extras the previous page set.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theCameraMovesToANetworkItSees() {
        String devId = camera(true);
        DeviceMessageActivity page = open(devId);
        // the camera's answer to the page's own ask (getWifiValue) comes on the SDK's thread
        Await.untilEquals("75%", () -> text(page, R.id.tv_strength));
        assertEquals("Home", text(page, R.id.tv_current));

        page.findViewById(R.id.rl_switch).performClick();
        WifiSwitchActivity list = next(page, WifiSwitchActivity.class);
        ShadowLooper.idleMainLooper();
        RecyclerView rows = list.findViewById(R.id.rv_wifi_list);
        // measure(0, 0) passes unspecified specs; the layout at 1000 by 2000 is what makes the
        // RecyclerView create its row views.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(2, rows.getAdapter().getItemCount()); // Garage and the other-network row
        // findViewById returns the first view with this id, which is the first row's name, so
        // Garage is listed first.
        assertEquals("Garage", text(list, R.id.tv_item_wifi_name));
        rows.getChildAt(0).findViewById(R.id.rl_wifi_item).performClick();

        ConnectNetworkActivity password = next(list, ConnectNetworkActivity.class);
        assertEquals("Garage", text(password, R.id.tv_wifi_name));
        ((TextView) password.findViewById(R.id.et_wifi_password)).setText("secret");
        password.findViewById(R.id.rl_wifi_link).performClick();

        WifiLinkingActivity linking = next(password, WifiLinkingActivity.class);
        ShadowLooper.idleMainLooper();
        // On success the linking page sets result code 100 and finishes, and the SDK's cached
        // device meta then names Garage as the wifi ssid.
        assertEquals(100, shadowOf(linking).getResultCode());
        assertTrue(linking.isFinishing());
        Map<?, ?> wifi = (Map<?, ?>) ThingHomeSdk.getDataInstance().getDeviceBean(devId).getMeta().get("wifi");
        assertEquals("Garage", wifi.get("ssid"));
    }

    @Test
    public void anOfflineCameraOrAnUnseenNetworkEndsInAnError() {
        // For an offline camera the message page shows a dialog, and pressing its positive button
        // finishes the page.
        DeviceMessageActivity offline = open(camera(false));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(offline.isFinishing());

        String devId = camera(true);
        // Cellar is absent from the camera's wifiList. The linking page is built directly with the
        // name and password extras, skipping the earlier pages, and is expected to end with an
        // error dialog and result code 101.
        Intent link = new Intent().putExtra("extra_camera_uuid", devId).putExtra("name", "Cellar").putExtra("password", "x");
        WifiLinkingActivity linking = Robolectric.buildActivity(WifiLinkingActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(101, shadowOf(linking).getResultCode());
    }
}
