/*
 * Stand-in for the device SDK's product of a device: its id, name, category and icon.
 */
package com.calverex.smart.sdk.bean;

public class ProductBean {
    /** The product's data points by their id (a public field, so that the twin's setter stays fastjson's). */
    public SchemaInfo schemaInfo;

    public SchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public static class SchemaInfo {
        private java.util.Map<String, com.calverex.smart.android.device.bean.SchemaBean> schemaMap;

        public java.util.Map<String, com.calverex.smart.android.device.bean.SchemaBean> getSchemaMap() {
            return schemaMap;
        }

        public void setSchemaMap(java.util.Map<String, com.calverex.smart.android.device.bean.SchemaBean> schemaMap) {
            this.schemaMap = schemaMap;
        }
    }

    private String id;
    /** When the product's texts were last changed (the panel's i18n time). */
    private long i18nTime;

    public long getI18nTime() {
        return i18nTime;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }
    private String name;
    private String category;
    /** The product's business bits (bit 1: a device with a camera's abilities). */
    private int bizAttribute;

    public int getBizAttribute() { return bizAttribute; }
    public void setBizAttribute(int bizAttribute) { this.bizAttribute = bizAttribute; }
    private String categoryCode;
    private String icon;
    private UiInfo uiInfo;

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public void setUiInfo(UiInfo uiInfo) {
        this.uiInfo = uiInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /** Whether the product has a Wi-Fi radio. */
    private boolean wifi;

    public boolean hasWifi() {
        return wifi;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    /** The product's capability bits (8192: an infrared sub-device). */
    public int capability;

    public int getCapability() {
        return capability;
    }

    /** Whether the product has a Bluetooth radio, and a cellular (Cat.1) one. */
    public boolean bluetooth;
    public boolean cat1;

    public boolean hasBluetooth() {
        return bluetooth;
    }

    public boolean hasCat1() {
        return cat1;
    }

    /** Whether the product's devices form standard groups (the cloud keeps their group lists). */
    public boolean supportSGroup;

    public boolean isSupportSGroup() {
        return supportSGroup;
    }

    /** Whether the product's infrared sub-devices show in the device list. */
    public boolean infraredSubDevDisplayInList;

    public boolean isInfraredSubDevDisplayInList() {
        return infraredSubDevDisplayInList;
    }
}
