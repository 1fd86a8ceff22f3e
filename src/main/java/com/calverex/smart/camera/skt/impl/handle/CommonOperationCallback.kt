/*
 * Adapts the SDK's OperationDelegateCallBack to HandleEventResultCallback: success becomes code 0
 * with the returned data, failure passes its error code with null data, and session and request
 * ids are dropped.
 */
package com.calverex.smart.camera.skt.impl.handle

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback

class CommonOperationCallback(val callback: HandleEventResultCallback) : OperationDelegateCallBack {
    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
        callback.onNext(errCode, null)
    }

    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
        callback.onNext(0, data)
    }
}
