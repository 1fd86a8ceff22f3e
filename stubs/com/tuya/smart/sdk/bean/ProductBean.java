/*
 * Stand-in for the device SDK's ProductBean (com.tuya, not served): a product, as data: its
 * category, radio flags and the data points (schema) of its devices, keyed by code.
 */
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.HashMap;
import java.util.Map;

public class ProductBean {
    public String category;
    public boolean wifi = true;
    public boolean zigBee;
    public boolean blueMesh;
    public boolean sigMesh;
    public boolean bleMesh;
    public boolean ble;
    public SchemaInfo schemaInfo = new SchemaInfo();

    public String getCategory() { return category; }
    public boolean hasWifi() { return wifi; }
    public boolean hasZigBee() { return zigBee; }
    public boolean hasBlueMesh() { return blueMesh; }
    public boolean hasSigMesh() { return sigMesh; }
    public boolean hasBleMesh() { return bleMesh; }
    public boolean hasBluetooth() { return ble; }
    public boolean isBluetooth() { return ble && !wifi; }
    public SchemaInfo getSchemaInfo() { return schemaInfo; }

    public static class SchemaInfo {
        public Map<String, SchemaBean> dpCodeSchemaMap = new HashMap<>();

        public Map<String, SchemaBean> getDpCodeSchemaMap() { return dpCodeSchemaMap; }
    }
}
