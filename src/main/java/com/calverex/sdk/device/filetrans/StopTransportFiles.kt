/*
 * Stops a file upload in a fixed order. First it tells the session listener that every remaining
 * file has failed. Then it sends the stop payload through publishTransparentDataAsync, using the heartbeat
 * interval. A failed send goes through handleBleError. A successful send registers the caller's
 * callback under the device id and then starts the timeout job, which fails that callback if it is
 * still registered one heartbeat later.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileResponse
import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import com.calverex.smart.sdk.device.filetrans.ReqType
import com.calverex.smart.sdk.device.filetrans.Status
import java.io.IOException
import kotlinx.coroutines.launch

internal suspend fun stopTransportFiles(
    remainingFiles: List<FileInfoModel>,
    transfer: FileTransferImpl,
    devId: String,
    data: ByteArray,
    session: FileTransferImpl.TransferSession?,
    resultCallback: IThingResultCallback<List<FileResponse>>
) {
    // Each remaining file is reported as a failed PUT with zero progress. When the session or its
    // listener is null, nothing is reported, but the loop still runs.
    for (fileInfoModel in remainingFiles) {
        val listener = session?.listener
        if (listener != null) {
            val statusInfo = FileStatusInfo()
            statusInfo.setStatus(Status.Failure)
            statusInfo.setFileId(fileInfoModel.getFileId())
            statusInfo.setFileSize(fileInfoModel.getFileSize())
            statusInfo.setReqType(ReqType.PUT)
            statusInfo.setFileType(fileInfoModel.getFileType())
            statusInfo.setProgress(0)
            listener.onFileTransfer(devId, statusInfo)
        }
    }
    val result = transfer.publishTransparentDataAsync(
        devId,
        data,
        transfer.heartbeatMs,
        false
    )
    val exception = result.exceptionOrNull()
    // The flag passed last to handleBleError is true only for an IOException whose message is exactly
    // "BLE send timeout". Every other failure passes false.
    if (exception != null) {
        val builder = StringBuilder()
        builder.append("stopTransportFiles: BLE channel exception, error: ")
        builder.append(exception.message)
        L.e(transfer.logTag, builder.toString())
        transfer.handleBleError(
            devId,
            "16012",
            "16006",
            transfer.callbackMapMutex,
            transfer.downloadCallbacks,
            resultCallback,
            exception is IOException && exception.message == "BLE send timeout"
        )
    }
    // The callback is registered before the timeout job is launched, so stopTransportTimeout can
    // take it under the same device id once its delay ends.
    if (result.isSuccess) {
        L.d(transfer.logTag, "stopTransportFiles: BLE channel, registerCallback.")
        transfer.registerCallback(
            transfer.downloadCallbacks,
            transfer.callbackMapMutex,
            devId,
            resultCallback
        )
        // The launched job is stored in the deviceJobs map under devId.
        transfer.deviceJobs.put(
            devId, transfer.coroutineScope.launch {
                stopTransportTimeout(transfer, devId)
            }
        )
    }
    // This line is logged on both paths, after either the error report or the callback
    // registration.
    L.i(transfer.logTag, "stopTransportFiles: BLE channel, cancelling remaining tasks.")
}
