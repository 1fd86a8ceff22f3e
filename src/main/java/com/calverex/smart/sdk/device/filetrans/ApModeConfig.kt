/*
 * The older file server settings of the hotspot (AP) mode, which the deprecated
 * IFileTransfer.startFileServer takes: what the AP mode's file server and UDP session read of a
 * FileTransferConfig, which replaces it (toTransferConfig).
 */
package com.calverex.smart.sdk.device.filetrans

data class ApModeConfig(
    val pskId: String?,
    val pskKey: String?,
    val httpPort: Int,
    val httpServerTimeout: Int,
    val udpSecureKey: String,
    val localUdpPort: Int,
    val remoteUdpPort: Int,
    val remoteIpAddress: String?
) {
    fun toTransferConfig(): FileTransferConfig = FileTransferConfig.Builder()
        .pskId(pskId).pskKey(pskKey).httpPort(httpPort).httpServerTimeout(httpServerTimeout)
        .udpSecureKey(udpSecureKey).localUdpPort(localUdpPort).remoteUdpPort(remoteUdpPort)
        .remoteIpAddress(remoteIpAddress).build()
}
