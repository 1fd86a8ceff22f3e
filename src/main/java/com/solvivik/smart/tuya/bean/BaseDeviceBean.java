/*
 * Extends the Tuya device bean so that a single type can fill a sectioned list adapter. Header
 * rows carry only header and headerTitle. Device rows carry device data plus the local checked,
 * selectable and online flags. The capability checks are recomputed here. Most read flags from the
 * product bean and return false when it is null; the hasConfig checks read bits of
 * protocolAttribute.
 */
package com.solvivik.smart.tuya.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.tuya.smart.sdk.bean.DeviceBean;

public class BaseDeviceBean extends DeviceBean implements SectionEntity {



    /**
     * 是否为 header
     */
    public boolean header;
    /**
     * 是否选中
     */
    public boolean checked = false;
    public String headerTitle;
    /**
     * Stays -1 until setSectionIndex assigns a position.
     */
    public long sectionIndex = -1;

    /**
     * This field is boxed, but isSelectable unboxes it, so it must stay non-null. The default
     * value and the setter both keep it non-null.
     */
    public Boolean selectable = false;

    public boolean online;

    public long getSectionIndex() {
        return sectionIndex;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setSectionIndex(long sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public BaseDeviceBean() {
    }

    /**
     * Header constructor: it builds a row with no device data, which becomes a section title when
     * header is true.
     */
    public BaseDeviceBean(boolean header, String headerTitle) {
        this.header = header;
        this.headerTitle = headerTitle;
    }

    /**
     * 是否zigbee设备接入wifi网关
     */
    @Override
    public boolean isZigBeeWifi() {
        // Virtual devices take the ZigBee flag from the product bean; real devices use hasZigBee,
        // which here reads the same product flag. Both paths need a product bean and Wi-Fi: a
        // product with ZigBee and Wi-Fi gives true, while ZigBee alone gives false.
        if (isVirtual()) {
            return getProductBean() != null && getProductBean().hasZigBee() && getProductBean().hasWifi();
        } else {
            return getProductBean() != null && hasZigBee() && getProductBean().hasWifi();
        }
    }

    @Override
    public void setIsOnline(Boolean b) {
        // Online status lives in the local online field, and a null argument throws when it is
        // unboxed.
        this.online = b;
    }

    @Override
    public boolean isHeader() {
        return header;
    }

    @Override
    public int getItemType() {
        // -99 marks header rows and -100 marks device rows, so the adapter can choose a layout by
        // type.
        return isHeader() ? -99 : -100;
    }

    @Override
    public Boolean getIsOnline() {
        return this.online;
    }

    @Override
    public boolean isBleMesh() {
        // True for either mesh kind; for example, a Sig Mesh product without Blue Mesh still
        // returns true.
        return isBlueMesh() || isSigMesh();
    }

    @Override
    public boolean isBlueMesh() {
        return getProductBean() != null && getProductBean().hasBlueMesh();
    }

    @Override
    public boolean isBlueMeshWifi() {
        return getProductBean() != null && getProductBean().hasBlueMesh() && getProductBean().hasWifi();
    }

    @Override
    public boolean isSigMesh() {
        return getProductBean() != null && getProductBean().hasSigMesh();
    }

    @Override
    public boolean isSigMeshWifi() {
        return getProductBean() != null && getProductBean().hasSigMesh() && getProductBean().hasWifi();
    }

    @Override
    public boolean isBleMeshWifi() {
        // Reads the product's hasBleMesh flag, which is separate from the hasBlueMesh flag that
        // isBlueMeshWifi uses.
        return getProductBean() != null && getProductBean().hasBleMesh() && getProductBean().hasWifi();
    }

    @Override
    public boolean hasZigBee() {
        return getProductBean() != null && getProductBean().hasZigBee();
    }

    @Override
    public boolean hasConfigZigbee() {
        // protocolAttribute is a bit field: 1 is Sig Mesh, 2 is ZigBee and 4 is subpieces. For
        // example, a value of 3 makes this method and hasConfigSigMesh true but hasConfigSubpieces
        // false.
        return (this.getProtocolAttribute() & 2L) > 0L;
    }

    @Override
    public boolean hasConfigSigMesh() {
        return (this.getProtocolAttribute() & 1L) > 0L;
    }

    @Override
    public boolean hasConfigSubpieces() {
        return (this.getProtocolAttribute() & 4L) > 0L;
    }

    @Override
    public boolean isBluetooth() {
        return getProductBean() != null && getProductBean().hasBluetooth();
    }

    @Override
    public boolean isSingleBle() {
        // Unlike isBluetooth, this uses the product's isBluetooth rather than hasBluetooth.
        return getProductBean() != null && getProductBean().isBluetooth();
    }

    @Override
    public String toString() {
        // The header title is printed under the label "header". The boolean header, checked,
        // selectable and online flags are not printed.
        return "BaseDeviceBean{" +
                "header='" + headerTitle + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", devId='" + devId + '\'' +
                ", name='" + name + '\'' +
                ", schema='" + schema + '\'' +
                ", ui='" + ui + '\'' +
                ", verSw='" + verSw + '\'' +
                ", uiType='" + uiType + '\'' +
                ", productId='" + productId + '\'' +
                ", appRnVersion='" + appRnVersion + '\'' +
                ", uiPhase='" + uiPhase + '\'' +
                ", rnFind=" + rnFind +
                ", supportGroup=" + supportGroup +
                ", time=" + time +
                ", pv='" + pv + '\'' +
                ", bv='" + bv + '\'' +
                ", schemaMap=" + schemaMap +
                ", dps=" + dps +
                ", dpsTime=" + dpsTime +
                ", uiConfig=" + uiConfig +
                ", panelConfig=" + panelConfig +
                ", isShare=" + isShare +
                ", runtimeEnv='" + runtimeEnv + '\'' +
                ", gwType='" + gwType + '\'' +
                ", virtual=" + virtual +
                ", lon='" + lon + '\'' +
                ", lat='" + lat + '\'' +
                ", ability=" + ability +
                ", displayMsgs='" + displayMsgs + '\'' +
                ", displayDps='" + displayDps + '\'' +
                ", quickOpDps='" + quickOpDps + '\'' +
                ", i18nTime=" + i18nTime +
                ", localKey='" + localKey + '\'' +
                ", uuid='" + uuid + '\'' +
                ", dpCodes=" + dpCodes +
                '}';
    }
}
