/*
 * Stand-in for the device SDK's panel UI info: the panel's ui ("name_version"), type and name, and
 * whether its infringement token is down.
 */
package com.calverex.smart.sdk.bean;

public class UiInfo implements java.io.Serializable {
    private String ui;
    private String type;
    private String name;
    private boolean hasInfringementTokenDown;

    public String getUi() {
        return ui;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHasInfringementTokenDown() {
        return hasInfringementTokenDown;
    }

    public void setHasInfringementTokenDown(boolean hasInfringementTokenDown) {
        this.hasInfringementTokenDown = hasInfringementTokenDown;
    }
}
