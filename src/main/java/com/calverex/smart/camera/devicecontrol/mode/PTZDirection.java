/* The PTZ moves of a camera's joystick, with the calibration and rotation commands. */
package com.calverex.smart.camera.devicecontrol.mode;

public enum PTZDirection {
    UP("0"), DOWN("4"), LEFT("6"), RIGHT("2"), ROTATE("8"), CALIBRATING("9");

    private final String dpValue;

    PTZDirection(String dpValue) {
        this.dpValue = dpValue;
    }

    /** The value of the data point ptz_control that makes the move. */
    public String getDpValue() {
        return dpValue;
    }
}
