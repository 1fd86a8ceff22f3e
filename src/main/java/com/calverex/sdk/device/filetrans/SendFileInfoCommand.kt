/*
 * Sends a file's info packet as one upload chunk and routes the result. The listener first sees a
 * Begin status. Success then leads to waitForFileReadyResponse, and failure leads to sendFileInfo with the
 * error text.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import com.calverex.smart.sdk.device.filetrans.ReqType
import com.calverex.smart.sdk.device.filetrans.Status
import com.calverex.device.tiny.business.manager.LogHelper
import unnamed.ApiParamsFactory

/**
 * 发送文件信息命令
 *
 * @param fileInfo 文件信息
 * @param data 待发送的文件信息数据
 */
internal suspend fun sendFileInfoCommand(
    session: FileTransferImpl.TransferSession,
    impl: FileTransferImpl,
    fileInfo: FileInfoModel,
    data: ByteArray
) {
    // With no listener the Begin notice is skipped, but the send still goes ahead.
    session.listener?.let { l ->
        val devId = session.devId
        val info = FileStatusInfo()
        info.status = Status.Begin
        info.fileId = fileInfo.fileId
        // Progress starts at 0 alongside the full file size, with the PUT request type.
        info.progress = 0
        info.fileSize = fileInfo.fileSize
        info.reqType = ReqType.PUT
        info.filePath = ""
        info.fileType = fileInfo.fileType
        l.onFileTransfer(devId, info)
    }

    LogHelper.logWithPrefix(
        "Sending file info for device ${session.devId}: fileId=${fileInfo.fileId}, fileSize=",
        fileInfo.fileSize.toString(),
        impl.logTag
    )
    // ackTimeoutMs is passed as this chunk's timeout.
    val rc = impl.publishTransparentDataAsync(
        deviceId = session.devId,
        bs = data,
        timeoutMs = impl.ackTimeoutMs
    )

    rc.onSuccess {
        LogHelper.logWithPrefix("[publishTransparentDataAsync] File info sent: ", fileInfo.fileId, impl.logTag)
        impl.waitForFileReadyResponse(session, fileInfo)
    }

    rc.onFailure {
        impl.sendFileInfo(session, fileInfo, ApiParamsFactory.concat("[publishTransparentDataAsync] File info send failed: ", it.message))

        // The failure goes on to runTransferTask with a BLE-unavailable reason only when the
        // device is also reported offline.
        if (!impl.isBleDeviceOnline(session.devId)) {
            impl.runTransferTask(session, "BLE channel unavailable after file info send failed")
        }
    }
}
