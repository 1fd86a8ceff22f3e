/*
 * The sharing pages' view of the signed-in user and of the current home (the home a share goes
 * into), a device of the home data, the SDK's sharing client, and the Matter access list of a
 * device shared with an account.
 */
package com.calverex.smart.sharedevice.utils;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.sdk.bean.DeviceBean;

public final class DeviceShareDataHelper {
    private DeviceShareDataHelper() {
    }

    public static User getCurrentUser() {
        return ThingHomeSdk.getUserInstance().getUser();
    }

    /** The current home's id, or 0 when there is none. */
    public static long getCurrentRelationId() {
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        return family == null ? 0L : family.getCurrentHomeId();
    }

    public static DeviceBean getDeviceBean(String devId) {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    public static IThingHomeDeviceShare getThingHomeDeviceShareClient() {
        return IThingHomeDeviceShare.CLOUD;
    }

    /**
     * After a Matter device is shared, its access list is written on the device. The SDK stand-in's
     * Matter device keeps no access list, so nothing is written for any device.
     */
    public static void writeMatterAcl(String devId) {
    }
}
