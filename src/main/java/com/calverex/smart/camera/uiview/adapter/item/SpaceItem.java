/*
 * The gap between two groups of settings rows.
 */
package com.calverex.smart.camera.uiview.adapter.item;

public class SpaceItem implements IDisplayableItem<Object> {
    /** The gap's height in dp; 0 keeps the row's own height. */
    private int spaceHeight;

    public SpaceItem() {
    }

    public SpaceItem(int spaceHeight) {
        this.spaceHeight = spaceHeight;
    }

    public int getSpaceHeight() {
        return spaceHeight;
    }

    @Override
    public String getId() {
        return "";
    }
}
