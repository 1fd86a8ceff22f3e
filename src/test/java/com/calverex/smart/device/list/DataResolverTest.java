/*
 * Checks DataResolverImpl against the device list config set on the list service. resolveDevice
 * puts the own devices through the configured deviceFilter and appends the shared devices
 * unchanged. resolveGroup returns own and shared groups together. The resolver is built with no
 * config argument, so it takes the one set on the service just before.
 */
package com.calverex.smart.device.list;

import static org.junit.Assert.assertEquals;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.list.api.IRelationManager;
import com.calverex.smart.device.list.api.bean.DeviceListConfig;
import com.calverex.smart.device.list.api.data.IDeviceListDataSource;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.device.list.impl.DataResolverImpl;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataResolverTest {

    private static DeviceBean device(String id) {
        DeviceBean device = new DeviceBean();
        device.setDevId(id);
        return device;
    }

    @Test
    public void ownDevicesPassTheHostsFilterAndSharedOnesFollowUnfiltered() {
        AbsDeviceListService list = MicroContext.findServiceByInterface(AbsDeviceListService.class.getName());
        // This filter drops ids starting with "hidden"; "hidden-plug" still shows because it is
        // shared.
        list.setDeviceConfigBuilder(new DeviceListConfig.Builder()
                .relationManager(new IRelationManager() {
                    @Override public long relationId() { return 1L; }
                    @Override public boolean isAdmin() { return true; }
                })
                .deviceFilter(from -> {
                    List<DeviceBean> kept = new ArrayList<>();
                    for (DeviceBean d : from) if (!d.getDevId().startsWith("hidden")) kept.add(d);
                    return kept;
                }));
        IDeviceListDataSource home = new IDeviceListDataSource() {
            @Override public List<DeviceBean> getOwnDevices() { return List.of(device("lamp"), device("hidden-cam")); }
            @Override public List<DeviceBean> getSharedDevices() { return List.of(device("hidden-plug")); }
            @Override public List<GroupBean> getOwnGroups() { return List.of(); }
            // There are no own groups and one shared group, so the expected size of 1 comes from
            // the shared side alone.
            @Override public List<GroupBean> getSharedGroups() { return List.of(new GroupBean()); }
        };

        List<String> shown = new ArrayList<>();
        for (DeviceBean d : new DataResolverImpl().resolveDevice(home)) shown.add(d.getDevId());
        // Kept own devices come first, then shared ones: lamp survives the filter, hidden-cam does
        // not, and hidden-plug is appended.
        assertEquals(List.of("lamp", "hidden-plug"), shown);
        // no group filter: own and shared groups all show
        assertEquals(1, new DataResolverImpl().resolveGroup(home).size());
    }
}
