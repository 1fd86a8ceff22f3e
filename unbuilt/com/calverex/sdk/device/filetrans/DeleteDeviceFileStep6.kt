/*
 * Passes the shared retry-callback map and connect lock to notifyError for one device, ignoring
 * what it returns.
 */
package com.calverex.sdk.device.filetrans

/**
 * deleteDeviceFile 中启动的协程：以设备ID调用 notifyError
 */
internal suspend fun deleteDeviceFileStep6(impl: FileTransferImpl, devId: String) {
    val callbackMap = impl.getFileResponseRetryCallbacks()
    val mutex = impl.getConnectLock()
    impl.notifyError(callbackMap, mutex, devId)
}
