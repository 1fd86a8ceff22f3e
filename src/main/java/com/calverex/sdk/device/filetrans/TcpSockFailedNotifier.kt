/*
 * A suspend block that, when invoked, reports to the UdpModeListener that startup failed, using
 * the fixed message "getTcpSock failed".
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.sdk.device.filetrans.UdpModeListener
import kotlinx.coroutines.CoroutineScope

/**
 * 通知启动失败：获取 TCP socket 失败。
 */
internal class TcpSockFailedNotifier(
    private val listener: UdpModeListener
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener.onStart(false, "getTcpSock failed")
    }
}
