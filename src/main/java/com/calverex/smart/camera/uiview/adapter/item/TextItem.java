/*
 * A row of plain text that reports a tap.
 */
package com.calverex.smart.camera.uiview.adapter.item;

/**
 * Holds only an id and a label, and both can be replaced after creation, so one item can be reused
 * with new text.
 */
public class TextItem implements IDisplayableItem {
    private String id;
    private String btText;

    public TextItem(String id, String btText) {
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
        // The label is replaced as given; nothing here redraws the row.
        this.btText = btText;
    }
}
