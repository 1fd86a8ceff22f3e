package com.calverex.smart.panel.usecase.panelmore.bean;

/**
 * One row of the panel "more" page before it becomes a list item: its title, value on the right,
 * kind of click (PanelMoreConfigTag.CLICK_*), target (a switch's "1" when on), its place in the
 * page and the tag that names the row.
 */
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
