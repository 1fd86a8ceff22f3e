/*
 * A device UUID paired with a virtual id, held as a plain mutable value object. The constructor
 * sets both fields together, and the setters can replace either one later.
 */
package com.solvivik.smart.nfc;

public class DeviceBindVo {

    private String deviceUuid;
    private String virtualId;

    public DeviceBindVo(String deviceUuid, String virtualId) {
        this.deviceUuid = deviceUuid;
        this.virtualId = virtualId;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public String getVirtualId() {
        return virtualId;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setVirtualId(String virtualId) {
        this.virtualId = virtualId;
    }
}
