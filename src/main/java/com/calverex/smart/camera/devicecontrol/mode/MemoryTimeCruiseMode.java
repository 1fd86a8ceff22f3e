/* When a PTZ camera cruises (data point cruise_time_mode): all day, or in the span of cruise_time. */
package com.calverex.smart.camera.devicecontrol.mode;

public enum MemoryTimeCruiseMode {
    ALL_DAY("0"), CUSTOM("1");

    private final String dpValue;

    MemoryTimeCruiseMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    /** The mode of a cruise_time_mode value (null: none). */
    public static MemoryTimeCruiseMode of(String dpValue) {
        for (MemoryTimeCruiseMode mode : values()) {
            if (mode.dpValue.equals(dpValue)) return mode;
        }
        return null;
    }
}
