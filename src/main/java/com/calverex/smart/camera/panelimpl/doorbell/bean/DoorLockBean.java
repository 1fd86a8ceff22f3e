/* A lock bound to a doorbell: the lock device's id, its name and the name the user gave it (the remote unlock pages show them). */
package com.calverex.smart.camera.panelimpl.doorbell.bean;

public class DoorLockBean {
    private String id;
    private String name;
    private String customName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }
}
