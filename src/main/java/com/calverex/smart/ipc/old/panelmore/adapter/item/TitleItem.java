/*
 * A group heading.
 */
package com.calverex.smart.ipc.old.panelmore.adapter.item;

public class TitleItem implements IDisplayableItem {
    @Override
    public String getId() {
        // Every heading gives the same empty id, so no id-based routing in the presenters here
        // matches a heading.
        return "";
    }

    private String title;

    public TitleItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
