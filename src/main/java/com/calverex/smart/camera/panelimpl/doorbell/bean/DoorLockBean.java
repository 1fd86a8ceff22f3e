/* A lock bound to a doorbell: the lock device's id. */
package com.calverex.smart.camera.panelimpl.doorbell.bean;

public class DoorLockBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
