/*
 * Holds the details of a scan action: one product scheme record, a list of further
 * CategoryLevelThirdBean records, and seven string fields. Setters store and getters return the
 * same references with no checks or copies. Every field stays null until its setter runs.
 */
package com.calverex.smart.activator.home.entrance.bean;

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;

import java.util.List;

public class ScanActionDataBean {
    private CategoryLevelThirdBean productSchemeData;
    /**
     * Held by reference: getWgList returns this same list object, so changes made through the
     * returned list show up here and in toString.
     */
    private List<CategoryLevelThirdBean> wgList;

    private String uuid;
    private String mac;
    private String id;
    private String productId;
    private String token;
    private String pin;
    private String hotspotName;

    public String getHotspotName() {
        return hotspotName;
    }

    public String getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public String getPin() {
        return pin;
    }

    public String getProductId() {
        return productId;
    }

    public CategoryLevelThirdBean getProductSchemeData() {
        return productSchemeData;
    }

    public String getToken() {
        return token;
    }

    public String getUuid() {
        return uuid;
    }

    public List<CategoryLevelThirdBean> getWgList() {
        return wgList;
    }

    public void setHotspotName(String hotspotName) {
        this.hotspotName = hotspotName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductSchemeData(CategoryLevelThirdBean productSchemeData) {
        this.productSchemeData = productSchemeData;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWgList(List<CategoryLevelThirdBean> wgList) {
        this.wgList = wgList;
    }

    @Override
    public String toString() {
        // Prints every field, token and pin included. String fields are wrapped in single quotes
        // and the two object fields are not. A null string prints as the text null, so an unset
        // uuid appears as uuid='null'.
        final StringBuilder sb = new StringBuilder("ScanActionDataBean{");
        sb.append("productSchemeData=").append(productSchemeData);
        sb.append(", wgList=").append(wgList);
        sb.append(", uuid='").append(uuid).append('\'');
        sb.append(", mac='").append(mac).append('\'');
        sb.append(", id='").append(id).append('\'');
        sb.append(", productId='").append(productId).append('\'');
        sb.append(", token='").append(token).append('\'');
        sb.append(", pin='").append(pin).append('\'');
        sb.append(", hotspotName='").append(hotspotName).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
