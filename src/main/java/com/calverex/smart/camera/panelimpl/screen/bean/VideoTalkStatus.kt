/* The phone camera's state in a video talk: a camera operation's outcome, and whether its first frame showed. */
package com.calverex.smart.camera.panelimpl.screen.bean

class VideoTalkStatus : CameraOperaStatus() {
    private var firstFrame = false

    fun getFirstFrame() = firstFrame
    fun setFirstFrame(firstFrame: Boolean) { this.firstFrame = firstFrame }
}
