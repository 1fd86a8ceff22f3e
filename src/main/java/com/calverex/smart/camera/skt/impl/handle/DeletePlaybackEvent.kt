/*
 * Deletes a camera's playback data for one day, given as a String under day in the message params.
 * The SDK call takes two delegates. On success the first notifies an optional caller-supplied
 * delegate and the observer proxy, and the second carries the result back through the handler
 * callback.
 */
package com.calverex.smart.camera.skt.impl.handle

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback

class DeletePlaybackEvent : BasePostMan() {
    override fun onHandle(msg: EventMsg, callback: HandleEventResultCallback) {
        // A missing or non-String day fails at once with -1310 and makes no camera call.
        if (msg.params["day"] !is String) {
            callback.onNext(-1310, null)
            return
        }
        msg.cameraHolder.camera.deletePlaybackDataByDay(
            msg.params["day"] as String,
            object : OperationDelegateCallBack {
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    callback.onNext(errCode, null)
                }

                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    // Only a value under operationCallBack that implements
                    // OperationDelegateCallBack is notified; anything else is ignored, but
                    // deletePlaybackBegin still fires.
                    val operationCallBack = msg.params.get("operationCallBack")
                    if (operationCallBack is OperationDelegateCallBack) {
                        operationCallBack.onSuccess(sessionId, requestId, data)
                    }
                    msg.observerProxy.deletePlaybackBegin(msg.devId)
                }
            },
            object :
                OperationDelegateCallBack {
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    callback.onNext(errCode, null)
                }

                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    callback.onNext(0, data)
                }
            }
        )
    }

    /**
     * Returns the largest Long in place of the base timeout value.
     */
    override fun timeout(): Long {
        return Long.MAX_VALUE
    }
}
