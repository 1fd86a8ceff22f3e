/*
 * One entry of the app menu (the home tabs) that the server configures; its icons are the
 * drawables the home screen picks for its code.
 */
package com.solvivik.smart.bean;

import java.io.Serializable;

public class AppMenuBean implements Serializable {
    private String menuCode;
    private String menuName;
    private int normalIcon;
    private int selectIcon;
    private int sort;
    private int status;
    private boolean refresh;

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public void setNormalIcon(int normalIcon) {
        this.normalIcon = normalIcon;
    }

    public int getSelectIcon() {
        return selectIcon;
    }

    public void setSelectIcon(int selectIcon) {
        this.selectIcon = selectIcon;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    /** The tab's place: tabs are shown in ascending order. */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
