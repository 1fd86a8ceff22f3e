/*
 * Loads one home from CloudServer with a room, a gateway in that room and a shared sub-device
 * under the gateway, then queries InnerDeviceCoreProxy's static lookups against it.
 */
package com.calverex.smart.panel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** The panels' lookups of the device core (InnerDeviceCoreProxy) in a loaded home: a gateway, its node, a room and a share. */
@RunWith(RobolectricTestRunner.class)
public class InnerDeviceCoreProxyTest {
    @Test
    public void aGatewaysNodeItsRoomAndTheHomesOwnAndSharedDevicesAreFound() {
        // nanoTime keeps these ids apart from devices loaded by other tests.
        String gateway = "gw-" + System.nanoTime();
        String node = "node-" + System.nanoTime();
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Flat"));
        long homeId = home.getLongValue("id");
        // The home's own homeId is filled from the store-assigned id. The node has no room; it is
        // linked to the gateway by parentDevId and nodeId "0a" and is marked as shared.
        home.fluentPut("homeId", homeId)
                .fluentPut("rooms", new JSONArray().fluentAdd(new JSONObject().fluentPut("roomId", 21).fluentPut("name", "Hall")))
                .fluentPut("deviceList", new JSONArray()
                        .fluentAdd(new JSONObject().fluentPut("devId", gateway).fluentPut("name", "Hub").fluentPut("homeId", homeId).fluentPut("roomId", 21))
                        .fluentAdd(new JSONObject().fluentPut("devId", node).fluentPut("name", "Sensor").fluentPut("homeId", homeId)
                                .fluentPut("parentDevId", gateway).fluentPut("nodeId", "0a").fluentPut("isShare", true)));
        // Every lookup below reads the loaded home, so the test waits for it first.
        Await.homeLoaded(homeId);

        // The sub-device is found by its gateway's id plus its node id.
        assertEquals(node, InnerDeviceCoreProxy.getSubDeviceBeanByNodeId(gateway, "0a").getDevId());
        assertEquals(1, InnerDeviceCoreProxy.newGatewayInstance(gateway).getSubDevList().size());
        assertEquals("Hub", InnerDeviceCoreProxy.getDeviceRespBean(gateway).name);
        // The gateway's roomId 21 resolves to "Hall"; the node has no roomId, so it has no room.
        assertEquals("Hall", InnerDeviceCoreProxy.getSubSpaceByDevice(homeId, gateway).name);
        assertNull(InnerDeviceCoreProxy.getSubSpaceByDevice(homeId, node));
        assertTrue(InnerDeviceCoreProxy.hasHomeBean(homeId));
        // The home's own list starts with the gateway, and the shared node heads the share list.
        assertEquals(gateway, InnerDeviceCoreProxy.getDeviceListByGid(homeId).get(0).getDevId());
        assertEquals(node, InnerDeviceCoreProxy.getShareDeviceListByGid(homeId).get(0).getDevId());
        // The gateway has no mesh, so the mesh lookup gives null.
        assertNull(InnerDeviceCoreProxy.getMeshControl(gateway));
    }
}
