/*
 * Passes the shared retry-callback map and connect lock to removeCallback for one device, ignoring
 * what it returns.
 */
package com.calverex.sdk.device.filetrans

/**
 * deleteDeviceFile 中启动的协程：以设备ID调用 removeCallback
 */
internal suspend fun deleteDeviceFileStep8(impl: FileTransferImpl, devId: String) {
    // the same step as deleteDeviceFileStep4
    deleteDeviceFileStep4(impl, devId)
}
