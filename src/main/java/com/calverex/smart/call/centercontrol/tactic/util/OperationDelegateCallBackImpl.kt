/*
 * Adapts the camera SDK's callback-based operation into a coroutine continuation for operations
 * whose returned data is not needed. The continuation resumes with an inner Result of Unit on
 * success, or of a CameraException that carries the session, request and error code on failure.
 */
package com.calverex.smart.call.centercontrol.tactic.util

import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import kotlin.Result
import kotlin.coroutines.Continuation

class OperationDelegateCallBackImpl(
    private val tag: String,
    private val continuation: Continuation<Result<Unit>>
) : OperationDelegateCallBack {
    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
        L.d("CameraExtension", "$tag onFailure sessionId:$sessionId errCode:$errCode")
        // The failure is delivered as a value; the continuation itself resumes normally.
        continuation.resumeWith(Result.success(Result.failure(CameraException(sessionId, requestId, errCode))))
    }

    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
        L.d("CameraExtension", "$tag onSuccess sessionId:$sessionId data:$data")
        // The SDK's data string is only logged. The caller learns just whether the operation
        // succeeded.
        continuation.resumeWith(Result.success(Result.success(Unit)))
    }
}
