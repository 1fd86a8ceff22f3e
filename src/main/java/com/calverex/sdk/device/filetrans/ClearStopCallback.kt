/*
 * Takes the stop callback registered under the device id and drops it, so that callback is never
 * invoked.
 */
package com.calverex.sdk.device.filetrans

internal suspend fun clearStopCallback(transfer: FileTransferImpl, devId: String) {
    transfer.removeCallback(
        transfer.downloadCallbacks,
        transfer.callbackMapMutex,
        devId
    )
}
