/*
 * Handles the BLE custom data channel's callbacks for a single file upload. onSpeed and onProgress
 * stamp lastActiveAt, which FileUploadWatchdog reads to detect a stall. onSuccess and onFail race
 * the watchdog through the shared settled flag, and whichever wins cancels settledSignal. A
 * failure hands the file to reportBleTransferFailure and may abort the remaining files. A success reports
 * statistics once per pending file id, emits a Success status and later moves on to the next file.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.android.ble.api.DataCustomChannelSpeedListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import com.calverex.smart.sdk.device.filetrans.ReqType
import com.calverex.smart.sdk.device.filetrans.Status
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Receives progress, speed, success and failure of one BLE file upload and reports
 * them to the session's listener.
 *
 * [settled] is shared with [FileUploadWatchdog]; only the first of the two to set it
 * finishes the upload, the other one ignores its result.
 */
internal class BleFileUploadListener(
    private val settled: java.util.concurrent.atomic.AtomicBoolean,
    private val impl: FileTransferImpl,
    private val fileInfo: FileInfoModel,
    private val settledSignal: Job,
    private val session: FileTransferImpl.TransferSession,
    private val startTime: Long,
    private val filePath: String,
    private val lastActiveAt: java.util.concurrent.atomic.AtomicLong
) : DataCustomChannelSpeedListener() {

    override fun onFail(
        code: Int,
        msg: String,
    ) {
        // compareAndSet lets exactly one of onFail, onSuccess or the watchdog settle the upload,
        // so a failure arriving after any of them is logged and dropped and the file is never
        // reported twice.
        if (!settled.compareAndSet(
                false,
                true
            )
        ) {
            L.d(
                impl.logTag,
                "bleFileUpload fail ignored, already settled: ${fileInfo.fileId}"
            )
            return
        }
        // Cancelled before any reporting, so whatever runs in settledSignal stops as soon as the
        // result is known.
        settledSignal.cancel(null)
        L.d(
            impl.logTag,
            "bleFileUpload failed: $code, $msg"
        )
        impl.sendFileInfo(
            session,
            fileInfo,
            errorLog = "bleFileUpload failed: $code, $msg"
        )
        impl.reportBleTransferFailure(
            session,
            fileInfo,
            startTime,
            msg
        )
        // The remaining files are aborted through runTransferTask only when checkTransferState
        // accepts this error code for the device; otherwise only this file is marked failed.
        if (impl.isRetryableError(
                code,
                session.devId
            )
        ) {
            val errorMsg = "BLE channel error ($code: $msg), abort remaining files"
            impl.runTransferTask(
                session,
                errorMsg
            )
        }
    }

    override fun onSpeed(speed: Int) {
        lastActiveAt.set(System.currentTimeMillis())
        L.d(
            impl.logTag,
            "sendBLE: speed: $speed"
        )
        // The speed is kept in session.retryCount and read back by onProgress; e.g. onSpeed(512)
        // then onProgress(40) emits a Working status with progress 40 and speed 512.
        session.retryCount = speed
    }

    override fun onProgress(progress: Int) {
        lastActiveAt.set(System.currentTimeMillis())
        L.d(
            impl.logTag,
            "sendBLE: progress: $progress, speed:${session.retryCount}"
        )
        session.listener?.onFileTransfer(
            session.devId,
            FileStatusInfo().apply {
                status = Status.Working
                fileId = fileInfo.fileId
                this.progress = progress
                fileSize = fileInfo.fileSize
                reqType = ReqType.PUT
                this.filePath = filePath
                fileType = fileInfo.fileType
                speed = session.retryCount
            }
        )
    }

    override fun onSuccess(json: String) {
        if (!settled.compareAndSet(
                false,
                true
            )
        ) {
            L.d(
                impl.logTag,
                "bleFileUpload success ignored, already settled: ${fileInfo.fileId}"
            )
            return
        }
        settledSignal.cancel(null)
        // settled is already set at this point, so a paused session ends the upload silently, with
        // no statistics, no Success status and no later removal.
        if (session.paused) {
            L.d(
                impl.logTag,
                "bleFileUpload success ignored, session cancelled: ${fileInfo.fileId}"
            )
            return
        }
        L.d(
            impl.logTag,
            "bleFileUpload success: ${fileInfo.fileId}"
        )
        // remove returns true only for an id that is still pending, so statistics are reported at
        // most once per file; e.g. startTime 10000 and now 14500 give costSec 4.5.
        if (impl.pendingFileIds.remove(fileInfo.fileId)) {
            val costSec = (System.currentTimeMillis() - startTime) / 1000.0
            FileTransferStatHelper.report(
                session.devId,
                impl.findDevice(session.devId)?.productId.orEmpty(),
                fileInfo.fileId,
                0,
                fileInfo.fileSize.toLong(),
                costSec
            )
        }
        session.listener?.onFileTransfer(
            session.devId,
            FileStatusInfo().apply {
                status = Status.Success
                fileId = fileInfo.fileId
                progress = 100
                fileSize = fileInfo.fileSize
                reqType = ReqType.PUT
                this.filePath = filePath
                fileType = fileInfo.fileType
            }
        )
        // Session removal waits impl.timeout milliseconds inside impl.coroutineScope, so this
        // callback returns at once.
        impl.coroutineScope.launch {
            delay(impl.timeout)
            impl.processNextBleFile(session)
        }
    }

    override fun onDataFinish(data: Map<String, Any>?) {
        // Only logs; completion is reported by onSuccess.
        L.d(
            impl.logTag,
            "sendBLE: onDataFinish"
        )
    }

}
