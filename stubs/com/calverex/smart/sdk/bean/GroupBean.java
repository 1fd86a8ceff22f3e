/*
 * Stand-in for the device SDK's group of devices: id, name, icon, product and its devices.
 */
package com.calverex.smart.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupBean {
    private long id;
    private String name;
    private String iconUrl;
    private String productId;
    private String category;
    private String categoryCode;
    private long homeId;
    private List<String> devIds = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    /** The version of the group's product. */
    private String productVer;

    public String getProductVer() {
        return productVer;
    }

    public void setProductVer(String productVer) {
        this.productVer = productVer;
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

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public List<String> getDevIds() {
        return devIds;
    }

    public void setDevIds(List<String> devIds) {
        this.devIds = devIds;
    }

    /** The group's devices, as the home cache holds them (the older SDK's twin holds its own kind). */
    public List<? extends DeviceBean> getDeviceBeans() {
        List<DeviceBean> devices = new ArrayList<>();
        for (String devId : devIds) {
            DeviceBean device = com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            if (device != null) devices.add(device);
        }
        return devices;
    }

    /** Whether the group was shared with the user (not one of the user's own homes). */
    private boolean isShare;

    public boolean getIsShare() {
        return isShare;
    }

    public void setIsShare(boolean isShare) {
        this.isShare = isShare;
    }
}
