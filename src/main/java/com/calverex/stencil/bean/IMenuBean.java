package com.calverex.stencil.bean;

/** A menu row's data: its title, subtitle, value (a switch's "1" when on) and the target it stands for. */
public class IMenuBean {
    private final String title;
    private final String subTitle;
    private final String value;
    private final String target;

    public IMenuBean(String title, String subTitle, String value, String target) {
        this.title = title;
        this.subTitle = subTitle;
        this.value = value;
        this.target = target;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getValue() {
        return value;
    }

    public String getTarget() {
        return target;
    }
}
