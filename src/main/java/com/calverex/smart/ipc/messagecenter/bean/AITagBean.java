/*
 * An AI tag of the message center's filters (a person, a vehicle, a pet ...): its code, its
 * description and icon.
 */
package com.calverex.smart.ipc.messagecenter.bean;

public class AITagBean {
    private String code;
    private String description;
    private String iconUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
