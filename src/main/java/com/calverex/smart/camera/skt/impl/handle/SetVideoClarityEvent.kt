/*
 * Sets the camera's video clarity from the integer "mode" parameter and relays the camera's result
 * through CommonOperationCallback.
 */
package com.calverex.smart.camera.skt.impl.handle

import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback

class SetVideoClarityEvent: BasePostMan() {
    override fun onHandle(msg: EventMsg, callback: HandleEventResultCallback) {
        // A non-Int or missing mode is rejected with -1310.
        if (msg.params["mode"] !is Int){
            callback.onNext(-1310, null)
            return
        }
        msg.cameraHolder.camera.setVideoClarity(
            msg.params["mode"] as Int,
            CommonOperationCallback(callback)
        )
    }
}
