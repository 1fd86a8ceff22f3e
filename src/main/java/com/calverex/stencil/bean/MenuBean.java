package com.calverex.stencil.bean;

/**
 * One row of a settings menu: its title, a tag that names it, the switch mode it stands for (2: a
 * switch), its subtitle, its data (a switch's value "1" when on) and the border drawn under it.
 */
public class MenuBean {
    private String title;
    private String tag;
    private int switchMode;
    private CharSequence subTitle;
    private IMenuBean data;
    private BorderBean borderBean;
    private int titleColor;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The title's colour; 0 keeps the list's. */
    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getSwitchMode() {
        return switchMode;
    }

    public void setSwitchMode(int switchMode) {
        this.switchMode = switchMode;
    }

    public CharSequence getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(CharSequence subTitle) {
        this.subTitle = subTitle;
    }

    public IMenuBean getData() {
        return data;
    }

    public void setData(IMenuBean data) {
        this.data = data;
    }

    public BorderBean getBorderBean() {
        return borderBean;
    }

    public void setBorderBean(BorderBean borderBean) {
        this.borderBean = borderBean;
    }
}
