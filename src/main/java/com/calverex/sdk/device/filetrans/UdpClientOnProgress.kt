/*
 * Turns raw progress figures into a Working-status FileStatusInfo and hands it to the listener as
 * a GET-type event. Nothing is built when the listener is null.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import com.calverex.smart.sdk.device.filetrans.FileTransferListener
import com.calverex.smart.sdk.device.filetrans.ReqType
import com.calverex.smart.sdk.device.filetrans.Status

/**
 * 传输进度回调。
 *
 * <p>向外层监听器派发传输进度，包括已传输字节数和速度。
 *
 * <p>已传输字节数按 `totalSize * progress` 计算。
 *
 * @param listener 文件传输监听器；为 null 时不派发回调。
 * @param devId 设备 ID。
 * @param fileId 文件唯一标识符。
 * @param progressInt 整数形式的传输进度。
 * @param totalSize 文件总字节数。
 * @param progress 进度比例，用于计算当前已传输字节数。
 * @param speedInt 传输速度，乘以 1024 后填入 [FileStatusInfo.speed]。
 */
internal fun OnProgress(
    listener: FileTransferListener?,
    devId: String,
    fileId: String,
    progressInt: Int,
    totalSize: Long,
    progress: Float,
    speedInt: Int
) {
    listener?.onFileTransfer(devId, FileStatusInfo().apply {
        this.fileId = fileId
        this.status = Status.Working
        this.progress = progressInt
        // fileSize is narrowed to Int in the same way as currentSize below. For example, totalSize
        // 2000 with progress 0.25 gives currentSize 500, and speedInt 3 becomes speed 3072.
        this.fileSize = totalSize.toInt()
        // 当前已传输字节数 = 总大小 * 进度比例，最终转为 Int，超出 Int 范围的大文件会溢出。
        this.currentSize = (totalSize * progress).toLong().toInt()
        // 速度乘以 1024 后存入 FileStatusInfo。
        this.speed = speedInt * 1024
        this.reqType = ReqType.GET
    })
}
