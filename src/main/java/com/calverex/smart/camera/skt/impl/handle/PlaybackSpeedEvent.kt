/*
 * Forwards the integer "speed" parameter to the camera's playback speed setter and reports the
 * camera's result through the caller's callback.
 */
package com.calverex.smart.camera.skt.impl.handle

import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback

class PlaybackSpeedEvent : BasePostMan() {
    override fun onHandle(msg: EventMsg, callback: HandleEventResultCallback) {
        // A missing or non-Int speed is rejected with -1310 before the camera is touched.
        if (msg.params["speed"] !is Int){
            callback.onNext(-1310, null)
            return
        }
        msg.cameraHolder.camera.setPlayBackSpeed(
            msg.params["speed"] as Int,
            CommonOperationCallback(callback)
        )
    }
}
