/*
 * Stand-in for the device SDK's device business rules: whether a device stays off the home page
 * (third-party AI earbuds and the like: the cloud's device row marks them, meta "hideOnHomePage").
 */
package com.calverex.sdk.device;

import com.calverex.smart.sdk.bean.DeviceBean;

public final class DeviceBeanBusinessHelper {
    private DeviceBeanBusinessHelper() {
    }

    public static boolean hideOnHomePage(DeviceBean device) {
        return device != null && device.getMeta() != null && Boolean.TRUE.equals(device.getMeta().get("hideOnHomePage"));
    }
}
