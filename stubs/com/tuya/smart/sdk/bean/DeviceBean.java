/*
 * Stand-in for the device SDK's device: the newer SDK's device (ids, name, icon, product, state,
 * data points, its home and parent) with what the native app reads besides (place, address,
 * category, skills, order, panel data, radios).
 */
package com.tuya.smart.sdk.bean;

import java.util.Map;

public class DeviceBean extends com.calverex.smart.sdk.bean.DeviceBean {
    /** A device whose data points the cloud did not give has none yet: an empty map, never null. */
    @Override
    public Map<String, Object> getDps() {
        if (dps == null) dps = new java.util.HashMap<>();
        return dps;
    }

    /** The product as the newer SDK's field holds it, with its schema and radios. */
    @Override
    public ProductBean getProductBean() {
        return (ProductBean) productBean;
    }

    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
    }

    public String lat;
    public String lon;
    public long time;
    public String bv;
    private String ip;
    private String deviceCategory;
    private String categoryCode;
    private Map<String, Object> skills;
    private int displayOrder;
    private int homeDisplayOrder;
    private boolean cloudOnline;
    private int switchDp;
    private Object hgwBean;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getBv() {
        return bv;
    }

    public void setBv(String bv) {
        this.bv = bv;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(String deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public Map<String, Object> getSkills() {
        return skills;
    }

    public void setSkills(Map<String, Object> skills) {
        this.skills = skills;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public int getHomeDisplayOrder() {
        return homeDisplayOrder;
    }

    public void setHomeDisplayOrder(int homeDisplayOrder) {
        this.homeDisplayOrder = homeDisplayOrder;
    }

    public boolean isCloudOnline() {
        return cloudOnline;
    }

    public void setCloudOnline(boolean cloudOnline) {
        this.cloudOnline = cloudOnline;
    }

    public int getSwitchDp() {
        return switchDp;
    }

    public void setSwitchDp(int switchDp) {
        this.switchDp = switchDp;
    }

    public Object getHgwBean() {
        return hgwBean;
    }

    public void setHgwBean(Object hgwBean) {
        this.hgwBean = hgwBean;
    }

    // Data the cloud keeps of a device that the app prints or hands on as it is.
    public String schema;
    public String ui;
    public String verSw;
    public String uiType;
    public String appRnVersion;
    public String uiPhase;
    public Boolean rnFind;
    public Boolean supportGroup;
    public String pv;
    public Map<String, Object> schemaMap;
    public Map<String, Object> dpsTime;
    public Map<String, Object> uiConfig;
    public Map<String, Object> panelConfig;
    public String runtimeEnv;
    public String gwType;
    public String displayMsgs;
    public String displayDps;
    public String quickOpDps;
    public Map<String, Object> dpCodes;
    /** The device's radios as bits: 1 Wi-Fi, 2 Bluetooth, 4 ZigBee (see ProductBean). */
    public long protocolAttribute;

    public long getProtocolAttribute() {
        return protocolAttribute;
    }

    // What the device's product can do (ProductBean's capability bits).
    private boolean product(int capability) {
        return getProductBean() != null && getProductBean().has(capability);
    }

    public boolean hasZigBee() {
        return product(ProductBean.ZIGBEE);
    }

    public boolean isZigBeeWifi() {
        return hasZigBee() && product(ProductBean.WIFI);
    }

    public boolean isBleMesh() {
        return product(ProductBean.BLE_MESH);
    }

    public boolean isBleMeshWifi() {
        return isBleMesh() && product(ProductBean.WIFI);
    }

    public boolean isBlueMesh() {
        return product(ProductBean.BLUE_MESH);
    }

    public boolean isBlueMeshWifi() {
        return isBlueMesh() && product(ProductBean.WIFI);
    }

    public boolean isSigMesh() {
        return product(ProductBean.SIG_MESH);
    }

    public boolean isSigMeshWifi() {
        return isSigMesh() && product(ProductBean.WIFI);
    }

    public boolean isBluetooth() {
        return product(ProductBean.BLUETOOTH);
    }

    public boolean isSingleBle() {
        return getProductBean() != null && getProductBean().isBluetooth();
    }

    public boolean hasConfigZigbee() {
        return hasZigBee();
    }

    public boolean hasConfigSigMesh() {
        return isSigMesh();
    }

    public boolean hasConfigSubpieces() {
        return parentDevId != null;
    }

    public String getAppRnVersion() {
        return appRnVersion;
    }
}
