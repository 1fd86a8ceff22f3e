/*
 * Deletes files on a device by building one delete request and sending it over the chosen command
 * channel, with the outcome reported through a result callback. UDP and TCP need a client handle
 * stored under the devId, BLE goes through a chunked upload, and every other channel needs the
 * server flag to be set. The shared pending-callback map and mutex are handed to notifyResult
 * before sending and to notifyError on each failure, all keyed by the same devId. A successful
 * send starts an ack timeout guard that uses chunkTimeoutMs.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.device.tiny.business.manager.LogJoinHelper
import com.calverex.sdk.device.FileRequestCodec
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.ThingNetworkApi
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.device.filetrans.CmdChannel
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileResponse
import formatutil.FormatUtil
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import mutex.CallbackMutex
import stringutil.StringAppendHelper

class FileTransferImpl {

    private val logTag: String

    private val coroutineScope: CoroutineScope
    /**
     * Only the fallback branch of deleteDeviceFile checks this flag; when it is false that branch
     * fails with 16014 before anything is sent.
     */
    private var serverInitialized = false
    /**
     * Client handles keyed by devId; a missing entry means that transport was never started for
     * the device.
     */
    private val udpClients = ConcurrentHashMap<String, Long>()
    private val tcpClients = ConcurrentHashMap<String, Long>()
    private val activeFlags = ConcurrentHashMap<String, Boolean>()
    private val lastActivityTimes = ConcurrentHashMap<String, Long>()
    private val devIdByKey = ConcurrentHashMap<String, String>()
    /**
     * Shared with notifyResult, notifyError, the timeout guard and handleBleError, always together
     * with callbackMutex.
     */
    private val pendingCallbacks: Map<String, IThingResultCallback<List<FileResponse>>>
    private val callbackMutex: CallbackMutex
    /**
     * Overwritten by every delete call, so it holds only the most recent devId.
     */
    private var currentDevId: String? = null
    /**
     * Used both as the BLE chunk upload timeout and as the ack guard timeout after a successful
     * UDP, TCP or fallback send.
     */
    private val chunkTimeoutMs: Long

    fun deleteDeviceFile(
        devId: String,
        cmdChannel: CmdChannel,
        deleteInfoList: List<FileInfoModel>,
        resultCallback: IThingResultCallback<List<FileResponse>>
    ) {
        L.i(logTag,"deleteDeviceFile: devId:$devId, cmdChannel:$cmdChannel, deleteInfoList:$deleteInfoList")
        currentDevId = devId
        // The boolean is true only for BLE, so the request bytes are built for BLE or for the
        // network transports from the same file list.
        val byteArray = FileRequestCodec.Companion.buildDeleteRequest(
            cmdChannel == CmdChannel.BLE,
            deleteInfoList
        )
        // launch returns at once, so the send below does not wait for this coroutine.
        coroutineScope.launch {
            notifyResult(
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
                    LogJoinHelper.logJoined("deleteDeviceFile(UDP): udp client not found for ","$devId",logTag)
                    coroutineScope.launch {
                        notifyError(
                            pendingCallbacks,
                            callbackMutex,
                            devId
                        )
                    }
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
                        coroutineScope.launch {
                            notifyError(
                                pendingCallbacks,
                                callbackMutex,
                                devId
                            )
                        }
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
                    LogJoinHelper.logJoined("deleteDeviceFile(TCP): tcp client not found for ","$devId",logTag)
                    coroutineScope.launch {
                        notifyError(
                            pendingCallbacks,
                            callbackMutex,
                            devId
                        )
                    }
                    resultCallback.onError("16014", "TCP mode NOT start")
                    return
                }
                // Follows the same rules as the UDP branch, but the TCP callback ignores the
                // sequence number and logs nothing.
                ThingNetworkApi.tcpSendRawData(
                    tcpClientId,
                    3,
                    byteArray
                ) { _, errorCode ->
                    if (errorCode != 0) {
                        coroutineScope.launch {
                            notifyError(
                                pendingCallbacks,
                                callbackMutex,
                                devId
                            )
                        }
                        resultCallback.onError("16011", "errorCode: $errorCode")
                    } else {
                        startAckTimeoutGuard(devId, chunkTimeoutMs, pendingCallbacks, callbackMutex, "16005", "deleteDeviceFile(TCP)")
                    }
                }
            }
            CmdChannel.BLE -> {
                coroutineScope.launch {
                    // The upload runs inside the coroutine, so failures arrive only through
                    // onFailure. The last flag is true only for an IOException whose message is
                    // exactly "BLE send timeout"; an IOException with any other message gives
                    // false.
                    uploadChunk(
                        devId,
                        byteArray,
                        chunkTimeoutMs
                    ).onFailure { e ->
                        handleBleError(
                            devId,
                            "16012",
                            "16006",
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
                    coroutineScope.launch {
                        notifyError(
                            pendingCallbacks,
                            callbackMutex,
                            devId
                        )
                    }
                    resultCallback.onError("16014","Not init server")
                    return
                }
                // This send needs no per-device client handle, unlike the UDP and TCP branches.
                sendByUdp(byteArray) { seq, errorCode ->
                    if (errorCode != 0) {
                        L.w(logTag, "send deleteDeviceFile error: seq:$seq, errorCode:$errorCode")
                        coroutineScope.launch {
                            notifyError(
                                pendingCallbacks,
                                callbackMutex,
                                devId
                            )
                        }
                        resultCallback.onError("16011", "errorCode: $errorCode")
                    } else {
                        FormatUtil.logConcat("send deleteDeviceFile cmd success: seq:", seq, logTag)
                        // The label "AP/LAN" sets this path apart from the UDP and TCP guards in
                        // the logs.
                        startAckTimeoutGuard(devId, chunkTimeoutMs, pendingCallbacks, callbackMutex, "16005", "deleteDeviceFile(AP/LAN)")
                    }
                }
            }
        }
    }

    // Logs the send result of a 0x15 command sent over batch UDP.
    private fun logBatchUdp0x15Result(devId: String, seq: Long, errorCode: Int) {
        val tag = logTag
        // The prefix is built here and errorCode is passed separately. For devId d1 and seq 7, the
        // prefix is "d1 0x15 sent via batchUdp: seq=7 errorCode=".
        StringAppendHelper.appendAndLog(
            StringBuilder().append(devId).append(" 0x15 sent via batchUdp: seq=").append(seq).append(" errorCode="),
            errorCode,
            tag
        )
    }

}
