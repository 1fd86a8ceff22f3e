package com.calverex.stencil.bean;

/** The divider under a menu row: a full-width middle line or a thin indented one. */
public class BorderBean {
    private boolean middle;
    private boolean thinMiddle;

    public boolean isMiddle() {
        return middle;
    }

    public void setMiddle(boolean middle) {
        this.middle = middle;
    }

    public boolean isThinMiddle() {
        return thinMiddle;
    }

    public void setThinMiddle(boolean thinMiddle) {
        this.thinMiddle = thinMiddle;
    }
}
