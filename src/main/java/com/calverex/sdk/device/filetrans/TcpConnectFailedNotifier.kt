/*
 * A suspend block that, when invoked, reports a failed start carrying the rc given at
 * construction; e.g. rc -3 gives "tcp connect failed: -3".
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.sdk.device.filetrans.UdpModeListener
import kotlinx.coroutines.CoroutineScope

/**
 * 通知启动失败：TCP 连接失败，附带返回码。
 */
internal class TcpConnectFailedNotifier(
    private val listener: UdpModeListener,
    private val rc: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener.onStart(false, "tcp connect failed: $rc")
    }
}
