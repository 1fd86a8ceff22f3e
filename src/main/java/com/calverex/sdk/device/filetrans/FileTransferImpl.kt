/*
 * Tracks per-device and per-file transfer state and turns callbacks from three sources into
 * FileStatusInfo updates for listeners: a client callback keyed by fileId, a UDP packet listener,
 * and a progress reporter keyed by file name. For client transfers, onStart records the start time
 * and size, onProgress derives the current size from a percentage, and onCompletion reports
 * statistics once, posts the final status, clears the per-file maps and launches
 * onCompletion (the next file of the device's queue). The progress reporter reads FileInfoModel entries from fileInfoByKey and
 * keeps counters that onStart resets for onProgress and onEnd to use. Listener calls are posted to
 * Dispatchers.Main, while other launched work runs on the IO scope.
 *
 * Manages per-device file transfer sessions over UDP and TCP network clients, keeping client
 * handles, listeners and per-transfer records in concurrent maps keyed by device id or by transfer
 * id. Each stop method launches a coroutine that takes stateMutex, destroys the device's client
 * through ThingNetworkApi, and removes that device's entries from the maps for its mode. It then
 * sets activeTransferMode back to NONE if it matched that mode and no client of that mode remains.
 * Transfer records point to devices through devIdByKey, and their fileModes value decides which
 * teardown clears them: UDP clears values 1 and 2, TCP clears value 3. A Wi-Fi config response is
 * handed to the APInfo callback registered for that device id.
 *
 * Holds per-device callbacks for file-transfer requests, completes them when a device's response
 * arrives, and shuts down the UDP session and local file server used for transfers. Each response
 * handler takes an untyped response and checks that it is a list whose elements all have the
 * expected model type. It then fetches the waiting callback for that device through
 * removeCallback, under the mutex tied to that request kind, and reports either success or a local
 * error. The file list handler also rebuilds fileInfoByKey from the accepted list.
 *
 * Manages device file transfers over BLE and UDP, keeping per-device and per-file state in
 * concurrent maps. Requests are encoded by FileRequestCodec and sent as transparent BLE data
 * through a suspending wrapper that races the send callback against a timeout coroutine. Replies
 * go to result callbacks that registerCallback registers per device in maps such as
 * capabilityCallbacks. UDP downloads take files one at a time from a per-device queue, recording
 * each file's owning device and mode before handing it to ThingNetworkApi. Listeners are looked up
 * per key, and the stored mode decides between the BLE map and the general map.
 *
 * Coordinates file transfers with devices over AP/LAN, UDP, TCP and BLE channels, keeping
 * per-device state in concurrent maps keyed by devId. Incoming packets go through onReceive, which
 * cancels that device's pending ACK timeout and then passes the payload to a response handler
 * chosen by the command byte. TCP downloads are drawn one file at a time from the per-device queue
 * in pendingDownloads, and each started file's devId and mode are recorded by fileId. Stopping
 * sets a per-device cancel flag, drains the matching queue and reports every queued file to the
 * listener as cancelled before answering the caller. A BLE upload runs a watchdog coroutine
 * alongside the upload listener, and the two share the start flag and the last-activity time.
 *
 * Sends encoded file requests to a device and reports each outcome through a callback stored per
 * device ID in a map guarded by a mutex. A request registers its callback, then sends; on a send
 * failure handleBleError removes the entry and reports one of two error codes, depending on
 * whether the failure was the BLE send timeout. A timeout guard job per device, kept in
 * deviceJobs, removes the callback after a delay and reports an error unless cancelAckTimeout
 * stops it first. Every path takes the callback out with removeCallback before invoking it, so
 * whichever path removes it first is the only one that reports.
 *
 * Sends files to a device over one of several command channels (AP, UDP, TCP, BLE, LAN), keeping
 * per-device listeners, callbacks, sequence numbers and offsets in shared maps. startFileServer
 * should run first, because it stores the config whose IP address, ports and network handle
 * sendDeviceFiles later reads, and on AP it also starts a local file server. sendDeviceFiles records
 * the device, base directory and pending file ids, then picks a path by channel. For TCP and UDP
 * it builds a mode config from the device's local key and the stored config and starts that mode;
 * once the mode reports a successful start, it registers the listener and a queue of files for the
 * device. openDeviceAP and the send-result callbacks run their follow-up work on the shared
 * coroutine scope and report failures through string codes such as "16012".
 *
 * Sends a device's files over BLE one at a time and also starts a local HTTP server plus UDP
 * session for the other transport. sendBLEFiles builds a TransferSession queue and
 * processNextBleFile pops one file at a time, launching a command coroutine that later re-enters
 * through sendFileInfo or processNextBleFile. Only one BLE session is active: a new
 * call marks the old one paused and fails its queued files. pendingFileIds is shared with callers
 * and acts as the dedup set for failure reports. The UDP path needs setTransferConfig before
 * sendByUdp, which starts the server lazily.
 *
 * Deletes files on a device by building one delete request and sending it over the chosen command
 * channel, with the outcome reported through a result callback. UDP and TCP need a client handle
 * stored under the devId, BLE goes through a chunked upload, and every other channel needs the
 * server flag to be set. The shared pending-callback map and mutex are handed to registerCallback
 * before sending and to notifyError on each failure, all keyed by the same devId. A successful
 * send starts an ack timeout guard that uses chunkTimeoutMs.
 *
 * Manages file-transfer sessions with a device over AP, UDP or TCP links, keeping one native
 * client handle per device id in udpClients and tcpClients. startUdpMode creates and registers a
 * UDP client while holding stateMutex, and sets the shared activeTransferMode slot, which blocks
 * any further start until the slot is NONE again. closeDeviceAp sends the AP-switch-off payload on
 * the chosen channel and then stops that channel's client, reporting success to the caller before
 * the stop has run. Listener results from startUdpMode are always delivered on the main
 * dispatcher.
 *
 * Opens a TCP file-transfer client to a device and keeps the per-device handles and mode state
 * that go with it. startTcpMode does its work in a coroutine under stateMutex, so only one
 * transfer mode runs at a time. It refuses while activeTransferMode is not NONE, replaces any
 * earlier client for the same device, creates the client, binds its socket to a network and
 * connects. Only then does it record the handle and switch the mode to TCP. Every outcome reaches
 * the UdpModeListener on the main dispatcher.
 */
package com.calverex.sdk.device.filetrans

