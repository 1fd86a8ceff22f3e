/*
 * Checks the device data service end to end. home() seeds a home on the in-process cloud server
 * and waits for the SDK to load it. attachToLifecycle then loads its devices and groups, runs them
 * through the config's filter, calls the mapper listeners before, during and after mapping, and
 * hands the result to the data listeners. The second test raises a Bluetooth permission request
 * for the offline lamp through DeviceOperationBridge, then reloads through the home logic's
 * permission result block. home() sets homeId and lamp, which relation() and the assertions read,
 * so it runs first.
 */
package com.calverex.smart.device.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.list.api.IRelationManager;
import com.calverex.smart.device.list.api.OnDataMapperListener;
import com.calverex.smart.device.list.api.bean.DeviceListConfig;
import com.calverex.smart.device.list.api.data.IDeviceDataApi;
import com.calverex.smart.device.list.api.data.IDeviceMapper;
import com.calverex.smart.device.list.api.service.AbsDeviceDataService;
import com.calverex.smart.device.list.block.BlueAndLocationPermissionResultBlock;
import com.calverex.smart.device.list.block.DeviceOperationBridge;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;
import com.calverex.smart.device.list.filter.DeviceFilterImpl;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudServer;
import standin.cloud.CloudStore;

/** The home device list's data: a home's devices and groups, through the host's filter, mapped and told. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDataServiceTest {
    private static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private long homeId;
    private String lamp;

    /** A home with an offline Bluetooth lamp, a camera, an infrared remote and a group, loaded by the device SDK. */
    private void home() {
        CloudServer.startOnce();
        CloudStore store = CloudServer.store();
        JSONObject home = store.add("home", args("name", "Flat"));
        homeId = home.getLongValue("id");
        home.put("homeId", homeId);
        // The camera and remote ids are built from this unique lamp id.
        lamp = "lamp-" + System.nanoTime();
        home.put("deviceList", Arrays.asList(
                store.add("device", args("devId", lamp, "name", "Lamp", "homeId", homeId, "isOnline", false, "bluetooth", true, "productBean", args("category", "dj"))),
                store.add("device", args("devId", lamp + "-cam", "name", "Camera", "homeId", homeId, "isOnline", true, "productBean", args("category", "sp"))),
                store.add("device", args("devId", lamp + "-ir", "name", "TV remote", "homeId", homeId, "productBean", args("capability", 8192)))));
        // Group 77 later shows up in the data container under the key "77".
        home.put("groupList", Arrays.asList(args("id", 77, "name", "Lights")));
        Await.homeLoaded(homeId);
    }

    private IRelationManager relation() {
        return new IRelationManager() {
            // Returns the seeded home's id, so home() must have run before this is called.
            @Override public long relationId() { return homeId; }
            @Override public boolean isAdmin() { return true; }
        };
    }

    @Test
    public void aHomesDevicesAndGroupsAreLoadedFilteredMappedAndTold() {
        home();
        AbsDeviceDataService service = MicroContext.findServiceByInterface(AbsDeviceDataService.class.getName());
        List<String> heard = new ArrayList<>();
        service.addDeviceMapperListener(new OnDataMapperListener<DeviceBean>() {
            @Override public void onBeforeDataMap() { heard.add("map"); }
            @Override public void onDataMapping(IDeviceMapper<DeviceBean> mapper, DeviceBean data) {
                if (mapper.isClientBLEAndOffline(data)) heard.add("offline " + mapper.getClientId(data));
            }
            @Override public void onDataMapped() { heard.add("mapped"); }
        });
        service.addDeviceDataListener((devices, groups) -> heard.add(devices.size() + " devices, " + groups.size() + " group"));
        IRelationManager relation = relation();
        // Each call builds a fresh registry; the assertions that follow attachToLifecycle show
        // that loading and the callbacks finish within that call.
        LifecycleOwner owner = () -> new LifecycleRegistry(() -> null);
        service.attachToLifecycle(RuntimeEnvironment.getApplication(),
                new DeviceListConfig.Builder().relationManager(relation).deviceFilter(new DeviceFilterImpl(relation)).build(), owner);

        // The infrared remote is left out by the host's filter.
        assertEquals(Arrays.asList("map", "offline " + lamp, "mapped", "2 devices, 1 group"), heard);
        IDeviceDataApi data = service.getDataApi();
        // Keys keep insertion order: lamp, then camera, then the group's id as a string. The
        // filtered remote has no key.
        assertEquals(Arrays.asList(lamp, lamp + "-cam", "77"), new ArrayList<>(data.getDataContainer().getMap().keySet()));
        assertEquals(1, data.getIpcDeviceCount());
        assertEquals("Lights", data.getCachedGroupById(77).getName());
        // The filtered remote is not cached at all, beyond being hidden from listeners.
        assertNull(data.getCachedDeviceById(lamp + "-ir"));
    }

    @Test
    public void anOfflineBluetoothDeviceAsksOnceForTheBluetoothPermissions() {
        home();
        // Bluetooth is turned on in the shadow adapter before the list loads.
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AbsDeviceDataService service = MicroContext.findServiceByInterface(AbsDeviceDataService.class.getName());
        DeviceOperationBridge bridge = new DeviceOperationBridge(page);
        service.addDeviceMapperListener(bridge);
        // This config has no deviceFilter, so all three devices load, which matches the "3
        // devices" after the reload.
        service.attachToLifecycle(page, new DeviceListConfig.Builder().relationManager(relation()).build(), page);
        // The home's permission pop-up asks for the Bluetooth permissions (location: the companion
        // device strategy, on Android 12 and later, asks none).
        assertEquals(Arrays.asList("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE",
                "android.permission.BLUETOOTH_CONNECT"), Arrays.asList(Shadows.shadowOf(page).getLastRequestedPermission().requestedPermissions));

        // The same need in the next round asks nothing again.
        Object asked = Shadows.shadowOf(page).getLastRequestedPermission();
        // updateCache starts a new load and mapping round through the bridge, which is still
        // registered.
        service.getDataApi().updateCache();
        org.junit.Assert.assertSame(asked, Shadows.shadowOf(page).getLastRequestedPermission());
        // Removed before the grant, so the reload below runs without the bridge.
        service.removeDeviceMapperListener(bridge);

        // The user grants them: the home's permission result block reloads the devices.
        Shadows.shadowOf(page.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT");
        AbsHomeCommonLogicService logic = MicroContext.findServiceByInterface(AbsHomeCommonLogicService.class.getName());
        logic.addLogic(new BlueAndLocationPermissionResultBlock(page, page));
        List<String> reloaded = new ArrayList<>();
        service.addDeviceDataListener((devices, groups) -> reloaded.add(devices.size() + " devices"));
        Bundle result = new Bundle();
        // The block is run with request code 110 under "requestCode", after the permissions have
        // been granted.
        result.putInt("requestCode", 110);
        logic.executeBlock("ble_and_location_permission_result", result);
        // Exactly one reload, with all three devices because no filter is set.
        assertEquals(Arrays.asList("3 devices"), reloaded);
    }
}
