/*
 * Plain holder for one share target: a drawable resource id for the icon and the label shown with
 * it.
 */
package com.solvivik.smart.utils;

public class ShareItem {
    public int iconRes;

    public String name;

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
