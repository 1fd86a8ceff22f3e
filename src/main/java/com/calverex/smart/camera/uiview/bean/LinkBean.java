/* A configured entry: its link and whether it shows. */
package com.calverex.smart.camera.uiview.bean;

public class LinkBean {
    private String link;
    private boolean show;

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
