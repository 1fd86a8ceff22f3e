/* What a PTZ camera's cruise is doing (data point cruise_status): along its collection points, across its panorama, or stopped. */
package com.calverex.smart.camera.devicecontrol.mode;

public enum MemoryCruiseModeStatus {
    STATUS_MEMORY_CURISE("0"), STATUS_FULL_CURISE("1"), STATUS_STOP("2");

    private final String dpValue;

    MemoryCruiseModeStatus(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
