/*
 * Tests a device's location access page and IPluginLocationManagerService over a home, loaded
 * through CloudServer, that holds one owned and one shared lock. The first test opens the page
 * from the Flutter side by calling gotoPanel on MainActivity's engine. It reads the page's rows
 * from its RecyclerView and clicks them, and checks the stored status through the service. It then
 * reopens the page for a result through goLocationManager. The second test checks that shared and
 * unknown devices report no location management even after a status was set for them.
 */
package com.calverex.smart.location;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.activator.Await;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.location.api.IPluginLocationManagerService;
import com.calverex.smart.location.ui.LocationAccessSettingsActivity;
import com.calverex.smart.location.ui.R;
import com.evteria.smart.MainActivity;
import com.zenlevik.tuya_home_sdk_flutter.TuyaHomeSdkFlutterPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.cloud.CloudServer;

/** A device's location access page, opened as Dart opens it (gotoPanel) and through the location service. */
@RunWith(RobolectricTestRunner.class)
public class LocationAccessTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * nanoTime makes the device ids differ between test instances, so records that other tests add
     * to the same store don't collide; the shared id adds "s" to stay distinct.
     */
    private final String own = "lock-" + System.nanoTime();
    private final String shared = own + "s";

    /** The user's lock and a lock shared with the user, in a home the SDK has loaded. */
    private void loadHome() {
        CloudServer.startOnce();
        JSONArray devices = new JSONArray()
                .fluentAdd(new JSONObject().fluentPut("devId", own).fluentPut("name", "Door lock"))
                .fluentAdd(new JSONObject().fluentPut("devId", shared).fluentPut("name", "Gate lock").fluentPut("isShare", true));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Location home").fluentPut("deviceList", devices));
        // The store assigns "id"; it is also put under "homeId" on the stored record.
        home.put("homeId", home.get("id"));
        // Waits until the SDK has loaded the home with that id.
        Await.homeLoaded(home.getLongValue("id"));
    }

    private static IPluginLocationManagerService service() {
        // The service is found by its interface's class name.
        return MicroContext.findServiceByInterface(IPluginLocationManagerService.class.getName());
    }

    /** The page's rows by their titles. */
    private static Map<String, TextView> rows(Activity page) {
        // The list is measured and laid out at exactly 1080 by 2000 so the RecyclerView creates
        // its row views; before layout it has no children to read.
        RecyclerView list = page.findViewById(R.id.recycler_location_access_settings);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        Map<String, TextView> rows = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.commoncell_location_auth);
            // Rows are keyed by their text, so two rows with the same title would keep only the
            // last one.
            rows.put(row.getText().toString(), row);
        }
        return rows;
    }

    private static boolean checked(TextView row) {
        // Index 2 of the relative drawables is the end slot; a drawable there is the check mark.
        return row.getCompoundDrawablesRelative()[2] != null;
    }

    @Test
    public void gotoPanelOpensTheLocationPageAndTheChoiceIsStoredForTheDevice() {
        loadHome();
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("dev_id", own);
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("panelName", "location_access_settings");
        arguments.put("params", params);
        List<Object> answer = new ArrayList<>();
        // Calls the plugin's channel as Dart would, and Await.into collects the reply into answer.
        shell.getFlutterEngine().getDartExecutor().invokeMethod(TuyaHomeSdkFlutterPlugin.CHANNEL, "gotoPanel", arguments, Await.into(answer));
        until(() -> !answer.isEmpty());
        // gotoPanel replies true once it has started the page.
        assertEquals(true, answer.get(0));
        // The page is started from the shell, so its intent is read from the shell's shadow.
        Intent started = shadowOf(shell).getNextStartedActivity();
        assertEquals(LocationAccessSettingsActivity.class.getName(), started.getComponent().getClassName());

        // Nothing is stored yet: no mode is checked, and the device has no location management.
        Activity page = Robolectric.buildActivity(LocationAccessSettingsActivity.class, started).setup().get();
        Map<String, TextView> rows = rows(page);
        // Only two modes are listed: "Allowed" and "Not allowed".
        assertEquals(2, rows.size());
        assertFalse(checked(rows.get("Allowed")) || checked(rows.get("Not allowed")));
        assertFalse(service().isSupportDeviceLocationManage(own));

        rows.get("Allowed").performClick();
        // The choice is stored as the string "true".
        assertEquals("true", service().getDeviceLocationStatus(own));
        // Rows are read again after the click, since the list may rebind them.
        assertTrue(checked(rows(page).get("Allowed")));
        assertFalse(checked(rows(page).get("Not allowed")));
        // A choice also sets the page's result to RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Once a status is stored, the owned device reports location management.
        assertTrue(service().isSupportDeviceLocationManage(own));

        // The service opens the same page for a result; it shows the stored mode.
        service().goLocationManager(shell, own, 9);
        // The request code 9 passed to goLocationManager comes back unchanged with the started
        // intent.
        ShadowActivity.IntentForResult again = shadowOf(shell).getNextStartedActivityForResult();
        assertEquals(9, again.requestCode);
        Activity second = Robolectric.buildActivity(LocationAccessSettingsActivity.class, again.intent).setup().get();
        assertTrue(checked(rows(second).get("Allowed")));
        rows(second).get("Not allowed").performClick();
        assertEquals("false", service().getDeviceLocationStatus(own));
        // Choosing "Not allowed" stores "false", and management stays supported.
        assertTrue(service().isSupportDeviceLocationManage(own));
    }

    /** A device shared with the user, or one the SDK doesn't hold, has no location management. */
    @Test
    public void sharedAndUnknownDevicesHaveNoLocationManagement() {
        loadHome();
        // Setting a status reports "true" even for a shared device, yet support stays false.
        assertEquals("true", service().setDeviceLocationStatus(shared, true));
        assertFalse(service().isSupportDeviceLocationManage(shared));
        // The shared device is known to the SDK, so its refusal is not because it is missing.
        assertNotNull(ThingHomeSdk.getDataInstance().getDeviceBean(shared));
        assertEquals("true", service().setDeviceLocationStatus("nowhere", true));
        assertFalse(service().isSupportDeviceLocationManage("nowhere"));
        // The unknown id has no bean in the SDK, and it is refused as well.
        assertNull(ThingHomeSdk.getDataInstance().getDeviceBean("nowhere"));
    }
}
