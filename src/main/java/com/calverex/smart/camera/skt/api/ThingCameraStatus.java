/* The states ISktCamera.getCameraStatus reports: connection, preview, mute, record and talk. */
package com.calverex.smart.camera.skt.api;

public enum ThingCameraStatus {
    CONNECT, PREVIEW, MUTE, RECORD, TALK
}
