/*
 * One target of a share popup: its icon (a drawable resource) and its name.
 */
package com.solvivik.smart.bean;

public class ShareItem {
    private final int iconRes;
    private final String name;

    public ShareItem(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }
}
