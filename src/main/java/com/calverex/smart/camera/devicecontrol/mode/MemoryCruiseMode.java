/* A PTZ camera's cruise (data point cruise_mode): across its whole panorama, or along its saved collection points. */
package com.calverex.smart.camera.devicecontrol.mode;

public enum MemoryCruiseMode {
    FULL_CURISE("0"), MEMORY_CURISE("1");

    private final String dpValue;

    MemoryCruiseMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    /** The mode of a cruise_mode value (null: none). */
    public static MemoryCruiseMode of(String dpValue) {
        for (MemoryCruiseMode mode : values()) {
            if (mode.dpValue.equals(dpValue)) return mode;
        }
        return null;
    }
}
