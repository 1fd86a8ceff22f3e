/*
 * Checks the group extension functions that turn a group's device answers into detail rows. A home
 * (id 31) with one online lamp in room 7, "Kitchen", is kept in the SDK's data cache, and 31 is
 * set as the relation id, so each row can find the cached device, its home name and its room name.
 * For a mesh row, the cached device's online flag wins when the SDK knows the device; otherwise
 * the answer's devOnline decides. A Zigbee row counts as online only when the answer has both the
 * device and the gateway online.
 */
package com.tuya.smart.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean;
import com.tuya.group_usecase_api.relation.TyGroupCoreKit;
import com.tuya.smart.android.device.bean.GroupDeviceRespBean;
import com.tuya.smart.group.usecase.ext.GroupExtKt;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The group lists' device rows: how each kind of group decides a device is online, and its home and room. */
@RunWith(RobolectricTestRunner.class)
public class GroupDeviceRulesTest {
    /**
     * devOnline and gwOnline are set separately so each online rule can be tried with mixed flags.
     */
    private static GroupDeviceRespBean resp(String devId, boolean devOnline, boolean gwOnline) {
        GroupDeviceRespBean bean = new GroupDeviceRespBean();
        bean.setDevId(devId);
        bean.setDevOnline(devOnline);
        bean.setGwOnline(gwOnline);
        return bean;
    }

    @Test
    public void onlineRulesAndPlaceOfEachRow() {
        DeviceBean lamp = new DeviceBean();
        lamp.setDevId("lamp");
        lamp.setIsOnline(true);
        lamp.setRoomId(7);
        RoomBean room = new RoomBean();
        room.setRoomId(7);
        room.setName("Kitchen");
        HomeBean home = new HomeBean();
        home.setHomeId(31);
        home.setName("Flat");
        home.setDeviceList(new ArrayList<>(Arrays.asList(lamp)));
        home.setRooms(new ArrayList<>(Arrays.asList(room)));
        // Keeping the home in the data cache is what lets the conversions find the lamp, its home
        // and its room; the relation id matches the home's id, 31.
        TuyaHomeSdk.getDataInstance().keep(home);
        TyGroupCoreKit.setRelationId(31);

        // Mesh: the cached device's state or the answer's; a device the SDK lacks has no bean.
        List<GroupDeviceDetailBean> mesh = GroupExtKt.toMeshGroupDeviceDetail(
                Arrays.asList(resp("lamp", false, false), resp("gone", true, false), resp("gone", false, true)));
        // The answer says the lamp is offline, yet the row is online, because the cached lamp is
        // online.
        assertTrue(mesh.get(0).isOnline());
        assertEquals("Flat", mesh.get(0).getBelongHomeName());
        assertEquals("Kitchen", mesh.get(0).getBelongRoomName());
        // The cache does not know "gone", so the answer's devOnline (true) decides, and the row
        // carries no DeviceBean.
        assertTrue(mesh.get(1).isOnline());
        assertNull(mesh.get(1).getDeviceBean());
        // This "gone" entry has only gwOnline set, and that does not make a mesh row online.
        assertFalse(mesh.get(2).isOnline());

        // Zigbee: the gateway and the device both online.
        List<GroupDeviceDetailBean> zigbee = GroupExtKt.toZigbeeGroupDeviceDetail(
                Arrays.asList(resp("lamp", true, false), resp("lamp", true, true)));
        // The same lamp with its device online but its gateway offline is not online; with both
        // online it is. The cached lamp's state does not override either flag.
        assertFalse(zigbee.get(0).isOnline());
        assertTrue(zigbee.get(1).isOnline());

        // No list gives an empty one.
        assertTrue(GroupExtKt.toGroupDeviceBeanList(null).isEmpty());
    }
}
