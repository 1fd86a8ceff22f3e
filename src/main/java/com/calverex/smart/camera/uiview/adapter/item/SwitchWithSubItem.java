/*
 * A row with an on/off switch and a line of explanation under its title.
 */
package com.calverex.smart.camera.uiview.adapter.item;

public class SwitchWithSubItem extends NormaItem {
    private final String subTitle;
    private boolean open;

    public SwitchWithSubItem(String id, String title, String subTitle, LOCATE locate, boolean open) {
        super(id, title, locate);
        this.subTitle = subTitle;
        this.open = open;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
