/*
 * Stand-in for the device SDK's data cache (com.tuya, not served): the homes whose detail was last
 * fetched (TuyaHome.getHomeDetail) and their devices.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TuyaHomeDataManager {
    private final Map<Long, HomeBean> homes = new ConcurrentHashMap<>();

    public void keep(HomeBean home) {
        homes.put(home.getHomeId(), home);
    }

    public HomeBean getHomeBean(long homeId) {
        return homes.get(homeId);
    }

    public List<DeviceBean> getHomeDeviceList(long homeId) {
        HomeBean home = homes.get(homeId);
        List<DeviceBean> devices = new ArrayList<>();
        if (home != null) {
            devices.addAll(home.getDeviceList());
            devices.addAll(home.getSharedDeviceList());
        }
        return devices;
    }

    public DeviceBean getDeviceBean(String devId) {
        for (HomeBean home : homes.values()) {
            for (DeviceBean device : home.getDeviceList()) {
                if (device.getDevId().equals(devId)) return device;
            }
        }
        return null;
    }
}
