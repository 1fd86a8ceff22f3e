/*
 * Holds per-device callbacks for file-transfer requests, completes them when a device's response
 * arrives, and shuts down the UDP session and local file server used for transfers. Each response
 * handler takes an untyped response and checks that it is a list whose elements all have the
 * expected model type. It then fetches the waiting callback for that device through
 * removeCallback, under the mutex tied to that request kind, and reports either success or a local
 * error. The file list handler also rebuilds apFileInfoMap from the accepted list.
 */
package com.calverex.sdk.device.filetrans

import android.text.TextUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.ThingNetworkApi
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.sdk.device.filetrans.DeviceCapabilities
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileResponse
import com.calverex.smart.sdk.device.filetrans.FileTransferListener
import java.util.concurrent.ConcurrentHashMap
import kotlin.collections.ArrayDeque
import sync.CallbackMutex

internal class FileTransferImpl {

    private val listeners = ConcurrentHashMap<String, FileTransferListener?>()

    // -1 marks that no UDP session is open
    private var udpSessionId: Long = -1L

    // --- Callbacks ---
    private val fileListCallbacks =
        ConcurrentHashMap<String, IThingResultCallback<List<FileInfoModel>>?>()
    /**
     * Callbacks waiting for transfer-ready replies, looked up by device id; each kind of request
     * has its own map and CallbackMutex.
     */
    private val fileResponseCallbacks =
        ConcurrentHashMap<String, IThingResultCallback<List<FileResponse>>?>()
    private val capabilityCallbacks =
        ConcurrentHashMap<String, IThingResultCallback<DeviceCapabilities?>?>()

    private val pendingFiles = ConcurrentHashMap<String, ArrayDeque<FileInfoModel>>()

    // Track fileName -> FileInfoModel from the latest file list response
    private val apFileInfoMap = ConcurrentHashMap<String, FileInfoModel?>()

    private val bleDeleteFileCallbacks = ConcurrentHashMap<String, IThingResultCallback<List<FileResponse?>?>?>()

    private val clientTypes = ConcurrentHashMap<String, Int?>()

    private val udpClients = ConcurrentHashMap<String, Long?>()
    /**
     * closeTransport sets this back to false after stopServer, so the server is stopped at most
     * once per initialization.
     */
    private var serverInitialized = false

    // --- Synchronization ---
    private val fileListMutex = CallbackMutex()
    private val transferReadyMutex = CallbackMutex()
    private val capabilityMutex = CallbackMutex()
    private val callbackMutex = CallbackMutex()

    private val logTag = TAG

    private suspend fun handleTransferReadyResponse(devId: String, response: Any?) {
        // A non-list response fails the request, while an empty list passes both checks and
        // reaches onSuccess as an empty result.
        if (response !is List<*>) {
            L.e(
                logTag,
                "Transfer ready response for device $devId is not a List type"
            )
            val cb = removeCallback(fileResponseCallbacks, transferReadyMutex, devId)
            cb?.onError(ERROR_CODE_LOCAL_ERROR, ERROR_CODE_LOCAL_ERROR)
            return
        }

        L.i(logTag, "Handling transfer ready response for device $devId")
        val readyList = response.filterIsInstance<FileResponse>()
        // filterIsInstance drops mismatched elements, so a size difference means at least one
        // element had another type: three elements with one foreign element filter to two, 2 != 3,
        // and the callback gets an error instead of a partial list.
        if (readyList.size != response.size) {
            L.e(
                logTag,
                "Transfer ready response for device $devId contains non-ReadyFileInfo elements"
            )
            val cb = removeCallback(fileResponseCallbacks, transferReadyMutex, devId)
            cb?.onError(ERROR_CODE_LOCAL_ERROR, ERROR_CODE_LOCAL_ERROR)
            return
        }

        val cb = removeCallback(fileResponseCallbacks, transferReadyMutex, devId)
        cb?.onSuccess(readyList)
    }

    private suspend fun handleDeviceCapabilityResponse(devId: String, response: Any?) {
        // This is a safe cast, so a null response or one of any other type becomes null and is
        // still delivered through onSuccess; callers must handle null capabilities.
        val capabilities = response as? DeviceCapabilities

        L.i(logTag, "Handling device capability response for device $devId: $capabilities")
        val cb = removeCallback(capabilityCallbacks, capabilityMutex, devId)
        cb?.onSuccess(capabilities)
    }

