/*
 * A suspend block that, when invoked, reports a failed start whose message embeds the clientId;
 * e.g. 42 gives "error: 42".
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.sdk.device.filetrans.UdpModeListener
import kotlinx.coroutines.CoroutineScope

/**
 * 通知启动失败，附带客户端 ID。
 */
internal class TcpClientErrorNotifier(
    private val listener: UdpModeListener,
    private val clientId: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        notifyClientError(listener, clientId)
    }
}
