/*
 * A plain row of the legacy camera settings list: its id, its title and where it stands in its
 * group (first, middle, last or alone), which gives its dividers.
 */
package com.calverex.smart.ipc.old.panelmore.adapter.item;

public class NormaItem implements IDisplayableItem {
    public enum LOCATE {
        START, MIDDLE, END, SINGLE
    }

    private final String id;
    private String title;
    private LOCATE locate;

    public NormaItem(String id, String title, LOCATE locate) {
        this.id = id;
        this.title = title;
        this.locate = locate;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LOCATE getLocate() {
        return locate;
    }

    public void setLocate(LOCATE locate) {
        this.locate = locate;
    }
}
