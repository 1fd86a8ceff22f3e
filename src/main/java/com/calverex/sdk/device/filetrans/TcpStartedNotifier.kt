/*
 * A suspend block that, when invoked, reports a successful start to the UdpModeListener, passing
 * true and a null message.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.sdk.device.filetrans.UdpModeListener
import kotlinx.coroutines.CoroutineScope

/**
 * 通知启动成功。
 */
internal class TcpStartedNotifier(
    private val listener: UdpModeListener
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        notifyModeStarted(listener)
    }
}