    private suspend fun handleFileListResponse(devId: String, response: Any?) {
        if (response !is List<*>) {
            L.e(
                logTag,
                "File list response for device $devId is not a List type"
            )
            val cb = removeCallback(fileListCallbacks, fileListMutex, devId)
            cb?.onError(ERROR_CODE_LOCAL_ERROR, "data parse")
            return
        }

        val files = response.filterIsInstance<FileInfoModel>()
        if (files.size != response.size) {
            L.e(
                logTag,
                "File list response for device $devId contains non-FileInfoModel elements"
            )
            val cb = removeCallback(fileListCallbacks, fileListMutex, devId)
            cb?.onError(ERROR_CODE_LOCAL_ERROR, "data parse")
            return
        }

        // Populate fileName -> FileInfoModel mapping; files without a name are named by their fileId
        apFileInfoMap.clear()
        // The map was cleared only after both checks passed, so a malformed response leaves the
        // earlier entries in place. The map is not split by device, so a valid list from any
        // device replaces all entries, and when two files share a name the later one wins.
        for (file in files) {
            if (TextUtils.isEmpty(file.fileName)) {
                // The name is written into the model itself, so the list passed to onSuccess also
                // carries the fileId as its fileName.
                file.fileName = file.fileId
            }
            apFileInfoMap[file.fileName] = file
        }

        L.i(logTag, "Handling file list response for device $devId: $files")
        val cb = removeCallback(fileListCallbacks, fileListMutex, devId)
        cb?.onSuccess(files)
    }

    private suspend fun handleDeleteFileResponse(devId: String, response: Any?) {
        if (response !is List<*>) {
            L.e(
                logTag,
                "Delete file response for device $devId is not a List type"
            )
            // Delete replies are the only handler in this class that uses callbackMutex.
            val cb = removeCallback(bleDeleteFileCallbacks, callbackMutex, devId)
            cb?.onError(ERROR_CODE_LOCAL_ERROR, ERROR_CODE_LOCAL_ERROR)
            return
        }

        val deleteResults = response.filterIsInstance<FileResponse>()
        if (deleteResults.size != response.size) {
            L.e(
                logTag,
                "Delete file response for device $devId contains non-DeleteOrStopFileAck elements"
            )
            val cb = removeCallback(bleDeleteFileCallbacks, callbackMutex, devId)
            cb?.onError(ERROR_CODE_LOCAL_ERROR, ERROR_CODE_LOCAL_ERROR)
            return
        }

        L.i(logTag, "Handling delete file response for device $devId: $deleteResults")
        val cb = removeCallback(bleDeleteFileCallbacks, callbackMutex, devId)
        cb?.onSuccess(deleteResults)
    }

    /**
     * The manager is looked up through PluginManager on every access and is not cached, so it is
     * null whenever the BLE plugin service is unavailable.
     */
    private val bleManager: IThingBleManager?
        /**
         * Get the BLE manager from the BLE plugin
         */
        get() {
            val plugin =
                PluginManager.service<IThingBlePlugin?>(IThingBlePlugin::class.java)
            return plugin?.getThingBleManager()
        }

    fun closeTransport() {
        // Because the id is reset to -1 after destroyUdpSession, repeated calls only log a warning
        // instead of destroying an already closed session id.
        if (udpSessionId == -1L) {
            L.w(logTag, "closeTransport: udp session not init")
        } else {
            ThingNetworkApi.destroyUdpSession(udpSessionId)
            udpSessionId = -1L
        }

        if (serverInitialized) {
            ThingNetworkApi.stopServer()
            serverInitialized = false
        }
        L.i(logTag, "stop file server.")
    }

    private fun isBleDeviceOnline(devId: String): Boolean {
        // When no BLE manager is available, the device is reported as offline rather than raising
        // an error.
        val bleManager = bleManager ?: return false
        return bleManager.isBleLocalOnline(devId)
    }

    companion object {
        /**
         * This reuses FileTransferManager's tag, so log lines from both classes can be filtered
         * together.
         */
        private const val TAG = FileTransferManager.TAG
    }
}
