/*
 * Drives AssociationControlManager against a cloud server started in-process. The test seeds a
 * home with three devices, waits for it to load and makes it current. It then walks the
 * multi-control flow (support checks, candidates, data points, group creation, disabling) and the
 * two-way flow (linking a slave, data point relation, names, available data points and slaves,
 * unlinking). The await and done helpers turn each callback call into a plain value, so each step
 * can read the effect of the one before.
 */
package com.calverex.smart.device.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.device.control.sdk.AssociationControlManager;
import com.calverex.smart.device.control.sdk.api.bean.DeviceDpParamsReq;
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlCallback;
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlNonCallback;
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlDPRelationResp;
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlGroupResp;
import com.calverex.smart.device.multicontrol.bean.DevLinkBean;
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean;
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean;
import com.calverex.smart.device.multicontrol.bean.PanelLinkageDeviceBean;
import com.calverex.smart.device.multicontrol.bean.PanelMultiGroupLinkBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;
import standin.cloud.CloudStore;

/** Linked control of a home's switches: a multi-control group and its switch, and a two-way link. */
@RunWith(RobolectricTestRunner.class)
public class LinkedControlTest {
    /**
     * Takes alternating key and value arguments; each key is cast to String.
     */
    private static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** What the callback heard: the result, or "fail CODE". */
    private static <T> Object await(Consumer<IDeviceControlCallback<T>> call) {
        List<Object> heard = new ArrayList<>();
        call.accept(new IDeviceControlCallback<T>() {
            @Override public void onSuccess(T result) { heard.add(result); }
            // A failure is turned into a string, so a test can compare "fail GROUP_TOO_SMALL"
            // exactly like a result.
            @Override public void onFail(String errorCode, String errorMsg) { heard.add("fail " + errorCode); }
        });
        // Blocks until the callback has added something, then returns only the first thing heard.
        Await.until("the answer", () -> !heard.isEmpty());
        return heard.get(0);
    }

    /**
     * Same pattern as await, for calls whose success carries no value; success is recorded as
     * "ok".
     */
    private static Object done(Consumer<IDeviceControlNonCallback> call) {
        List<Object> heard = new ArrayList<>();
        call.accept(new IDeviceControlNonCallback() {
            @Override public void onSuccess() { heard.add("ok"); }
            @Override public void onFail(String errorCode, String errorMsg) { heard.add("fail " + errorCode); }
        });
        Await.until("the answer", () -> !heard.isEmpty());
        return heard.get(0);
    }

