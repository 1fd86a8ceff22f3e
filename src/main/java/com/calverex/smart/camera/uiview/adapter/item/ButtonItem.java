/*
 * A button row (such as removing the device), its text.
 */
package com.calverex.smart.camera.uiview.adapter.item;

/**
 * A row keyed by id with its button text. Both can be changed after construction through their
 * setters.
 */
public class ButtonItem implements IDisplayableItem {
    private String id;
    private String btText;
    /**
     * False unless setBold turns it on; the constructor leaves it unset.
     */
    private boolean bold;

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

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }
}
