/*
 * What the screen camera's repository tells its view model: the P2P session's state, the phone's
 * own and the device's video frames in a video talk, and whether the phone has a network.
 */
package com.calverex.smart.camera.panelimpl.screen.repos

import java.nio.ByteBuffer

interface ScreenCameraListener {
    fun onSessionStatusChanged(sessionId: Int, sessionStatus: Int) {}

    fun onLocalVideoFrameRecved(
        sessionId: Int, y: ByteBuffer?, u: ByteBuffer?, v: ByteBuffer?,
        width: Int, height: Int, displayChange: Boolean
    ) {}

    fun onRemoteVideoFrameRecved(
        sessionId: Int, y: ByteBuffer?, u: ByteBuffer?, v: ByteBuffer?,
        width: Int, height: Int, timestamp: Long
    ) {}

    fun onPhoneNetworkAvailable(available: Boolean) {}
}
