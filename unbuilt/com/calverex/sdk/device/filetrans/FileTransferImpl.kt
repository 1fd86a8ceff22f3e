/*
 * Tracks per-device and per-file transfer state and turns callbacks from three sources into
 * FileStatusInfo updates for listeners: a client callback keyed by fileId, a UDP packet listener,
 * and a progress reporter keyed by file name. For client transfers, onStart records the start time
 * and size, onProgress derives the current size from a percentage, and onCompletion reports
 * statistics once, posts the final status, clears the per-file maps and launches
 * onTransferFinished. The progress reporter reads FileInfoModel entries from fileInfoByKey and
 * keeps counters that onStart resets for onProgress and onEnd to use. Listener calls are posted to
 * Dispatchers.Main, while other launched work runs on the IO scope.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.callback.ClientFileTransferCallback
import com.calverex.smart.android.device.callback.ProgressCallback
import com.calverex.smart.android.device.callback.UdpPackListener
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.device.filetrans.APInfo
import com.calverex.smart.sdk.device.filetrans.DeviceCapabilities
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileResponse
import com.calverex.smart.sdk.device.filetrans.FileServerListener
import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import com.calverex.smart.sdk.device.filetrans.FileTransferConfig
import com.calverex.smart.sdk.device.filetrans.FileTransferListener
import com.calverex.smart.sdk.device.filetrans.ReqType
import com.calverex.smart.sdk.device.filetrans.Status
import java.io.File
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class FileTransferImpl {

    /**
     * The mode of the current transfer; activeTransferMode starts at NONE.
     */
    enum class ActiveTransferMode {
        NONE,
        AP,
        UDP,
        TCP
    }

    /**
     * Receives every event from progressCallback, tagged with devId.
     */
    private var transferListener: FileTransferListener? = null

    @Volatile
    private var activeBleSession: TransferTask? = null

    private var baseDir: File? = null

    private var serverListener: FileServerListener? = null

    private var serverInitialized = false

    private var config: FileTransferConfig? = null

    /**
     * Must be assigned before progressCallback fires, because reading an unassigned lateinit
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var devId: String

    private var activeTransferMode: ActiveTransferMode = ActiveTransferMode.NONE

    private val mutex = Mutex()

    /**
     * UDP bookkeeping maps keyed by string; the tcp maps below hold the same kinds of values for
     * TCP.
     */
    private val udpClients: ConcurrentHashMap<String, Long> = ConcurrentHashMap<String, Long>()
    private val listeners: ConcurrentHashMap<String, FileTransferListener> =
        ConcurrentHashMap<String, FileTransferListener>()
    private val pendingFiles: ConcurrentHashMap<String, ArrayDeque<FileInfoModel>> =
        ConcurrentHashMap<String, ArrayDeque<FileInfoModel>>()
    private val deviceStates: ConcurrentHashMap<String, Int> = ConcurrentHashMap<String, Int>()

    private val tcpClients: ConcurrentHashMap<String, Long> = ConcurrentHashMap<String, Long>()
    private val tcpListeners: ConcurrentHashMap<String, FileTransferListener> =
        ConcurrentHashMap<String, FileTransferListener>()
    private val tcpPendingFiles: ConcurrentHashMap<String, ArrayDeque<FileInfoModel>> =
        ConcurrentHashMap<String, ArrayDeque<FileInfoModel>>()
    private val tcpDeviceStates: ConcurrentHashMap<String, Int> = ConcurrentHashMap<String, Int>()

    private val cancelFlags: ConcurrentHashMap<String, Boolean> = ConcurrentHashMap<String, Boolean>()
    private val runningFlags: ConcurrentHashMap<String, Boolean> = ConcurrentHashMap<String, Boolean>()

    // fileId -> devId
    private val devIdByFileId: ConcurrentHashMap<String, String> = ConcurrentHashMap<String, String>()

    // fileId -> file size
    private val fileSizes: ConcurrentHashMap<String, Long> = ConcurrentHashMap<String, Long>()

    /**
     * fileId to transfer type; onCompletion needs it, together with a start time, to report
     * statistics, and passes the removed value to onTransferFinished.
     */
    private val clientTypes: ConcurrentHashMap<String, Int> = ConcurrentHashMap<String, Int>()

    // File ids whose transfer result still has to be reported
    private val pendingFileIds: MutableSet<String> = Collections.synchronizedSet(HashSet())

    private val logTag = "ThingFileTransfer"

    /**
     * Timeouts below are in milliseconds.
     */
    private val udpTimeoutMs: Long = 6_000L

    private val httpTimeoutMs: Long = 6_000L

    private val sessionTimeoutMs: Long = 10_000L

    private val ackTimeoutMs: Long = 8_000L

    private val chunkTimeoutMs: Long = 8_000L

    private val heartbeatMs = 6_000L

    private val timeout = 1_000L

    private val heartbeatIntervalMs = 1_000L

    private val errorCode = "data parse error"

    private val blockSize = 16016

    private val errorCodeCancelled = 16017

    private val apTimeout = 16018

    private val connectTimeoutMs: Long = 30_000L

    private val ackTimeoutMs2 = 5_000L

    /**
     * Launches default to Dispatchers.IO; listener updates switch to Dispatchers.Main explicitly.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    private val capabilityRequest = Mutex()
    private val apMutex = Mutex()
    private val capMutex = Mutex()
    private val callbackMapMutex = Mutex()
    private val queueMutex = Mutex()
    private val sessionMutex = Mutex()

    /**
     * Plain LinkedHashMaps that hold one result callback per string key for each request type.
     */
    private val capabilityCallbacks = mutableMapOf<String, IThingResultCallback<DeviceCapabilities>>()
    private val fileListCallbacks = mutableMapOf<String, IThingResultCallback<List<FileInfoModel>>>()
    private val apInfoCallbacks = mutableMapOf<String, IThingResultCallback<APInfo>>()
    private val putFileCallbacks = mutableMapOf<String, IThingResultCallback<List<FileResponse>>>()
    private val getFileCallbacks = mutableMapOf<String, IThingResultCallback<List<FileResponse>>>()
    private val deleteFileCallbacks = mutableMapOf<String, IThingResultCallback<List<FileResponse>>>()

    private val transferJobs = mutableMapOf<String, Job>()

    // fileId -> transfer start time in ms
    private val startTimes: ConcurrentHashMap<String, Long> = ConcurrentHashMap<String, Long>()

    /**
     * Bridge for client transfers: each callback maps fileId to a device through devIdByFileId and
     * ignores ids that have no entry there.
     */
    private val udpClientCallbackBridge = object : ClientFileTransferCallback {
        override fun onCompletion(fileId: String, success: Boolean, message: String, code: Int) {
            L.i(logTag, "Client callback onCompletion: fileId=$fileId, success=$success, msg=$message, code=$code")
            // onCompletion removes the mapping below, so a second completion for the same fileId
            // returns here and does nothing.
            val deviceId = devIdByFileId[fileId] ?: return
            val listener = getListener(fileId, deviceId)
            val fileSize = fileSizes[fileId] ?: 0L
            val status = if (success) Status.Success else Status.Failure
            // remove returns true only the first time, so statistics are sent at most once per
            // file, and never for an id that was not added.
            if (pendingFileIds.remove(fileId)) {
                val startTime = startTimes[fileId]
                val transferType = clientTypes[fileId]
                if (startTime != null && transferType != null) {
                    // Elapsed seconds: a start of 10_000 ms and a current time of 12_500 ms give
                    // 2.5.
                    val duration = (System.currentTimeMillis() - startTime) / 1000.0
                    if (success) {
                        FileTransferStatHelper.reportSuccess(
                            deviceId,
                            getDeviceBean(deviceId)?.productId ?: "",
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
                            getDeviceBean(deviceId)?.productId ?: "",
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
                val info = FileStatusInfo()
                info.setStatus(status)
                // Sizes above Int.MAX_VALUE wrap when converted with toInt.
                info.setFileSize(fileSize.toInt())
                // On failure, current size and progress are reported as 0, not as the last
                // progress value.
                info.setCurrentSize(if (success) fileSize.toInt() else 0)
                info.setProgress(if (success) 100 else 0)
                listener?.onFileTransfer(deviceId, info)
                if (!success) {
                    L.e(logTag, "transfer failed: fileId=$fileId, code=$code, msg=$message")
                }
            }
            // Per-file entries are dropped once completion is handled; clientTypes keeps its
            // removed value for the finish step.
            devIdByFileId.remove(fileId)
            fileSizes.remove(fileId)
            val finishedType = clientTypes.remove(fileId)
            startTimes.remove(fileId)
            // Runs on the IO scope after the listener update has been posted; finishedType may be
            // null if no type was recorded.
            coroutineScope.launch {
                onTransferFinished(deviceId, finishedType)
            }
        }

        override fun onProgress(fileId: String, progress: Float, speed: Float) {
            val deviceId = devIdByFileId[fileId] ?: return
            val listener = getListener(fileId, deviceId)
            val fileSize = fileSizes[fileId] ?: 0L
            // The percentage is truncated, so 42.7 becomes 42.
            val progressPercent = progress.toInt()
            val speedKb = speed.toInt()
            L.i(logTag, "Client callback onProgress: fileId=$fileId, progress=$progressPercent%, speed=$speedKb KB/s")
            coroutineScope.launch(Dispatchers.Main) {
                val info = FileStatusInfo()
                info.setStatus(Status.Working)
                info.setFileSize(fileSize.toInt())
                // The current size is derived from the percentage: 2_000_000 bytes at 42.7 gives
                // 854_000.
                info.setCurrentSize((fileSize * progress / 100).toInt())
                info.setProgress(progressPercent)
                info.setSpeed(speedKb)
                listener?.onFileTransfer(deviceId, info)
            }
        }

        // A null fileId is ignored; the start time is stored even when no device is mapped yet,
        // but the size is stored and a Begin event is sent only when a device is mapped.
        override fun onStart(fileId: String?, fileSize: Long) {
            if (fileId != null) {
                L.i(logTag, "Client callback onStart: fileId=$fileId, fileSize=$fileSize")
                startTimes[fileId] = System.currentTimeMillis()
                val deviceId = devIdByFileId[fileId]
                if (deviceId != null) {
                    val listener = getListener(fileId, deviceId)
                    fileSizes[fileId] = fileSize
                    coroutineScope.launch(Dispatchers.Main) {
                        val info = FileStatusInfo()
                        info.setStatus(Status.Begin)
                        info.setFileSize(fileSize.toInt())
                        listener?.onFileTransfer(deviceId, info)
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
    private val fileInfoByKey: MutableMap<String?, FileInfoModel?> = LinkedHashMap<String?, FileInfoModel?>()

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
                processUdpData(data)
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

    private var udpSessionId = -1L

    /**
     * Notifies the listener and then clears it, so a second call finds null and notifies no one.
     */
    private fun stopHttpServer() {
        L.i(logTag, "http server stop")
        serverListener?.onStopped()
        serverListener = null
    }

    companion object {
        // No-op handler
        @JvmStatic
        fun ignoreResult(seq: Long, code: Int) {
        }
    }
}
