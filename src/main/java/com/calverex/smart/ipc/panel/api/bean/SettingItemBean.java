/*
 * A row that a host adds to the camera settings page by its type name: its title and the text
 * shown beside it.
 */
package com.calverex.smart.ipc.panel.api.bean;

public class SettingItemBean {
    private String title;
    private String subTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