    @Test
    public void switchesAreLinkedInAGroupSwitchedOffAndLinkedTwoWay() {
        // startOnce lets several tests share one server; records added to its store are what the
        // SDK loads afterwards.
        CloudServer.startOnce();
        CloudStore store = CloudServer.store();
        JSONObject home = store.add("home", args("name", "Flat"));
        long homeId = home.getLongValue("id");
        // The generated id is also stored under "homeId" in the home record.
        home.put("homeId", homeId);
        // A nanoTime prefix keeps these device ids distinct from other records in the shared
        // store.
        String hall = "hall-" + System.nanoTime(), stairs = hall + "-stairs", lamp = hall + "-lamp";
        Map<String, Object> names = args("1", "Switch 1");
        // Hall and stairs both name data point 1 "Switch 1", and only hall has a dp code. The two
        // attribute values differ, and the double-control checks below tell them apart: hall
        // passes and stairs fails. The lamp has neither attribute nor names.
        home.put("deviceList", Arrays.asList(
                store.add("device", args("devId", hall, "name", "Hall", "homeId", homeId, "attribute", 0x300000000L, "dpNames", names, "dpCodes", args("1", "switch_1"))),
                store.add("device", args("devId", stairs, "name", "Stairs", "homeId", homeId, "attribute", 0x100000000L, "dpNames", names)),
                store.add("device", args("devId", lamp, "name", "Lamp", "homeId", homeId))));
        // Waits for the SDK to load this home before any control call is made.
        Await.homeLoaded(homeId);
        MicroContext.<AbsFamilyService>findServiceByInterface(AbsFamilyService.class.getName()).shiftCurrentFamily(homeId, "Flat");
        AssociationControlManager control = AssociationControlManager.instance();

        // Multi-control: the other switch of the home, the data point, a group of both, its switch.
        assertTrue(control.checkSupportMultiControl(hall));
        assertFalse(control.checkSupportMultiControl(lamp));
        // The raw cast lets one helper serve methods whose callbacks carry different result types;
        // each result is cast back where it is used.
        List<?> devices = (List<?>) await(cb -> control.getMultiControlDevices(hall, homeId, (IDeviceControlCallback) cb));
        // Only stairs is offered: hall itself is left out and the lamp is not a candidate.
        assertEquals(Arrays.asList(stairs), Arrays.asList(((PanelLinkageDeviceBean) devices.get(0)).getDevId()));
        assertEquals("[DeviceMultiControlDpInfoResp(dpCode=switch_1, dpName=Switch 1, dpId=1)]",
                String.valueOf(await(cb -> control.getMultiControlDp(hall, (IDeviceControlCallback) cb))));
        // With group id 0 and only the hall's data point 1 the update is refused; the same call
        // with both switches goes through on the next statement.
        assertEquals("fail GROUP_TOO_SMALL", await(cb -> control.updateMultiControlGroup(0, "Stairs", homeId,
                Arrays.asList(new DeviceDpParamsReq(hall, 1)), (IDeviceControlCallback) cb)));
        await(cb -> control.updateMultiControlGroup(0, "Stairs", homeId,
                Arrays.asList(new DeviceDpParamsReq(hall, 1), new DeviceDpParamsReq(stairs, 1)), (IDeviceControlCallback) cb));
        // The group is found from the stairs side here and from the hall side below, so both
        // members point at it.
        PanelMultiGroupLinkBean group = (PanelMultiGroupLinkBean) await(cb -> control.getMultiControlGroup(stairs, 1, (IDeviceControlCallback) cb));
        assertEquals("Stairs", group.getName());
        assertTrue(group.getEnabled());
        // Disabling answers true, and the group read back through hall is then disabled.
        assertEquals(true, await(cb -> control.updateMultiControlGroupStatus(group.getMcGroupId(), false, (IDeviceControlCallback) cb)));
        assertFalse(((PanelMultiGroupLinkBean) await(cb -> control.getMultiControlGroup(hall, 1, (IDeviceControlCallback) cb))).getEnabled());

        // Two-way: the hall switch takes the stairs switch as its slave, then lets it go.
        assertTrue(control.checkSupportDoubleControl(hall));
        assertFalse(control.checkSupportDoubleControl(stairs));
        // Makes stairs a slave of hall; done gives "ok" on success.
        assertEquals("ok", done(cb -> control.updateDoubleControl(hall, Arrays.asList(stairs), homeId, cb)));
        DeviceDoubleControlGroupResp linked = (DeviceDoubleControlGroupResp) await(cb -> control.getDoubleControlGroup(hall, homeId, (IDeviceControlCallback) cb));
        assertEquals(stairs, linked.getSlaves().get(0).getDevId());
        // The stairs switch's data point 1 follows the hall's data point 1.
        Map<String, String> follows = new HashMap<>();
        follows.put("1", "1");
        assertEquals("ok", done(cb -> control.updateDoubleControlDpRelation(hall, stairs, follows, homeId, cb)));
        // The relation read back equals the map that was sent.
        assertEquals(follows, ((DeviceDoubleControlDPRelationResp) await(cb ->
                control.getDoubleControlDPRelation(hall, stairs, homeId, (IDeviceControlCallback) cb))).getRelations());
        assertEquals("Switch 1", ((DeviceDpInfoBean) ((List<?>) await(cb -> control.getLocalizedDpInfo(hall, homeId, (IDeviceControlCallback) cb))).get(0)).getName());
        // The stairs switch's data points that could join the group of the hall's switch 1.
        MenuSwitchDetailBean available = (MenuSwitchDetailBean) await(cb -> control.getAvailableMultiControlDp(stairs, hall, 1, homeId, (IDeviceControlCallback) cb));
        // The data points offered on stairs carry the id of the group created above for hall's
        // switch 1.
        assertEquals(group.getMcGroupId(), available.getMcGroupId());
        assertEquals("Switch 1", available.getDatapoints().get(0).getDpName());
        List<?> slaves = (List<?>) await(cb -> control.getDoubleControlAvailableSlaveDevices(hall, homeId, (IDeviceControlCallback) cb));
        // Before the unlink the first available slave is the lamp; after stairs is let go, the
        // list grows to two entries.
        assertEquals(lamp, ((DevLinkBean) slaves.get(0)).getDevId());
        // The removal is addressed by the slave's id and the home alone.
        assertEquals("ok", done(cb -> control.removeDoubleControlSlaveDevice(stairs, homeId, cb)));
        assertEquals(2, ((List<?>) await(cb -> control.getDoubleControlAvailableSlaveDevices(hall, homeId, (IDeviceControlCallback) cb))).size());
    }
}
