/*
 * run is a suspend loop that sleeps before its first check and between checks. A stall is
 * therefore noticed between connectTimeoutMs and connectTimeoutMs plus heartbeatIntervalMs after the
 * last callback. The loop stops quietly as soon as the listener settles the upload. On a stall it
 * reports the failure, passing impl.apTimeout as the retry count.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import kotlinx.coroutines.delay

/**
 * Checks every `heartbeatIntervalMs` when [BleFileUploadListener] last reported progress or
 * speed. If nothing arrived for `connectTimeoutMs` and the upload is not settled yet,
 * it settles the upload as failed: [FileTransferImpl.stopBleFileUpload] closes the
 * device's client, [FileTransferImpl.reportBleTransferFailure] records the failure, and
 * [FileTransferImpl.sendFileInfo]/[FileTransferImpl.runTransferTask] report it.
 */
internal class FileUploadWatchdog(
    private val settled: java.util.concurrent.atomic.AtomicBoolean,
    private val impl: FileTransferImpl,
    private val lastActiveAt: java.util.concurrent.atomic.AtomicLong,
    private val session: FileTransferImpl.TransferSession,
    private val fileInfo: FileInfoModel,
    private val startTime: Long
) {
    suspend fun run() {
        if (settled.get()) return
        delay(impl.heartbeatIntervalMs)
        while (true) {
            // time since the last progress or speed callback
            val idleFor = System.currentTimeMillis() - lastActiveAt.get()
            // E.g. with connectTimeoutMs 5000, the last activity at time t and checks every 1000
            // ms, a check at t+5000 or later fires, while a check at t+4999 keeps waiting.
            if (idleFor >= impl.connectTimeoutMs) {
                if (settled.compareAndSet(
                        false,
                        true
                    )
                ) {
                    val reason = "bleFileUpload no progress in ${impl.connectTimeoutMs}ms"
                    L.d(
                        impl.logTag,
                        "[startFileUpload] $reason, fileId=${fileInfo.fileId}"
                    )
                    // A paused session's upload is not stopped again: its stop was already sent,
                    // or a newer session now uses the device's channel.
                    if (!session.paused) impl.stopBleFileUpload(session.devId)
                    impl.reportBleTransferFailure(
                        session,
                        fileInfo,
                        startTime,
                        reason
                    )
                    // Unlike BleFileUploadListener.onFail, remaining work is always handed to
                    // runTransferTask here, with impl.apTimeout passed as the retry count.
                    impl.sendFileInfo(
                        session,
                        fileInfo,
                        errorLog = reason,
                        retryCount = impl.apTimeout
                    )
                    impl.runTransferTask(
                        session,
                        reason,
                        retryCount = impl.apTimeout
                    )
                }
                // Losing the flag means the listener already settled and reported the upload, so
                // the watchdog just exits.
                return
            }
            if (settled.get()) return
            delay(impl.heartbeatIntervalMs)
        }
    }

}
