package com.calverex.smart.device.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
import com.calverex.smart.device.list.filter.DeviceFilterImpl;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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

    @Test
    public void aHomesDevicesAndGroupsAreLoadedFilteredMappedAndTold() {
        CloudServer.startOnce();
        CloudStore store = CloudServer.store();
        JSONObject home = store.add("home", args("name", "Flat"));
        long homeId = home.getLongValue("id");
        home.put("homeId", homeId);
        String lamp = "lamp-" + System.nanoTime();
        home.put("deviceList", Arrays.asList(
                store.add("device", args("devId", lamp, "name", "Lamp", "homeId", homeId, "isOnline", false, "bluetooth", true, "productBean", args("category", "dj"))),
                store.add("device", args("devId", lamp + "-cam", "name", "Camera", "homeId", homeId, "isOnline", true, "productBean", args("category", "sp"))),
                store.add("device", args("devId", lamp + "-ir", "name", "TV remote", "homeId", homeId, "productBean", args("capability", 8192)))));
        home.put("groupList", Arrays.asList(args("id", 77, "name", "Lights")));
        Await.homeLoaded(homeId);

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
        IRelationManager relation = new IRelationManager() {
            @Override public long relationId() { return homeId; }
            @Override public boolean isAdmin() { return true; }
        };
        LifecycleOwner owner = () -> new LifecycleRegistry(() -> null);
        service.attachToLifecycle(RuntimeEnvironment.getApplication(),
                new DeviceListConfig.Builder().relationManager(relation).deviceFilter(new DeviceFilterImpl(relation)).build(), owner);

        // The infrared remote is left out by the host's filter.
        assertEquals(Arrays.asList("map", "offline " + lamp, "mapped", "2 devices, 1 group"), heard);
        IDeviceDataApi data = service.getDataApi();
        assertEquals(Arrays.asList(lamp, lamp + "-cam", "77"), new ArrayList<>(data.getDataContainer().getMap().keySet()));
        assertEquals(1, data.getIpcDeviceCount());
        assertEquals("Lights", data.getCachedGroupById(77).getName());
        assertNull(data.getCachedDeviceById(lamp + "-ir"));
    }
}
