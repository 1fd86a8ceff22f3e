/*
 * Stops a local MP4 recording on the message's camera with the IPCRecordConfig passed under
 * "config", and relays the result through a CommonOperationCallback.
 */
package com.calverex.smart.camera.skt.impl.handle

import com.calverex.smart.android.camera.sdk.bean.IPCRecordConfig
import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback

internal class StopRecordEvent : BasePostMan() {
    override fun onHandle(msg: EventMsg, callback: HandleEventResultCallback) {
        val config = msg.params["config"]
        // A missing or wrongly typed config is answered with -1310 at once.
        if (config !is IPCRecordConfig) {
            callback.onNext(-1310, null)
            return
        }
        msg.cameraHolder.camera.stopRecordLocalMp4(
            msg.params["config"] as IPCRecordConfig,
            CommonOperationCallback(callback)
        )
    }
}
