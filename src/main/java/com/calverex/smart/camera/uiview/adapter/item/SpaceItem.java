/*
 * The gap between two groups of settings rows.
 */
package com.calverex.smart.camera.uiview.adapter.item;

public class SpaceItem implements IDisplayableItem<Object> {
    @Override
    public String getId() {
        return "";
    }
}
