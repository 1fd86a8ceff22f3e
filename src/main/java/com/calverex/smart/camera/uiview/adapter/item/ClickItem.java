/*
 * A row with a title, a tip under it and an optional icon (loaded from a url), that opens
 * something when tapped.
 */
package com.calverex.smart.camera.uiview.adapter.item;

public class ClickItem extends NormaItem {
    private String subTitle;
    private String iconUrl;
    private boolean clickable = true;
    private boolean titleBold;

    public ClickItem(String id, String title, String subTitle, LOCATE locate) {
        super(id, title, locate);
        this.subTitle = subTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isTitleBold() {
        return titleBold;
    }

    public void setTitleBold(boolean titleBold) {
        this.titleBold = titleBold;
    }
}
