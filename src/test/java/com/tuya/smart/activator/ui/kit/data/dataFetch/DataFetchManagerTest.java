/*
 * Builds a cloud home with four devices, makes it the current family and waits for it to load,
 * then checks the gateway queries that the pairing pages use. The home record goes into the test
 * cloud store and is removed after each test through the shared home field. Each device entry may
 * carry one kind flag, zigbeeGateway or sigMeshGateway, and the expected lists show how the
 * queries sort devices by those flags and by online state.
 */
package com.tuya.smart.activator.ui.kit.data.dataFetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean;
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;

/**
 * The pairing pages' gateways of the current home: the auto-scan helper's gateway state, the
 * Zigbee gateways online first, all gateways, gateway routers and a gateway's name.
 */
@RunWith(RobolectricTestRunner.class)
public class DataFetchManagerTest {
    /**
     * Set by the test and read in removeHome; if a test fails before assigning it, removeHome
     * throws a NullPointerException.
     */
    private JSONObject home;

    @After
    public void removeHome() {
        CloudServer.store().remove("home", "homeId", home.get("homeId"));
    }

    /**
     * The entry's name equals its id. A null kind leaves an ordinary device; otherwise the kind
     * becomes a true flag. For example, device("gw-on", true, "zigbeeGateway") gives devId gw-on,
     * name gw-on, isOnline true and zigbeeGateway true.
     */
    private static JSONObject device(String devId, boolean online, String kind) {
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", devId).fluentPut("isOnline", online);
        return kind == null ? device : device.fluentPut(kind, true);
    }

    /**
     * Reduces the beans to their ids in list order, so that order can be checked as one string.
     */
    private static List<String> ids(List<DeviceGatewayBean> gateways) {
        List<String> ids = new ArrayList<>();
        for (DeviceGatewayBean gateway : gateways) ids.add(gateway.getDevId());
        return ids;
    }

    @Test
    public void theCurrentHomesGatewaysOnlineFirst() {
        CloudServer.startOnce();
        home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Gateway home"));
        // The store assigns the id; copying it to homeId lets removeHome and the family switch
        // find the home by that key.
        home.put("homeId", home.get("id"));
        home.put("deviceList", new JSONArray().fluentAdd(device("gw-off", false, "zigbeeGateway"))
                .fluentAdd(device("lamp", true, null)).fluentAdd(device("gw-on", true, "zigbeeGateway"))
                .fluentAdd(device("mesh-gw", true, "sigMeshGateway")));
        // The family switch and the wait for its load must come before the queries, which work on
        // the current home.
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        family.shiftCurrentFamily(home.getLongValue("homeId"), "Gateway home");
        Await.homeLoaded(home.getLongValue("homeId"));

        // Two gateways and none chosen yet.
        assertEquals(AutoScanActivatorHelper.GATEWAY_UNSELECTED_YET, AutoScanActivatorHelper.obtainGatewayState(null));
        List<DeviceGatewayBean> gateways = DataFetchManager.getCurrentGatewayList();
        // Only the two Zigbee gateways are listed, with the online gw-on ahead of the offline
        // gw-off even though gw-off was stored first; the lamp and the mesh gateway are left out.
        assertEquals("[gw-on, gw-off]", ids(gateways).toString());
        assertEquals(2, DataFetchManager.getGatewayState(gateways, "gw-on"));
        assertFalse(DataFetchManager.isActiveGateway(gateways, "gw-off"));
        // An id that is not in the list falls back to the plain name "Gateway".
        assertEquals("Gateway", DataFetchManager.getGateWayNameById(gateways, "gone"));
        // The all-gateways list also includes the Sig Mesh gateway and still puts the offline
        // gw-off last.
        assertEquals("[gw-on, mesh-gw, gw-off]", ids(DataFetchManager.getCurrentAllGatewayList()).toString());
        assertFalse(DataFetchManager.hasFreePsDevice());
    }
}
