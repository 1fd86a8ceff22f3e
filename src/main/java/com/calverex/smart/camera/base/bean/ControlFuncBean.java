/* One function button of a camera panel's control board: its id, name and icon, and its state (selected, not, or disabled). */
package com.calverex.smart.camera.base.bean;

public class ControlFuncBean {
    public enum STATUS {
        SELECT, UN_SELECT, UN_ENABLE
    }

    private final String id;
    private final int nameResId;
    private final int iconResId;
    private STATUS status = STATUS.UN_SELECT;

    public ControlFuncBean(String id, int nameResId, int iconResId) {
        this.id = id;
        this.nameResId = nameResId;
        this.iconResId = iconResId;
    }

    public String getId() {
        return id;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }
}
