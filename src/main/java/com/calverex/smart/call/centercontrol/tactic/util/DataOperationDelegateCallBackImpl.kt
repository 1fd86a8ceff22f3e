/*
 * Adapts the camera SDK's callback-based operation into a coroutine continuation. The outer Result
 * is always a success, so the suspended caller never sees an exception thrown. Instead it receives
 * an inner Result holding either the returned data string or a CameraException with the failing
 * ids and error code.
 */
package com.calverex.smart.call.centercontrol.tactic.util

import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import kotlin.Result
import kotlin.coroutines.Continuation

class DataOperationDelegateCallBackImpl(
    private val tag: String,
    private val continuation: Continuation<Result<String?>>
) : OperationDelegateCallBack {
    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
        L.d("CameraExtension", "$tag onFailure sessionId:$sessionId errCode:$errCode")
        // The failure is delivered as a value; the continuation itself resumes normally.
        continuation.resumeWith(Result.success(Result.failure(CameraException(sessionId, requestId, errCode))))
    }

    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
        L.d("CameraExtension", "$tag onSuccess sessionId:$sessionId data:$data")
        // A null data string is still a success and is passed through unchanged.
        continuation.resumeWith(Result.success(Result.success(data)))
    }
}
