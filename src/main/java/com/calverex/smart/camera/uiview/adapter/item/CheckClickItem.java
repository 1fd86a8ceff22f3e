/*
 * A row with a title and a value text that opens something when tapped (with an arrow), and may
 * carry a check mark (none, on, off); its value text may be copyable.
 */
package com.calverex.smart.camera.uiview.adapter.item;

public class CheckClickItem extends NormaItem {
    public enum CHECK_STATUS {
        NONE, ON, OFF
    }

    private String subTitle;
    private CHECK_STATUS checkStatus = CHECK_STATUS.NONE;
    private boolean clickable;
    private boolean showArrow = true;
    private boolean textIsSelectable;

    public CheckClickItem(String id, String title, String subTitle, LOCATE locate,
                          CHECK_STATUS checkStatus, boolean clickable) {
        super(id, title, locate);
        this.subTitle = subTitle;
        this.checkStatus = checkStatus;
        this.clickable = clickable;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public CHECK_STATUS getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(CHECK_STATUS checkStatus) {
        this.checkStatus = checkStatus;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public boolean isTextIsSelectable() {
        return textIsSelectable;
    }

    public void setTextIsSelectable(boolean textIsSelectable) {
        this.textIsSelectable = textIsSelectable;
    }
}
