/*
 * A direction of a camera's pan-tilt head: the four moves, a turn all round and the calibration.
 * The value is what the PTZ control data point holds.
 */
package com.calverex.smart.camera.devicecontrol.mode;

public enum PTZDirection {
    UP("0"), RIGHT("2"), DOWN("4"), LEFT("6"), ROTATE("8"), CALIBRATING("9");

    private final String dpValue;

    PTZDirection(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
