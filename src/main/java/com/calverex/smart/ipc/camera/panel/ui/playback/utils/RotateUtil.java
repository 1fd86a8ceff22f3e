/*
 * The rotation a playback page hands to its snapshots and recordings: the picture's turn in
 * degrees (the page's rotateZ) as the camera SDK's quarter-turn rotation.
 */
package com.calverex.smart.ipc.camera.panel.ui.playback.utils;

import com.calverex.smart.camera.api.ThingCameraConstants;

public final class RotateUtil {
    private RotateUtil() {
    }

    public static int getRotate(int rotateZ, String devId) {
        return ThingCameraConstants.Rotation.intToEnum((rotateZ % 360 + 360) % 360 / 90).value();
    }
}
