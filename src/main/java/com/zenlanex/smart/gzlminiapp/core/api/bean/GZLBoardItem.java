/*
 * Mutable holder for one board entry: a key, an icon path, display text and a visibility flag, all
 * set in the constructor and changeable through setters.
 */
package com.zenlanex.smart.gzlminiapp.core.api.bean;

public class GZLBoardItem {
    private String key;

    private String iconPath;

    private String text;

    /**
     * Read through isShow() and written through setShow(). Nothing here requires key, icon path or
     * text to be non-null.
     */
    private boolean isShow;

    public GZLBoardItem(String key,String iconPath,String text,boolean isShow){
        this.key = key;
        this.iconPath = iconPath;
        this.text = text;
        this.isShow = isShow;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setText(String text) {
        this.text = text;
    }
}
