/* The health data center's helpers. */
package com.calverex.smart.health.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.common.utils.PhoneUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.health.bean.HealthDataCenterTypeEnum;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;

public final class Utils {
    private Utils() {
    }

    /** This phone's id, which the database key is derived from. */
    public static String getDeviceUUID() {
        return PhoneUtil.getDeviceID(MicroContext.getApplication());
    }

    public static ThingHomeSdk.DataManager getDataInstance() {
        return ThingHomeSdk.getDataInstance();
    }

    public static IThingBleManager getBleManager() {
        IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
        return plugin == null ? null : plugin.getThingBleManager();
    }

    /**
     * Whether the data of a device the SDK knows is handled on the phone: a Bluetooth-only device
     * whose product category the cloud's list names.
     */
    public static boolean isLocalDataDevice(String devId, HealthDataCenterTypeEnum type) {
        DeviceBean device = getDataInstance() == null ? null : getDataInstance().getDeviceBean(devId);
        if (device == null || !device.isSingleBle() || device.getProductBean() == null) return false;
        return type == HealthDataCenterTypeEnum.HEALTH_DATA_CENTER_TYPE_FROM_CLOUD
                && LocalCategoryUtils.isLocalCategory(device.getProductBean().getCategory());
    }
}
