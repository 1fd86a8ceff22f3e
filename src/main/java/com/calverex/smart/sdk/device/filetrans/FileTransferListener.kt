/*
 * Told each step of a device's file transfer (FileStatusInfo), and when a device's run of files
 * has ended.
 */
package com.calverex.smart.sdk.device.filetrans

interface FileTransferListener {
    fun onFileTransfer(devId: String, info: FileStatusInfo)

    fun onFinish(devId: String)
}
