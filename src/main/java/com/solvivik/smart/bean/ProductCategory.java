/*
 * A product category the app can pair.
 */
package com.solvivik.smart.bean;

import java.io.Serializable;

/**
 * Two strings stored as given, null until set; the icon is held as text, unlike the int resId of
 * PopAttachListBean.
 */
public class ProductCategory implements Serializable {
    private String categoryName;
    private String categoryIcon;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }
}
