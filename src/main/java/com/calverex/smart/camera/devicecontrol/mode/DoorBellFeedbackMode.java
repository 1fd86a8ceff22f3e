/*
 * A doorbell call's feedback to the camera (data point ipc_doorbell_fb): answered or refused.
 */
package com.calverex.smart.camera.devicecontrol.mode;

public enum DoorBellFeedbackMode {
    ANSWERED("answered"), REFUSED("refused");

    private final String dpValue;

    DoorBellFeedbackMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
