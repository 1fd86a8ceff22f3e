/*
 * A cloud disk's service: its name, the space used and the whole (in MB), and when it ends (ms).
 */
package com.calverex.smart.ipc.camera.clouddisk.bean;

public class DiskCapacityBean {
    private String serviceName;
    private String usedCapacity;
    private String capacity;
    private long expireData;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getUsedCapacity() {
        return usedCapacity;
    }

    public void setUsedCapacity(String usedCapacity) {
        this.usedCapacity = usedCapacity;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public long getExpireData() {
        return expireData;
    }

    public void setExpireData(long expireData) {
        this.expireData = expireData;
    }
}
