/*
 * The doorbell call's stream as its page shows it: connecting, playing, or failed.
 */
package com.calverex.smart.camera.panelimpl.doorbell.video

enum class DoorBellConnectStatus {
    CONNECTING,
    PLAYING,
    FAILED
}
