/*
 * Waits out an ack timeout, then asks removeCallback for the device's pending callback. When one
 * comes back, the timeout is logged and the callback receives the error.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.sdk.device.ErrorCodeTranslator
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * ack 的超时检查
 * 等待 timeoutMs 后通过 removeCallback 获取该设备的回调，若存在则在主线程回调错误
 *
 * @param devId 设备ID
 * @param logTag 日志中使用的名称
 * @param errorCode 错误代码
 */
internal suspend fun awaitAckTimeout(
    scope: CoroutineScope,
    timeoutMs: Long,
    impl: FileTransferImpl,
    callbackMap: MutableMap<String, out IThingResultCallback<*>>,
    mutex: Mutex,
    devId: String,
    logTag: String,
    errorCode: String
) {
    delay(timeoutMs)
    (impl.removeCallback(callbackMap, mutex, devId))?.let { callback ->
        L.w(impl.logTag, "$logTag ack timeout for $devId after ${timeoutMs}ms")
        // Nothing is reported when removeCallback returns null. Otherwise onError runs on
        // Dispatchers.Main in the given scope, with its message translated from the code.
        scope.launch(Dispatchers.Main) {
            val safeErrorCode: String = errorCode
            val errorMessage = ErrorCodeTranslator().translate(safeErrorCode)
            callback.onError(safeErrorCode, errorMessage)
        }
    }
}
