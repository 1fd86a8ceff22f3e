/*
 * Sends the listener one Begin-status FileStatusInfo, marked as a GET request, carrying only the
 * file id and size.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import com.calverex.smart.sdk.device.filetrans.FileTransferListener
import com.calverex.smart.sdk.device.filetrans.ReqType
import com.calverex.smart.sdk.device.filetrans.Status

/**
 * 传输开始回调。
 *
 * <p>向外层监听器派发一次"传输开始"状态。
 * 若 listener 为 null，函数静默跳过，不抛出异常。
 *
 * @param listener 文件传输监听器；为 null 时函数不做任何处理。
 * @param devId 设备 ID。
 * @param fileId 文件唯一标识符。
 * @param fileSize 传输文件的总字节数。
 */
internal fun OnStart(
    listener: FileTransferListener?,
    devId: String,
    fileId: String,
    fileSize: Long
) {
    // ?.let：若 listener 非空则执行块内代码，it 指向 listener 对象。
    listener?.let {
        // The status object is fully filled in before onFileTransfer receives it. Unlike the
        // progress callback, progress, currentSize and speed are left unset here.
        FileStatusInfo().apply {
            this.fileId = fileId
            this.fileSize = fileSize.toInt()
            this.status = Status.Begin
            this.reqType = ReqType.GET
        }.let { status ->
            it.onFileTransfer(devId, status)
        }
    }
}
