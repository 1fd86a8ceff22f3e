/*
 * A plain settings row: its id, its title, and where it stands in its group of rows (first,
 * middle, last or alone), which gives the row's rounded corners.
 */
package com.calverex.smart.camera.uiview.adapter.item;

public class NormaItem implements IDisplayableItem<Object> {
    public enum LOCATE {
        START, MIDDLE, END, SINGLE
    }

    private String id;
    private String title;
    private LOCATE locate = LOCATE.MIDDLE;

    public NormaItem() {
    }

    public NormaItem(String id, String title, LOCATE locate) {
        this.id = id;
        this.title = title;
        this.locate = locate;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
