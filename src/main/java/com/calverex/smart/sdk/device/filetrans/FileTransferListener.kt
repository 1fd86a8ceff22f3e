/*
 * Told each step of a device's file transfer (FileStatusInfo).
 */
package com.calverex.smart.sdk.device.filetrans

interface FileTransferListener {
    fun onFileTransfer(devId: String, info: FileStatusInfo)
}
