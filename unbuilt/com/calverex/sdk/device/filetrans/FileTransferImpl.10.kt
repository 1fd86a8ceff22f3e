/*
 * Manages file-transfer sessions with a device over AP, UDP or TCP links, keeping one native
 * client handle per device id in udpClients and tcpClients. startUdpMode creates and registers a
 * UDP client while holding stateMutex, and sets the shared activeTransferMode slot, which blocks
 * any further start until the slot is NONE again. closeDeviceAp sends the AP-switch-off payload on
 * the chosen channel and then stops that channel's client, reporting success to the caller before
 * the stop has run. Listener results from startUdpMode are always delivered on the main
 * dispatcher.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.sdk.device.FileRequestCodec
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.ThingNetworkApi
import com.calverex.smart.android.device.ThingNetworkBinder
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.device.filetrans.APInfo
import com.calverex.smart.sdk.device.filetrans.CmdChannel
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileResponse
import com.calverex.smart.sdk.device.filetrans.FileTransferListener
import com.calverex.smart.sdk.device.filetrans.UdpModeConfig
import com.calverex.smart.sdk.device.filetrans.UdpModeListener
import java.util.concurrent.ConcurrentHashMap
import kotlin.collections.ArrayDeque
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FileTransferImpl {

    /**
     * One slot for the whole instance, not one per device: startUdpMode refuses to start while it
     * holds anything but NONE, whatever devId is asked for.
     */
    enum class ActiveTransferMode {
        NONE, AP, UDP, TCP
    }

    /**
     * Checked only on the AP path of closeDeviceAp; when it is false the close payload is never
     * sent and the caller gets error 16014.
     */
    var isServerInit: Boolean = false

    /**
     * Overwritten by every closeDeviceAp call, so it holds the device most recently asked to
     * close.
     */
    var currentDevId: String? = null

    /** Native UDP client handle per devId. */
    val udpClients: ConcurrentHashMap<String, Long> = ConcurrentHashMap()
    /** Native TCP client handle per devId. */
    val tcpClients: ConcurrentHashMap<String, Long> = ConcurrentHashMap()

    val bleListeners: ConcurrentHashMap<String, FileTransferListener> = ConcurrentHashMap()
    val pendingDownloads: ConcurrentHashMap<String, ArrayDeque<FileInfoModel>> = ConcurrentHashMap()

    val sLogTag: String
    val FILE_STAT_TIMEOUT: Long

    val coroutineScope: CoroutineScope

    val downloadCallbacks: MutableMap<String, IThingResultCallback<List<FileResponse>>>
    val udpClientCallbackBridge: UdpClientCallbackBridge
    val fileInfos: MutableMap<String, FileInfoModel>

    /**
     * UDP and TCP reuse the stored client for devId, BLE is rejected, and any other channel goes
     * out through sendByUdp. On UDP and TCP, onSuccess fires at once with APInfo(true, "", 1),
     * whether or not a client existed and before the send callback reports its error code.
     */
    fun closeDeviceAp(devId: String, cmdChannel: CmdChannel, resultCallback: IThingResultCallback<APInfo>) {
        currentDevId = devId
        L.i(sLogTag, "closeDeviceAp: devId:$devId, cmdChannel:$cmdChannel")
        when (cmdChannel) {
            CmdChannel.UDP -> {
                val client = udpClients[devId]
                if (client != null) {
                    val data = FileRequestCodec.buildApSwitchData(false)
                    ThingNetworkApi.batchUdpSendRawData(client, 3, data) { seq, errorCode ->
                        L.i(sLogTag, "closeDeviceAp(UDP) 0x11 sent: seq=$seq errorCode=$errorCode")
                    }
                    // Tear the client down only after the close command had time to go out.
                    coroutineScope.launch {
                        delay(ackWaitMs)
                        stopUdpMode(devId)
                    }
                } else {
                    L.w(sLogTag, "closeDeviceAp(UDP): udp client not found for $devId")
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
                        L.i(sLogTag, "closeDeviceAp(TCP) 0x11 sent: seq=$seq errorCode=$errorCode")
                    }
                    // Tear the client down only after the close command had time to go out.
                    coroutineScope.launch {
                        delay(ackWaitMs)
                        stopTcpMode(devId)
                    }
                } else {
                    L.w(sLogTag, "closeDeviceAp(TCP): tcp client not found for $devId")
                    stopTcpMode(devId)
                }
                resultCallback.onSuccess(APInfo(true, "", 1))
            }
            CmdChannel.BLE -> {
                L.e(sLogTag, "closeTransport: NOT SUPPORT")
                // The caller receives error code "16012" and no transport is touched.
                resultCallback.onError("16012", "NOT SUPPORT")
            }
            else -> {
                val data = FileRequestCodec.buildApSwitchData(false)
                // UDP mode is stopped before the server check, so even when this path returns
                // 16014 the UDP client for devId has already been stopped.
                stopUdpMode(devId)
                L.i(sLogTag, "closeDeviceAp: stop UDP mode for device $devId")
                if (!isServerInit) {
                    L.w(sLogTag, "http server not init")
                    resultCallback.onError("16014", "Not init server")
                    return
                }
                // The result here is only logged and does not change the callback below.
                sendByUdp(data) { result ->
                    L.i(sLogTag, "closeDeviceAp(AP) 0x11 sent: $result")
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
        L.i(sLogTag, "start open $devId UDP mode, config: $udpConfig, mode: $transferMode")
        coroutineScope.launch {
            stateMutex.lock()
            try {
                // Only one of AP/UDP/TCP may run at a time.
                if (activeTransferMode != ActiveTransferMode.NONE) {
                    L.e(sLogTag, "start UDP mode error, $activeTransferMode is running")
                    launch(Dispatchers.Main) {
                        listener.onError(-1L)
                    }
                    // Returning from the launch still runs the finally block, so the mutex is
                    // released on this early exit.
                    return@launch
                }
                // An old handle for the same devId is destroyed and dropped before a new one is
                // made, so at most one UDP client per device is kept.
                if (udpClients.containsKey(devId)) {
                    L.w(sLogTag, "device $devId client is exists, destroy old client first")
                    ThingNetworkApi.destroyClient(udpClients[devId]!!)
                    udpClients.remove(devId)
                }
                // Recorded before the client is created, so the value stays in transferModes even
                // if creation fails below.
                transferModes[devId] = transferMode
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
                    L.i(sLogTag, "$devId create client success: $createClient")
                    val batchUdpSock = ThingNetworkApi.getBatchUdpSock(createClient)
                    // Binding needs a socket descriptor. A result of -1 skips it, but the client
                    // is still registered and reported as a success.
                    if (batchUdpSock >= 0) {
                        prepareNetworkBinding()
                        val handle = resolveNetworkHandle(udpConfig.remoteIpAddress, udpConfig.networkHandle)
                        ThingNetworkBinder.getInstance().bindNetwork(handle, batchUdpSock)
                        L.i(
                            sLogTag,
                            "$devId bindNetwork batchUdp fd=$batchUdpSock handle=$handle" +
                                " (business=${udpConfig.networkHandle})"
                        )
                    } else {
                        L.w(sLogTag, "$devId getBatchUdpSock returned -1, skip bindNetwork")
                    }
                    // The raw-data callback is attached before the handle is stored in udpClients
                    // and the mode is set to UDP. The handle is therefore published only once its
                    // callback is in place.
                    ThingNetworkApi.batchUdpSetRawDataCallback(createClient, udpPackListener)
                    udpClients[devId] = createClient
                    activeTransferMode = ActiveTransferMode.UDP
                    launch(Dispatchers.Main) {
                        listener.onSuccess()
                    }
                } else {
                    L.e(sLogTag, "$devId create client error: $createClient")
                    // Sets the slot to NONE explicitly, so a failed start leaves no session marked
                    // as running.
                    activeTransferMode = ActiveTransferMode.NONE
                    launch(Dispatchers.Main) {
                        listener.onError(createClient)
                    }
                }
            } finally {
                // Passing null unlocks without an owner token, matching the lock() call above,
                // which also takes no owner.
                stateMutex.unlock(null)
            }
        }
    }

}
