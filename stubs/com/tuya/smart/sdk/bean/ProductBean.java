/*
 * Stand-in for the device SDK's product of a device: the newer SDK's product (id, name, category,
 * icon) with its data point schema and its radios.
 */
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.Map;

public class ProductBean extends com.calverex.smart.sdk.bean.ProductBean {
    private SchemaInfo schemaInfo;

    public SchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public void setSchemaInfo(SchemaInfo schemaInfo) {
        this.schemaInfo = schemaInfo;
    }

    /** The product's data points, by their code. */
    public static class SchemaInfo extends com.calverex.smart.sdk.bean.ProductBean.SchemaInfo {
        private Map<String, SchemaBean> dpCodeSchemaMap;

        /** The schema by data point code: as given, else the schema map's (by id) under each one's code. */
        public Map<String, SchemaBean> getDpCodeSchemaMap() {
            if (dpCodeSchemaMap != null || getSchemaMap() == null) return dpCodeSchemaMap;
            Map<String, SchemaBean> byCode = new java.util.LinkedHashMap<>();
            for (com.calverex.smart.android.device.bean.SchemaBean schema : getSchemaMap().values()) {
                if (schema.getCode() == null) continue; // a schema with no code has no entry by code
                byCode.put(schema.getCode(), com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(schema), SchemaBean.class));
            }
            return byCode;
        }

        public void setDpCodeSchemaMap(Map<String, SchemaBean> dpCodeSchemaMap) {
            this.dpCodeSchemaMap = dpCodeSchemaMap;
        }
    }

    public static final int WIFI = 1;
    public static final int BLUETOOTH = 2;
    public static final int ZIGBEE = 4;
    public static final int BLUE_MESH = 8;
    public static final int SIG_MESH = 16;
    public static final int BLE_MESH = 32;
    /** The radios and meshes the product has, as the bits above. */
    private int capability;

    public int getCapability() {
        return capability;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    boolean has(int bit) {
        return (capability & bit) != 0;
    }

    public boolean hasWifi() {
        return has(WIFI);
    }

    public boolean hasBluetooth() {
        return has(BLUETOOTH);
    }

    /** Bluetooth only: no other radio. */
    public boolean isBluetooth() {
        return capability == BLUETOOTH;
    }

    public boolean hasZigBee() {
        return has(ZIGBEE);
    }

    public boolean hasBlueMesh() {
        return has(BLUE_MESH);
    }

    public boolean hasSigMesh() {
        return has(SIG_MESH);
    }

    public boolean hasBleMesh() {
        return has(BLE_MESH);
    }
}
