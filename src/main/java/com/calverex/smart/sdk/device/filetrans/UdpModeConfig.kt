/*
 * The UDP file client's settings, as TcpModeConfig's for TCP: the device's key, the local and
 * remote ports, the device's address, the file folder and the network that reaches it.
 */
package com.calverex.smart.sdk.device.filetrans

data class UdpModeConfig(
    var aesKey: String,
    var localUdpPort: Int,
    var remoteIpAddress: String,
    var remoteUdpPort: Int,
    var fileDir: String,
    var networkHandle: Long = 0L
)
