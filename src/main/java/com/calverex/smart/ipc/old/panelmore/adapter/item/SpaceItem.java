/*
 * The gap between two groups of rows.
 */
package com.calverex.smart.ipc.old.panelmore.adapter.item;

public class SpaceItem implements IDisplayableItem {
    @Override
    public String getId() {
        return "";
    }


    public SpaceItem() {
    }
}
