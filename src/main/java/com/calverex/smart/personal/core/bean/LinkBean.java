/*
 * A personal center entry's link and whether it shows (the remote config's value, or the
 * entry's default).
 */
package com.calverex.smart.personal.core.bean;

public class LinkBean {
    private String link;
    private boolean show = true;

    public LinkBean() {
    }

    public LinkBean(String link, boolean show) {
        this.link = link;
        this.show = show;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