import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.text.TextUtils
import com.calverex.device.tiny.business.manager.LogHelper
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.device.DeviceNetworkUtil
import com.calverex.sdk.device.ErrorCodeTranslator
import com.calverex.sdk.device.FileRequestCodec
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.api.DataCustomChannelSpeedListener
import com.calverex.smart.android.ble.api.OnBleSendChannelListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.ThingNetworkApi
import com.calverex.smart.android.device.ThingNetworkBinder
import com.calverex.smart.android.device.callback.ClientFileTransferCallback
import com.calverex.smart.android.device.callback.ProgressCallback
import com.calverex.smart.android.device.callback.SendUdpCallback
import com.calverex.smart.android.device.callback.UdpPackListener
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.device.filetrans.APInfo
import com.calverex.smart.sdk.device.filetrans.CmdChannel
import com.calverex.smart.sdk.device.filetrans.DeviceCapabilities
import com.calverex.smart.sdk.device.filetrans.Error
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileRequest
import com.calverex.smart.sdk.device.filetrans.FileResponse
import com.calverex.smart.sdk.device.filetrans.FileServerListener
import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import com.calverex.smart.sdk.device.filetrans.FileTransferConfig
import com.calverex.smart.sdk.device.filetrans.FileTransferListener
import com.calverex.smart.sdk.device.filetrans.IFileTransfer
import com.calverex.smart.sdk.device.filetrans.ApModeConfig
import com.calverex.smart.sdk.device.filetrans.ReqType
import com.calverex.smart.sdk.device.filetrans.Status
import com.calverex.smart.sdk.device.filetrans.TcpModeConfig
import com.calverex.smart.sdk.device.filetrans.TransferMode
import com.calverex.smart.sdk.device.filetrans.UdpModeConfig
import com.calverex.smart.sdk.device.filetrans.UdpModeListener
import java.io.File
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.collections.ArrayDeque
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FileTransferImpl : IFileTransfer {

    /**
     * The mode of the current transfer; activeTransferMode starts at NONE. One slot for the whole
     * instance, not one per device: a start refuses while it holds anything but NONE.
     */
    enum class ActiveTransferMode {
        NONE,
        AP,
        UDP,
        TCP
    }

    internal val logTag = TAG

    /**
     * Timeouts below are in milliseconds.
     */
    internal val udpTimeoutMs: Long = 6_000L

    private val sessionTimeoutMs: Long = 10_000L

    internal val ackTimeoutMs: Long = 8_000L

    internal val chunkTimeoutMs: Long = 8_000L

    internal val heartbeatMs = 6_000L

    internal val timeout = 1_000L

    internal val heartbeatIntervalMs = 1_000L

    private val errorCode = "data parse error"

    internal val blockSize = 16016

    internal val errorCodeCancelled = 16017

    internal val apTimeout = 16018

    internal val connectTimeoutMs: Long = 30_000L

    private val ackTimeoutMs2 = 5_000L

    /**
     * Receives every event from progressCallback, tagged with devId.
     */
    private var transferListener: FileTransferListener? = null

    @Volatile
    private var activeBleSession: TransferSession? = null

    private var baseDir: File? = null

    private var serverListener: FileServerListener? = null

    private var serverInitialized = false

    var config: FileTransferConfig? = null
        private set

    /**
     * The device of the latest call. Must be assigned before progressCallback fires, because
     * reading an unassigned lateinit throws UninitializedPropertyAccessException.
     */
    internal lateinit var devId: String

    private var activeTransferMode: ActiveTransferMode = ActiveTransferMode.NONE

    // -1 marks that no UDP session is open
    private var udpSessionId = -1L

    /**
     * Serializes the mode starts and stops.
     */
    private val stateMutex = Mutex()

    /** UDP client per device, its listener, its waiting files, its transfer mode and cancel flag. */
    private val udpClients: ConcurrentHashMap<String, Long> = ConcurrentHashMap()
    internal val listeners: ConcurrentHashMap<String, FileTransferListener> = ConcurrentHashMap()
    internal val pendingFiles: ConcurrentHashMap<String, ArrayDeque<FileInfoModel>> = ConcurrentHashMap()
    internal val clientTypes: ConcurrentHashMap<String, Int> = ConcurrentHashMap()
    internal val activeFlags: ConcurrentHashMap<String, Boolean> = ConcurrentHashMap()

    /** TCP client per device, its listener, its waiting files, its transfer mode and cancel flag. */
    private val tcpClients: ConcurrentHashMap<String, Long> = ConcurrentHashMap()
    internal val bleListeners: ConcurrentHashMap<String, FileTransferListener> = ConcurrentHashMap()
    internal val pendingDownloads: ConcurrentHashMap<String, ArrayDeque<FileInfoModel>> = ConcurrentHashMap()
    private val deviceStates: ConcurrentHashMap<String, Int> = ConcurrentHashMap()
    internal val cancelFlags: ConcurrentHashMap<String, Boolean> = ConcurrentHashMap()

    // fileId -> devId
    private val devIdByKey: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    // fileId -> transfer mode (1 UDP, 2 reliable UDP, 3 TCP)
    private val fileModes: ConcurrentHashMap<String, Int> = ConcurrentHashMap()

    // fileId -> file size
    private val fileSizes: ConcurrentHashMap<String, Long> = ConcurrentHashMap()

    // fileId -> transfer start time in ms
    private val startTimes: ConcurrentHashMap<String, Long> = ConcurrentHashMap()

    private val lastActivityTimes = ConcurrentHashMap<String, Long>()

    // File ids whose transfer result still has to be reported
    internal val pendingFileIds: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /**
     * Launches default to Dispatchers.IO; listener updates switch to Dispatchers.Main explicitly.
     */
    internal val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * One result callback per device for each request type, each map with its mutex.
     */
    private val capabilityCallbacks = mutableMapOf<String, IThingResultCallback<DeviceCapabilities>>()
    private val capabilityMutex = Mutex()
    private val fileListCallbacks = mutableMapOf<String, IThingResultCallback<List<FileInfoModel>>>()
    private val fileListMutex = Mutex()
    private val apInfoCallbacks = mutableMapOf<String, IThingResultCallback<APInfo>>()
    private val apMutex = Mutex()
    private val fileResponseCallbacks = mutableMapOf<String, IThingResultCallback<List<FileResponse>>>()
    private val transferReadyMutex = Mutex()
    // delete requests
    internal val pendingCallbacks = mutableMapOf<String, IThingResultCallback<List<FileResponse>>>()
    internal val callbackMutex = Mutex()
    // stop requests
    internal val downloadCallbacks = mutableMapOf<String, IThingResultCallback<List<FileResponse>>>()
    internal val callbackMapMutex = Mutex()

    /**
     * Holds at most one timeout guard job per device, so cancelAckTimeout can find and stop it.
     */
    internal val deviceJobs: MutableMap<String, Job> = ConcurrentHashMap()


    /**
     * Bridge for client transfers: each callback maps fileId to a device through devIdByKey and
     * ignores ids that have no entry there.
     */
    private val udpClientCallbackBridge = object : ClientFileTransferCallback {
        override fun onCompletion(fileId: String, success: Boolean, message: String, code: Int) {
            L.i(logTag, "Client callback onCompletion: fileId=$fileId, success=$success, msg=$message, code=$code")
            // onCompletion removes the mapping below, so a second completion for the same fileId
            // returns here and does nothing.
            val deviceId = devIdByKey[fileId] ?: return
            val listener = getListener(fileId, deviceId)
            val fileSize = fileSizes[fileId] ?: 0L
            val status = if (success) Status.Success else Status.Failure
            // remove returns true only the first time, so statistics are sent at most once per
            // file, and never for an id that was not added.
            if (pendingFileIds.remove(fileId)) {
                val startTime = startTimes[fileId]
                val transferType = fileModes[fileId]
                if (startTime != null && transferType != null) {
                    // Elapsed seconds: a start of 10_000 ms and a current time of 12_500 ms give
                    // 2.5.
                    val duration = (System.currentTimeMillis() - startTime) / 1000.0
                    if (success) {
                        FileTransferStatHelper.reportSuccess(
                            deviceId,
                            findDevice(deviceId)?.productId ?: "",
                            fileId,
                            transferType,
                            fileSize,
                            duration
                        )
                    } else {
                        // Failure details are packed into one string, for example "CODE: 3, MSG:
                        // timeout".
                        val errorMsg = "CODE: $code, MSG: $message"
                        FileTransferStatHelper.reportFailure(
                            deviceId,
                            findDevice(deviceId)?.productId ?: "",
                            fileId,
                            transferType,
                            fileSize,
                            duration,
                            errorMsg
                        )
                    }
                } else {
                    L.e(logTag, "Lost buried data, unable to report, fileId: $fileId")
                }
            }
            // The listener and size were read before the cleanup below, so this main-thread block
            // works on captured values.
            coroutineScope.launch(Dispatchers.Main) {
                onCompletionNotify(listener, deviceId, fileId, status, fileSize, success, message, this@FileTransferImpl, code)
            }
            // Per-file entries are dropped once completion is handled; fileModes keeps its
            // removed value for the finish step.
            devIdByKey.remove(fileId)
            fileSizes.remove(fileId)
            val finishedType = fileModes.remove(fileId)
            startTimes.remove(fileId)
            // Runs on the IO scope after the listener update has been posted; finishedType may be
            // null if no type was recorded.
            coroutineScope.launch {
                onCompletion(finishedType, deviceId)
            }
        }

        override fun onProgress(fileId: String, progress: Float, speed: Float) {
            val deviceId = devIdByKey[fileId] ?: return
            val listener = getListener(fileId, deviceId)
            val fileSize = fileSizes[fileId] ?: 0L
            // The percentage is truncated, so 42.7 becomes 42.
            val progressPercent = progress.toInt()
            val speedKb = speed.toInt()
            L.i(logTag, "Client callback onProgress: fileId=$fileId, progress=$progressPercent%, speed=$speedKb KB/s")
            coroutineScope.launch(Dispatchers.Main) {
                // The client's progress is a percentage, OnProgress takes its share of the size.
                OnProgress(listener, deviceId, fileId, progressPercent, fileSize, progress / 100, speedKb)
            }
        }

        // A null fileId is ignored; the start time is stored even when no device is mapped yet,
        // but the size is stored and a Begin event is sent only when a device is mapped.
        override fun onStart(fileId: String?, fileSize: Long) {
            if (fileId != null) {
                L.i(logTag, "Client callback onStart: fileId=$fileId, fileSize=$fileSize")
                startTimes[fileId] = System.currentTimeMillis()
                val deviceId = devIdByKey[fileId]
                if (deviceId != null) {
                    val listener = getListener(fileId, deviceId)
                    fileSizes[fileId] = fileSize
                    coroutineScope.launch(Dispatchers.Main) {
                        OnStart(listener, deviceId, fileId, fileSize)
                    }
                    return
                }
            }
        }
    }


    /**
     * FileInfoModel per file name; progressCallback drops any event whose name has no entry here,
     * so entries must be added before a transfer starts.
     */
    private val fileInfoByKey: MutableMap<String?, FileInfoModel?> =
        Collections.synchronizedMap(LinkedHashMap<String?, FileInfoModel?>())


    private val udpPackListener = object : UdpPackListener {
        // Only the payload is used; a null payload is dropped, and non-null data is handed to
        // processUdpData on the main thread.
        override fun onDataReceived(seq: Long, type: Int, data: ByteArray?, fromIp: String?, fromPort: Int) {
            L.d(logTag, "onDataReceived: seq:$seq, type:$type, data:$data, fromIp:$fromIp, fromPort:$fromPort")
            if (data == null) {
                L.e(logTag, "onDataReceived: data is null")
                return
            }
            coroutineScope.launch(Dispatchers.Main) {
                onDataReceived(data)
            }
        }

        // Session errors are only logged; no listener is told.
        override fun onError(seq: Long, errorCode: Int, message: String?) {
            L.w(logTag, " udp session error: seq:$seq, errorCode:$errorCode, message:$message")
        }
    }


    /**
     * One set of counters serves the whole callback: onStart resets them and onProgress and onEnd
     * read them, so they reflect the most recently started file.
     */
    private val progressCallback = object : ProgressCallback {
        // Bytes transferred at the last progress update
        private var lastSize: Long = 0L
        private var totalSize: Long = 0L
        private var lastProgress: Int = 0
        private var reqType: ReqType = ReqType.PUT

        // A status of 0 means success with 100 percent; any other value reports the last progress
        // and size seen in onProgress.
        override fun onEnd(type: Int, fileName: String?, status: Int) {
            L.i(logTag, "onEnd: reqType:$type, fileName:$fileName, status:$status")
            if (fileName == null) {
                L.e(logTag, "onStart: fileName is null")
                return
            }
            // Missing names are logged and dropped, so the listener never gets a final status for
            // them.
            val model = fileInfoByKey[fileName]
            if (model == null) {
                L.e(logTag, "onStart: fileInfoModel is null")
                return
            }
            val info = FileStatusInfo()
            info.setFileId(model.fileId)
            info.setFileType(model.fileType)
            info.setReqType(reqType)
            info.setStatus(if (status == 0) Status.Success else Status.Failure)
            info.setFilePath(fileName)
            info.setFileSize(totalSize.toInt())
            if (status == 0) {
                info.setProgress(100)
                info.setCurrentSize(totalSize.toInt())
            } else {
                info.setProgress(lastProgress)
                info.setCurrentSize(lastSize.toInt())
            }
            transferListener?.onFileTransfer(devId, info)
        }

        override fun onProgress(fileName: String?, progress: Int, currentSize: Long, fileSize: Long) {
            L.d(logTag, "onProgress: fileName:$fileName, progress:$progress")
            val model = fileInfoByKey[fileName]
            if (model == null) {
                L.e(logTag, "onStart: fileInfoModel is null")
                return
            }
            // Speed is the number of bytes since the previous update: lastSize 4096 and
            // currentSize 12288 give 8192, while a negative currentSize gives 0 but is still
            // stored as lastSize.
            val speed = if (currentSize >= 0L) (currentSize - lastSize).toInt() else 0
            lastSize = currentSize
            lastProgress = progress
            val info = FileStatusInfo()
            info.setReqType(reqType)
            info.setStatus(Status.Working)
            info.setFileSize(fileSize.toInt())
            info.setCurrentSize(currentSize.toInt())
            info.setProgress(progress)
            info.setFileId(model.fileId)
            info.setFileType(model.fileType)
            info.setSpeed(speed)
            var filePath = fileName
            // When baseDir is set, the reported path becomes baseDir's absolute path, a separator
            // and the name, for example dir/a.txt; onStart and onEnd report the bare name.
            if (baseDir != null) {
                filePath = "${baseDir?.absolutePath}${File.separator}$fileName"
            }
            info.setFilePath(filePath)
            transferListener?.onFileTransfer(devId, info)
        }

        override fun onStart(type: Int, fileName: String?, fileSize: Long) {
            // Type 0 maps to GET and any other value to PUT; this is set before the null checks,
            // so even a dropped start changes reqType for later events.
            reqType = if (type == 0) ReqType.GET else ReqType.PUT
            L.i(logTag, "onStart: reqType:$type, fileName:$fileName")
            if (fileName == null) {
                L.e(logTag, "onStart: fileName is null")
                return
            }
            val model = fileInfoByKey[fileName]
            if (model == null) {
                L.e(logTag, "onStart: fileInfoModel is null")
                return
            }
            // Resets the byte counter so the first speed is measured from zero, and stores the
            // total that onEnd reports.
            lastSize = 0L
            totalSize = fileSize
            val info = FileStatusInfo()
            info.setFileId(model.fileId)
            info.setFileType(model.fileType)
            info.setFilePath(fileName)
            info.setFileSize(fileSize.toInt())
            info.setReqType(reqType)
            info.setStatus(Status.Begin)
            transferListener?.onFileTransfer(devId, info)
        }
    }


    /**
     * Notifies the listener and then clears it, so a second call finds null and notifies no one.
     */
    internal fun stopHttpServer() {
        L.i(logTag, "http server stop")
        serverListener?.onStopped()
        serverListener = null
    }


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
                // The shared UDP mode is cleared only once no UDP client remains.
                if (activeTransferMode == ActiveTransferMode.UDP && udpClients.isEmpty()) {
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
                // As in the UDP path, the shared TCP mode is cleared only once no TCP client remains.
                if (activeTransferMode == ActiveTransferMode.TCP && tcpClients.isEmpty()) {
                    activeTransferMode = ActiveTransferMode.NONE
                }
            } finally {
                stateMutex.unlock(null)
            }
        }
    }


    /**
     * The safe cast means data of another type reaches the callback as a null APInfo instead of
     * throwing. The callback registered for devId is taken from apInfoCallbacks using apMutex.
     * When no callback comes back, the response is only logged and is not passed on.
     */
    internal suspend fun handleWifiConfigResponse(devId: String, data: Any?) {
        val apInfo = data as? APInfo
        L.i(logTag, "Handling Wi-Fi config response for device $devId: $apInfo")
        // Remove pending callback
        removeCallback(apInfoCallbacks, apMutex, devId)?.onSuccess(apInfo)
            ?: L.i(logTag, "[fire-and-forget] 0x11 close AP ack from $devId: $apInfo (not propagated to business)")
    }


    internal suspend fun handleTransferReadyResponse(devId: String, response: Any?) {
        // A non-list response fails the request, while an empty list passes both checks and
        // reaches onSuccess as an empty result.
        if (response !is List<*>) {
            L.e(
                logTag,
                "Transfer ready response for device $devId is not a List type"
            )
            val cb = removeCallback(fileResponseCallbacks, transferReadyMutex, devId)
            cb?.onError(errorCode, errorCode)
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
            cb?.onError(errorCode, errorCode)
            return
        }

        val cb = removeCallback(fileResponseCallbacks, transferReadyMutex, devId)
        cb?.onSuccess(readyList)
    }


    internal suspend fun handleDeviceCapabilityResponse(devId: String, response: Any?) {
        // This is a safe cast, so a null response or one of any other type becomes null and is
        // still delivered through onSuccess; callers must handle null capabilities.
        val capabilities = response as? DeviceCapabilities

        L.i(logTag, "Handling device capability response for device $devId: $capabilities")
        val cb = removeCallback(capabilityCallbacks, capabilityMutex, devId)
        cb?.onSuccess(capabilities)
    }


    internal suspend fun handleFileListResponse(devId: String, response: Any?) {
        if (response !is List<*>) {
            L.e(
                logTag,
                "File list response for device $devId is not a List type"
            )
            val cb = removeCallback(fileListCallbacks, fileListMutex, devId)
            cb?.onError(errorCode, "data parse")
            return
        }

        val files = response.filterIsInstance<FileInfoModel>()
        if (files.size != response.size) {
            L.e(
                logTag,
                "File list response for device $devId contains non-FileInfoModel elements"
            )
            val cb = removeCallback(fileListCallbacks, fileListMutex, devId)
            cb?.onError(errorCode, "data parse")
            return
        }

        // Populate fileName -> FileInfoModel mapping; files without a name are named by their fileId
        fileInfoByKey.clear()
        // The map was cleared only after both checks passed, so a malformed response leaves the
        // earlier entries in place. The map is not split by device, so a valid list from any
        // device replaces all entries, and when two files share a name the later one wins.
        for (file in files) {
            if (TextUtils.isEmpty(file.fileName)) {
                // The name is written into the model itself, so the list passed to onSuccess also
                // carries the fileId as its fileName.
                file.fileName = file.fileId
            }
            fileInfoByKey[file.fileName] = file
        }

        L.i(logTag, "Handling file list response for device $devId: $files")
        val cb = removeCallback(fileListCallbacks, fileListMutex, devId)
        cb?.onSuccess(files)
    }


    internal suspend fun handleDeleteFileResponse(devId: String, response: Any?) {
        if (response !is List<*>) {
            L.e(
                logTag,
                "Delete file response for device $devId is not a List type"
            )
            // Delete replies are the only handler in this class that uses callbackMutex.
            val cb = removeCallback(pendingCallbacks, callbackMutex, devId)
            cb?.onError(errorCode, errorCode)
            return
        }

        val deleteResults = response.filterIsInstance<FileResponse>()
        if (deleteResults.size != response.size) {
            L.e(
                logTag,
                "Delete file response for device $devId contains non-DeleteOrStopFileAck elements"
            )
            val cb = removeCallback(pendingCallbacks, callbackMutex, devId)
            cb?.onError(errorCode, errorCode)
            return
        }

        L.i(logTag, "Handling delete file response for device $devId: $deleteResults")
        val cb = removeCallback(pendingCallbacks, callbackMutex, devId)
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
                PluginManager.service<IThingBlePlugin>(IThingBlePlugin::class.java)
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


    internal fun isBleDeviceOnline(devId: String): Boolean {
        // When no BLE manager is available, the device is reported as offline rather than raising
        // an error.
        val bleManager = bleManager ?: return false
        return bleManager.isBleLocalOnline(devId)
    }


    /**
     * Registration runs in a launched coroutine, so it may complete after this method returns. It
     * stores a FileReadyResponseCallback under the device id in fileResponseCallbacks, guarded by
     * transferReadyMutex.
     */
    fun waitForFileReadyResponse(
        session: TransferSession,
        fileInfo: com.calverex.smart.sdk.device.filetrans.FileInfoModel
    ) {
        coroutineScope.launch {
            registerCallback(
                fileResponseCallbacks,
                transferReadyMutex,
                session.devId,
                FileReadyResponseCallback(this@FileTransferImpl, session, fileInfo)
            )
        }
    }


    fun getListener(devId: String, key: String): FileTransferListener? {
        // Only mode 3 selects bleListeners; a missing entry or any other value falls back to
        // listeners.
        val mode = fileModes[devId]
        if (mode == 3) return bleListeners[key]
        return listeners[key]
    }


    fun stopBleFileUpload(devId: String) {
        // Without the BLE manager the error is logged and no stop command is sent.
        val bleManager = bleManager ?: return L.e(logTag, "[bleFileUpload] bleManager is NULL")

        bleManager.postDataChannel(
            mapOf("devId" to devId, "command" to "stop", "type" to 1, "filePath" to ""),
            null
        )
        L.i(logTag, "stopBleFileUpload: stop ble file upload")
    }


    /**
     * Resumes the caller at most once: every resume checks isActive, and one that loses the race
     * after that check is dropped. If needResumeTimeout is false, a successful send does not resume
     * the caller, so only a failure, a cancellation or the timeout job ends the wait.
     */
    suspend fun publishTransparentDataAsync(
        deviceId: String,
        bs: ByteArray,
        timeoutMs: Long,
        withAck: Boolean = true,
        needResumeTimeout: Boolean = true
    ): Result<Unit> =
        suspendCancellableCoroutine { continuation ->
            // Fails the send when the device does not answer in time
            val timeoutJob = coroutineScope.launch {
                awaitBleSendTimeout(timeoutMs, continuation, this@FileTransferImpl, deviceId)
            }

            val callback = object : OnBleSendChannelListener {
                override fun onSuccess() {
                    L.i(logTag, "BLE send success for device $deviceId, needResumeTimeout: $needResumeTimeout")
                    // The timer is stored in deviceJobs rather than cancelled. Example: with timeoutMs
                    // 5000 and success at 200 ms, the caller gets success at 200 ms, and at 5000
                    // ms the job finds the continuation inactive and does nothing.
                    deviceJobs[deviceId] = timeoutJob
                    if (needResumeTimeout && continuation.isActive) {
                        try {
                            continuation.resume(Result.Companion.success(Unit))
                        } catch (e: IllegalStateException) {
                            // The timeout resumed the continuation after the isActive check.
                        }
                    }
                }

                override fun onFailure(code: Int, message: String?) {
                    L.e(logTag, "BLE send failure for device $deviceId: code=$code, msg=$message")
                    // Cancelling the timer keeps it from resuming a continuation that this failure
                    // has already resumed.
                    timeoutJob.cancel()
                    if (continuation.isActive) {
                        try {
                            continuation.resume(
                                Result.Companion.failure(
                                    java.io.IOException(
                                        message ?: "send error code: $code"
                                    )
                                )
                            )
                        } catch (e: IllegalStateException) {
                            // The timeout resumed the continuation after the isActive check.
                        }
                    }
                }
            }

            // Cancelling the caller also stops the pending timeout job.
            continuation.invokeOnCancellation {
                L.i(logTag, "BLE send cancelled for device $deviceId")
                timeoutJob.cancel()
            }

            // When bleManager is null, nothing is sent and the timeout job resolves the call with
            // a failure.
            bleManager?.publishTransparentData(deviceId, bs, withAck, callback)
        }


    fun getCommandDescription(cmd: Int): String =
        when (cmd) {
            16 -> "query device capability"
            17 -> "toggle AP/LAN"
            18 -> "prepare upload"
            19 -> "prepare download"
            20 -> "delete file"
            21 -> "stop transfer"
            22 -> "file summary"
            23 -> "file block"
            24 -> "multi-block"
            25 -> "stream start"
            else -> if (cmd == 2) "query file list" else "unknown"
        }


    fun initNetworkBinder() {
        // The first argument is an empty lambda, so only NetworkCallback reacts to binder events.
        ThingNetworkBinder.getInstance().init({ }, NetworkCallback())
    }


    /**
     * Synchronized so concurrent stop calls close the transport one after another on this
     * instance.
     */
    @Synchronized
    override fun stopFileServer() {
        // Told before the server stops: its stop listener drops the listener.
        stopHttpServer()
        closeTransport()
    }


    override fun queryDeviceAbilities(devId: String, resultCallback: IThingResultCallback<DeviceCapabilities>) {
        L.i(logTag, "queryDeviceAbilities: $devId")
        // Each query overwrites devId, so it always names the most recently queried device.
        this.devId = devId
        val data = FileRequestCodec.buildQueryAbilities()
        coroutineScope.launch {
            // The callback is registered before the request is sent, so a reply is matched against
            // an already stored callback.
            registerCallback(capabilityCallbacks, capabilityMutex, devId, resultCallback)
            val sendResult = publishTransparentDataAsync(devId, data, udpTimeoutMs)
            sendResult.onFailure { error ->
                handleBleError(
                    devId,
                    "16007",
                    "16001",
                    capabilityMutex,
                    capabilityCallbacks,
                    resultCallback,
                    error is java.io.IOException && error.message == "BLE send timeout"
                )
            }
        }
    }


    fun processNextUdpFile(devId: String) {
        // The cancellation check comes first, so a cancelled device finishes even when files
        // remain queued.
        if (activeFlags[devId] == true) {
            L.d(logTag, "UDP transfer cancelled for $devId, skip next file in processNextUdpFile")
            pendingFiles[devId]?.clear() // 清空剩余任务
            listeners[devId]?.onFinish(devId)
            return
        }

        val queue = pendingFiles[devId]
        if (queue.isNullOrEmpty()) {
            L.d(logTag, "UDP transfer queue for device $devId is empty. Finishing.")
            listeners[devId]?.onFinish(devId)
            return
        }

        val clientHandle = udpClients[devId]
        // Without a handle, each remaining file is reported as a GET failure and the queue is
        // removed. onFinish is not called on this path.
        if (clientHandle == null) {
            L.e(logTag, "Cannot process next UDP file, client for $devId is not available.")
            val listener = listeners[devId]
            queue.forEach { fileInfo ->
                listener?.onFileTransfer(devId, FileStatusInfo().apply {
                    status = Status.Failure
                    this.fileId = fileInfo.fileId
                    reqType = ReqType.GET
                    error = com.calverex.smart.sdk.device.filetrans.Error(-1, "UDP client not available.")
                })
            }
            pendingFiles.remove(devId)
            return
        }

        // The queue is known to be non-empty here because of the earlier check.
        val nextFile = queue.removeFirst()
        L.d(logTag, "processNextUdpFile next UDP file for device $devId: ${nextFile.fileId}")

        devIdByKey[nextFile.fileId] = devId
        // A device with no recorded client type uses 0. Its files get mode 1 unless 0 equals
        // TransferMode.Reliable.value.
        val transferModeValue = clientTypes[devId] ?: 0
        fileModes[nextFile.fileId] =
            if (transferModeValue == TransferMode.Reliable.value) 2 else 1 // 2 for Reliable Mode

        L.d(logTag, "Starting UDP download for file ${nextFile.fileId} with mode $transferModeValue")
        // Only the head of the queue is started; the remaining files stay queued until
        // processNextUdpFile runs again.
        ThingNetworkApi.downloadFileWithMode(
            clientHandle,
            nextFile.fileType,
            nextFile.fileId.toByteArray(StandardCharsets.UTF_8),
            transferModeValue
        )
    }


    /**
     * Both NONE and AP fall into the else branch, so an idle instance still reports "ap".
     */
    fun modeName(): String {
        return when (activeTransferMode) {
            ActiveTransferMode.UDP -> "udp"

            ActiveTransferMode.TCP -> "tcp"

            else -> "ap"
        }
    }


    /**
     * Parses the raw packet into a header. The from argument appears only in the log line, and
     * routing depends only on the command byte.
     */
    suspend fun onReceive(data: ByteArray?, devId: String, from: String) {
        val header = PacketParser.parse(data)
        val cmd = header.cmd
        // The command byte is masked with 0xFF so that bytes of 0x80 and above print as two
        // unsigned hex digits, for example byte -1 prints as "FF" rather than a sign-extended
        // value.
        L.i(
            logTag,
            "receive[$from]: cmd=0x"
                    + "%02X".format(cmd.toInt() and 0xFF)
                    + ", ["
                    + getCommandDescription(cmd.toInt() and 0xFF)
                    + "]",
        )
        // Each recognised command cancels the device's ACK timeout before handling, so the guard
        // fires only when no reply comes. An unknown command is only logged and leaves the timeout
        // running.
        when (cmd) {
            16.toByte() -> {
                cancelAckTimeout(devId)
                handleDeviceCapabilityResponse(devId, header.payload)
            }

            17.toByte() -> {
                cancelAckTimeout(devId)
                handleWifiConfigResponse(devId, header.payload)
            }

            // Commands 18 and 19 share one handler.
            19.toByte(),
            18.toByte() -> {
                cancelAckTimeout(devId)
                handleTransferReadyResponse(devId, header.payload)
            }

            2.toByte() -> {
                cancelAckTimeout(devId)
                handleFileListResponse(devId, header.payload)
            }

            20.toByte() -> {
                cancelAckTimeout(devId)
                handleDeleteFileResponse(devId, header.payload)
            }

            21.toByte() -> {
                cancelAckTimeout(devId)
                handleCancelTransferResponse(devId, header.payload)
            }

            else -> L.i(logTag, "error cmd: $cmd")
        }
    }


    /**
     * 处理 TCP 队列中的下一个文件
     */
    fun processNextTcpFile(devId: String) {
        // Cancellation is checked first: the rest of the queue is dropped and onFinish still
        // fires, so the listener sees the run end. The flag is not reset here.
        if (cancelFlags[devId] == true) {
            L.i(logTag, "TCP transfer cancelled for $devId, skip next file in processNextTcpFile")
            val queue = pendingDownloads[devId]
            queue?.clear()
            bleListeners[devId]?.onFinish(devId)
            return
        }

        val queue = pendingDownloads[devId]
        // A missing queue is treated like an empty one, so the listener is told the device has
        // finished.
        if (queue.isNullOrEmpty()) {
            L.i(logTag, "TCP transfer queue for device $devId is empty. Finishing.")
            bleListeners[devId]?.onFinish(devId)
            return
        }

        val clientHandle: Long? = tcpClients[devId]
        // With no TCP client, every queued file is reported as a GET failure with code -1 and the
        // queue entry is removed. A later call then finds no queue and finishes.
        if (clientHandle == null) {
            L.e(logTag, "Cannot process next TCP file, client for $devId is not available.")
            val listener = bleListeners[devId]
            queue.forEach { fileInfo ->
                val statusInfo = FileStatusInfo()
                statusInfo.status = Status.Failure
                statusInfo.fileId = fileInfo.fileId
                statusInfo.reqType = ReqType.GET
                statusInfo.error = com.calverex.smart.sdk.device.filetrans.Error(-1, "TCP client not available.")
                listener?.onFileTransfer(devId, statusInfo)
            }
            pendingDownloads.remove(devId)
            return
        }

        // 从队列头部取下一个文件
        val next = queue.removeFirst()
        L.i(logTag, "processNextTcpFile next TCP file for device $devId: ${next.fileId}")

        // 更新映射表和传输模式
        devIdByKey[next.fileId] = devId
        fileModes[next.fileId] = 3 // TCP

        // 启动 TCP 下载
        val deviceState = deviceStates[devId] ?: 0
        L.d(logTag, "Starting TCP download for file ${next.fileId} with mode $deviceState")
        ThingNetworkApi.tcpDownloadFileWithMode(
            clientHandle,
            next.fileType,
            next.fileId.toByteArray(StandardCharsets.UTF_8),
            deviceState,
        )
    }


    // ============ 通道特定实现种类==============

    fun startFileUpload(session: TransferSession, fileInfo: FileInfoModel) {
        // session.file serves as the base directory. For example, base "/data/x" and fileId
        // "a.bin" give "/data/x/a.bin".
        val baseDir = session.file?.absolutePath

        // A blank base or fileId is reported through sendFileInfo, and no watchdog or upload is
        // started.
        if (baseDir.isNullOrBlank() || fileInfo.fileId.isNullOrBlank()) {
            sendFileInfo(
                session,
                fileInfo,
                "invalid file path: baseDir=$baseDir, fileId=${fileInfo.fileId}",
            )
            return
        }

        val fullPath = "$baseDir/${fileInfo.fileId}"
        L.d(logTag, "startFileUpload: $fullPath")

        // 活动检测初始化
        val uploadStartTime = System.currentTimeMillis()
        val hasStarted = AtomicBoolean(false)
        val lastActivityTime = AtomicLong(System.currentTimeMillis())

        // 启动 Watchdog 协程
        val watchdogJob = coroutineScope.launch {
            FileUploadWatchdog(
                hasStarted, this@FileTransferImpl,
                lastActivityTime,
                session,
                fileInfo,
                uploadStartTime,
            ).run()
        }

        // 启动文件上传
        bleFileUpload(
            session.devId,
            fullPath,
            BleFileUploadListener(
                hasStarted,
                this, fileInfo, watchdogJob, session, uploadStartTime, fullPath,
                lastActivityTime),
        )
    }



    override fun stopTransportFiles(
        devId: String,
        cmdChannel: CmdChannel,
        deleteInfoList: List<FileInfoModel>,
        resultCallback: IThingResultCallback<List<FileResponse>>,
    ) {
        this.devId = devId

        // 从 pendingFileIds 中清理已停止的文件
        for (fileInfo in deleteInfoList) {
            // The stopped ids leave pendingFileIds before any channel is contacted, even if the
            // stop later fails with "16014".
            pendingFileIds.remove(fileInfo.fileId)
        }

        // The encoder's flag is true only for BLE, so every other channel gets the same encoding.
        val data: ByteArray = FileRequestCodec.encodeFileInfos(
            cmdChannel == CmdChannel.BLE,
            deleteInfoList,
        )

        when (cmdChannel) {
            CmdChannel.AP,
            CmdChannel.LAN -> {
                if (!serverInitialized) {
                    L.w(logTag, "http server not init")
                    resultCallback.onError("16014", "Not init server")
                    return
                }
                // On AP and LAN, registerCallback is launched after the server check, with the same
                // callback map and lock that the ACK guard uses.
                coroutineScope.launch {
                    registerCallback(
                        downloadCallbacks,
                        callbackMapMutex,
                        devId, resultCallback
                    )}
                // The assembler receives the caller's callback along with the devId.
                sendByUdp(data) { seq, errorCode -> onStopTransportFilesSent(resultCallback, devId, seq, errorCode) }
            }

            CmdChannel.UDP -> {
                L.i(logTag, "stop $devId trans UDP file")
                val udpClient: Long? = udpClients[devId]
                if (udpClient == null) {
                    L.e(logTag, "stop error $devId, client is null")
                    resultCallback.onError("16014", "UDP mode NOT start")
                    return
                }

                // 设置取消标志
                activeFlags[devId] = true

                // The send result is only logged, and onSuccess is reported whatever errorCode
                // comes back.
                ThingNetworkApi.batchUdpSendRawData(udpClient, 3, data) { seq, errorCode ->
                    logBatchUdp0x15Result(devId, seq, errorCode)
                }
                // The queue is copied before it is cleared, so each waiting file can still be
                // reported.
                val fileInfoList: List<FileInfoModel> =
                    pendingFiles[devId]?.toList() ?: emptyList<FileInfoModel>()
                pendingFiles[devId]?.clear()

                val listener = listeners[devId]
                // Each queued file is reported as a GET failure with code 16020 "cancelled" and
                // progress 0. Nothing is reported when the device has no listener.
                for (fileInfo in fileInfoList) {
                    if (listener != null) {
                        val fileStatusInfo = FileStatusInfo()
                        fileStatusInfo.status = Status.Failure
                        fileStatusInfo.fileId = fileInfo.fileId
                        fileStatusInfo.fileSize = fileInfo.fileSize
                        fileStatusInfo.reqType = ReqType.GET
                        fileStatusInfo.fileType = fileInfo.fileType
                        fileStatusInfo.progress = 0
                        fileStatusInfo.error = com.calverex.smart.sdk.device.filetrans.Error(16020, "cancelled")
                        listener.onFileTransfer(devId, fileStatusInfo)
                    }
                }

                // Responses are built from the requested list, not the queue, and each carries
                // status byte 0 after its download is cancelled on the client.
                val fileResponseList = mutableListOf<FileResponse>()
                for (fileInfo in deleteInfoList) {
                    L.d(logTag, "stopping UDP ${fileInfo.fileId}")
                    ThingNetworkApi.cancelDownload(udpClient, fileInfo.fileId)
                    fileResponseList.add(
                        FileResponse(
                            fileInfo.fileType,
                            fileInfo.fileId,
                            0.toByte(),
                        ),
                    )
                }
                resultCallback.onSuccess(fileResponseList)
            }

            CmdChannel.TCP -> {
                L.i(logTag, "stop $devId trans TCP file")
                val clientHandle = tcpClients[devId]
                if (clientHandle == null) {
                    L.e(logTag, "stop error $devId, tcp client is null")
                    resultCallback.onError("16014", "TCP mode NOT start")
                    return
                }

                // 设置取消标志
                cancelFlags[devId] = true

                // 发送 TCP 取消指令
                ThingNetworkApi.tcpSendRawData(clientHandle, 3, data) { seq, errorCode ->
                    onTcpCommandSent(devId, seq, errorCode)
                }

                val fileInfoList: List<FileInfoModel> =
                    pendingDownloads[devId]?.toList() ?: emptyList<FileInfoModel>()
                pendingDownloads[devId]?.clear()

                // TCP reports go to bleListeners, the same map that processNextTcpFile notifies.
                val listener = bleListeners[devId]
                for (fileInfo in fileInfoList) {
                    if (listener != null) {
                        val fileStatusInfo = FileStatusInfo()
                        fileStatusInfo.status = Status.Failure
                        fileStatusInfo.fileId = fileInfo.fileId
                        fileStatusInfo.fileSize = fileInfo.fileSize
                        fileStatusInfo.reqType = ReqType.GET
                        fileStatusInfo.fileType = fileInfo.fileType
                        fileStatusInfo.progress = 0
                        fileStatusInfo.error = com.calverex.smart.sdk.device.filetrans.Error(16020, "cancelled")
                        listener.onFileTransfer(devId, fileStatusInfo)
                    }
                }

                val fileResponseList = mutableListOf<FileResponse>()
                for (fileInfo in deleteInfoList) {
                    L.d(logTag, "stopping TCP ${fileInfo.fileId}")
                    ThingNetworkApi.tcpCancelDownload(clientHandle, fileInfo.fileId)
                    fileResponseList.add(
                        FileResponse(
                            fileInfo.fileType,
                            fileInfo.fileId,
                            0.toByte(),
                        ),
                    )
                }
                resultCallback.onSuccess(fileResponseList)
            }

            CmdChannel.BLE -> {
                // The volatile field is read once, and every step below uses this possibly null
                // local.
                val session: TransferSession? = activeBleSession

                // 1. 立即设置 paused = true
                session?.paused = true

                // 2. 同步收集当前上传的文件和队列中的文件
                session?.currentFileInfo?.let { pendingFileIds.remove(it.fileId) }
                session?.queue?.forEach { pendingFileIds.remove(it.fileId) }
                // The queue is copied before it is cleared so the stop coroutine still receives
                // the files that were waiting.
                val fileInfos = session?.queue?.toList() ?: emptyList()
                session?.queue?.clear()

                // 3. 停止 BLE 文件上传
                stopBleFileUpload(devId)

                // 4. 启动协程完成停止流程
                coroutineScope.launch {
                    // The caller's callback is answered from this coroutine, after the upload has
                    // been stopped on the calling thread.
                    stopTransportFiles(
                        fileInfos, this@FileTransferImpl,
                        devId, data,
                        session,
                        resultCallback
                    )
                }
            }

            else -> return
        }
    }


    override fun getDeviceFilesList(
        devId: String,
        fileRequest: FileRequest,
        resultCallback: IThingResultCallback<List<FileInfoModel>>
    ) {
        L.i(logTag, "Getting device files list for device $devId")
        this.devId = devId
        // Encoding runs on the calling thread before the coroutine starts, so an exception from
        // the codec reaches the caller instead of the scope.
        val data = FileRequestCodec.encode(fileRequest)
        coroutineScope.launch {
            // The callback goes into the map before the send, so a failure handled below always
            // has an entry to remove.
            registerCallback(fileListCallbacks, fileListMutex, devId, resultCallback)
            // On success nothing here calls the callback, and the callback stays registered for a
            // later reply.
            val result = publishTransparentDataAsync(devId, data, udpTimeoutMs, withAck = false)
            val e = result.exceptionOrNull()
            if (e != null) {
                // Only an IOException whose message is exactly "BLE send timeout" counts as a
                // timeout and reports "16002". Any other failure, such as an
                // IllegalStateException, reports "16008".
                handleBleError(
                    devId, "16008", "16002", fileListMutex, fileListCallbacks, resultCallback,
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
    internal fun cancelAckTimeout(devId: String) {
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
    internal suspend fun <K, V> registerCallback(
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
    internal suspend fun <K, V> removeCallback(
        callbackMap: MutableMap<K, out V>,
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
    internal fun <T> handleBleError(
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
    internal fun <T> startAckTimeoutGuard(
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
            // errorCode is passed as the code with its text; errorType names the request in the
            // log. Nothing is reported if a response has already removed the callback.
            awaitAckTimeout(coroutineScope, timeoutMs, this@FileTransferImpl, callbackMap, mutex, devId, errorType, errorCode)
        }
    }


    /** 取消传输响应处理 */
    internal suspend fun handleCancelTransferResponse(devId: String, data: Any?) {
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


    /**
     * Handles the send result of a stopTransportFiles command: on errorCode 0 it hands devId,
     * heartbeatMs, downloadCallbacks and code "16006" to startAckTimeoutGuard; on any other code
     * it drops the device's pending callback and reports "16012" to resultCallback.
     */
    internal fun onStopTransportFilesSent(
        resultCallback: IThingResultCallback<*>, devId: String, seq: Long, errorCode: Int
    ) {
        if (errorCode == 0) {
            L.i(logTag, "send stopTransportFiles success: seq:$seq")
            startAckTimeoutGuard(devId, heartbeatMs, downloadCallbacks, callbackMapMutex, "16006", "stopTransportFiles(AP/LAN)")
        } else {
            L.w(logTag, "send stopTransportFiles error: seq:$seq, errorCode:$errorCode")
            // 命令未发出，移除该设备待确认的回调
            coroutineScope.launch { clearStopCallback(this@FileTransferImpl, devId) }
            resultCallback.onError("16012", "errorCode: $errorCode")
        }
    }


    /**
     * closeDeviceAp 通过 UDP 发送 0x11 的回调
     * @param seq 发送序号
     * @param errorCode 错误码，0 表示发送成功
     */
    internal fun onCloseApUdpSent(seq: Long, errorCode: Int) {
        // Only logs the result; a failed 0x11 send is not reported to any callback.
        L.i(logTag, "closeDeviceAp(UDP) 0x11 sent: seq=$seq errorCode=$errorCode")
    }


    /**
     * 通过 TCP 发送 0x15 命令的回调
     * @param devId 设备 ID
     * @param seq 发送序号
     * @param errorCode 错误码，0 表示发送成功
     */
    internal fun onTcpCommandSent(devId: String, seq: Long, errorCode: Int) {
        // Only logs; a non-zero errorCode here does not reach any listener.
        L.i(logTag, "$devId 0x15 sent via tcp: seq=$seq errorCode=$errorCode")
    }


    /**
     * Builds the open-AP request, then on coroutineScope first registers resultCallback for devId through
     * registerCallback and sends the request with publishTransparentDataAsync under sessionTimeoutMs; handleBleError is
     * called only when that send fails.
     */
    override fun openDeviceAP(devId: String, resultCallback: IThingResultCallback<APInfo>) {
        this.devId = devId
        val ackData = FileRequestCodec.buildOpenApRequest()
        coroutineScope.launch {
            registerCallback(apInfoCallbacks, apMutex, devId, resultCallback)
            val error = publishTransparentDataAsync(devId, ackData, sessionTimeoutMs).exceptionOrNull()
            if (error != null) {
                // A timeout is recognised only by an IOException whose message is exactly "BLE
                // send timeout"; any other failure, e.g. an IOException with a different message,
                // gives timeout = false.
                val timeout = error is IOException && error.message == "BLE send timeout"
                handleBleError(devId, "16009", "16003", apMutex, apInfoCallbacks, resultCallback, timeout)
            }
        }
    }


    /**
     * 初始化文件传输服务器
     * @param config 文件传输配置
     * @param cmdChannel 命令通道
     * @param resultCallback 服务监听回调
     */
    @Synchronized
    override fun startFileServer(config: FileTransferConfig, cmdChannel: CmdChannel, resultCallback: FileServerListener) {
        // Stored before branching, so every channel, including those that start no server,
        // supplies the address and ports that sendDeviceFiles reads later.
        this.config = config
        val remoteIp = config.remoteIpAddress
        val tcpPort = config.tcpRemotePort
        val udpRemotePort = config.fileRemotePort
        val udpLocalPort = config.fileLocalPort
        L.i(logTag, "startFileServer: cmdChannel=$cmdChannel, ip=$remoteIp, tcpPort=$tcpPort, udpRemote=$udpRemotePort, udpLocal=$udpLocalPort")
        when (cmdChannel) {
            CmdChannel.AP -> {
                // 文件服务停止时释放已注册的监听
                ThingNetworkApi.setStopServerListener { serverListener = null }
                serverListener = resultCallback
                startFileServer(resultCallback)
            }
            // UDP and TCP report success at once; their modes are started per transfer by
            // startUdpMode or startTcpMode inside sendDeviceFiles.
            CmdChannel.UDP, CmdChannel.TCP -> resultCallback.onStart(true, null)
            CmdChannel.BLE, CmdChannel.LAN -> {
                L.w(logTag, "startFileServer ignored: cmdChannel=$cmdChannel does not need local file server")
                resultCallback.onStart(true, null)
            }
        }
    }


    @Deprecated("Use startFileServer(FileTransferConfig, CmdChannel, FileServerListener) instead.")
    override fun startFileServer(apConfig: ApModeConfig, resultCallback: FileServerListener) =
        startFileServer(apConfig.toTransferConfig(), CmdChannel.AP, resultCallback)


    /** The BLE manager is looked up at each send, so opening the channel only checks for it. */
    override fun initBLEChannel() {
        L.i(logTag, "initBLEChannel: ble manager ${if (bleManager == null) "missing" else "ready"}")
    }


    /** Ends the active BLE session: its waiting files fail and the upload in flight stops. */
    override fun destroyBLEChannel() {
        val session = activeBleSession ?: return
        activeBleSession = null
        runTransferTask(session, "BLE channel destroyed")
        stopBleFileUpload(session.devId)
    }


    /**
     * 向设备传输文件
     * @param devId 设备 ID
     * @param reqType 请求类型
     * @param baseDir 文件目录
     * @param files 文件列表
     * @param cmdChannel 传输通道（UDP/TCP/AP/BLE）
     * @param transferMode 传输模式
     * @param fileTransferListener 文件传输监听器
     */
    override fun sendDeviceFiles(devId: String, reqType: ReqType, baseDir: File, files: List<FileInfoModel>, cmdChannel: CmdChannel, transferMode: TransferMode, fileTransferListener: FileTransferListener) {
        // These shared fields are overwritten on each call, so a later call for another device
        // replaces the device id, directory and listener stored by an earlier one.
        this.devId = devId
        this.baseDir = baseDir
        transferListener = fileTransferListener
        files.forEach { pendingFileIds.add(it.fileId) }
        when (cmdChannel) {
            CmdChannel.TCP -> {
                val deviceBean = findDevice(devId)
                // A device missing from the cache, or no device plugin at all, yields an empty
                // local key instead of stopping the transfer.
                val localKey = deviceBean?.localKey ?: ""
                val remoteIp = config?.remoteIpAddress ?: ""
                val remotePort = config?.tcpRemotePort ?: 0
                // TCP uses tcpRemotePort, while the UDP branch uses fileRemotePort and
                // fileLocalPort from the same config.
                val tcpConfig = TcpModeConfig(
                    aesKey = localKey,
                    remoteIpAddress = remoteIp,
                    remotePort = remotePort,
                    fileDir = baseDir.absolutePath ?: "",
                    networkHandle = config?.networkHandle ?: 0L
                )
                L.d(logTag, "TCP localKey: , remoteIp: ${config?.remoteIpAddress}, tcpRemotePort: ${config?.tcpRemotePort}, fileDir: ${baseDir.absolutePath}")
                startTcpMode(devId, tcpConfig, transferMode.value, object : UdpModeListener {
                    // Every failed check below ends the transfer with onFinish(devId) and no error
                    // detail, so a failure reaches the listener the same way as completion.
                    override fun onStart(status: Boolean, message: String?) {
                        L.d(logTag, "TCP mode start: $status, message: $message")
                        if (!status) {
                            L.e(logTag, "TCP mode failed to start. Aborting file transfer.")
                            fileTransferListener.onFinish(devId)
                            return
                        }
                        L.i(logTag, "start TCP transfer $devId")
                        if (tcpClients[devId] == null) {
                            L.e(logTag, "device: $devId TCP client is NULL, can not start")
                            fileTransferListener.onFinish(devId)
                            return
                        }
                        // Checked only after the mode has started, so an empty list still starts
                        // TCP mode before finishing.
                        if (files.isEmpty()) {
                            L.w(logTag, "TCP transfer requested with an empty file list for device $devId.")
                            fileTransferListener.onFinish(devId)
                            return
                        }
                        // 登记监听与待传文件队列后开始传输
                        cancelFlags.remove(devId)
                        bleListeners[devId] = fileTransferListener
                        // ArrayDeque copies the list, so later changes to the caller's list do not
                        // alter the queued files.
                        pendingDownloads[devId] = ArrayDeque(files)
                        processNextTcpFile(devId)
                    }

                    override fun onStopped() {
                        L.e(logTag, "TCP mode is stop")
                    }
                })
            }

            CmdChannel.UDP -> {
                val deviceBean = findDevice(devId)
                val localKey = deviceBean?.localKey ?: ""
                val remoteIp = config?.remoteIpAddress ?: ""
                val remotePort = config?.fileRemotePort ?: 0
                val localPort = config?.fileLocalPort ?: 0
                val udpConfig = UdpModeConfig(
                    aesKey = localKey,
                    remoteIpAddress = remoteIp,
                    remoteUdpPort = remotePort,
                    localUdpPort = localPort,
                    fileDir = baseDir.absolutePath ?: "",
                    networkHandle = config?.networkHandle ?: 0L
                )
                L.d(logTag, "localKey: , remoteIp: ${config?.remoteIpAddress}, remotePort: ${config?.fileRemotePort}, localPort: ${config?.fileLocalPort}, fileDir: ${baseDir.absolutePath}")
                startUdpMode(devId, udpConfig, transferMode.value, object : UdpModeListener {
                    override fun onStart(status: Boolean, message: String?) {
                        L.d(logTag, "UDP mode start: $status, message: $message")
                        if (!status) {
                            L.e(logTag, "UDP mode failed to start. Aborting file transfer.")
                            fileTransferListener.onFinish(devId)
                            return
                        }
                        L.i(logTag, "start UDP transfer $devId")
                        // The UDP client for devId must already be registered once the mode has
                        // started; without it the transfer finishes immediately.
                        val client = udpClients[devId]
                        if (client == null) {
                            L.e(logTag, "device: $devId UDP is NULL, can not start")
                            fileTransferListener.onFinish(devId)
                            return
                        }
                        if (files.isEmpty()) {
                            L.w(logTag, "UDP transfer requested with an empty file list for device $devId.")
                            fileTransferListener.onFinish(devId)
                            return
                        }
                        // 登记监听与待传文件队列后开始传输
                        activeFlags.remove(devId)
                        listeners[devId] = fileTransferListener
                        pendingFiles[devId] = ArrayDeque(files)
                        processNextUdpFile(devId)
                    }

                    override fun onStopped() {
                        L.e(logTag, "UDP mode is stop")
                    }
                })
            }

            CmdChannel.AP -> {
                L.i(logTag, "send by AP")
                // Returns silently, without calling the listener, when the server is not
                // initialised or no UDP session exists, e.g. udpSessionId == -1.
                if (!serverInitialized || udpSessionId == -1L) return
                // The request carries reqType, the flag false and the full file list, and the
                // send-result callback discards both of its values.
                sendByUdp(FileRequestCodec.encodeFileInfo(reqType, false, files), { seq, code -> ignoreResult(seq, code) })
            }

            CmdChannel.BLE -> {
                L.i(logTag, "send by BLE")
                // BLE hands the directory, listener and files straight to sendBLEFiles; reqType
                // and transferMode are not used on this path.
                sendBLEFiles(devId, baseDir, fileTransferListener, files)
            }

            else -> L.e(logTag, "unSupport: $cmdChannel")
        }
    }


    /**
     * 查找设备
     * @param devId 设备 ID
     */
    fun findDevice(devId: String): DeviceBean? {
        val devicePlugin = PluginManager.service(IThingDevicePlugin::class.java)
        if (devicePlugin != null) {
            return devicePlugin.devListCacheManager.getDev(devId)
        }
        return null
    }




    // ========== BLE ==========

    /**
     * APP 发送文件给设备
     *
     * @param devId    设备 ID
     * @param baseDir  文件存储目录
     * @param listener 文件传输监听
     * @param fileList 文件信息列表
     */
    fun sendBLEFiles(devId: String, baseDir: File?, listener: FileTransferListener?, fileList: List<FileInfoModel>) {
        // An empty list finishes at once and leaves any running session untouched and still
        // active.
        if (fileList.isEmpty()) {
            L.i(logTag, "sendBLE: File list is empty for device $devId.")
            listener?.onFinish(devId)
            return
        }

        // 单 session 约束：若当前 session 未取消且队列非空，
        // 旧会话 drain 队列里所有未启动文件，并对每个 fileId 通知 listener Failure。
        activeBleSession?.let { prev ->
            if (!prev.paused && prev.queue.isNotEmpty()) {
                // The queue is copied before clearing so the Failure callbacks below walk a stable
                // list; the old listener gets no onFinish here.
                val drained = prev.queue.toList()
                prev.queue.clear()
                // Pausing makes later processNextBleFile calls on the old session end with
                // onFinish and makes reportBleTransferFailure ignore it. A previous session whose
                // queue is already empty is never paused, even if a file is still in flight.
                prev.paused = true
                L.w(logTag, "sendBLE: previous BLE session superseded for ${prev.devId}, drop ${drained.size} pending files")
                drained.forEach { fileInfo ->
                    pendingFileIds.remove(fileInfo.fileId)
                    prev.listener?.onFileTransfer(prev.devId, FileStatusInfo().apply {
                        status = Status.Failure
                        fileId = fileInfo.fileId
                        fileSize = fileInfo.fileSize
                        reqType = ReqType.PUT
                        fileType = fileInfo.fileType
                        progress = 0
                        error = Error(errorCodeCancelled, "superseded by a new sendDeviceFiles call")
                    })
                }
            }
        }

        // The deque copies fileList, so the caller's list is not consumed; files go out in list
        // order.
        val queue = ArrayDeque(fileList)
        val session = TransferSession(
            devId = devId,
            file = baseDir,
            listener = listener,
            queue = queue
        )
        // The new session replaces the old one before the first file starts, and the field is
        // volatile so callbacks on other threads see it.
        this.activeBleSession = session
        processNextBleFile(session)
    }


    /**
     * 判定 BLE 传输错误码是否需要重试。
     */
    internal fun isRetryableError(code: Int, devId: String): Boolean {
        // BLE 不在线时直接算作可重试
        if (!isBleDeviceOnline(devId)) {
            // When the device is offline every code counts as retryable, whatever its value.
            return true
        }
        // -1 and -2 are the same codes bleFileUpload passes to onFail when the plugin or BLE
        // manager is missing.
        return code == -1 ||
                code == -2 ||
                code == 16010 ||
                code == -6004 ||
                code == 10001 ||
                code == apTimeout
    }


    /**
     * 让 BLE session 进入"取消"态并批量清空队列，为每个尚未启传的文件触发一次 Failure 回调。
     * 调用方在该函数返回后应该立刻返回，不要再调用 processNextBleFile（session 已被废弃）。
     */
    internal fun runTransferTask(
        session: TransferSession,
        reason: String,
        retryCount: Int = blockSize
    ) {
        // The guard makes abort idempotent, so a second call or an already superseded session
        // fires no duplicate Failures or onFinish.
        if (session.paused) return
        session.paused = true
        val drained = session.queue.toList()
        session.queue.clear()
        L.w(logTag, "runTransferTask for ${session.devId}: $reason, abort ${drained.size} remaining files")
        drained.forEach { fileInfo ->
            pendingFileIds.remove(fileInfo.fileId)
            session.listener?.onFileTransfer(session.devId, FileStatusInfo().apply {
                status = Status.Failure
                fileId = fileInfo.fileId
                fileSize = fileInfo.fileSize
                reqType = ReqType.PUT
                fileType = fileInfo.fileType
                progress = 0
                error = Error(retryCount, reason)
            })
        }
        // Unlike superseding in sendBLEFiles, aborting ends the session with onFinish on its own
        // listener.
        session.listener?.onFinish(session.devId)
    }


    /** 逐个处理 BLE 文件队列 */
    internal fun processNextBleFile(session: TransferSession) {
        // A paused session still reports onFinish once its in-flight file returns here.
        if (session.paused) {
            L.i(logTag, "sendBLE: BLE transfer cancelled for ${session.devId}, skip next file")
            session.listener?.onFinish(session.devId)
            return
        }

        if (session.queue.isEmpty()) {
            L.i(logTag, "sendBLE: All files processed for ${session.devId}")
            session.listener?.onFinish(session.devId)
            return
        }

        // 每次启传下一个文件前校验 BLE 通道可用性，不可用则把剩余文件全部失败。
        if (!isBleDeviceOnline(session.devId)) {
            // Files already sent are not affected; only those still queued are failed with the
            // default code.
            runTransferTask(
                session,
                reason = "BLE channel unavailable, remaining files aborted"
            )
            return
        }

        // currentFileInfo records the in-flight file, which is no longer in the queue and so is
        // never drained by abort or superseding.
        val fileInfo = session.queue.removeFirst()
        session.currentFileInfo = fileInfo
        L.i(logTag, "[processNextBleFile] devId:${session.devId}, fileId:${fileInfo.fileId}")
        sendFileInfoCommand(session, fileInfo)
    }


    /** 发送单个文件的 0x12 设置请求 */
    internal fun sendFileInfoCommand(session: TransferSession, fileInfo: FileInfoModel) {
        // The request describes just this one file as a PUT.
        val request = FileRequestCodec.encodeFileInfo(
            ReqType.PUT, true, listOf(fileInfo)
        )

        // The command runs asynchronously, so processNextBleFile returns at once; the command gets
        // this instance to call back into the queue logic.
        coroutineScope.launch {
           sendFileInfoCommand(session, this@FileTransferImpl, fileInfo, request)
        }
    }


    /**
     * 上报 BLE 传输失败。
     * 走 pendingFileIds.remove 去重，已移除的不会重复上报。
     */
    internal fun reportBleTransferFailure(
        session: TransferSession,
        fileInfo: FileInfoModel,
        startTs: Long,
        reason: String
    ) {
        // session 已取消时跳过上报
        if (session.paused) {
            // Paused sessions are skipped even if the fileId is still pending, so superseded files
            // are never reported to statistics.
            L.i(logTag, "reportBleTransferFailure ignored: session cancelled for ${session.devId}, fid=${fileInfo.fileId}")
            return
        }
        // remove returns true only for the first report of a fileId; files already removed by
        // abort or superseding are not reported again.
        val uid = pendingFileIds.remove(fileInfo.fileId)
        if (!uid) return

        // Duration is in seconds, e.g. startTs 2500 ms ago gives 2.5.
        val duration = (System.currentTimeMillis() - startTs) / 1000.0
        // pid falls back to an empty string when no device bean is found, and uid is always sent
        // as 0.
        FileTransferStatHelper.report(
            devId = session.devId,
            pid = findDevice(session.devId)?.productId ?: "",
            fileName = fileInfo.fileId,
            uid = 0,
            size = fileInfo.fileSize.toLong(),
            duration = duration,
            error = reason
        )
    }


    /** 统一错误处理：上报错误并跳到下一个文件 */
    internal fun sendFileInfo(session: TransferSession, fileInfo: FileInfoModel, errorLog: String, retryCount: Int = 1) {
        L.e(logTag, "[sendFileInfo] devId:${session.devId}, fileId: ${fileInfo.fileId}, error:$errorLog")
        // No progress is set and pendingFileIds is left unchanged here; statistics reporting is
        // separate from this listener callback.
        session.listener?.onFileTransfer(session.devId, FileStatusInfo().apply {
            status = Status.Failure
            fileId = fileInfo.fileId
            fileSize = fileInfo.fileSize
            reqType = ReqType.PUT
            fileType = fileInfo.fileType
            this.error = Error(retryCount, errorLog)
        })
        // Moving on to the next file keeps the queue going; on a paused session this ends with
        // onFinish.
        processNextBleFile(session)
    }


    /**
     * 通过 BLE 数据通道发起 0x12 文件上传
     */
    internal fun bleFileUpload(devId: String, filePath: String,listener: DataCustomChannelSpeedListener) {
        val vPlugin = PluginManager.service(IThingBlePlugin::class.java)
        if (vPlugin == null) {
            L.e(logTag, "[bleFileUpload] iThingBlePlugin is NULL")
            // Missing dependencies are reported through the same listener synchronously, before
            // any data channel is opened.
            listener.onFail(-1,"iThingBlePlugin is NULL")
            return
        }
        val bleManager: IThingBleManager? = vPlugin.thingBleManager
        if (bleManager == null) {
            L.e(logTag, "[bleFileUpload] bleManager is NULL")
            listener.onFail(-2,"bleManager is NULL")
            return
        }
        val param = mapOf(
            "devId" to devId,
            "command" to "start",
            "type" to 0x01,
            "filePath" to filePath
        )
        // The map keys and values are what the BLE manager reads to start the upload of filePath
        // for this device.
        bleManager.postDataChannel(param,listener)
        L.d(logTag, "[bleFileUpload] bleManager.postDataChannel start 0x12")
    }


    /**
     * 通过UDP发送数据包，服务器未初始化时先启动服务器。
     *
     * @param data 要发送的数据包
     * @param callback 发送结果回调
     */
    fun sendByUdp(data: ByteArray, callback: SendUdpCallback) {
        if (!serverInitialized) {
            // The lazy start reuses the last listener stored by a successful start, which is null
            // before the first one.
            startFileServer(serverListener)
        }
        val seq = ThingNetworkApi.sendUdpPayload(udpSessionId, data, callback)
        L.i(logTag, "sendByUdp: seq:" + seq)
    }



    /**
     * 设置传输配置
     *
     * @param transferConfig 传输信息
     */
    fun setTransferConfig(transferConfig: FileTransferConfig) {
        // startFileServer logs and returns without calling the listener while this is still null.
        this.config = transferConfig
    }


    internal fun startFileServer(listener: FileServerListener?){
        // Copying to a local val lets the compiler smart-cast the mutable property to non-null.
        val config = config
        if (config == null) {
            L.e(logTag, "transferConfig is null")
            return
        }

        val _dir = baseDir
        if (_dir != null) {
            ThingNetworkApi.setUploadDir(_dir.absolutePath)
        } else {
            // A missing baseDir is only logged; the server start goes on and the listener gets
            // one onStart.
            L.w(logTag, "baseDir is null, upload dir not set")
        }
        val result: Long
        try {

            // On a restart the existing transport is closed before the HTTP server and UDP session
            // are recreated.
            if (serverInitialized){
                closeTransport()
            }
            result = ThingNetworkApi.startServer(
                config.pskKey,
                config.pskId,
                config.httpPort,
                config.httpServerTimeout,
                progressCallback
            )
            // The UDP session is opened before result is checked, so it is created even if
            // startServer returned a negative value.
            udpSessionId =
                ThingNetworkApi.initUdpSession(
                    config.localUdpPort,
                    config.udpSecureKey.toByteArray(charset = kotlin.text.Charsets.UTF_8),
                    config.remoteIpAddress,
                    config.remoteUdpPort,
                    udpPackListener
                )
            //取得udp的socket
            val udpSock = ThingNetworkApi.getUdpSock(udpSessionId)

            L.i(logTag, "udpSock: $udpSock")
            initNetworkBinder()
            val effectiveHandle = resolveNetworkHandle(config.remoteIpAddress,config.networkHandle)

            // Binding the UDP socket to the resolved network handle routes its traffic over that
            // network.
            ThingNetworkBinder.getInstance().bindNetwork(effectiveHandle, udpSock)


            L.i(
                logTag,
                "init http server result : $result, udp sessionId : $udpSessionId"
            )
        } catch (_e: Throwable) {
            L.i(logTag, "init http server failed result : " + _e.message)
            // Any throwable leaves serverInitialized and serverListener unchanged, so the next
            // sendByUdp will try again.
            listener?.onStart(false, "init http server failed: ${_e.message}")
            return
        }

        // Only a non-negative result counts as success; the listener is stored only then, for
        // later lazy restarts.
        if (result >= 0L) {
            serverInitialized = true
            L.i(logTag, "init http server success")
            listener?.onStart(true, null)
            this.serverListener = listener
        } else {
            L.e(logTag, "init http server failed: $result")
            if (udpSessionId != -1L) {
                ThingNetworkApi.destroyUdpSession(udpSessionId)
                udpSessionId = -1L
            }
            listener?.onStart(false, "init http server failed: $result")
        }
    }


    override fun deleteDeviceFile(
        devId: String,
        cmdChannel: CmdChannel,
        deleteInfoList: List<FileInfoModel>,
        resultCallback: IThingResultCallback<List<FileResponse>>
    ) {
        L.i(logTag,"deleteDeviceFile: devId:$devId, cmdChannel:$cmdChannel, deleteInfoList:$deleteInfoList")
        this.devId = devId
        // The boolean is true only for BLE, so the request bytes are built for BLE or for the
        // network transports from the same file list.
        val byteArray = FileRequestCodec.Companion.buildDeleteRequest(
            cmdChannel == CmdChannel.BLE,
            deleteInfoList
        )
        // launch returns at once, so the send below does not wait for this coroutine.
        coroutineScope.launch {
            registerCallback(
                pendingCallbacks,
                callbackMutex,
                devId,
                resultCallback
            )
        }
        when (cmdChannel) {
            CmdChannel.UDP -> {
                val clientId = udpClients[devId]
                // Without a client handle nothing is sent: the error coroutine is launched,
                // onError reports 16014 at once, and the method returns.
                if (clientId == null) {
                    LogHelper.logWithPrefix("deleteDeviceFile(UDP): udp client not found for ","$devId",logTag)
                    coroutineScope.launch { deleteDeviceFileStep4(this@FileTransferImpl, devId) }
                    resultCallback.onError("16014", "UDP mode NOT start")
                    return
                }
                // The callback runs when the send completes; any nonzero errorCode counts as a
                // failure and is reported as 16011.
                ThingNetworkApi.batchUdpSendRawData(
                    clientId,
                    3,
                    byteArray
                ) { seq, errorCode ->
                    if (errorCode != 0) {
                        L.w(logTag, "$devId delete 0x14 send failed via batchUdp: seq=$seq errorCode=$errorCode")
                        coroutineScope.launch { deleteDeviceFileStep6(this@FileTransferImpl, devId) }
                        resultCallback.onError("16011", "errorCode: $errorCode")
                    } else {
                        L.i(logTag, "$devId delete 0x14 sent via batchUdp: seq=$seq")
                        // The guard starts only after a send succeeded, and passes 16005 and a
                        // label that names the channel.
                        startAckTimeoutGuard(devId, chunkTimeoutMs, pendingCallbacks, callbackMutex, "16005", "deleteDeviceFile(UDP)")
                    }
                }
            }
            CmdChannel.TCP -> {
                val tcpClientId = tcpClients[devId]
                if (tcpClientId == null) {
                    LogHelper.logWithPrefix("deleteDeviceFile(TCP): tcp client not found for ","$devId",logTag)
                    coroutineScope.launch { deleteDeviceFileStep4(this@FileTransferImpl, devId) }
                    resultCallback.onError("16014", "TCP mode NOT start")
                    return
                }
                // Follows the same rules as the UDP branch, but the TCP callback ignores the
                // sequence number and logs nothing.
                ThingNetworkApi.tcpSendRawData(
                    tcpClientId,
                    3,
                    byteArray
                ) { seq, errorCode ->
                    onDeleteSendResult(this, devId, resultCallback, seq, errorCode)
                }
            }
            CmdChannel.BLE -> {
                coroutineScope.launch {
                    // The upload runs inside the coroutine, so failures arrive only through
                    // onFailure. The last flag is true only for an IOException whose message is
                    // exactly "BLE send timeout"; an IOException with any other message gives
                    // false.
                    publishTransparentDataAsync(
                        devId,
                        byteArray,
                        chunkTimeoutMs
                    ).onFailure { e ->
                        handleBleError(
                            devId,
                            "16011",
                            "16005",
                            callbackMutex,
                            pendingCallbacks,
                            resultCallback,
                            e is IOException && e.message == "BLE send timeout"
                        )
                    }
                }
            }
            else -> {
                // This branch covers every channel other than UDP, TCP and BLE.
                if (!serverInitialized) {
                    L.w(logTag,"http server not init")
                    coroutineScope.launch { deleteDeviceFileStep6(this@FileTransferImpl, devId) }
                    resultCallback.onError("16014","Not init server")
                    return
                }
                // This send needs no per-device client handle, unlike the UDP and TCP branches.
                sendByUdp(byteArray) { seq, errorCode ->
                    if (errorCode != 0) {
                        L.w(logTag, "send deleteDeviceFile error: seq:$seq, errorCode:$errorCode")
                        coroutineScope.launch { deleteDeviceFileStep8(this@FileTransferImpl, devId) }
                        resultCallback.onError("16011", "errorCode: $errorCode")
                    } else {
                        LogHelper.logWithPrefix("send deleteDeviceFile cmd success: seq:", seq.toString(), logTag)
                        // The label "AP/LAN" sets this path apart from the UDP and TCP guards in
                        // the logs.
                        startAckTimeoutGuard(devId, chunkTimeoutMs, pendingCallbacks, callbackMutex, "16005", "deleteDeviceFile(AP/LAN)")
                    }
                }
            }
        }
    }


    // Logs the send result of a 0x15 command sent over batch UDP.
    internal fun logBatchUdp0x15Result(devId: String, seq: Long, errorCode: Int) {
        val tag = logTag
        // The prefix is built here and errorCode is passed separately. For devId d1 and seq 7, the
        // prefix is "d1 0x15 sent via batchUdp: seq=7 errorCode=".
        LogHelper.logWithPrefix(
            StringBuilder().append(devId).append(" 0x15 sent via batchUdp: seq=").append(seq).append(" errorCode=").toString(),
            errorCode.toString(),
            tag
        )
    }


    /**
     * UDP and TCP reuse the stored client for devId, BLE is rejected, and any other channel goes
     * out through sendByUdp. On UDP and TCP, onSuccess fires at once with APInfo(true, "", 1),
     * whether or not a client existed and before the send callback reports its error code.
     */
    override fun closeDeviceAp(devId: String, cmdChannel: CmdChannel, resultCallback: IThingResultCallback<APInfo>) {
        this.devId = devId
        L.i(logTag, "closeDeviceAp: devId:$devId, cmdChannel:$cmdChannel")
        when (cmdChannel) {
            CmdChannel.UDP -> {
                val client = udpClients[devId]
                if (client != null) {
                    val data = FileRequestCodec.buildApSwitchData(false)
                    ThingNetworkApi.batchUdpSendRawData(client, 3, data) { seq, errorCode ->
                        onCloseApUdpSent(seq, errorCode)
                    }
                    // Tear the client down only after the close command had time to go out.
                    coroutineScope.launch {
                        delay(ackTimeoutMs2)
                        stopUdpMode(devId)
                    }
                } else {
                    L.w(logTag, "closeDeviceAp(UDP): udp client not found for $devId")
                    // With no client there is nothing to send, so the mode is stopped at once
                    // without waiting.
                    stopUdpMode(devId)
                }
                resultCallback.onSuccess(APInfo(true, "", 1))
            }
            CmdChannel.TCP -> {
                val client = tcpClients[devId]
                if (client != null) {
                    val data = FileRequestCodec.buildApSwitchData(false)
                    ThingNetworkApi.tcpSendRawData(client, 3, data) { seq, errorCode ->
                        L.i(logTag, "closeDeviceAp(TCP) 0x11 sent: seq=$seq errorCode=$errorCode")
                    }
                    // Tear the client down only after the close command had time to go out.
                    coroutineScope.launch {
                        delay(ackTimeoutMs2)
                        stopTcpMode(devId)
                    }
                } else {
                    L.w(logTag, "closeDeviceAp(TCP): tcp client not found for $devId")
                    stopTcpMode(devId)
                }
                resultCallback.onSuccess(APInfo(true, "", 1))
            }
            CmdChannel.BLE -> {
                L.e(logTag, "closeTransport: NOT SUPPORT")
                // The caller receives error code "16012" and no transport is touched.
                resultCallback.onError("16012", "NOT SUPPORT")
            }
            else -> {
                val data = FileRequestCodec.buildApSwitchData(false)
                // UDP mode is stopped before the server check, so even when this path returns
                // 16014 the UDP client for devId has already been stopped.
                stopUdpMode(devId)
                L.i(logTag, "closeDeviceAp: stop UDP mode for device $devId")
                if (!serverInitialized) {
                    L.w(logTag, "http server not init")
                    resultCallback.onError("16014", "Not init server")
                    return
                }
                // The result here is only logged and does not change the callback below.
                sendByUdp(data) { seq, errorCode ->
                    if (errorCode != 0) coroutineScope.launch { logCloseDeviceApError(this@FileTransferImpl, seq, errorCode) }
                    else L.i(logTag, "closeDeviceAp(AP) 0x11 sent: $seq")
                }
                resultCallback.onSuccess(APInfo(true, "", 1))
            }
        }
    }


    /**
     * The JVM lock covers only launching the coroutine. Exclusion between concurrent starts comes
     * from stateMutex inside it, so overlapping calls run one after another.
     */
    @Synchronized
    fun startUdpMode(devId: String, udpConfig: UdpModeConfig, transferMode: Int, listener: UdpModeListener) {
        L.i(logTag, "start open $devId UDP mode, config: $udpConfig, mode: $transferMode")
        coroutineScope.launch {
            stateMutex.lock()
            try {
                // Only one of AP/UDP/TCP may run at a time.
                if (activeTransferMode != ActiveTransferMode.NONE) {
                    L.e(logTag, "start UDP mode error, $activeTransferMode is running")
                    launch(Dispatchers.Main) {
                        notifyOtherModeRunning(listener)
                    }
                    // Returning from the launch still runs the finally block, so the mutex is
                    // released on this early exit.
                    return@launch
                }
                // An old handle for the same devId is destroyed and dropped before a new one is
                // made, so at most one UDP client per device is kept.
                if (udpClients.containsKey(devId)) {
                    L.w(logTag, "device $devId client is exists, destroy old client first")
                    ThingNetworkApi.destroyClient(udpClients[devId]!!)
                    udpClients.remove(devId)
                }
                // Recorded before the client is created, so the value stays in clientTypes even
                // if creation fails below.
                clientTypes[devId] = transferMode
                ThingNetworkApi.setUdpFileDir(udpConfig.fileDir)
                ThingNetworkApi.setUploadDir(udpConfig.fileDir)
                // The key string is passed as its UTF-8 bytes. A key of 16 ASCII characters
                // becomes 16 bytes, while each non-ASCII character takes more than one byte.
                val aesKey = udpConfig.aesKey.toByteArray(Charsets.UTF_8)
                val createClient = ThingNetworkApi.createClient(
                    aesKey, udpConfig.localUdpPort,
                    udpConfig.remoteIpAddress, udpConfig.remoteUdpPort, udpConfig.fileDir,
                    udpClientCallbackBridge, 30
                )
                // A positive value is a handle. Zero or a negative value is treated as failure and
                // passed unchanged to listener.onError.
                if (createClient > 0L) {
                    L.i(logTag, "$devId create client success: $createClient")
                    val batchUdpSock = ThingNetworkApi.getBatchUdpSock(createClient)
                    // Binding needs a socket descriptor. A result of -1 skips it, but the client
                    // is still registered and reported as a success.
                    if (batchUdpSock >= 0) {
                        initNetworkBinder()
                        val handle = resolveNetworkHandle(udpConfig.remoteIpAddress, udpConfig.networkHandle)
                        ThingNetworkBinder.getInstance().bindNetwork(handle, batchUdpSock)
                        L.i(
                            logTag,
                            "$devId bindNetwork batchUdp fd=$batchUdpSock handle=$handle" +
                                " (business=${udpConfig.networkHandle})"
                        )
                    } else {
                        L.w(logTag, "$devId getBatchUdpSock returned -1, skip bindNetwork")
                    }
                    // The raw-data callback is attached before the handle is stored in udpClients
                    // and the mode is set to UDP. The handle is therefore published only once its
                    // callback is in place.
                    ThingNetworkApi.batchUdpSetRawDataCallback(createClient, udpPackListener)
                    udpClients[devId] = createClient
                    activeTransferMode = ActiveTransferMode.UDP
                    launch(Dispatchers.Main) {
                        notifyModeStarted(listener)
                    }
                } else {
                    L.e(logTag, "$devId create client error: $createClient")
                    // Sets the slot to NONE explicitly, so a failed start leaves no session marked
                    // as running.
                    activeTransferMode = ActiveTransferMode.NONE
                    launch(Dispatchers.Main) {
                        notifyClientError(listener, createClient)
                    }
                }
            } finally {
                // Passing null unlocks without an owner token, matching the lock() call above,
                // which also takes no owner.
                stateMutex.unlock(null)
            }
        }
    }


    // A positive handle is used as given; otherwise one is looked up for the remote address.
    internal fun resolveNetworkHandle(remoteIp: String?, networkHandle: Long): Long {
        // Zero or a negative value counts as no handle, so a handle of 0 falls through to the
        // lookup.
        if (networkHandle > 0L) {
            return networkHandle
        }
        return DeviceNetworkUtil.getNetworkHandle(ThingSmartSdk.getApplication(), remoteIp ?: "")
    }


    @Synchronized
    fun startTcpMode(
        devId: String,
        config: TcpModeConfig,
        transferMode: Int,
        listener: UdpModeListener
    ) {
        L.i(logTag, "start open $devId TCP mode, config: $config, mode: $transferMode")
        coroutineScope.launch {
            stateMutex.lock()
            try {
                // A second start is rejected without touching the running mode or its handles.
                if (activeTransferMode != ActiveTransferMode.NONE) {
                    L.e(logTag, "start TCP mode error, $activeTransferMode is running")
                    launch(Dispatchers.Main, block = TcpModeBusyNotifier(listener))
                    return@launch
                }
                // tcpClients maps devId to its TCP client handle; the old client is
                // destroyed and removed first, so the map never holds two handles for one device.
                if (tcpClients.containsKey(devId)) {
                    L.w(logTag, "device $devId tcp client exists, destroy old client first")
                    ThingNetworkApi.destroyTcpClient(tcpClients[devId]!!)
                    tcpClients.remove(devId)
                }
                deviceStates[devId] = transferMode
                // The same directory serves both incoming and outgoing files.
                ThingNetworkApi.setUdpFileDir(config.fileDir)
                ThingNetworkApi.setUploadDir(config.fileDir)
                val handle = ThingNetworkApi.createTcpClient(
                    config.aesKey.toByteArray(),
                    config.remoteIpAddress,
                    config.remotePort,
                    config.fileDir,
                    udpClientCallbackBridge,
                    30
                )
                // A positive handle means the client was created; 0 or a negative value takes the
                // else branch and is reported in the error text.
                if (handle > 0L) {
                    L.i(logTag, "$devId create tcp client success: $handle")
                    val fd = ThingNetworkApi.getTcpSock(handle)
                    // A negative fd means there is no socket, so the client is destroyed here
                    // because its handle has not been stored yet.
                    if (fd < 0) {
                        L.e(logTag, "$devId getTcpSock failed")
                        ThingNetworkApi.destroyTcpClient(handle)
                        activeTransferMode = ActiveTransferMode.NONE
                        launch(Dispatchers.Main, block = TcpSockFailedNotifier(listener))
                        return@launch
                    }
                    initNetworkBinder()
                    // Binding is done before tcpStartConnect, while the socket is still
                    // unconnected.
                    val resolvedHandle = resolveNetworkHandle(config.remoteIpAddress, config.networkHandle)
                    ThingNetworkBinder.getInstance()
                        .bindNetwork(resolvedHandle, fd)
                    L.i(
                        logTag,
                        "$devId bindNetwork tcp fd=$fd handle=$resolvedHandle (business=${config.networkHandle})"
                    )
                    val rc = ThingNetworkApi.tcpStartConnect(handle)
                    // Any non-zero rc is a failure; the client is destroyed and the device gets no
                    // entry in tcpClients.
                    if (rc != 0) {
                        L.e(logTag, "$devId tcpStartConnect failed rc=$rc")
                        ThingNetworkApi.destroyTcpClient(handle)
                        activeTransferMode = ActiveTransferMode.NONE
                        launch(Dispatchers.Main, block = TcpConnectFailedNotifier(listener, rc))
                        return@launch
                    }
                    // The raw-data callback, the stored handle and the TCP mode are set only after
                    // a successful connect, so every failure path leaves the state as it found it.
                    ThingNetworkApi.tcpSetRawDataCallback(handle, udpPackListener)
                    tcpClients[devId] = handle
                    activeTransferMode =
                        ActiveTransferMode.TCP
                    // Listener calls run as child coroutines on Dispatchers.Main, so they may run
                    // after stateMutex has already been released.
                    launch(Dispatchers.Main, block = TcpStartedNotifier(listener))
                } else {
                    L.e(logTag, "$devId create tcp client error: $handle")
                    activeTransferMode =
                        ActiveTransferMode.NONE
                    launch(Dispatchers.Main, block = TcpClientErrorNotifier(listener, handle))
                }
            } finally {
                // Runs on every path, including each early return@launch, so a failed start never
                // leaves stateMutex locked.
                stateMutex.unlock(null)
            }
        }
    }

    companion object {

        // No-op handler
        @JvmStatic
        fun ignoreResult(seq: Long, code: Int) {
        }

        /**
         * This reuses FileTransferManager's tag, so log lines from both classes can be filtered
         * together.
         */
        private const val TAG = FileTransferManager.TAG


        /**
         * 发送删除指令回调
         *
         * @param lastMessageId 消息序列号
         */
        fun onDeleteSendResult(
            impl: FileTransferImpl,
            devId: String,
            resultCallback: IThingResultCallback<List<FileResponse>>,
            lastMessageId: Long,
            errorCode: Int,
        ) {
            if (errorCode == 0) {
                L.i(impl.logTag, "$devId delete 0x14 sent via tcp: seq=$lastMessageId")
                // 启动 ACK 超时保护
                impl.startAckTimeoutGuard(
                    devId, impl.chunkTimeoutMs, impl.pendingCallbacks, impl.callbackMutex,
                    "16005", "deleteDeviceFile(TCP)",
                )
            } else {
                L.w(
                    impl.logTag,
                    "$devId delete 0x14 send failed via tcp: seq=$lastMessageId errorCode=$errorCode",
                )
                impl.coroutineScope.launch { deleteDeviceFileStep4(impl, devId) }
                resultCallback.onError("16011", "errorCode: $errorCode")
            }
        }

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
     * Holds one device's pending FileInfoModel queue; the mutable fields are volatile so a write
     * on one thread is seen by readers on others.
     */
    class TransferSession(
        val devId: String,
        val file: File?,
        val listener: FileTransferListener?,
        val queue: ArrayDeque<FileInfoModel>
    ) {
        @Volatile
        var retryCount: Int = 0
        @Volatile
        var paused: Boolean = false
        @Volatile
        var currentFileInfo: FileInfoModel? = null
    }
}
