/*
 * Races a BLE send against a timer. After the delay, a continuation that is still waiting is
 * resumed with an IOException failure, so the waiter is not left suspended.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.device.tiny.business.manager.LogHelper
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay

/**
 * BLE 发送超时处理
 * 等待 timeoutMs 后若 continuation 仍处于活动状态，则以失败结果恢复它
 *
 * @param continuation 等待发送结果的协程
 */
internal suspend fun awaitBleSendTimeout(
    timeoutMs: Long,
    continuation: CancellableContinuation<Result<Unit>>,
    impl: FileTransferImpl,
    deviceId: String
) {
    delay(timeoutMs)
    // The isActive check skips resumption when the send has already resumed the continuation or it
    // was cancelled.
    if (continuation.isActive) {
        LogHelper.logWithPrefix("BLE send timeout for device ", deviceId, impl.logTag)
        try {
            continuation.resume(Result.failure(IOException("BLE send timeout")))
        } catch (e: IllegalStateException) {
            // The send result resumed the continuation after the isActive check; keep that result.
        }
    }
}
