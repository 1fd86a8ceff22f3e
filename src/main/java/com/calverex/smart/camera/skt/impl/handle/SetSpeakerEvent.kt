/*
 * Turns the camera loudspeaker on or off from the Boolean "enable" parameter.
 */
package com.calverex.smart.camera.skt.impl.handle

import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback

class SetSpeakerEvent: BasePostMan() {
    override fun onHandle(msg: EventMsg, callback: HandleEventResultCallback) {
        if (msg.params["enable"] !is Boolean){
            callback.onNext(-1310, null)
            return
        }
        msg.cameraHolder.camera.setLoudSpeakerStatus(msg.params["enable"] as Boolean)
        // setLoudSpeakerStatus takes no callback, so success is reported straight after the call
        // through the common callback adapter.
        CommonOperationCallback(callback).onSuccess(0,0,null)
    }
}
