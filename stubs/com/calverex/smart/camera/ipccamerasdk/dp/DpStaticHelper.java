/*
 * Stand-in for the camera SDK's data point reader: a data point (by its code) is supported when the
 * device's product schema names it, and its value is the device's data point of that schema id.
 */
package com.calverex.smart.camera.ipccamerasdk.dp;

import com.alibaba.fastjson.util.TypeUtils;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

public final class DpStaticHelper {
    private DpStaticHelper() {
    }

    private static String dpId(DeviceBean device, String dpCode) {
        if (device == null || dpCode == null || device.getProductBean() == null
                || device.getProductBean().getSchemaInfo() == null) return null;
        Map<String, SchemaBean> schema = device.getProductBean().getSchemaInfo().getSchemaMap();
        if (schema == null) return null;
        for (SchemaBean bean : schema.values()) {
            if (dpCode.equals(bean.getCode())) return bean.getId();
        }
        return null;
    }

    public static boolean isDPSupport(String devId, String dpCode) {
        return dpId(ThingHomeSdk.getDataInstance().getDeviceBean(devId), dpCode) != null;
    }

    public static <T> T getCurrentValue(String devId, String dpCode, Class<T> type) {
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        String id = dpId(device, dpCode);
        if (id == null || device.getDps() == null) return null;
        return parseObject(devId, dpCode, device.getDps().get(id), type);
    }

    /** The value as the type asked for, or null when it is none or cannot be read as that type. */
    public static <T> T parseObject(String devId, String dpCode, Object value, Class<T> type) {
        if (value == null) return null;
        try {
            return TypeUtils.castToJavaBean(value, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
