/*
 * One entry inside a titled group, with a time value, name, count, link and picture; fields are
 * public and each getter returns its field.
 */
package com.solvivik.sq_home.bean;

public class HomeDataListBean {
    public long time;
    public String name;
    public int count;
    public String link;
    public String picture;
    public String menuId;

    public long getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getLink() {
        return link;
    }

    public String getPicture() {
        return picture;
    }

    public String getMenuId() {
        return menuId;
    }
}
