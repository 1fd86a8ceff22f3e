/*
 * Stand-in for the device SDK's device: the data the cloud keeps of one device (ids, name, icon,
 * product, state, data points, its home and parent, radio address, local key, attribute and
 * ability bits, extra meta data).
 */
package com.calverex.smart.sdk.bean;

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
    public boolean isThingMatter;
    public boolean matter;
    /** A Matter device of another maker (the device row's "tripartiteMatter"). */
    public boolean tripartiteMatter;
    public String meshId;
    public String timezoneId = ""; // none set: empty, as the timer screens read it
    public String communicationId;
    public String productVer;
    public String mac;
    public String localKey;
    public String uiType; // the kind of the device's panel
    public String uiName;
    public long attribute;
    public int ability;
    /** 1 when the device's Wi-Fi is switched on (a Bluetooth and Wi-Fi device still to be activated). */
    public int wifiEnableState;
    public Boolean isLocalOnline = false;
    public Map<String, Object> meta = new HashMap<>();
    public Boolean isOnline = false;
    public boolean isShare;
    public boolean virtual;
    public long homeId;
    public long roomId;
    /** The device's place in its home's order (the first the highest). */
    public int homeDisplayOrder;
    public long i18nTime;
    /** When the device joined (the device row's "time", in seconds). */
    public long time;
    public Map<String, Object> dps = new HashMap<>();
    public ProductBean productBean;
    public com.calverex.smart.home.sdk.bean.DeviceBizPropBean deviceBizPropBean;

    public int getHomeDisplayOrder() {
        return homeDisplayOrder;
    }

    public String getUiType() {
        return uiType;
    }

    public String getUiName() {
        return uiName;
    }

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

    /** Online through the cloud (a device only in radio reach is isLocalOnline). */
    public boolean isCloudOnline() {
        return Boolean.TRUE.equals(isOnline);
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    /** A device behind a Matter bridge (the device row's "matterBridgeSubDevice"). */
    public boolean matterBridgeSubDevice;

    public boolean isMatterBridgeSubDevice() {
        return matterBridgeSubDevice;
    }

    /** A Matter device (the device row's "matter"). */
    public boolean isMatter() {
        return matter;
    }

    public boolean isTripartiteMatter() {
        return tripartiteMatter;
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

    public long getTime() {
        return time;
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

    /** Whether the device is online through the given way (Bluetooth: the phone's BLE link to it; MQTT: the cloud's). */
    public boolean getCommunicationOnline(com.calverex.smart.interior.device.bean.CommunicationEnum type) {
        if (type == com.calverex.smart.interior.device.bean.CommunicationEnum.MQTT) return Boolean.TRUE.equals(getIsOnline());
        return type == com.calverex.smart.interior.device.bean.CommunicationEnum.BLE
                && com.calverex.smart.home.sdk.RadioPairings.isBleLinked(devId);
    }

    public com.calverex.smart.home.sdk.bean.DeviceBizPropBean getDeviceBizPropBean() {
        return deviceBizPropBean;
    }

    public void setDeviceBizPropBean(com.calverex.smart.home.sdk.bean.DeviceBizPropBean deviceBizPropBean) {
        this.deviceBizPropBean = deviceBizPropBean;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public long getAttribute() {
        return attribute;
    }

    public void setAttribute(long attribute) {
        this.attribute = attribute;
    }

    /** The state given, or 0 once a pairing enabled the device's Wi-Fi (RadioPairings). */
    public int getWifiEnableState() {
        return com.calverex.smart.home.sdk.RadioPairings.isWifiEnabled(devId) ? 0 : wifiEnableState;
    }

    public int getAbility() {
        return ability;
    }

    public void setAbility(int ability) {
        this.ability = ability;
    }

    public Boolean getIsLocalOnline() {
        return isLocalOnline;
    }

    public void setIsLocalOnline(Boolean isLocalOnline) {
        this.isLocalOnline = isLocalOnline;
    }

    public Map<String, Object> getMeta() {
        return meta;
    }

    public void setMeta(Map<String, Object> meta) {
        this.meta = meta;
    }

    /** The gateway kind ("v": virtual), the cloud environment ("prod") and the radios the device is reached by (OTA's checks). */
    public String gwType;
    public String runtimeEnv;
    public boolean blueMesh;
    public boolean sigMesh;
    public boolean sigMeshWifi;
    /** A Bluetooth mesh device with Wi-Fi (a mesh gateway). */
    public boolean blueMeshWifi;
    /** A gateway's plug-and-play of Zigbee and BLE sub-devices: 2 when enabled. */
    public int zigBeeBleSubEnableStatus;
    public boolean beacon;
    public boolean bluetooth;

    /** Whether the device is a Zigbee gateway, or a gateway of 433 MHz sub-devices (the pairing pages' gateway lists; keys of the cloud's device row). */
    public boolean zigbeeGateway;
    public boolean subpiecesGateway;
    /** Whether the device is a SIG mesh gateway (the device row's key). */
    public boolean sigMeshGateway;

    /** A sub-device reached through a Zigbee gateway, or through a gateway of 433 MHz sub-devices (the device row's keys). */
    public boolean zigbeeSubDev;
    public boolean subDev433;

    /** The device's data points by id (its product's schema). */
    public Map<String, com.calverex.smart.android.device.bean.SchemaBean> getSchemaMap() {
        return productBean == null || productBean.schemaInfo == null ? null : productBean.schemaInfo.getSchemaMap();
    }

    public boolean isZigBeeSubDev() {
        return zigbeeSubDev;
    }

    public boolean is433SubDev() {
        return subDev433;
    }

    public boolean hasConfigZigbee() {
        return zigbeeGateway;
    }

    public boolean hasConfigSubpieces() {
        return subpiecesGateway;
    }

    public boolean hasConfigSigMesh() {
        return sigMeshGateway;
    }

    public String getGwType() {
        return gwType;
    }

    public void setGwType(String gwType) {
        this.gwType = gwType;
    }

    public String getRuntimeEnv() {
        return runtimeEnv;
    }

    public void setRuntimeEnv(String runtimeEnv) {
        this.runtimeEnv = runtimeEnv;
    }

    public boolean isBlueMesh() {
        return blueMesh;
    }

    /** A Bluetooth mesh device (the older SDK's name of isBlueMesh). */
    public boolean isBleMesh() {
        return blueMesh;
    }

    public boolean isSigMesh() {
        return sigMesh;
    }

    public boolean isBlueMeshWifi() {
        return blueMeshWifi;
    }

    public boolean isSigMeshWifi() {
        return sigMeshWifi;
    }

    public boolean isBeacon() {
        return beacon;
    }

    public boolean isBluetooth() {
        return bluetooth;
    }

    /** Reached by Bluetooth alone: no mesh, and no Wi-Fi in its product. */
    public boolean isSingleBle() {
        return bluetooth && !blueMesh && !sigMesh && (getProductBean() == null || !getProductBean().hasWifi());
    }

    /** The panel's configuration (e.g. "fun": its function switches); empty when the cloud gave none. */
    public Map<String, Object> panelConfig = new HashMap<>();
    /** Whether the device wakes from low power on request. */
    public boolean supportLowPowerWakeUp;
    /** The device's skills (its P2P type among them). */
    public java.util.Map<String, Object> skills;

    public java.util.Map<String, Object> getSkills() { return skills; }
    public void setSkills(java.util.Map<String, Object> skills) { this.skills = skills; }
    /** The product's reference data (its config metas). */
    public ProductRefBean productRefBean;

    public Map<String, Object> getPanelConfig() {
        return panelConfig == null ? new HashMap<>() : panelConfig;
    }

    public void setPanelConfig(Map<String, Object> panelConfig) {
        this.panelConfig = panelConfig;
    }

    public boolean isSupportLowPowerWakeUp() {
        return supportLowPowerWakeUp;
    }

    public ProductRefBean getProductRefBean() {
        return productRefBean;
    }

    public void setProductRefBean(ProductRefBean productRefBean) {
        this.productRefBean = productRefBean;
    }

    /** An infrared sub-device: a sub-device of the "infrared" kind in its product's category. */
    public boolean isInfraredSubDev() {
        return parentDevId != null && productBean != null && "infrared".equals(productBean.getCategory());
    }

    public static class ProductRefBean {
        public Map<String, Object> configMetas = new HashMap<>();

        public Map<String, Object> getConfigMetas() {
            return configMetas;
        }

        public void setConfigMetas(Map<String, Object> configMetas) {
            this.configMetas = configMetas;
        }
    }
}
