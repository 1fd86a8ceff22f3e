/* The camera's data point constants: the values an enum data point may take, from its product's schema. */
package com.calverex.smart.camera.devicecontrol.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public final class CameraConstant {
    private CameraConstant() {
    }

    /** The range of the enum data point (its schema property's "range"), or null without one. */
    public static List<String> getEnumModeRang(CameraDeviceBean camera, String dpCode) {
        DeviceBean device = camera == null ? null : camera.getDeviceBean();
        if (device == null || device.getProductBean() == null || device.getProductBean().getSchemaInfo() == null
                || device.getProductBean().getSchemaInfo().getSchemaMap() == null) {
            return null;
        }
        for (SchemaBean schema : device.getProductBean().getSchemaInfo().getSchemaMap().values()) {
            if (!dpCode.equals(schema.getCode()) || schema.property == null) continue;
            JSONObject property = JSON.parseObject(schema.property);
            JSONArray range = property == null ? null : property.getJSONArray("range");
            return range == null ? null : range.toJavaList(String.class);
        }
        return null;
    }
}
