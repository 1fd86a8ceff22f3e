/*
 * Stand-in for the device SDK's device: the data the cloud keeps of one device (ids, name, icon,
 * product, state, data points, its home and parent).
 */
package com.tuya.smart.sdk.bean;

import java.util.HashMap;
import java.util.Map;

public class DeviceBean {
    public String devId;
    public String name;
    public String iconUrl;
    public String productId;
    public String uuid;
    public String category;
    public String nodeId;
    public String parentDevId;
    public String meshId;
    public String timezoneId;
    public String communicationId;
    public String productVer;
    public Boolean isOnline = false;
    public boolean isShare;
    public boolean virtual;
    public long homeId;
    public long roomId;
    public long i18nTime;
    public Map<String, Object> dps = new HashMap<>();
    public ProductBean productBean;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getParentDevId() {
        return parentDevId;
    }

    public void setParentDevId(String parentDevId) {
        this.parentDevId = parentDevId;
    }

    public String getParentId() {
        return parentDevId;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public String getCommunicationId() {
        return communicationId;
    }

    public void setCommunicationId(String communicationId) {
        this.communicationId = communicationId;
    }

    public String getProductVer() {
        return productVer;
    }

    public void setProductVer(String productVer) {
        this.productVer = productVer;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public boolean getIsShare() {
        return isShare;
    }

    public void setIsShare(boolean isShare) {
        this.isShare = isShare;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getI18nTime() {
        return i18nTime;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
    }

    public String lat;
    public String lon;
    public long time;
    public String bv;
    private String mac;
    private String ip;
    private String deviceCategory;
    private String categoryCode;
    private Map<String, Object> skills;
    private int displayOrder;
    private int homeDisplayOrder;
    public String localKey;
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

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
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

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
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
    public int ability;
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
        return productBean != null && productBean.has(capability);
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
        return productBean != null && productBean.isBluetooth();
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
}
