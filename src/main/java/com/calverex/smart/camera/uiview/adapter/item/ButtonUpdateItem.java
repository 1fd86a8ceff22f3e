/*
 * A button row whose text is drawn in blue or black.
 */
package com.calverex.smart.camera.uiview.adapter.item;

public class ButtonUpdateItem implements IDisplayableItem {
    /**
     * The two colours the button text can take; setColor can change it after construction.
     */
    public enum COLOR {
        BLUE, BLACK
    }

    private String id;
    private String btText;
    private COLOR color;

    /**
     * Every field comes from here with no default of its own, and each has a setter.
     */
    public ButtonUpdateItem(String id, String btText, COLOR color) {
        this.id = id;
        this.btText = btText;
        this.color = color;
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

    public COLOR getColor() {
        return color;
    }

    public void setColor(COLOR color) {
        this.color = color;
    }
}
