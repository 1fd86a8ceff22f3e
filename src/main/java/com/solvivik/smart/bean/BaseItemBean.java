/*
 * One row of a settings-style list: title, subtitle, icons and its switches.
 */
package com.solvivik.smart.bean;

import java.io.Serializable;

/**
 * Serializable, so a row can travel whole in an Intent extra or a Bundle.
 */
public class BaseItemBean implements Serializable {
    private String title;
    private String subtitle;
    /**
     * leftRes is an int resource id and stays 0 if never set. rightRes, despite its name, is a
     * String.
     */
    private int leftRes;
    private String rightRes;
    /**
     * An int gap above the row; no unit is fixed by this class.
     */
    private int marginTop;
    /**
     * checked holds a switch state; hasLine and hideRightArrow are display flags, all false by
     * default.
     */
    private boolean checked;
    private boolean hasLine;
    private boolean hideRightArrow;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getLeftRes() {
        return leftRes;
    }

    public void setLeftRes(int leftRes) {
        this.leftRes = leftRes;
    }

    public String getRightRes() {
        return rightRes;
    }

    public void setRightRes(String rightRes) {
        this.rightRes = rightRes;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isHasLine() {
        return hasLine;
    }

    public void setHasLine(boolean hasLine) {
        this.hasLine = hasLine;
    }

    public boolean isHideRightArrow() {
        return hideRightArrow;
    }

    public void setHideRightArrow(boolean hideRightArrow) {
        this.hideRightArrow = hideRightArrow;
    }
}
