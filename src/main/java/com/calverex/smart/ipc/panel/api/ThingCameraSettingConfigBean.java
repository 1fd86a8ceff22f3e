/*
 * A host's setting for one row type of the camera settings page: its tag (the row's type name)
 * and whether it shows.
 */
package com.calverex.smart.ipc.panel.api;

public class ThingCameraSettingConfigBean {
    private String tag;
    private boolean visible = true;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
