/*
 * Stand-in for the device SDK's GroupBean (com.tuya, not served): a group of devices, as data.
 */
package com.tuya.smart.sdk.bean;

import java.util.List;
import java.util.Map;

public class GroupBean {
    public long id;
    public String name;
    public String iconUrl;
    public String productId;
    public String localKey;
    public Map<String, Object> dps;
    public int displayOrder;
    public int homeDisplayOrder;
    public boolean share;
    public Boolean isOnline = false;
    public List<DeviceBean> deviceBeans;

    public long getId() { return id; }
    public String getName() { return name; }
    public String getIconUrl() { return iconUrl; }
    public String getProductId() { return productId; }
    public String getLocalKey() { return localKey; }
    public Map<String, Object> getDps() { return dps; }
    public int getDisplayOrder() { return displayOrder; }
    public int getHomeDisplayOrder() { return homeDisplayOrder; }
    public boolean isShare() { return share; }
    public Boolean getIsOnline() { return isOnline; }
    public List<DeviceBean> getDeviceBeans() { return deviceBeans; }
}
