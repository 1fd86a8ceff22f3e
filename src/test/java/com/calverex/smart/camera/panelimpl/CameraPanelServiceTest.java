/*
 * Checks that the camera panel service found through MicroContext passes panel events to
 * registered OnCameraPanelOpenListener instances. It also checks how the React Native package
 * caller sorts home devices by category. The first test records each listener callback as a line
 * of text in heard, so one string comparison checks both content and order. The second test seeds
 * a home in CloudServer and loads it before asking the caller.
 */
package com.calverex.smart.camera.panelimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.calverex.smart.ipc.panel.api.AbsCameraPanelService;
import com.calverex.smart.ipc.panel.api.OnCameraPanelOpenListener;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;

/** The camera panel service (module table): panel entries, exits and pre-connects reach its listeners, the panel caller's pre-connects too. */
@RunWith(RobolectricTestRunner.class)
public class CameraPanelServiceTest {
    /**
     * Filled by the listener below; JUnit 4 builds a new test instance for each test, so it starts
     * empty every time.
     */
    private final List<String> heard = new ArrayList<>();
    private final OnCameraPanelOpenListener listener = new OnCameraPanelOpenListener() {
        @Override
        public void onEnterPanel(String devId, Bundle bundle) {
            // Reads the "from" extra, so the line shows which Bundle reached the listener, e.g.
            // "enter cam1 home".
            heard.add("enter " + devId + " " + bundle.getString("from"));
        }

        @Override
        public void onLeavePanel(String devId, boolean shouldDisconnect) {
            heard.add("leave " + devId + " " + shouldDisconnect);
        }

        @Override
        public void onPreConnectBeforePanel(String devId) {
            heard.add("pre-connect " + devId);
        }
    };

    @Test
    public void panelEventsReachTheRegisteredListenersUntilTheyUnregister() {
        // Both services are looked up by interface name. The pre-connect is sent through the panel
        // caller, yet the expected string shows it lands in the panel service's listener.
        AbsCameraPanelService service = MicroContext.findServiceByInterface(AbsCameraPanelService.class.getName());
        AbsPanelCallerService caller = MicroContext.findServiceByInterface(AbsPanelCallerService.class.getName());
        service.registerPanelOpenListener(listener);
        Bundle data = new Bundle();
        data.putString("from", "home");
        service.enterPanel("cam1", data);
        caller.notifyPreConnectBeforePanel("cam2");
        service.leavePanel("cam1", true);
        // The three events in call order; a listener that missed one or got them in another order
        // would change this string.
        assertEquals("[enter cam1 home, pre-connect cam2, leave cam1 true]", heard.toString());

        service.unregisterPanelOpenListener(listener);
        service.enterPanel("cam1", data);
        caller.notifyPreConnectBeforePanel("cam2");
        // Still three after unregistering: neither the service's enterPanel nor the caller's
        // pre-connect reaches a removed listener.
        assertEquals(3, heard.size());
    }

    private static JSONObject device(String devId, String category) {
        // Puts the same category on the device entry and on its productBean, and uses the id as
        // the name.
        return new JSONObject().fluentPut("devId", devId).fluentPut("name", devId).fluentPut("category", category)
                .fluentPut("productBean", new JSONObject().fluentPut("category", category));
    }

    @Test
    public void theReactNativeCallerTellsCamerasAndLocksFromOtherDevices() {
        CloudServer.startOnce();
        // "rn-bare" has no category field at all, which covers the missing-field case next to the
        // three set categories.
        JSONArray devices = new JSONArray().fluentAdd(device("rn-cam", "sp")).fluentAdd(device("rn-lock", "znmj"))
                .fluentAdd(device("rn-plug", "cz")).fluentAdd(new JSONObject().fluentPut("devId", "rn-bare").fluentPut("name", "bare"));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "RN home").fluentPut("deviceList", devices));
        // The store assigns id on add; it is copied into homeId, as every home setup in these
        // tests does.
        home.put("homeId", home.get("id"));
        // The home is loaded before the caller is asked, so the lookups below can find the seeded
        // devices.
        Await.homeLoaded(home.getLongValue("id"));

        CameraRCTPackageCallerService caller = MicroContext.findServiceByInterface(CameraRCTPackageCallerService.class.getName());
        // Only "sp" and "znmj" count as IPC here; "cz", a device with no category and an id not in
        // the home all give false.
        assertTrue(caller.isIPCCategory("rn-cam"));
        assertTrue(caller.isIPCCategory("rn-lock"));
        assertFalse(caller.isIPCCategory("rn-plug"));
        assertFalse(caller.isIPCCategory("rn-bare"));
        assertFalse(caller.isIPCCategory("unknown"));
        // no camera business registers a React Native package here
        assertTrue(caller.createCameraRCTPackage().createNativeModules(null).isEmpty());
    }
}
