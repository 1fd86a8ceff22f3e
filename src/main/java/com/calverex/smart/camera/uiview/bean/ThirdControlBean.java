/*
 * A third-party entry of the settings page's grid row: its icon and name, the attribute it stands
 * for and the page (url, or widget url) it opens.
 */
package com.calverex.smart.camera.uiview.bean;

public class ThirdControlBean {
    private String icon;
    private String remark;
    private String attributeKey;
    private String url;
    private String widgetUrl;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAttributeKey() {
        return attributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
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
}
