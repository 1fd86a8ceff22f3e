/*
 * A row with a title, a status text and a check mark, that opens a page when tapped.
 */
package com.calverex.smart.camera.uiview.adapter.item;

public class ButtonMessageItem extends NormaItem {
    /**
     * A separate enum from CheckClickItem.CHECK_STATUS, though the constants match, so a value of
     * one cannot be passed as the other.
     */
    public enum CHECK_STATUS {
        NONE, ON, OFF
    }

    private String subTitle;
    private CHECK_STATUS checkStatus;
    private boolean clickable;
    /**
     * The arrow shows by default, and only setShowArrow turns it off; clickable, by contrast,
     * comes from the constructor.
     */
    private boolean showArrow = true;

    /**
     * The id, title and locate go to NormaItem. The status text, check status and clickability are
     * kept here.
     */
    public ButtonMessageItem(String id, String title, NormaItem.LOCATE locate, String subTitle, CHECK_STATUS checkStatus, boolean clickable) {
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
}
