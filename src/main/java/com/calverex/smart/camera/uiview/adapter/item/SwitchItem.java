/*
 * A row with an on/off switch; a value that the device has not confirmed yet shows as not
 * synchronized.
 */
package com.calverex.smart.camera.uiview.adapter.item;

public class SwitchItem extends NormaItem {
    private boolean open;
    private boolean notSynchronized;

    public SwitchItem(String id, String title, LOCATE locate, boolean open) {
        super(id, title, locate);
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isNotSynchronized() {
        return notSynchronized;
    }

    public void setNotSynchronized(boolean notSynchronized) {
        this.notSynchronized = notSynchronized;
    }
}
