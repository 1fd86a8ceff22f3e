/*
 * Coordinates file transfers with devices over AP/LAN, UDP, TCP and BLE channels, keeping
 * per-device state in concurrent maps keyed by devId. Incoming packets go through onReceive, which
 * cancels that device's pending ACK timeout and then passes the payload to a response handler
 * chosen by the command byte. TCP downloads are drawn one file at a time from the per-device queue
 * in pendingDownloads, and each started file's devId and mode are recorded by fileId. Stopping
 * sets a per-device cancel flag, drains the matching queue and reports every queued file to the
 * listener as cancelled before answering the caller. A BLE upload runs a watchdog coroutine
 * alongside the upload listener, and the two share the start flag and the last-activity time.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.sdk.device.FileRequestCodec
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.ThingNetworkApi
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.device.filetrans.CmdChannel
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileResponse
import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import com.calverex.smart.sdk.device.filetrans.FileTransferConfig
import com.calverex.smart.sdk.device.filetrans.FileTransferListener
import com.calverex.smart.sdk.device.filetrans.ReqType
import com.calverex.smart.sdk.device.filetrans.Status
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kw.CallbackMutex

class FileTransferImpl {
    /**
     * Tag for all log output here, also read by the companion's onDeleteSendResult through the
     * instance it is given.
     */
    private val logTag: String

    /**
     * Anyone may read this, but only this class assigns it.
     */
    var config: FileTransferConfig? = null
        private set

    /**
     * Gates stop requests on AP and LAN, which fail with "16014" while this is false.
     */
    private var serverInitialized = false

    /**
     * Overwritten by every stopTransportFiles call with the device being stopped.
     */
    private var currentDevId: String? = null

    /**
     * Only affects the name that modeName returns.
     */
    private var activeTransferMode = ActiveTransferMode.NONE

    /**
     * Volatile so that a session assigned on one thread is seen by the BLE stop path, which reads
     * it once into a local so that every later step acts on the same session.
     */
    @Volatile
    private var activeBleSession: TransferSession? = null

    // ==================== 文件传输队列管理 ====================

    /** UDP 客户端缓存：devId -> clientHandle */
    private val udpClients: ConcurrentHashMap<String, Long> = ConcurrentHashMap()

    /** 文件传输监听器 */
    private val listeners: ConcurrentHashMap<String, FileTransferListener> = ConcurrentHashMap()

    /** 待处理文件队列：devId -> ArrayDeque<FileInfoModel> */
    private val pendingFiles: ConcurrentHashMap<String, ArrayDeque<FileInfoModel>> =
        ConcurrentHashMap()

    private val clientTypes: ConcurrentHashMap<String, Int> = ConcurrentHashMap()

    /** TCP 客户端缓存：devId -> clientHandle */
    private val tcpClients: ConcurrentHashMap<String, Long> = ConcurrentHashMap()

    /** 文件传输监听器：devId -> FileTransferListener */
    private val bleListeners: ConcurrentHashMap<String, FileTransferListener> = ConcurrentHashMap()

    /** 待处理文件队列：devId -> ArrayDeque<FileInfoModel> */
    private val pendingDownloads: ConcurrentHashMap<String, ArrayDeque<FileInfoModel>> =
        ConcurrentHashMap()

    /** 设备类型缓存：devId -> deviceState */
    private val deviceStates: ConcurrentHashMap<String, Int> = ConcurrentHashMap()

    /** 取消标志：devId -> canceled */
    private val cancelFlags: ConcurrentHashMap<String, Boolean> = ConcurrentHashMap()

    /** UDP 取消标志：devId -> canceled */
    private val activeFlags: ConcurrentHashMap<String, Boolean> = ConcurrentHashMap()

    /** fileId -> devId 映射表 */
    private val devIdByKey: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    /** fileId -> transfer mode (3 = TCP) */
    private val fileModes: ConcurrentHashMap<String, Int> = ConcurrentHashMap()

    /**
     * Tracks fileIds still awaiting transfer; stopTransportFiles removes both the requested ids
     * and, on BLE, the session's current and queued files.
     */
    private val pendingFileIds: MutableSet<String>

    /** ACK timeout */
    private val chunkTimeoutMs: Long

    /**
     * Runs the upload watchdog, notifyResult, the delete retry and the BLE stop completion, so
     * that work outlives the method that launched it.
     */
    private val coroutineScope: CoroutineScope

    /**
     * Always passed together with pendingCallbacks, both to the ACK timeout guard and to
     * notifyResult.
     */
    private val capMutex: CallbackMutex

    /**
     * Result callbacks keyed by string, shared by the ACK timeout guard and notifyResult.
     */
    private val pendingCallbacks: Map<String, IThingResultCallback<List<FileResponse>>>

    enum class ActiveTransferMode {
        NONE, AP, UDP, TCP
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
                this,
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
            startFileUploadWatchdog(
                hasStarted, this@FileTransferImpl,
                lastActivityTime,
                session,
                fileInfo,
                uploadStartTime,
            )
        }

        // 启动文件上传
        bleFileUpload(
            session.devId,
            fullPath,
            fileUploadListener(
                hasStarted,
                this, fileInfo, watchdogJob, session, uploadStartTime, fullPath,
                lastActivityTime),
        )
    }

    companion object {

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
                    devId, impl.chunkTimeoutMs, impl.pendingCallbacks, impl.capMutex,
                    "16005", "deleteDeviceFile(TCP)",
                )
            } else {
                L.w(
                    impl.logTag,
                    "$devId delete 0x14 send failed via tcp: seq=$lastMessageId errorCode=$errorCode",
                )
                impl.coroutineScope.launch { deleteDeviceFileRetry(impl, devId) }
                resultCallback.onError("16011", "errorCode: $errorCode")
            }
        }
    }


    fun stopTransportFiles(
        devId: String,
        cmdChannel: CmdChannel,
        deleteInfoList: List<FileInfoModel>,
        resultCallback: IThingResultCallback<List<FileResponse>>,
    ) {
        currentDevId = devId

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
                // On AP and LAN, notifyResult is launched before the server check, with the same
                // callback map and lock that the ACK guard uses.
                coroutineScope.launch {
                    notifyResult(
                        this@FileTransferImpl,
                        pendingCallbacks,
                        capMutex,
                        devId, resultCallback
                    )}
                if (!serverInitialized) {
                    L.w(logTag, "http server not init")
                    resultCallback.onError("16014", "Not init server")
                    return
                }
                // The assembler receives the caller's callback along with the devId.
                sendByUdp(data, FragmentAssembler(this, resultCallback, devId))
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
                    L.d(logTag, "$devId stop sent via udp: seq=$seq errorCode=$errorCode")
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
                    L.d(logTag, "$devId stop sent via tcp: seq=$seq errorCode=$errorCode")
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
                    stopTransportFilesBle(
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
}
