/*
 * A doorbell's chime: a mechanical or a digital chime, none, or no choice yet. The value is what the
 * chime data point holds.
 */
package com.calverex.smart.camera.devicecontrol.mode;

public enum ChimeMode {
    MECHIANEL("0"), DIGITAL("1"), WITHOUT("2"), NONE(null);

    private final String dpValue;

    ChimeMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    public static ChimeMode of(String dpValue) {
        for (ChimeMode mode : values()) {
            if (mode.dpValue != null && mode.dpValue.equals(dpValue)) return mode;
        }
        return NONE;
    }
}
