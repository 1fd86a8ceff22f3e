/*
 * Manages device file transfers over BLE and UDP, keeping per-device and per-file state in
 * concurrent maps. Requests are encoded by FileRequestCodec and sent as transparent BLE data
 * through a suspending wrapper that races the send callback against a timeout coroutine. Replies
 * go to result callbacks that notifyResult registers per device in maps such as
 * capabilityCallbacks. UDP downloads take files one at a time from a per-device queue, recording
 * each file's owning device and mode before handing it to ThingNetworkApi. Listeners are looked up
 * per key, and the stored mode decides between the BLE map and the general map.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.device.FileRequestCodec
import com.calverex.smart.android.ble.api.OnBleSendChannelListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.ThingNetworkApi
import com.calverex.smart.android.device.ThingNetworkBinder
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.sdk.device.filetrans.APInfo
import com.calverex.smart.sdk.device.filetrans.DeviceCapabilities
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileResponse
import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import com.calverex.smart.sdk.device.filetrans.FileTransferListener
import com.calverex.smart.sdk.device.filetrans.ReqType
import com.calverex.smart.sdk.device.filetrans.Status
import com.calverex.smart.sdk.device.filetrans.TransferMode
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap
import kotlin.collections.ArrayDeque
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class FileTransferImpl {
    private var currentDevId: String? = null

    private var activeTransferMode = ActiveTransferMode.NONE

    /**
     * Holds the UDP client handle per device. When a device has no entry, processNextUdpFile fails
     * every queued file instead of starting one.
     */
    private val udpClients = ConcurrentHashMap<String, Long>()
    private val listeners = ConcurrentHashMap<String, FileTransferListener>()
    /**
     * Holds the files still waiting for UDP download per device, consumed from the front.
     */
    private val pendingFiles = ConcurrentHashMap<String, ArrayDeque<FileInfoModel>>()
    private val clientTypes = ConcurrentHashMap<String, Int>()
    private val bleListeners = ConcurrentHashMap<String, FileTransferListener>()
    /**
     * A true entry tells processNextUdpFile to drop the device's remaining queue and finish.
     */
    private val activeFlags = ConcurrentHashMap<String, Boolean>()
    /**
     * Maps a file id back to the device whose queue it came from.
     */
    private val devIdByKey = ConcurrentHashMap<String, String>()
    /**
     * Mode per key: processNextUdpFile writes 1 or 2, and getListener treats 3 as BLE.
     */
    private val fileModes = ConcurrentHashMap<String, Int>()

    private val tag: String
    private val blockSize: Int
    private val maxBlockCount: Int
    private val maxRetryCount: Int
    private val coroutineScope: CoroutineScope
    private val capabilityCallbacks: MutableMap<String, IThingResultCallback<DeviceCapabilities>>
    private val fileListCallbacks: MutableMap<String, IThingResultCallback<List<FileInfoModel>>>
    private val apInfoCallbacks: MutableMap<String, IThingResultCallback<APInfo>>
    private val fileResponseCallbacks: MutableMap<String, IThingResultCallback<List<FileResponse>>>

    enum class ActiveTransferMode { NONE, AP, UDP, TCP }

    /**
     * Registration runs in a launched coroutine, so it may complete after this method returns. It
     * stores a FileReadyResponseCallback under the device id in fileResponseCallbacks, guarded by
     * tcpMutex.
     */
    fun waitForFileReadyResponse(
        session: TransferSession,
        fileInfo: com.calverex.smart.sdk.device.filetrans.FileInfoModel
    ) {
        coroutineScope.launch {
            notifyResult(
                fileResponseCallbacks,
                tcpMutex,
                session.getDevId(),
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
        // If either the plugin or its manager is unavailable, the error is logged and no stop
        // command is sent.
        val plugin =
            PluginManager.service(IThingBlePlugin::class.java) ?: return L.e(
                tag,
                "[bleFileUpload] iThingBlePlugin is NULL"
            )
        val bleManager = plugin.getThingBleManager() ?: return L.e(
            tag,
            "[bleFileUpload] bleManager is NULL"
        )

        bleManager.postDataChannel(
            mapOf("devId" to devId, "command" to "stop", "type" to 1, "filePath" to ""),
            null
        )
        L.i(tag, "stopBleFileUpload: stop ble file upload")
    }

    /**
     * Resumes the caller at most once, because every resume checks isActive. If needResumeTimeout
     * is false, a successful send does not resume the caller, so only a failure, a cancellation or
     * the timeout job ends the wait.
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
                delay(timeoutMs)
                if (continuation.isActive) {
                    continuation.resume(Result.Companion.failure(IOException("BLE send timeout")))
                }
            }

            val callback = object : OnBleSendChannelListener {
                override fun onSuccess() {
                    L.i(tag, "BLE send success for device $deviceId, needResumeTimeout: $needResumeTimeout")
                    // The timer is stored in jobs rather than cancelled. Example: with timeoutMs
                    // 5000 and success at 200 ms, the caller gets success at 200 ms, and at 5000
                    // ms the job finds the continuation inactive and does nothing.
                    jobs[deviceId] = timeoutJob
                    if (needResumeTimeout && continuation.isActive) {
                        continuation.resume(Result.Companion.success(Unit))
                    }
                }

                override fun onFailure(code: Int, message: String?) {
                    L.e(tag, "BLE send failure for device $deviceId: code=$code, msg=$message")
                    // Cancelling the timer keeps it from resuming a continuation that this failure
                    // has already resumed.
                    timeoutJob.cancel()
                    if (continuation.isActive) {
                        continuation.resume(
                            Result.Companion.failure(
                                java.io.IOException(
                                    message ?: "send error code: $code"
                                )
                            )
                        )
                    }
                }
            }

            // Cancelling the caller also stops the pending timeout job.
            continuation.invokeOnCancellation {
                L.i(tag, "BLE send cancelled for device $deviceId")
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
    fun stopBleFileUploadSafely() {
        closeTransport()
    }

    fun queryDeviceAbilities(devId: String, resultCallback: IThingResultCallback<DeviceCapabilities>) {
        L.i(tag, "queryDeviceAbilities: $devId")
        // Each query overwrites currentDevId, so it always names the most recently queried device.
        currentDevId = devId
        val data = FileRequestCodec.buildQueryAbilities()
        coroutineScope.launch {
            // The callback is registered before the request is sent, so a reply is matched against
            // an already stored callback.
            notifyResult(capabilityCallbacks, sessionLock, devId, resultCallback)
            val sendResult = publishTransparentDataAsync(devId, data, udpTimeoutMs)
            sendResult.onFailure { error ->
                handleBleError(
                    devId,
                    "16007",
                    "16001",
                    sessionLock,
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
            L.d(tag, "UDP transfer cancelled for $devId, skip next file in processNextUdpFile")
            pendingFiles[devId]?.clear() // 清空剩余任务
            listeners[devId]?.onFinish(devId)
            return
        }

        val queue = pendingFiles[devId]
        if (queue.isNullOrEmpty()) {
            L.d(tag, "UDP transfer queue for device $devId is empty. Finishing.")
            listeners[devId]?.onFinish(devId)
            return
        }

        val clientHandle = udpClients[devId]
        // Without a handle, each remaining file is reported as a GET failure and the queue is
        // removed. onFinish is not called on this path.
        if (clientHandle == null) {
            L.e(tag, "Cannot process next UDP file, client for $devId is not available.")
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
        L.d(tag, "processNextUdpFile next UDP file for device $devId: ${nextFile.fileId}")

        devIdByKey[nextFile.fileId] = devId
        // A device with no recorded client type uses 0. Its files get mode 1 unless 0 equals
        // TransferMode.Reliable.value.
        val transferModeValue = clientTypes[devId] ?: 0
        fileModes[nextFile.fileId] =
            if (transferModeValue == TransferMode.Reliable.value) 2 else 1 // 2 for Reliable Mode

        L.d(tag, "Starting UDP download for file ${nextFile.fileId} with mode $transferModeValue")
        // Only the head of the queue is started; the remaining files stay queued until
        // processNextUdpFile runs again.
        ThingNetworkApi.downloadFileWithMode(
            clientHandle,
            nextFile.fileType,
            nextFile.fileId.toByteArray(StandardCharsets.UTF_8),
            transferModeValue
        )
    }
}
