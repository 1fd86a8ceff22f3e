/*
 * Seeds a home of "sp" cameras whose communicationId equals their devId, signs in, and asks the
 * panel service's preConnectBeforePanel to open sessions. It then checks through ThingP2PStandIn
 * which cameras got one and what ConnectOptimizer kept about each. The third test instead turns on
 * the cloud's p2pPreConnect switch and waits for OptimizeTime to store it in the LogicSwitch
 * preference. It then shows that onHomeDevicesReady connects the current home's camera. logout()
 * removes the switch record, resets the preference and signs out, so each test starts with the
 * switch off.
 */
package com.calverex.smart.camera.optimize;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.android.camera.sdk.api.ICameraSp;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.ipc.panel.api.AbsCameraPanelService;
import com.calverex.smart.p2p.api.ThingP2PStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;

/** The camera's pre-connect: after the user signs in the optimizer opens a P2P session to a camera before its panel opens, where the device lets it. */
@RunWith(RobolectricTestRunner.class)
public class PreConnectTest {
    private final String id = "cam-" + System.nanoTime();

    private void loadHome() {
        CloudServer.startOnce();
        // Builds a panel config whose fun map sets ipc_stream_pre_connect_disable. Only the
        // "-nopre" camera is given it.
        JSONObject off = new JSONObject().fluentPut("fun", new JSONObject().fluentPut("ipc_stream_pre_connect_disable", true));
        JSONArray devices = new JSONArray()
                .fluentAdd(camera(id, true))
                .fluentAdd(camera(id + "-off", false))
                .fluentAdd(camera(id + "-nopre", true).fluentPut("panelConfig", off))
                .fluentAdd(camera(id + "-disabled", true));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Camera home").fluentPut("deviceList", devices));
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));
        // Signing in happens only after the home has loaded.
        Await.signedIn();
    }

    private static JSONObject camera(String devId, boolean online) {
        return new JSONObject().fluentPut("devId", devId).fluentPut("name", devId).fluentPut("category", "sp")
                .fluentPut("communicationId", devId).fluentPut("isOnline", online);
    }

    @After
    public void logout() {
        // The null field and value remove every p2pPreConnect record.
        CloudServer.store().remove("p2pPreConnect", null, null); // the optimizer's own switch stays off
        SharedPreferencesUtil.getSp().putInt("LogicSwitch", 0);
        Await.signedOut();
    }

    private static void preConnect(String devId) {
        // The panel service is looked up through MicroContext by its interface's class name.
        AbsCameraPanelService panels = MicroContext.findServiceByInterface(AbsCameraPanelService.class.getName());
        panels.preConnectBeforePanel(devId);
    }

    @Test
    public void aCameraAboutToOpenItsPanelGetsASessionAhead() {
        loadHome();
        preConnect(id);
        // The session appears asynchronously and is polled. Only after it exists is the camera's
        // pre-connect ability expected to be recorded.
        until("the pre-connected session", () -> ThingP2PStandIn.INSTANCE.hasSession(id));
        // known now: the camera takes a pre-connect
        until("the camera's pre-connect ability kept", () -> ConnectOptimizer.getInstance().isSupportPreConnect(id));
    }

    @Test
    public void noSessionForAnOfflineCameraOrOneWhosePanelOrOwnerTurnedItOff() {
        loadHome();
        // The owner's turn-off is set on the optimizer before any pre-connect is requested.
        ConnectOptimizer.getInstance().setConnectOptimizeEnabled(id + "-disabled", false);
        preConnect(id + "-off");
        preConnect(id + "-nopre");
        preConnect(id + "-disabled");
        // The online camera is asked last, and its session is the point at which the other three
        // are checked.
        preConnect(id);
        until("the online camera's session", () -> ThingP2PStandIn.INSTANCE.hasSession(id));
        // One more idle pass runs any remaining main-thread work before the absences are asserted.
        ShadowLooper.idleMainLooper();
        assertFalse(ThingP2PStandIn.INSTANCE.hasSession(id + "-off"));
        assertFalse(ThingP2PStandIn.INSTANCE.hasSession(id + "-nopre"));
        assertFalse(ThingP2PStandIn.INSTANCE.hasSession(id + "-disabled"));
        // the offline camera's answer (time out) leaves its ability unknown, to be tried again
        assertFalse(ConnectOptimizer.getInstance().isSupportPreConnect(id + "-off"));
        // After being turned off, the camera's optimize config reads 1.
        assertEquals(1, ConnectOptimizer.getInstance().getOptimizeConfig(id + "-disabled"));
    }

    /** With the cloud's pre-connect switch on, the current home's cameras get sessions once its devices are ready. */
    @Test
    public void withTheCloudsSwitchOnTheHomesCamerasAreConnectedWhenItsDevicesAreReady() {
        CloudServer.startOnce();
        CloudServer.store().add("p2pPreConnect", new JSONObject().fluentPut("status", true));
        ICameraSp kept = SharedPreferencesUtil.getSp();
        // Resetting the kept value means the wait below ends only once 1 has been written back.
        kept.putInt("LogicSwitch", 0); // the switch is asked once and kept
        // the optimizer's timing over its configuration and task cameras, as ConnectOptimizer joins them
        OptimizeTime timing = new OptimizeTime(new OptimizeConfiguration(), new SktCameraManager());
        until("the cloud's switch", () -> kept.getInt("LogicSwitch", 0) == 1);

        String porch = id + "-porch";
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Switched home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(camera(porch, true))));
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));
        // The new home is made current before devices-ready is signalled, so the camera it holds
        // is the one expected to connect.
        MicroContext.<AbsFamilyService>findServiceByInterface(AbsFamilyService.class.getName())
                .shiftCurrentFamily(home.getLongValue("id"), "Switched home");
        timing.onHomeDevicesReady();
        until("the home's camera connected", () -> ThingP2PStandIn.INSTANCE.hasSession(porch));
        // This home is removed here because logout() removes no homes.
        CloudServer.store().remove("home", "name", "Switched home");
    }
}
