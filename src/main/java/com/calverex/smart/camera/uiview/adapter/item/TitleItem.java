/*
 * A group heading in a settings list, drawn in the page's theme (0: the app's).
 */
package com.calverex.smart.camera.uiview.adapter.item;

public class TitleItem extends NormaItem {
    private int theme;

    public TitleItem(String id, String title) {
        super(id, title, LOCATE.SINGLE);
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }
}
