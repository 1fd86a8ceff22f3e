/*
 * Waits one heartbeat interval, then takes the stop callback registered under the device id. If
 * one comes back, it logs a timeout and fails the callback with code 16006.
 */
package com.calverex.sdk.device.filetrans

// Fails the pending stop callback if the device has not confirmed the stop in time: the ack guard's
// step (awaitAckTimeout) over the stop callbacks.
internal suspend fun stopTransportTimeout(transfer: FileTransferImpl, devId: String) =
    awaitAckTimeout(
        transfer.coroutineScope, transfer.heartbeatMs, transfer, transfer.downloadCallbacks,
        transfer.callbackMapMutex, devId, "stopTransportFiles(BLE)", "16006"
    )
