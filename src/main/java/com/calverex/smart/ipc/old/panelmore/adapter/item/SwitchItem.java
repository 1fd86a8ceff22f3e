/*
 * A row with an on/off switch.
 */
package com.calverex.smart.ipc.old.panelmore.adapter.item;

public class SwitchItem extends NormaItem {
    /**
     * The switch state; the presenters here build it with Boolean.TRUE.equals, so a missing value
     * gives false.
     */
    private boolean open;

    public SwitchItem(String id, String title, NormaItem.LOCATE locate, boolean open) {
        super(id, title, locate);
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
