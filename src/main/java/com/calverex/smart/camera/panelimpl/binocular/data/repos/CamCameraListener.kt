/*
 * What a binocular camera's page hears of its stream: the picture's size and time, the P2P
 * session's state and the phone's network coming back.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.repos

interface CamCameraListener {
    fun onVideoFrameResolutionChanged(newWidth: Int, newHeight: Int)

    fun onVideoFrameTimestampChanged(timestamp: Long)

    fun onSessionStatusChanged(sessionId: Int, sessionStatus: Int)

    fun onPhoneNetworkAvailable() {}
}
