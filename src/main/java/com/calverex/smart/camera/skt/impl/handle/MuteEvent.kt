/*
 * Handles a mute request by forwarding the integer "mute" parameter to the camera and relaying its
 * result to the caller.
 */
package com.calverex.smart.camera.skt.impl.handle

import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback

class MuteEvent: BasePostMan() {
    override fun onHandle(msg: EventMsg, callback: HandleEventResultCallback) {
        // Missing or non-Int values, including null, stop here with -1310.
        if (msg.params["mute"] !is Int){
            callback.onNext(-1310, null)
            return
        }
        msg.cameraHolder.camera.setMute(msg.params["mute"] as Int, CommonOperationCallback(callback))
    }
}
