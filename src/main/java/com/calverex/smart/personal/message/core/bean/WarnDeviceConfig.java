/*
 * One alarm of a device (its id and name) and whether it is sent by phone or SMS.
 */
package com.calverex.smart.personal.message.core.bean;

public class WarnDeviceConfig {
    private String id;
    private String name;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
