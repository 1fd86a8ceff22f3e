/*
 * A lock that the doorbell can open remotely, as its panel lists them: its name and whether it
 * stands unlocked.
 */
package com.calverex.smart.ipc.panel.api.doorbell.bean;

public class CameraLockBean {
    private String name;
    private boolean unLock;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isUnLock() {
        return unLock;
    }

    public void setUnLock(boolean unLock) {
        this.unLock = unLock;
    }
}
