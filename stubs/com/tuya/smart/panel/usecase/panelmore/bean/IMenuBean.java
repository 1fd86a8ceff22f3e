/*
 * Part of the panel bundle stand-in (com.tuya, not served): an entry that the app adds to a device's
 * or group's "more" page (its title, subtitle, click kind, target, position and the tag its click
 * service matches). The panel bundle's page is the vendor's own UI and is not in this build.
 */
package com.tuya.smart.panel.usecase.panelmore.bean;

public class IMenuBean {
    public final String title;
    public final String subTitle;
    public final String click;
    public final String target;
    public final float index;
    public final String tag;

    public IMenuBean(String title, String subTitle, String click, String target, float index, String tag) {
        this.title = title;
        this.subTitle = subTitle;
        this.click = click;
        this.target = target;
        this.index = index;
        this.tag = tag;
    }
}
