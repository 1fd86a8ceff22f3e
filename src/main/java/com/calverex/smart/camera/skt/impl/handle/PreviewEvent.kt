/*
 * Starts the live preview, at the requested definition when one is given. It wraps the caller's
 * callback so that a zero result first marks the device as in preview in
 * SmartImageQualityPreviewStateTracker. Every result, success or failure, still reaches the caller
 * unchanged.
 */
package com.calverex.smart.camera.skt.impl.handle

import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback
import com.calverex.smart.camera.utils.SmartImageQualityPreviewStateTracker
import com.calverex.smart.ipc.yuv.monitor.utils.log.L

class PreviewEvent: BasePostMan() {
    override fun onHandle(msg: EventMsg, callback: HandleEventResultCallback) {
        val camera = msg.cameraHolder.camera
        val cb = object : HandleEventResultCallback {
                override fun onNext(code: Int, data: Any?) {
                    // Only code 0 updates the tracker; failures pass straight through.
                    if (code == 0) {
                        L.i("xiaochengxu", "PreviewEvent ")
                        SmartImageQualityPreviewStateTracker.onPreviewStateChanged(
                            msg.devId,
                            "inPreview",
                            true
                        )
                    }
                    callback.onNext(code, data)
                }
            }
        // When definition is absent or not an Int, the camera's startPreview overload without a
        // definition is used.
        if(msg.params["definition"] is Int){
            camera.startPreview(msg.params["definition"] as Int, CommonOperationCallback(cb))
        }else{
            camera.startPreview(CommonOperationCallback(cb))
        }
    }
}
