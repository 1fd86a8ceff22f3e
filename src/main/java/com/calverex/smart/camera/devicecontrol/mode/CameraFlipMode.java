/*
 * How a camera's picture is turned: not at all, mirrored left-right or upside down, or rotated by
 * 90, 180 or 270 degrees. The value is what the picture's flip data point and the players' flip
 * extra ("ipc_player_flip") hold; any other value, or none, is CLOSE.
 */
package com.calverex.smart.camera.devicecontrol.mode;

public enum CameraFlipMode {
    CLOSE("0"), HORIZONTAL("1"), VERTICAL("2"), ROTATE90("3"), ROTATE180("4"), ROTATE270("5");

    private final String dpValue;

    CameraFlipMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    public static CameraFlipMode parse(String dpValue) {
        for (CameraFlipMode mode : values()) {
            if (mode.dpValue.equals(dpValue)) return mode;
        }
        return CLOSE;
    }
}
