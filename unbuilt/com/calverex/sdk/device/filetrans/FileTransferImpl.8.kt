/*
 * Sends a device's files over BLE one at a time and also starts a local HTTP server plus UDP
 * session for the other transport. sendBLEFiles builds a TransferSession queue and
 * processNextBleFile pops one file at a time, launching a command coroutine that later re-enters
 * through handleFileTransferError or processNextBleFile. Only one BLE session is active: a new
 * call marks the old one paused and fails its queued files. pendingFileIds is shared with callers
 * and acts as the dedup set for failure reports. The UDP path needs setTransferConfig before
 * sendByUdp, which starts the server lazily.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.device.FileRequestCodec
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.api.DataCustomChannelSpeedListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.ThingNetworkApi
import com.calverex.smart.android.device.ThingNetworkBinder
import com.calverex.smart.android.device.callback.SendUdpCallback
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.sdk.device.filetrans.Error
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileServerListener
import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import com.calverex.smart.sdk.device.filetrans.FileTransferConfig
import com.calverex.smart.sdk.device.filetrans.FileTransferListener
import com.calverex.smart.sdk.device.filetrans.ReqType
import com.calverex.smart.sdk.device.filetrans.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.collections.ArrayDeque

/**
 * State is shared across coroutines launched in coroutineScope, so session fields and
 * pendingFileIds may be touched from callbacks as well as from the caller.
 */
class FileTransferImpl(
    val pendingFileIds: MutableSet<String>,
    val logTag: String,
    val blockSize: Int,
    val errorCodeCancelled: Int,
    val apTimeout: Int,
    val coroutineScope: CoroutineScope,
    val udpPackListener: UdpPackListener,
    val httpRequestHandler: ServerRequestHandler
) {

    // ========== BLE ==========
    @Volatile private var activeBleSession: TransferSession? = null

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
            if (!prev.isPaused && prev.queue.isNotEmpty()) {
                // The queue is copied before clearing so the Failure callbacks below walk a stable
                // list; the old listener gets no onFinish here.
                val drained = prev.queue.toList()
                prev.queue.clear()
                // Pausing makes later processNextBleFile calls on the old session end with
                // onFinish and makes reportBleTransferFailure ignore it. A previous session whose
                // queue is already empty is never paused, even if a file is still in flight.
                prev.isPaused = true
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
            baseDir = baseDir,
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
    private fun isRetryableError(code: Int, devId: String): Boolean {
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
    private fun abortRemainingBleFiles(
        session: TransferSession,
        reason: String,
        code: Int = blockSize
    ) {
        // The guard makes abort idempotent, so a second call or an already superseded session
        // fires no duplicate Failures or onFinish.
        if (session.isPaused) return
        session.isPaused = true
        val drained = session.queue.toList()
        session.queue.clear()
        L.w(logTag, "abortRemainingBleFiles for ${session.devId}: $reason, abort ${drained.size} remaining files")
        drained.forEach { fileInfo ->
            pendingFileIds.remove(fileInfo.fileId)
            session.listener?.onFileTransfer(session.devId, FileStatusInfo().apply {
                status = Status.Failure
                fileId = fileInfo.fileId
                fileSize = fileInfo.fileSize
                reqType = ReqType.PUT
                fileType = fileInfo.fileType
                progress = 0
                error = Error(code, reason)
            })
        }
        // Unlike superseding in sendBLEFiles, aborting ends the session with onFinish on its own
        // listener.
        session.listener?.onFinish(session.devId)
    }

    /** 逐个处理 BLE 文件队列 */
    private fun processNextBleFile(session: TransferSession) {
        // A paused session still reports onFinish once its in-flight file returns here.
        if (session.isPaused) {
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
            abortRemainingBleFiles(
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
    private fun sendFileInfoCommand(session: TransferSession, fileInfo: FileInfoModel) {
        // The request describes just this one file as a PUT.
        val request = FileRequestCodec.encodeFileInfo(
            ReqType.PUT, true, listOf(fileInfo)
        )

        // The command runs asynchronously, so processNextBleFile returns at once; the command gets
        // this instance to call back into the queue logic.
        coroutineScope.launch {
           SendFileInfoCommand(session,this@FileTransferImpl,fileInfo,request).invoke()
        }
    }

    /**
     * 上报 BLE 传输失败。
     * 走 pendingFileIds.remove 去重，已移除的不会重复上报。
     */
    private fun reportBleTransferFailure(
        session: TransferSession,
        fileInfo: FileInfoModel,
        startTs: Long,
        reason: String
    ) {
        // session 已取消时跳过上报
        if (session.isPaused) {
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
            pid = getDeviceBean(session.devId)?.productId ?: "",
            fileName = fileInfo.fileId,
            uid = 0,
            size = fileInfo.fileSize,
            duration = duration,
            error = reason
        )
    }

    /** 统一错误处理：上报错误并跳到下一个文件 */
    private fun handleFileTransferError(session: TransferSession,fileInfo: FileInfoModel, error: String,code:Int=1) {
        L.e(logTag, "[handleFileTransferError] devId:${session.devId}, fileId: ${fileInfo.fileId}, error:$error")
        // No progress is set and pendingFileIds is left unchanged here; statistics reporting is
        // separate from this listener callback.
        session.listener?.onFileTransfer(session.devId, FileStatusInfo().apply {
            status = Status.Failure
            fileId = fileInfo.fileId
            fileSize = fileInfo.fileSize
            reqType = ReqType.PUT
            fileType = fileInfo.fileType
            this.error = Error(code, error)
        })
        // Moving on to the next file keeps the queue going; on a paused session this ends with
        // onFinish.
        processNextBleFile(session)
    }

    /**
     * 通过 BLE 数据通道发起 0x12 文件上传
     */
    private fun bleFileUpload(devId: String, filePath: String,listener: DataCustomChannelSpeedListener) {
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


    private val udpClients = ConcurrentHashMap<String, Long>()
    private val clientTypes = ConcurrentHashMap<String, Int>()
    /**
     * Upload directory for the HTTP server, separate from the per-session baseDir used by BLE
     * transfers.
     */
    private var baseDir: File? = null
    private var serverListener: FileServerListener? = null
    /**
     * Set only after startServer returns a non-negative result; sendByUdp uses it to decide
     * whether to start the server first.
     */
    private var  serverInitialized = false
    private var config: FileTransferConfig? = null
    /**
     * Stays 0 until initUdpSession succeeds inside startFileServer.
     */
    private var udpSessionId: Long = 0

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

    private fun startFileServer(listener: FileServerListener?){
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
            // A missing baseDir reports onStart(false) but the server start still goes on, so the
            // listener may get a second onStart.
            listener?.onStart(false, "baseDir is null")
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
                httpRequestHandler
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
            listener?.onStart(false, "init http server failed: $result")
        }
    }

}
