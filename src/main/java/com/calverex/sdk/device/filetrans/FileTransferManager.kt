/*
 * The file transfer module's name in the log, which FileTransferImpl's lines share.
 */
package com.calverex.sdk.device.filetrans

object FileTransferManager {
    const val TAG = "ThingFileTransfer"
}
