/*
 * Manages per-device file transfer sessions over UDP and TCP network clients, keeping client
 * handles, listeners and per-transfer records in concurrent maps keyed by device id or by transfer
 * id. Each stop method launches a coroutine that takes stateMutex, destroys the device's client
 * through ThingNetworkApi, and removes that device's entries from the maps for its mode. It then
 * sets activeTransferMode back to NONE if it matched that mode. Transfer records point to devices
 * through devIdByKey, and their fileModes value decides which teardown clears them: UDP clears
 * values 1 and 2, TCP clears value 3. A Wi-Fi config response is handed to the APInfo callback
 * registered for that device id.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.ThingNetworkApi
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.device.filetrans.APInfo
import com.calverex.smart.sdk.device.filetrans.DeviceCapabilities
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileResponse
import com.calverex.smart.sdk.device.filetrans.FileServerListener
import com.calverex.smart.sdk.device.filetrans.FileTransferListener
import sync.CallbackMutex
import sync.MutexFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.collections.ArrayDeque

class FileTransferImpl {

    /**
     * The stop methods reset the active mode only when it equals their own transport, so stopping
     * UDP never clears an active TCP mode.
     */
    enum class ActiveTransferMode {
        NONE,
        AP,
        UDP,
        TCP
    }

    private val logTag: String

    private val connectTimeoutMs: Long
    private val httpTimeoutMs: Long
    private val sessionTimeoutMs: Long
    private val udpTimeoutMs: Long

    private val ackTimeoutMs: Long

    private val chunkTimeoutMs: Long

    private val heartbeatMs: Long

    private val timeout: Long

    private val heartbeatIntervalMs: Long

    private val errorCode: String
    private val errorCodeCancelled: Int
    private val apTimeout: Int
    private val ackTimeoutMs2: Long

    private var transferListener: FileTransferListener? = null
    private var baseDir: File? = null
    private var serverListener: FileServerListener? = null
    private var serverInitialized: Boolean = false
    private var currentDevId: String? = null
    /**
     * Serializes the teardown coroutines so that two stop calls cannot interleave their client
     * destruction and map removals.
     */
    private val stateMutex: CallbackMutex = MutexFactory.create()
    /**
     * Maps a device id to its UDP client handle; stopUdpMode does its teardown only when an entry
     * exists here.
     */
    private val udpClients: ConcurrentHashMap<String, Long> = ConcurrentHashMap()
    private val fileModes: ConcurrentHashMap<String, Int> = ConcurrentHashMap()
    private val startTimes: ConcurrentHashMap<String, Long>

    private val tcpClients: ConcurrentHashMap<String, Long> = ConcurrentHashMap()

    private val pendingFiles: ConcurrentHashMap<String, ArrayDeque<FileInfoModel>> =
        ConcurrentHashMap()
    private val fileLock: CallbackMutex
    private val progressLock: CallbackMutex
    private val apMutex: CallbackMutex
    private val capabilityCallbacks: MutableMap<String, IThingResultCallback<DeviceCapabilities>>
    private val fileListCallbacks: MutableMap<String, IThingResultCallback<List<FileInfoModel>>>
    private val apInfoCallbacks: MutableMap<String, IThingResultCallback<APInfo>>
    private val fileResponseCallbacks: MutableMap<String, IThingResultCallback<List<FileResponse>>>
    private val udpPackListener: UdpPackListener
    private val udpClientCallbackBridge: UdpClientCallbackBridge

    private val activeFlags = ConcurrentHashMap<String, Boolean>()
    /**
     * Maps a transfer id to its device id; the stop methods scan the values here to find the
     * records that belong to one device.
     */
    private val devIdByKey = ConcurrentHashMap<String, String>()
    private val lastActivityTimes = ConcurrentHashMap<String, Long>()

    private val listeners: ConcurrentHashMap<String, FileTransferListener> = ConcurrentHashMap()
    private val bleListeners: ConcurrentHashMap<String, FileTransferListener> = ConcurrentHashMap()
    private val pendingDownloads: ConcurrentHashMap<String, ArrayDeque<FileInfoModel>> =
        ConcurrentHashMap()
    private val deviceStates: ConcurrentHashMap<String, Int> = ConcurrentHashMap()
    private val downloadCallbacks: MutableMap<String, IThingResultCallback<List<FileResponse>>>
    private val fileInfoByKey: MutableMap<String, FileInfoModel>
    private val pendingCallbacks: MutableMap<String, IThingResultCallback<List<FileResponse>>>
    private val cancelFlags = ConcurrentHashMap<String, Boolean>()

    private val capabilityRequest: CallbackMutex
    private val deviceJobs: MutableMap<String, Job>
    private val coroutineScope: CoroutineScope
    private val clientTypes: ConcurrentHashMap<String, Int> = ConcurrentHashMap()
    private val capMutex: CallbackMutex
    private val callbackMapMutex: CallbackMutex

    @Synchronized
    fun stopUdpMode(devId: String) {
        L.i(logTag, "stop $devId UDP mode")
        coroutineScope.launch {
            stateMutex.lock()
            try {
                // A second stop for the same device finds no entry and only logs a warning.
                udpClients[devId]?.let {
                    ThingNetworkApi.destroyClient(it)
                    udpClients.remove(devId)
                    listeners.remove(devId)
                    fileInfoByKey.remove(devId)
                    deviceJobs.remove(devId)
                    // Drop this device's transfer records in modes 1 and 2
                    val keysToDelete = devIdByKey.filterValues { it == devId }.keys.filter {
                        fileModes[it] == 1 || fileModes[it] == 2
                    }
                    keysToDelete.forEach { ftId ->
                        devIdByKey.remove(ftId)
                        lastActivityTimes.remove(ftId)
                        fileModes.remove(ftId)
                        startTimes.remove(ftId)
                        pendingFileIds.remove(ftId)
                    }
                    L.i(logTag, "device $devId client: $it is stop")
                } ?: L.w(logTag, "NOT found $devId client")
                // This reset runs whether or not a client was found and does not depend on devId,
                // so stopping any device clears the shared UDP mode.
                if (activeTransferMode == ActiveTransferMode.UDP) {
                    activeTransferMode = ActiveTransferMode.NONE
                }
            } finally {
                // Unlocking in finally keeps the mutex from staying held if destroyClient or a
                // removal throws.
                stateMutex.unlock(null)
            }
        }
    }

    /**
     * Mirrors stopUdpMode for the TCP client, clearing the BLE listener, device state and pending
     * download queue stored under this device id.
     */
    @Synchronized
    fun stopTcpMode(devId: String) {
        L.i(logTag, "stop $devId TCP client")
        coroutineScope.launch {
            stateMutex.lock()
            try {
                tcpClients[devId]?.let {
                    ThingNetworkApi.destroyTcpClient(it)
                    tcpClients.remove(devId)
                    bleListeners.remove(devId)
                    deviceStates.remove(devId)
                    pendingDownloads.remove(devId)
                    // Drop this device's transfer records in mode 3
                    val keysToDelete = devIdByKey.filterValues { it == devId }.keys.filter {
                        // Only value-3 records are TCP-owned; records with values 1 or 2 stay for
                        // stopUdpMode to clear.
                        fileModes[it] == 3
                    }
                    keysToDelete.forEach { ftId ->
                        devIdByKey.remove(ftId)
                        lastActivityTimes.remove(ftId)
                        fileModes.remove(ftId)
                        startTimes.remove(ftId)
                        pendingFileIds.remove(ftId)
                    }
                    L.i(logTag, "device $devId tcp client: $it is stop")
                } ?: L.w(logTag, "NOT found $devId tcp client")
                // As in the UDP path, this reset does not depend on which device was stopped.
                if (activeTransferMode == ActiveTransferMode.TCP) {
                    activeTransferMode = ActiveTransferMode.NONE
                }
            } finally {
                stateMutex.unlock(null)
            }
        }
    }

    /**
     * The safe cast means data of another type reaches the callback as a null APInfo instead of
     * throwing. The callback registered for devId is taken from apInfoCallbacks using fileLock.
     * When no callback comes back, the response is only logged and is not passed on.
     */
    private suspend fun handleWifiConfigResponse(devId: String, data: Any) {
        val apInfo = data as? APInfo
        L.i(logTag, "Handling Wi-Fi config response for device $devId: $apInfo")
        // Remove pending callback
        removeCallback(apInfoCallbacks, fileLock, devId)?.onSuccess(apInfo)
            ?: L.i(logTag, "[fire-and-forget] 0x11 close AP ack from $devId: $apInfo (not propagated to business)")
    }

}
