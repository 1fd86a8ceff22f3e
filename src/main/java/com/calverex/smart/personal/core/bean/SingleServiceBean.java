/*
 * One third-party service of the personal center's services row: its name, icon, the page or
 * widget it opens, and its corner badge.
 */
package com.calverex.smart.personal.core.bean;

/**
 * There is only the default constructor, so every field stays null (or false) until a setter fills
 * it.
 */
public class SingleServiceBean {
    private String title;
    private String icon;
    private String url;
    /**
     * The widget's address, kept beside url. Either one may be null, so code that opens the entry
     * must check both.
     */
    private String widgetUrl;
    /**
     * Defaults to false. Together with badgeTextName, it holds the entry's corner badge.
     */
    private boolean discounts;
    private String badgeTextName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWidgetUrl() {
        return widgetUrl;
    }

    public void setWidgetUrl(String widgetUrl) {
        this.widgetUrl = widgetUrl;
    }

    public boolean isDiscounts() {
        return discounts;
    }

    public void setDiscounts(boolean discounts) {
        this.discounts = discounts;
    }

    public String getBadgeTextName() {
        return badgeTextName;
    }

    public void setBadgeTextName(String badgeTextName) {
        this.badgeTextName = badgeTextName;
    }
}
