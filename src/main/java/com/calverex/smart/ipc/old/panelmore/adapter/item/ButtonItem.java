/*
 * A button row (such as removing the device), its text.
 */
package com.calverex.smart.ipc.old.panelmore.adapter.item;

/**
 * A plain holder of a row's id and button text. Both can be changed after creation, and neither is
 * checked, so either may be null.
 */
public class ButtonItem implements IDisplayableItem {
    private String id;
    private String btText;

    public ButtonItem(String id, String btText) {
        this.id = id;
        this.btText = btText;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBtText() {
        return btText;
    }

    public void setBtText(String btText) {
        this.btText = btText;
    }
}
