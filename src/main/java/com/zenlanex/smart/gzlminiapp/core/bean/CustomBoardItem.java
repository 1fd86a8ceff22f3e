package com.zenlanex.smart.gzlminiapp.core.bean;

/**
 * An item of the capsule's board menu: its key ("system_..." for the container's own items), icon,
 * text (an i18n key) or text value, whether it shows, and whether the mini app added it.
 */
public class CustomBoardItem {
    private String key;
    private String iconPath;
    private String text;
    private String textValue;
    private boolean show = true;
    private boolean custom = true;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }
}
