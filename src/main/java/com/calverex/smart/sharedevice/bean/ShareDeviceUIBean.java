/* A device of the list of devices to share: its id, its name and whether it is picked. */
package com.calverex.smart.sharedevice.bean;

public class ShareDeviceUIBean {
    private String devId;
    private String name;
    private boolean hasChecked;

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

    public boolean hasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }
}
