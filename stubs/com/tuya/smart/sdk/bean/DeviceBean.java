/*
 * Stand-in for the device SDK's DeviceBean (com.tuya, not served): a device of a home, as data
 * (the cloud stand-in's "device" rows). The radio kinds come from its product's flags.
 */
package com.tuya.smart.sdk.bean;

import java.util.HashMap;
import java.util.Map;

public class DeviceBean {
    public String devId;
    public String name;
    public String iconUrl;
    public String productId;
    public Boolean isOnline = false;
    public boolean cloudOnline;
    public Map<String, Object> dps = new HashMap<>();
    public ProductBean productBean;
    public Map<String, Object> skills;
    public int displayOrder;
    public int homeDisplayOrder;
    public String localKey;
    public int switchDp = 1;
    public Boolean isShare = false;
    public Object hgwBean;
    public long protocolAttribute;
    public boolean virtual;
    public String schema, ui, verSw, uiType, appRnVersion, uiPhase, pv, bv, runtimeEnv, gwType, lon, lat, uuid;
    public boolean rnFind, supportGroup;
    public long time, i18nTime;
    public int ability;
    public Map<String, Object> schemaMap, dpsTime, uiConfig, panelConfig, dpCodes;
    public Object displayMsgs, displayDps, quickOpDps;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public Boolean getIsOnline() { return isOnline; }
    public void setIsOnline(Boolean isOnline) { this.isOnline = isOnline; }
    public boolean isCloudOnline() { return cloudOnline; }
    public Map<String, Object> getDps() { return dps; }
    public void setDps(Map<String, Object> dps) { this.dps = dps; }
    public ProductBean getProductBean() { return productBean; }
    public void setProductBean(ProductBean productBean) { this.productBean = productBean; }
    public Map<String, Object> getSkills() { return skills; }
    public void setSkills(Map<String, Object> skills) { this.skills = skills; }
    public int getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(int displayOrder) { this.displayOrder = displayOrder; }
    public int getHomeDisplayOrder() { return homeDisplayOrder; }
    public void setHomeDisplayOrder(int homeDisplayOrder) { this.homeDisplayOrder = homeDisplayOrder; }
    public String getLocalKey() { return localKey; }
    public void setLocalKey(String localKey) { this.localKey = localKey; }
    public int getSwitchDp() { return switchDp; }
    public void setSwitchDp(int switchDp) { this.switchDp = switchDp; }
    public Boolean getIsShare() { return isShare; }
    public void setIsShare(Boolean isShare) { this.isShare = isShare; }
    public Object getHgwBean() { return hgwBean; }
    public void setHgwBean(Object hgwBean) { this.hgwBean = hgwBean; }
    public long getProtocolAttribute() { return protocolAttribute; }
    public boolean isVirtual() { return virtual; }

    public boolean hasZigBee() { return productBean != null && productBean.hasZigBee(); }
    public boolean isZigBeeWifi() { return hasZigBee() && productBean.hasWifi(); }
    public boolean isBlueMesh() { return productBean != null && productBean.hasBlueMesh(); }
    public boolean isSigMesh() { return productBean != null && productBean.hasSigMesh(); }
    public boolean isBleMesh() { return isBlueMesh() || isSigMesh(); }
    public boolean isBlueMeshWifi() { return isBlueMesh() && productBean.hasWifi(); }
    public boolean isSigMeshWifi() { return isSigMesh() && productBean.hasWifi(); }
    public boolean isBleMeshWifi() { return productBean != null && productBean.hasBleMesh() && productBean.hasWifi(); }
    public boolean hasConfigZigbee() { return (protocolAttribute & 2L) > 0L; }
    public boolean hasConfigSigMesh() { return (protocolAttribute & 1L) > 0L; }
    public boolean hasConfigSubpieces() { return (protocolAttribute & 4L) > 0L; }
    public boolean isBluetooth() { return productBean != null && productBean.hasBluetooth(); }
    public boolean isSingleBle() { return productBean != null && productBean.isBluetooth(); }
}
