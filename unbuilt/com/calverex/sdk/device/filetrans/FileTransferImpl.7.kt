/*
 * Sends files to a device over one of several command channels (AP, UDP, TCP, BLE, LAN), keeping
 * per-device listeners, callbacks, sequence numbers and offsets in shared maps. initFileServer
 * should run first, because it stores the config whose IP address, ports and network handle
 * transferFiles later reads, and on AP it also starts a local file server. transferFiles records
 * the device, base directory and pending file ids, then picks a path by channel. For TCP and UDP
 * it builds a mode config from the device's local key and the stored config and starts that mode;
 * once the mode reports a successful start, it registers the listener and a queue of files for the
 * device. openDeviceAP and the send-result callbacks run their follow-up work on the shared
 * coroutine scope and report failures through string codes such as "16012".
 */
package com.calverex.sdk.device.filetrans

import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.device.FileRequestCodec
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.ThingNetworkApi
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.device.filetrans.APInfo
import com.calverex.smart.sdk.device.filetrans.CmdChannel
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileResponse
import com.calverex.smart.sdk.device.filetrans.FileServerListener
import com.calverex.smart.sdk.device.filetrans.FileTransferConfig
import com.calverex.smart.sdk.device.filetrans.FileTransferListener
import com.calverex.smart.sdk.device.filetrans.ReqType
import com.calverex.smart.sdk.device.filetrans.TcpModeConfig
import com.calverex.smart.sdk.device.filetrans.TransferMode
import com.calverex.smart.sdk.device.filetrans.UdpModeConfig
import com.calverex.smart.sdk.device.filetrans.UdpModeListener
import lock.CallbackMutex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * Plain vars such as currentDevId, baseDir and transferListener hold whatever the latest
 * transferFiles or openDeviceAP call set, while per-device state lives in the concurrent maps
 * keyed by devId.
 */
class FileTransferImpl() {
    private var transferListener: FileTransferListener? = null
    private var baseDir: File? = null
    private var serverListener: FileServerListener? = null
    /**
     * Read with udpSessionId by the AP branch of transferFiles; while false, an AP transfer
     * returns without sending anything.
     */
    private var serverInitialized: Boolean = false
    /**
     * Set by initFileServer; until then TCP and UDP configs fall back to an empty IP address, port
     * 0 and network handle 0.
     */
    private var config: FileTransferConfig? = null
    private var currentDevId: String? = null
    private val deviceSeqs = ConcurrentHashMap<String, Long>()
    private val transferListeners = ConcurrentHashMap<String, FileTransferListener>()
    /**
     * Every fileId passed to transferFiles is added here, whatever the channel; as a set, a
     * repeated id is kept once.
     */
    private val pendingFileIds: MutableSet<String>
    private val logTag: String
    private val heartbeatMs: Long
    private val scope: CoroutineScope
    private val transferMutex: CallbackMutex
    private val sendMutex: CallbackMutex
    private val stateMutex: CallbackMutex
    private val listenerMutex: CallbackMutex
    private val callbackMapMutex: CallbackMutex
    private val uploadCallbacks: MutableMap<String, IThingResultCallback<List<FileResponse>>>
    private val downloadCallbacks: MutableMap<String, IThingResultCallback<List<FileResponse>>>
    private val jobs: MutableMap<String, Job>
    private val deviceOffsets: ConcurrentHashMap<String, Long>
    /**
     * The value -1 means no session: the AP branch refuses to send while udpSessionId equals -1.
     */
    private var udpSessionId: Long = 0L

    /**
     * Handles the send result of a stopTransportFiles command: on errorCode 0 it hands devId,
     * heartbeatMs, downloadCallbacks and code "16006" to startAckTimeoutGuard; on any other code
     * it drops the device's pending callback and reports "16012" to resultCallback.
     */
    private fun onStopTransportFilesSent(
        resultCallback: IThingResultCallback<*>, devId: String, seq: Long, errorCode: Int
    ) {
        if (errorCode == 0) {
            L.i(logTag, "send stopTransportFiles success: seq:$seq")
            startAckTimeoutGuard(devId, heartbeatMs, downloadCallbacks, callbackMapMutex, "16006", "stopTransportFiles(AP/LAN)")
        } else {
            L.w(logTag, "send stopTransportFiles error: seq:$seq, errorCode:$errorCode")
            // 命令未发出，移除该设备待确认的回调
            scope.launch { downloadCallbacks.remove(devId) }
            resultCallback.onError("16012", "errorCode: $errorCode")
        }
    }

