/*
 * Device list helpers of the message pages.
 */
package com.calverex.smart.message.base.utils;

import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;
import java.util.List;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The homes that have devices, each with its devices that have an id; null stays empty. */
    public static List<NodisturbDevicesBean> filterNodisturbDeviceList(List<NodisturbDevicesBean> beanList) {
        List<NodisturbDevicesBean> kept = new ArrayList<>();
        if (beanList == null) return kept;
        for (NodisturbDevicesBean home : beanList) {
            if (home == null) continue;
            List<NodisturbDevicesBean.DeviceBean> devices = new ArrayList<>();
            for (NodisturbDevicesBean.DeviceBean device : home.getDevices()) {
                if (device != null && device.getDevId() != null) devices.add(device);
            }
            if (devices.isEmpty()) continue;
            home.setDevices(devices);
            kept.add(home);
        }
        return kept;
    }
}
