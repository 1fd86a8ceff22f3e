/*
 * Stand-in for the device SDK's do-not-disturb device group: a home (id, name) and its devices
 * (devId, name, icon) that a do-not-disturb period may silence.
 */
package com.calverex.smart.sdk.bean.message;

import java.util.ArrayList;
import java.util.List;

public class NodisturbDevicesBean {
    private long id;
    private String name;
    private List<DeviceBean> devices = new ArrayList<>();

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<DeviceBean> getDevices() { return devices; }
    public void setDevices(List<DeviceBean> devices) { this.devices = devices == null ? new ArrayList<>() : devices; }

    public static class DeviceBean {
        private String devId;
        private String devName;
        private String iconUrl;

        public String getDevId() { return devId; }
        public void setDevId(String devId) { this.devId = devId; }
        public String getDevName() { return devName; }
        public void setDevName(String devName) { this.devName = devName; }
        public String getIconUrl() { return iconUrl; }
        public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    }
}
