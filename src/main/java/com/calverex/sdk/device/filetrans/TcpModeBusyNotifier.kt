/*
 * A suspend block over CoroutineScope that, when invoked, tells the UdpModeListener that startup
 * failed with the fixed message "other mode is running".
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.sdk.device.filetrans.UdpModeListener
import kotlinx.coroutines.CoroutineScope

/**
 * 通知启动失败：其他模式正在运行。
 */
internal class TcpModeBusyNotifier(
    private val listener: UdpModeListener
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        notifyOtherModeRunning(listener)
    }
}
