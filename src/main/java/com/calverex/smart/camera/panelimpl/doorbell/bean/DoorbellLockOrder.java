/* The order of a doorbell's locks: a JSON array of their data point ids, as the user sorted them. */
package com.calverex.smart.camera.panelimpl.doorbell.bean;

public class DoorbellLockOrder {
    private String lockList;

    public String getLockList() {
        return lockList;
    }

    public void setLockList(String lockList) {
        this.lockList = lockList;
    }
}
