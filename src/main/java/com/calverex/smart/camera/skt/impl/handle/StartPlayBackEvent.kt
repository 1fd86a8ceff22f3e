/*
 * Starts playback of recorded video from startTime to stopTime at playTime, and returns
 * Long.MAX_VALUE from timeout(). The first camera callback notifies an optional caller-supplied
 * OperationDelegateCallBack and the observer proxy that playback began. The second is the only
 * path that returns code 0 to the caller.
 */
package com.calverex.smart.camera.skt.impl.handle

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback

class StartPlayBackEvent : BasePostMan() {
    override fun timeout() = Long.MAX_VALUE
    override fun onHandle(msg: EventMsg, callback: HandleEventResultCallback) {
        // Every time value must be an Int, or -1310 is returned.
        if (msg.params["startTime"] !is Int || msg.params["stopTime"] !is Int || msg.params["playTime"] !is Int) {
            callback.onNext(-1310, null)
            return
        }
        msg.cameraHolder.camera.startPlayBack(
            msg.params["startTime"] as Int,
            msg.params["stopTime"] as Int,
            msg.params["playTime"] as Int,
            object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    (msg.params["operationCallBack"] as? OperationDelegateCallBack)?.onSuccess(sessionId, requestId, data)
                    msg.observerProxy.playbackBegin(msg.devId)
                }

                // A failure in the first callback reports the error at once, while its success
                // leaves the caller waiting on the second callback.
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    callback.onNext(errCode,null)
                }
            },
            object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    callback.onNext(0,data)
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    callback.onNext(errCode,null)
                }
            },
        )
    }
}
