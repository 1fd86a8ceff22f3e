/*
 * Sends encoded file requests to a device and reports each outcome through a callback stored per
 * device ID in a map guarded by a mutex. A request registers its callback, then sends; on a send
 * failure handleBleError removes the entry and reports one of two error codes, depending on
 * whether the failure was the BLE send timeout. A timeout guard job per device, kept in
 * deviceJobs, removes the callback after a delay and reports an error unless cancelAckTimeout
 * stops it first. Every path takes the callback out with removeCallback before invoking it, so
 * whichever path removes it first is the only one that reports.
 */
package com.calverex.sdk.device.filetrans

import android.net.Network
import com.calverex.sdk.device.ErrorCodeTranslator
import com.calverex.sdk.device.FileRequestCodec
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.ThingNetworkBinder
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.device.filetrans.DeviceCapabilities
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileRequest
import com.calverex.smart.sdk.device.filetrans.FileResponse
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FileTransferImpl {

    companion object {
        /** Resolves a Network by its native handle. */
        @JvmStatic
        fun getNetworkByHandle(handle: Long): Network? {
            // Uses the application context from ThingSmartSdk. The declared return type allows
            // null.
            val context = ThingSmartSdk.getApplication()
            return ThingNetworkBinder.findNetworkByHandle(context, handle)
        }
    }

    /**
     * getDeviceFilesList passes this as the timeout of the transparent-data send.
     */
    private val udpTimeoutMs2: Long
    private val ackTimeoutMs2: Long

    /**
     * Each getDeviceFilesList call overwrites this, so it holds only the most recent device ID.
     */
    private var currentDevId: String = ""

    /**
     * The cancel-transfer handler passes this value as both the code and the message when a
     * response payload is malformed.
     */
    private val errorCode: String

    private val logTag: String
    private val coroutineScope: CoroutineScope
    private val callbackMapMutex: Mutex
    private val capabilitiesCallbacks: MutableMap<String, IThingResultCallback<DeviceCapabilities>>
    /**
     * Keyed by device ID, so there is one pending download callback per device, and a later
     * registration replaces an earlier one.
     */
    private val downloadCallbacks: MutableMap<String, IThingResultCallback<List<FileResponse>>>
    /**
     * Holds at most one timeout guard job per device, so cancelAckTimeout can find and stop it.
     */
    private val deviceJobs: MutableMap<String, Job>

    fun getDeviceFilesList(
        devId: String,
        fileRequest: FileRequest,
        resultCallback: IThingResultCallback<List<FileInfoModel>>
    ) {
        L.i(logTag, "Getting device files list for device $devId")
        currentDevId = devId
        // Encoding runs on the calling thread before the coroutine starts, so an exception from
        // the codec reaches the caller instead of the scope.
        val data = FileRequestCodec.encode(fileRequest)
        coroutineScope.launch {
            // The callback goes into the map before the send, so a failure handled below always
            // has an entry to remove.
            registerCallback(fileListCallbacks, apMutex, devId, resultCallback)
            // On success nothing here calls the callback, and the callback stays registered for a
            // later reply.
            val result = publishTransparentData(devId, data, udpTimeoutMs2, flag2 = false)
            val e = result.exceptionOrNull()
            if (e != null) {
                // Only an IOException whose message is exactly "BLE send timeout" counts as a
                // timeout and reports "16002". Any other failure, such as an
                // IllegalStateException, reports "16008".
                handleBleError(
                    devId, "16008", "16002", apMutex, fileListCallbacks, resultCallback,
                    isTimeout = e is IOException && e.message == "BLE send timeout"
                )
            }
        }
    }

    /**
     * Cancels a timeout guard job for a specific device.
     *
     * @param devId The device ID for which the job should be cancelled.
     */
    private fun cancelAckTimeout(devId: String) {
        // If no job is stored, the cancel is skipped and the remove changes nothing.
        deviceJobs[devId]?.cancel()
        deviceJobs.remove(devId)
        L.i(logTag, "Cancelled timeout job for device $devId")
    }

    /**
     * Registers a callback for a specific key.
     * Uses a mutex to protect concurrent access to the provided map.
     *
     * @param callbackMap The map to store the callback.
     * @param mutex The mutex guarding the map.
     * @param devId The key associated with the callback.
     * @param callback The callback instance to register.
     */
    private suspend fun <K, V> registerCallback(
        callbackMap: MutableMap<K, V>,
        mutex: Mutex,
        devId: K,
        callback: V
    ) {
        // A duplicate key overwrites the earlier callback without notifying it.
        mutex.withLock {
            callbackMap[devId] = callback
            L.d(logTag, "Registered callback for key $devId")
        }
    }

    /**
     * Removes a callback for a specific key from a map.
     * Uses a mutex to protect concurrent access to the provided map.
     *
     * @param callbackMap The map containing the callback.
     * @param mutex The mutex guarding the map.
     * @param devId The key to remove the callback for.
     * @return the removed entry, or null if not present.
     */
    private suspend fun <K, V> removeCallback(
        callbackMap: MutableMap<K, V>,
        mutex: Mutex,
        devId: K
    ): V? {
        // A null result means another path has already taken the callback. The guard and the
        // response handler both rely on this to avoid reporting twice.
        return mutex.withLock {
            callbackMap.remove(devId)
        }
    }

    /**
     * Error handling for BLE operations.
     * Removes the registered callback from the map and reports the error to the given callback.
     *
     * @param devId The device ID associated with the error.
     * @param errorCode The error code reported when not a timeout.
     * @param errorType The error code reported on a timeout.
     * @param mutex The mutex guarding the map.
     * @param callbackMap The map containing the callback.
     * @param callback The callback to invoke for the error.
     * @param isTimeout Whether errorType is reported instead of errorCode.
     */
    private fun <T> handleBleError(
        devId: String,
        errorCode: String,
        errorType: String,
        mutex: Mutex,
        callbackMap: MutableMap<String, IThingResultCallback<T>>,
        callback: IThingResultCallback<T>,
        isTimeout: Boolean = false
    ) {
        // Runs on the main dispatcher, so onError reaches the caller on the main thread. The
        // passed callback is invoked even when no map entry was found.
        coroutineScope.launch(Dispatchers.Main) {
            removeCallback(callbackMap, mutex, devId)
            // For example, isTimeout = true with errorType "16002" reports "16002" and its
            // translated message.
            val finalErrorCode = if (isTimeout) errorType else errorCode
            val errorMessage = ErrorCodeTranslator().translate(finalErrorCode)
            L.e(
                logTag,
                "Handling BLE error for device $devId: errorCode=$finalErrorCode, errorMessage=$errorMessage"
            )
            callback.onError(finalErrorCode, ErrorCodeTranslator().translate(finalErrorCode))
        }
    }

    /**
     * 启动ACK超时守护
     * @param devId 设备ID
     * @param timeoutMs 超时时长（毫秒）
     * @param callbackMap 回调所在Map
     * @param mutex 互斥锁
     * @param errorCode 错误码
     * @param errorType 错误类型
     */
    private fun <T> startAckTimeoutGuard(
        devId: String,
        timeoutMs: Long,
        callbackMap: MutableMap<String, IThingResultCallback<T>>,
        mutex: Mutex,
        errorCode: String,
        errorType: String
    ) {
        // Storing the job lets a response handler cancel it through cancelAckTimeout before the
        // delay ends.
        deviceJobs[devId] = coroutineScope.launch {
            delay(timeoutMs)
            // errorCode is passed as the code and errorType as the message. Nothing is reported if
            // a response has already removed the callback.
            removeCallback(callbackMap, mutex, devId)?.onError(errorCode, errorType)
        }
    }

    /** 取消传输响应处理 */
    private suspend fun handleCancelTransferResponse(devId: String, data: Any?) {
        L.i(logTag, "Handling cancel transfer response for device $devId")
        // The guard is cancelled first, so it cannot report a timeout for a response that is being
        // handled.
        cancelAckTimeout(devId)
        if (data !is List<*>) {
            L.w(logTag, "Cancel transfer response for device $devId is not a List type")
            removeCallback(downloadCallbacks, callbackMapMutex, devId)?.onError(
                errorCode,
                errorCode
            )
            return
        }
        val deleteOrStopFileAckList = data.filterIsInstance<FileResponse>()
        // A mixed list is rejected. For example, three elements with one non-FileResponse filter
        // down to two, and 2 != 3. An empty list passes and is delivered as an empty success.
        if (deleteOrStopFileAckList.size != data.size) {
            L.w(logTag, "Cancel transfer response for device $devId contains non-DeleteOrStopFileAck elements")
            removeCallback(downloadCallbacks, callbackMapMutex, devId)?.onError(
                errorCode,
                errorCode
            )
            return
        }
        L.i(logTag, "Handling cancel transfer response for device $devId: $deleteOrStopFileAckList")
        // Removing before calling onSuccess means the result is delivered at most once.
        val callback = removeCallback(downloadCallbacks, callbackMapMutex, devId)
        if (callback != null) {
            callback.onSuccess(deleteOrStopFileAckList)
        } else {
            // No callback is registered for this device, so the ack is only logged.
            L.i(
                logTag,
                "[fire-and-forget] 0x15 cancel ack from $devId: $deleteOrStopFileAckList (not propagated to business)"
            )
        }
    }
}
