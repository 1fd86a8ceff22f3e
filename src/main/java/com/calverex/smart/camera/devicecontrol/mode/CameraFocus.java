/* A camera's zoom steps: in (enlarge) and out (shrink). */
package com.calverex.smart.camera.devicecontrol.mode;

public enum CameraFocus {
    ENLARGE("1"), SHRINK("0");

    private final String dpValue;

    CameraFocus(String dpValue) {
        this.dpValue = dpValue;
    }

    /** The value of the data point zoom_control that makes the step. */
    public String getDpValue() {
        return dpValue;
    }
}
