/*
 * Downloads recorded playback between startTime and stopTime into folderPath and fileName, and
 * returns Long.MAX_VALUE from timeout(). The camera gets three callbacks. The first notifies an
 * optional caller-supplied OperationDelegateCallBack and the observer proxy when the download
 * begins. The progress lambda feeds an optional ProgressCallBack and the observer, and the third
 * callback delivers the result to the caller.
 */
package com.calverex.smart.camera.skt.impl.handle

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack
import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback

class StartDownloadPlayBackEvent : BasePostMan() {
    override fun timeout() = Long.MAX_VALUE
    override fun onHandle(msg: EventMsg, callback: HandleEventResultCallback) {
        // All four parameters must have exactly these types, or -1310 is returned before any
        // download starts.
        if (msg.params["startTime"] !is Int || msg.params["stopTime"] !is Int || msg.params["folderPath"] !is String || msg.params["fileName"] !is String) {
            callback.onNext(-1310,null)
            return
        }
        msg.cameraHolder.camera.startPlayBackDownload(
            msg.params["startTime"] as Int,
            msg.params["stopTime"] as Int,
            msg.params["folderPath"] as String,
            msg.params["fileName"] as String,
            object : OperationDelegateCallBack {
                // Success here does not call the caller's callback; only the third callback
                // reports code 0, while a failure here reports at once.
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    (msg.params["operationCallBack"] as? OperationDelegateCallBack)?.onSuccess(sessionId, requestId, data)
                    msg.observerProxy.downloadPlaybackBegin(msg.devId)
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    callback.onNext(errCode,null)
                }
            },
            { sessionId, requestId, progress, data ->
                (msg.params["progressCallBack"] as? ProgressCallBack)?.onProgress(sessionId, requestId, progress, data)
                msg.observerProxy.downloadPlaybackProgress(msg.devId, progress)
            },
            object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    callback.onNext(0,data)
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    callback.onNext(errCode,null)
                }
            }
        )
    }
}
