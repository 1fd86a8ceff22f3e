/*
 * Entry point for raw UDP packets. It reads the device id and the current transfer mode when the packet
 * arrives and passes them, with the bytes, to onReceive.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.android.common.utils.L

/**
 * 处理从 UDP 通道收到的数据包。
 *
 * <p>读取当前设备 ID 与文件 ID，并将数据委托给 [onReceive][FileTransferImpl.onReceive] 解析；
 * 解析过程中的异常会被捕获并记录日志。
 *
 * @param data 设备端发来的原始数据包字节流。
 */
internal suspend fun FileTransferImpl.onDataReceived(data: ByteArray) {
    try {
        // 设备 ID 为延迟初始化属性；若此时尚未初始化，会抛出 UninitializedPropertyAccessException，由下方捕获。
        val devId = this.devId
        // 当前传输模式（udp/tcp/ap），仅用于日志。
        val fileId = modeName()
        // 委托给 onReceive 执行实际的数据解析。
        onReceive(data, devId, fileId)
    } catch (e: Exception) {
        // Errors are only logged, and nothing is rethrown to the caller.
        L.e(logTag, "onDataReceived: parseResponseData error: ${e.message} ")
    }
}
