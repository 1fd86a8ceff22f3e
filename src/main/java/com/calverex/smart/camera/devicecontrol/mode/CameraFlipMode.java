/* The camera picture's flip or rotation, as the device's "ipc_player_flip" point gives it (in no file of the first commit; written from its callers). */
package com.calverex.smart.camera.devicecontrol.mode;

public enum CameraFlipMode {
    CLOSE,
    HORIZONTAL,
    VERTICAL,
    ROTATE90,
    ROTATE180,
    ROTATE270
}
