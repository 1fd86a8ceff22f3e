/*
 * Builds a GET status report for a finished file and hands it to the listener. On success the
 * report shows full progress and the path. On failure the message is logged and an Error holding
 * the code and message is attached.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import com.calverex.smart.sdk.device.filetrans.FileTransferListener
import com.calverex.smart.sdk.device.filetrans.ReqType
import com.calverex.smart.sdk.device.filetrans.Status

internal fun onCompletionNotify(
    listener: FileTransferListener?,
    devId: String,
    fileId: String,
    finalStatus: Status,
    totalSize: Long,
    success: Boolean,
    message: String?,
    transfer: FileTransferImpl,
    errorCode: Int
) {
    // With no listener the function returns at once, so even a failure is not logged.
    if (listener == null) {
        return
    }
    val statusInfo = FileStatusInfo()
    statusInfo.setFileId(fileId)
    statusInfo.setStatus(finalStatus)
    // toInt narrows the Long, so sizes above Int.MAX_VALUE wrap. For example, 3,000,000,000
    // becomes -1,294,967,296.
    val fileSizeInt = totalSize.toInt()
    statusInfo.setFileSize(fileSizeInt)
    statusInfo.setReqType(ReqType.GET)
    if (success) {
        statusInfo.setProgress(100)
        statusInfo.setCurrentSize(fileSizeInt)
        // On success the message argument is used as the file path.
        statusInfo.setFilePath(message)
        L.i(
            transfer.logTag,
            "File transfer succeeded for fileId " + fileId + ": path=" + message
        )
    } else {
        val builder = StringBuilder("File transfer failed for fileId ")
            .append(fileId)
            .append(": code=")
            .append(errorCode)
            .append(", msg=")
        builder.append(message)
        L.e(transfer.logTag, builder.toString())
        // On failure, progress and current size are not set here.
        statusInfo.setError(com.calverex.smart.sdk.device.filetrans.Error(errorCode, message))
    }
    listener.onFileTransfer(devId, statusInfo)
}
