/*
 * Waits one heartbeat interval, then takes the stop callback registered under the device id. If
 * one comes back, it logs a timeout and fails the callback with code 16006.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.android.common.utils.L
import kotlinx.coroutines.delay

// Fails the pending stop callback if the device has not confirmed the stop in time.
internal suspend fun stopTransportTimeout(transfer: FileTransferImpl, devId: String) {
    delay(transfer.heartbeatMs)
    val resultCallback = transfer.removeCallback(
        transfer.downloadCallbacks,
        transfer.callbackMapMutex,
        devId
    )
    // A null result means no stop callback was registered under this device id, so nothing is
    // reported.
    if (resultCallback != null) {
        L.e(
            transfer.logTag,
            "Timeout waiting for stopTransportFiles response from device $devId"
        )
        resultCallback.onError("16006", "Timeout: Did not receive stop confirmation")
    }
}
