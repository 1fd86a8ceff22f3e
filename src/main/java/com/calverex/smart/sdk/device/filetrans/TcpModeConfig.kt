package com.calverex.smart.sdk.device.filetrans

/**
 * TCP传输模式配置
 *
 **/
data class TcpModeConfig(
    /**
     * 加密key
     */
    var aesKey: String,
    var remoteIpAddress: String,
    var remotePort: Int,
    var fileDir: String,
    /**
     * 超时时间
     */
    var timeout: Int = 30,
    /**
     * 网络句柄（Android专用）
     */
    var networkHandle: Long = 0L
)
