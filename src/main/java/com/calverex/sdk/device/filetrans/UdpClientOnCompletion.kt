/*
 * Decides, once a file finishes on a device, whether that device's transfer round goes on or ends.
 * The channel code picks one of two parallel state sets: a flag map, a queue map, a listener map
 * and a next-file function.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.android.common.utils.L

/**
 * 处理单个文件传输完成后的状态切换。
 *
 * <p>若该设备的传输已被标记为取消，则清空其待传队列并通知回调本轮传输结束；
 * 否则继续处理该设备的下一个文件。
 *
 * <p>UDP 与 TCP 通道的处理逻辑对称，各自使用独立的取消标记、待传队列、监听器和后续处理函数。
 *
 * @param channel 通道类型标识：3 表示 TCP，其余（含 null）均按 UDP 处理。
 * @param devId 发生完成事件的设备 ID。
 */
internal fun FileTransferImpl.onCompletion(channel: Int?, devId: String) {
    when (channel) {
        3 -> {
            // TCP 通道完成处理：移除取消标记，若该设备已被取消则不再继续。
            if (cancelFlags.remove(devId) == true) {
                L.w(logTag, "TCP transfer cancelled for $devId, skip next file")
                // 清空该设备的待传队列，放弃后续文件。
                pendingDownloads[devId]?.clear()
                // 通知回调：该设备本轮传输已结束。
                bleListeners[devId]?.onFinish(devId)
            } else {
                processNextTcpFile(devId)
            }
        }
        else -> {
            // UDP 通道（含 null）完成处理：移除取消标记，若该设备已被取消则不再继续。
            if (activeFlags.remove(devId) == true) {
                L.w(logTag, "UDP transfer cancelled for $devId, skip next file")
                // 清空该设备的待传队列，放弃后续文件。
                pendingFiles[devId]?.clear()
                // 通知回调：该设备本轮传输已结束。
                listeners[devId]?.onFinish(devId)
            } else {
                processNextUdpFile(devId)
            }
        }
    }
}