    /**
     * closeDeviceAp 通过 UDP 发送 0x11 的回调
     * @param seq 发送序号
     * @param errorCode 错误码，0 表示发送成功
     */
    private fun onCloseApUdpSent(seq: Long, errorCode: Int) {
        // Only logs the result; a failed 0x11 send is not reported to any callback.
        L.i(logTag, "closeDeviceAp(UDP) 0x11 sent: seq=$seq errorCode=$errorCode")
    }

    /**
     * 通过 TCP 发送 0x15 命令的回调
     * @param devId 设备 ID
     * @param seq 发送序号
     * @param errorCode 错误码，0 表示发送成功
     */
    private fun onTcpCommandSent(devId: String, seq: Long, errorCode: Int) {
        // Only logs; a non-zero errorCode here does not reach any listener.
        L.i(logTag, "$devId 0x15 sent via tcp: seq=$seq errorCode=$errorCode")
    }

    /**
     * Builds the open-AP request, then on scope first registers resultCallback for devId through
     * notifyResult and sends the request with uploadChunk under sessionTimeoutMs; sendRequest is
     * called only when that send fails.
     */
    fun openDeviceAP(devId: String, resultCallback: IThingResultCallback<APInfo>) {
        currentDevId = devId
        val ackData = FileRequestCodec.buildOpenApRequest()
        scope.launch {
            notifyResult(apInfoCallbackMap, apMutex, devId, resultCallback)
            val error = uploadChunk(devId, ackData, sessionTimeoutMs).exceptionOrNull()
            if (error != null) {
                // A timeout is recognised only by an IOException whose message is exactly "BLE
                // send timeout"; any other failure, e.g. an IOException with a different message,
                // gives timeout = false.
                val timeout = error is IOException && error.message == "BLE send timeout"
                sendRequest(devId, "16009", "16003", apMutex, apInfoCallbackMap, resultCallback, timeout)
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
    fun initFileServer(config: FileTransferConfig, cmdChannel: CmdChannel, resultCallback: FileServerListener) {
        // Stored before branching, so every channel, including those that start no server,
        // supplies the address and ports that transferFiles reads later.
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
            // startUdpMode or startTcpMode inside transferFiles.
            CmdChannel.UDP, CmdChannel.TCP -> resultCallback.onStart(true, null)
            CmdChannel.BLE, CmdChannel.LAN -> {
                L.w(logTag, "startFileServer ignored: cmdChannel=$cmdChannel does not need local file server")
                resultCallback.onStart(true, null)
            }
        }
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
    fun transferFiles(devId: String, reqType: ReqType, baseDir: File, files: List<FileInfoModel>, cmdChannel: CmdChannel, transferMode: TransferMode, fileTransferListener: FileTransferListener) {
        // These shared fields are overwritten on each call, so a later call for another device
        // replaces the device id, directory and listener stored by an earlier one.
        currentDevId = devId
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
                    localKey = localKey,
                    remoteIp = remoteIp,
                    remotePort = remotePort,
                    fileMd5FilePath = baseDir.absolutePath ?: "",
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
                        if (transferredBytes[devId] == null) {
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
                        enabledFlags.remove(devId)
                        pendingListeners[devId] = fileTransferListener
                        // ArrayDeque copies the list, so later changes to the caller's list do not
                        // alter the queued files.
                        pendingQueues[devId] = ArrayDeque(files)
                        removeDeviceOf(devId)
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
                    localKey = localKey,
                    remoteIp = remoteIp,
                    remotePort = remotePort,
                    localPort = localPort,
                    fileMd5FilePath = baseDir.absolutePath ?: "",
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
                        cancelDeviceOf(devId)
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
                sendByUdp(FileRequestCodec.buildFileRequest(reqType, false, files), { _, _ -> })
            }

            CmdChannel.BLE -> {
                L.i(logTag, "send by BLE")
                // BLE hands the directory, listener and files straight to sendBleFiles; reqType
                // and transferMode are not used on this path.
                sendBleFiles(devId, baseDir, fileTransferListener, files)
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

    /**
     * 以普通传输模式向设备传输文件
     * @param devId 设备 ID
     * @param reqType 文件的业务类型
     * @param baseDir 文件目录
     * @param files 文件列表
     * @param cmdChannel 传输通道（UDP/TCP/AP/BLE）
     * @param fileTransferListener 文件传输监听器
     */
    fun transferFiles(devId: String, reqType: ReqType, baseDir: File, files: List<FileInfoModel>, cmdChannel: CmdChannel, fileTransferListener: FileTransferListener) {
        // Delegates with TransferMode.Normal, whose value is then passed to startTcpMode or
        // startUdpMode like any other mode.
        transferFiles(devId, reqType, baseDir, files, cmdChannel, TransferMode.Normal, fileTransferListener)
    }

}
