/*
 * Opens a TCP file-transfer client to a device and keeps the per-device handles and mode state
 * that go with it. startTcpMode does its work in a coroutine under stateMutex, so only one
 * transfer mode runs at a time. It refuses while activeTransferMode is not NONE, replaces any
 * earlier client for the same device, creates the client, binds its socket to a network and
 * connects. Only then does it record the handle and switch the mode to TCP. Every outcome reaches
 * the UdpModeListener on the main dispatcher.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.sdk.device.DeviceNetworkUtil
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.ThingNetworkApi
import com.calverex.smart.android.device.ThingNetworkBinder
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileResponse
import com.calverex.smart.sdk.device.filetrans.FileTransferListener
import com.calverex.smart.sdk.device.filetrans.TcpModeConfig
import com.calverex.smart.sdk.device.filetrans.UdpModeListener
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.collections.ArrayDeque
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

internal class FileTransferImpl {

    /**
     * startTcpMode only goes ahead from NONE and sets TCP only after the connection succeeds.
     */
    enum class ActiveTransferMode { NONE, AP, UDP, TCP }

    // ================= UDP 模式成员 =================
    private val udpClients = ConcurrentHashMap<String, Long>()

    // ================= 通用模式成员 =================
    private val listeners = ConcurrentHashMap<String, FileTransferListener>()
    private val logTag: String
    private val timeout: Long
    private val coroutineScope: CoroutineScope
    private val fileLock: Mutex
    private val callbackMapMutex: Mutex

    private val callbackList: MutableMap<String, IThingResultCallback<List<FileResponse>>>

    // A positive handle is used as given; otherwise one is looked up for the remote address.
    private fun resolveNetworkHandle(remoteIp: String?, networkHandle: Long): Long {
        // Zero or a negative value counts as no handle, so a handle of 0 falls through to the
        // lookup.
        if (networkHandle > 0L) {
            return networkHandle
        }
        return DeviceNetworkUtil.getNetworkHandle(ThingSmartSdk.getApplication(), remoteIp ?: "")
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

    @Synchronized
    fun startTcpMode(
        devId: String,
        config: TcpModeConfig,
        transferMode: Int,
        listener: UdpModeListener?
    ) {
        L.i(logTag, "start open $devId TCP mode, config: $config, mode: $transferMode")
        coroutineScope.launch {
            stateMutex.lock()
            try {
                // A second start is rejected without touching the running mode or its handles.
                if (activeTransferMode != ActiveTransferMode.NONE) {
                    L.e(logTag, "start TCP mode error, $activeTransferMode is running")
                    launch(Dispatchers.Main) {
                        listener?.onUdpModeError("another transfer mode is running")
                    }
                    return@launch
                }
                // transferredBytes maps devId to its TCP client handle; the old client is
                // destroyed and removed first, so the map never holds two handles for one device.
                if (devId in transferredBytes) {
                    L.w(logTag, "device $devId tcp client exists, destroy old client first")
                    ThingNetworkApi.destroyTcpClient(transferredBytes[devId]!!)
                    transferredBytes.remove(devId)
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
                        launch(Dispatchers.Main) {
                            listener?.onUdpModeError("get tcp sock failed")
                        }
                        return@launch
                    }
                    clearAllFor()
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
                    // entry in transferredBytes.
                    if (rc != 0) {
                        L.e(logTag, "$devId tcpStartConnect failed rc=$rc")
                        ThingNetworkApi.destroyTcpClient(handle)
                        activeTransferMode = ActiveTransferMode.NONE
                        launch(Dispatchers.Main) {
                            listener?.onUdpModeError("tcp connect failed: $rc")
                        }
                        return@launch
                    }
                    // The raw-data callback, the stored handle and the TCP mode are set only after
                    // a successful connect, so every failure path leaves the state as it found it.
                    ThingNetworkApi.tcpSetRawDataCallback(handle, udpPackListener)
                    transferredBytes[devId] = handle
                    activeTransferMode =
                        ActiveTransferMode.TCP
                    // Listener calls run as child coroutines on Dispatchers.Main, so they may run
                    // after stateMutex has already been released.
                    launch(Dispatchers.Main) {
                        listener?.onModeStarted("tcp")
                    }
                } else {
                    L.e(logTag, "$devId create tcp client error: $handle")
                    activeTransferMode =
                        ActiveTransferMode.NONE
                    launch(Dispatchers.Main) {
                        listener?.onUdpModeError("create tcp client failed: $handle")
                    }
                }
            } finally {
                // Runs on every path, including each early return@launch, so a failed start never
                // leaves stateMutex locked.
                stateMutex.unlock(null)
            }
        }
    }

}
