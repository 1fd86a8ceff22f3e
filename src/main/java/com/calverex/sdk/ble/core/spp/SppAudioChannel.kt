/*
 * Drives one Classic Bluetooth SPP link from the physical connect, through a two-step key
 * handshake, to an online state, and then exchanges encrypted ring-pack frames with the device.
 * Every outgoing request (DPS commands and queries, audio control, recognition results,
 * transparent data) goes through the private sendData, which builds the frame, encrypts it, splits
 * it to SPP_MTU and writes it through BtConnect. Incoming bytes become Ret objects in
 * RingPackReceiver, and handleParsedRet routes them by state: handshake replies while
 * AUTHENTICATING, reports and audio events while ONLINE. The volatile state, the main-looper
 * handler that holds every timeout, and the shared audioProcessManager tie these paths together.
 * connect must run before any send, and both disconnect paths reset everything.
 */
package com.calverex.sdk.ble.core.spp

import android.os.Handler
import android.os.Looper

import com.calverex.sdk.ble.core.bean.DpsCombine
import com.calverex.sdk.ble.core.packet.bean.AudioControlCmd
import com.calverex.sdk.ble.core.packet.bean.AudioControlProvideSpeech
import com.calverex.sdk.ble.core.packet.bean.AudioControlStartSpeech
import com.calverex.sdk.ble.core.packet.bean.AudioData
import com.calverex.sdk.ble.core.packet.bean.AudioResultRep
import com.calverex.sdk.ble.core.packet.bean.AudioTransparentResp
import com.calverex.sdk.ble.core.packet.bean.DeviceInfoRep
import com.calverex.sdk.ble.core.packet.bean.DpsReportRep
import com.calverex.sdk.ble.core.packet.bean.Ret
import com.calverex.sdk.ble.core.packet.bean.TimeDpsReportRep
import com.calverex.sdk.ble.core.protocol.api.ActionResponse
import com.calverex.sdk.ble.core.protocol.entity.BleDps
import com.calverex.sdk.ble.core.spp.AudioResultPacker
import com.calverex.sdk.ble.core.spp.AudioSessionManager
import com.calverex.sdk.ble.core.spp.AuthCallback
import com.calverex.sdk.bluetooth.BtConnectListener
import com.calverex.sdk.bluetooth.ByteUtils
import com.calverex.sdk.bluetooth.ConnectCallback
import com.calverex.sdk.ble.core.spp.DeviceRegistry
import com.calverex.sdk.ble.core.spp.FrameBuilder
import com.calverex.sdk.bluetooth.PacketCoder
import com.calverex.sdk.bluetooth.RingPackListener
import com.calverex.sdk.bluetooth.SendCallback
import com.calverex.sdk.ble.core.spp.SessionKeyManager
import com.calverex.sdk.bluetooth.SessionKeyProvider
import com.calverex.sdk.bluetooth.SpeedCounter
import com.calverex.sdk.bluetooth.SppChannelListener
import com.calverex.sdk.bluetooth.SppFrameWrapper
import com.calverex.sdk.ble.core.spp.SppPacket
import com.calverex.smart.android.ble.api.audio.LEAudioRequest
import com.calverex.smart.android.ble.api.audio.LEAudioResult
import com.calverex.smart.android.ble.api.audio.ThingLEAudioDataArgs
import com.calverex.smart.android.ble.api.audio.ThingLEAudioEnum
import com.calverex.smart.android.ble.api.audio.ThingLEAudioProvideArgs
import com.calverex.smart.android.ble.api.audio.ThingLEAudioStartArgs
import com.calverex.smart.android.common.utils.L

/**
 * SPP (Classic Bluetooth) audio channel that manages authentication,
 * data transmission, and audio session for a single SPP connection.
 *
 * ## State machine
 * ```
 * DISCONNECTED → CONNECTING → CONNECTED → AUTHENTICATING → ONLINE
 *      ↑                                                     ↓
 *      └──────────────────── DISCONNECTING ←─────────────────┘
 * ```
 */
class SppAudioChannel(
    private val address: String,
    private val listener: SppChannelListener,
) {
    /**
     * Every timeout here is in milliseconds and is posted on handler. SPP_MTU is both the
     * SessionKeyManager argument and the size limit given to PacketCoder.packet.
     */
    companion object {
        private const val TAG = "SppAudioChannel"
        private const val AUTH_TIMEOUT_MS = 10_000L
        private const val SPP_MTU = 505
        private const val SPEED_LOG_INTERVAL_MS = 1000L
        private const val DATA_LOG_INTERVAL_MS = 1000L

        /** Timeout waiting for 0x0093 transparent data ACK. */
        private const val TRANSPARENT_ACK_TIMEOUT_MS = 10_000L

        private const val DPS_ACK_TIMEOUT_MS = 10_000L
    }

    /**
     * Only DISCONNECTED accepts connect. The private sendData accepts only AUTHENTICATING and
     * ONLINE, and the public senders accept only ONLINE.
     */
    enum class State {
        DISCONNECTED,
        CONNECTING,
        CONNECTED,
        AUTHENTICATING,
        ONLINE,
        DISCONNECTING,
    }

    /**
     * Volatile so that a state change made on one thread, for example inside a BtConnect callback,
     * is seen by callers on other threads.
     */
    @Volatile
    private var state: State = State.DISCONNECTED

    /**
     * Bound to the main looper, so the auth timeout, the transparent ACK timeout, mock chunk
     * writes and posted listener calls all run on the main thread.
     * removeCallbacksAndMessages(null) on it clears all of them at once.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Created in connect and dropped by both disconnect paths. Every write uses a null-safe call,
     * so writes made while it is null are skipped.
     */
    private var btConnect: BtConnect? = null
    private var ringPackReceiver: RingPackReceiver? = null
    /**
     * Shared by the handshake and all senders: auth frames use authKeyFlag(), DPS traffic and
     * report ACKs use dataKeyFlag(), and audio traffic uses the fixed flag 15.
     */
    private val sessionManager = SessionKeyManager(SPP_MTU)
    /**
     * Completed and nulled on connect failure, auth timeout, pair failure and pair success.
     */
    private var authCallback: AuthCallback? = null
    /**
     * Created on the first start-speech command (cmd 1) and reused after that. While it is null,
     * sendAudioControl and sendAudioResult refuse to send.
     */
    private var audioProcessManager: AudioSessionManager? = null
    /**
     * Incremented before each DPS send, so the first frame carries 1. Neither disconnect path
     * resets it.
     */
    private var dpsSequence = 0

    // --- text data test mock ---

    /**
     * Send the next mock case of transparent data (0x0093) directly over SPP.
     *
     *  1. Build the encrypted ring-pack for the current mock case
     *  2. Fragment it with the same packet coder used by `sendData`
     *  3. Write every chunk with a small inter-packet delay
     */
    fun startMock() {
        // Mock frames are written straight to btConnect and bypass sendData, so this check is the
        // only state gate.
        if (state != State.ONLINE) {
            L.e(TAG, "startMock: channel not online, state=$state")
            return
        }

        // Each call runs one case, from MOCK_CASE_START (15) up to MOCK_CASE_END - 1 (22). After
        // case 22 the index is 23, and the next call wraps back to 15.
        if (mockCaseIndex >= MOCK_CASE_END) {
            mockCaseIndex = MOCK_CASE_START
            L.i(TAG, "startMock: all cases done, restarting from 0")
        }

        // Captured before the increment at the end, so the log and the posted runnables use the
        // case actually being sent.
        val index = mockCaseIndex

        // 1. Build full mock payload (Ret body → ring-pack → encoder)
        val payload = MockPayloadFactory.build(index) {
            // buildMockPayload is passed as the encoder that the factory calls with the case id.
            buildMockPayload(it)
        }

        // ── console summary ──
        L.i(TAG, "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
        // The number shown is index + 1 over MOCK_CASE_END, so case 15 shows as 16/23.
        L.i(TAG, "│ Mock [${index + 1}/$MOCK_CASE_END] ${payload.title}")
        L.i(TAG, "│ ${payload.description}")
        L.i(TAG, "│ chunks=${payload.chunks.size}, totalBytes=${payload.chunks.sumOf { it.size }}")
        L.i(TAG, "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")

        // 2. Send each encoded chunk directly to the SPP connection, 20 ms apart
        val chunks = payload.chunks
        // Chunk i is posted i * 20 ms from now (0, 20 and 40 ms for three chunks), so the chunks
        // run in order on the main looper. A disconnect before they run clears them.
        chunks.forEachIndexed { i, chunk ->
            val delay = if (i == 0) 0L else i * 20L
            handler.postDelayed(
                MockChunkRunnable(i, payload, chunk, this@SppAudioChannel),
                delay,
            )
        }

        // Advanced after posting. Each posted runnable already holds its own chunk and payload.
        mockCaseIndex++
    }

    /**
     * Called when a parsed ring-pack [Ret] is received from SPP.
     * Handles auth-state and online-state dispatch.
     * Note: 0x0093 (transparent data) ACK ([AudioTransparentResp]) is parsed
     * normally in [parseRetToEvent] like any other Ret.
     */
    fun handleParsedRet(ret: Ret) {
        // Any other state, including DISCONNECTING, drops the Ret with only a warning.
        when (state) {
            State.AUTHENTICATING -> handleAuthResponse(ret)
            State.ONLINE -> handleOnlineData(ret)
            else -> L.w(TAG, "handleParsedRet: unexpected state=$state, code=0x${Integer.toHexString(ret.code)}")
        }
    }

    /**
     * Connect to the device and run the session-key authentication flow.
     *
     * @param callback invoked when authentication succeeds or fails.
     */
    fun connect(callback: AuthCallback?) {
        // A connect during an existing link or handshake fails at once through the given callback
        // and leaves the current authCallback untouched.
        if (state != State.DISCONNECTED) {
            L.w(TAG, "connect: invalid state=$state, ignore")
            callback?.onFailure("invalid state: $state")
            return
        }
        authCallback = callback
        state = State.CONNECTING

        L.i(TAG, "connect: address=$address")
        listener.onConnecting()

        // Ret objects delivered through this listener are posted to the main thread before they
        // are dispatched.
        ringPackReceiver = RingPackReceiver(RingPackListener { ret ->
            handler.post { handleParsedRet(ret) }
        })

        // Incoming frames go to onRingPackData. A lost link goes to disconnectInternal, which
        // reports through posted runnables instead of the synchronous disconnect() path.
        btConnect = BtConnect(object : BtConnectListener {
            override fun onData(frame: ByteArray) {
                onRingPackData(frame)
            }

            override fun onDisconnect() {
                L.i(TAG, "onDisconnect: SPP disconnected")
                disconnectInternal("connection lost")
            }
        }).also {
            // The connect is asynchronous: state stays CONNECTING until one of these callbacks
            // runs.
            it.connect(address, object : ConnectCallback {
                override fun onConnected() {
                    L.i(TAG, "onConnected: SPP physical connection established")
                    state = State.CONNECTED
                    // Registration has to come before startAuthentication, because its first
                    // sendData looks up appId for this address in DeviceRegistry.
                    DeviceRegistry.getInstance().register(address)
                    startAuthentication()
                }

                override fun onFail(errorMsg: String?) {
                    L.e(TAG, "onFail: SPP connect failed: $errorMsg")
                    // A failed physical connect returns to DISCONNECTED without calling
                    // listener.onDisconnected; only the auth callback hears about it.
                    state = State.DISCONNECTED
                    authCallback?.onFailure(errorMsg ?: "connect failed")
                    authCallback = null
                }
            })
        }
    }

    /**
     * Tears the link down synchronously and calls listener.onDisconnected on the calling thread,
     * whereas disconnectInternal posts that call. Calls made while already DISCONNECTED or
     * DISCONNECTING return at once.
     */
    fun disconnect() {
        L.i(TAG, "disconnect: state=$state")
        if (state == State.DISCONNECTED || state == State.DISCONNECTING) return
        state = State.DISCONNECTING

        // Cancels the auth timeout, the transparent ACK timeout and any pending mock chunk writes
        // in one step.
        handler.removeCallbacksAndMessages(null)
        // Completes any waiting transparent-data callback with error -2, so its caller still gets
        // an answer.
        clearPendingTransparentCallback("manual disconnect")
        authCallback?.onFailure("manual disconnect")
        authCallback = null

        btConnect?.close()
        btConnect = null

        ringPackReceiver?.release()
        ringPackReceiver = null

        // With the session dropped, the next start-speech command creates a new
        // AudioSessionManager.
        audioProcessManager = null
        // Mock cases start again at 15 on the next connection.
        mockCaseIndex = MOCK_CASE_START
        resetSessionStats()

        // Set to DISCONNECTED only after cleanup. connect is refused while the state is
        // DISCONNECTING, so it cannot start a new link over old resources.
        state = State.DISCONNECTED
        listener.onDisconnected("manual disconnect")
    }

    /**
     * Parse a completed ring-pack [Ret] into our custom [SppEvent].
     *
     * Uses the actual ring-pack code values directly.
     *
     * @return the parsed event, or null if unknown/unsupported.
     */
    private fun parseRetToEvent(ret: Ret): SppEvent? = when (ret.code) {
        /** Audio control command: start/stop/provide/endpoint speech. */
        0x0090 -> parseAudioControl(ret)

        /** Audio data: encoded audio frames from the device. */
        0x0091 -> parseAudioData(ret)

        /** Recognition result. */
        0x0092 -> parseRecognitionResult(ret)

        /** Transparent data ACK: device ACK for a [sendAudioTransparentData] request. */
        0x0093 -> parseTransparentAck(ret)

        else -> {
            // Codes without a case here yield null, and handleOnlineData then logs that no event
            // was produced.
            L.w(TAG, "parseRetToEvent: unhandled code=0x${Integer.toHexString(ret.code)}")
            null
        }
    }

    /** Parse transparent data ACK ring-pack code (0x0093). */
    private fun parseTransparentAck(ret: Ret): SppEvent? {
        // A reps of another type returns null. handleTransparentAck is then never reached, and any
        // pending callback is left to its timeout.
        val resp = ret.reps as? AudioTransparentResp ?: return null
        L.d(TAG, "parseTransparentAck: status=${resp.status}")
        return SppEvent.TransparentAckEvent(ret.version, resp)
    }

    /** Parse audio control ring-pack code (0x0090). */
    private fun parseAudioControl(ret: Ret): SppEvent? {
        // A wrong reps type and a reps that reports failure are both rejected before the session
        // is touched.
        val cmdObj = ret.reps as? AudioControlCmd
        if (cmdObj == null || !cmdObj.success()) {
            L.w(TAG, "parseAudioControl: reps is not AudioControlCmd or parse failed")
            return null
        }

        // Update session state based on cmd
        updateAudioSession(cmdObj)

        // The session has already been updated at this point, so a start command with unreadable
        // content still resets the session even though no event is returned.
        return when (cmdObj.cmd) {
            // start speech
            1 -> {
                // The format number is mapped through LEAudioFormat.valueOf, and the numeric
                // dialog id is turned into a string for the upper layer, so 7 becomes "7".
                val speech = cmdObj.contentData as? AudioControlStartSpeech ?: return null
                SppEvent.StartSpeechEvent(
                    cmdObj.version,
                    ThingLEAudioStartArgs(
                        ThingLEAudioEnum.LEAudioFormat.valueOf(speech.getAudioFormat()),
                        speech.getAudioProfile(),
                        speech.getSuppressEarcon(),
                        speech.getDialogId().toString(),
                        speech.getPlayVoice(),
                    ),
                )
            }

            // provide speech
            2 -> {
                val speech = cmdObj.contentData as? AudioControlProvideSpeech ?: return null
                SppEvent.ProvideSpeechEvent(
                    cmdObj.version,
                    ThingLEAudioProvideArgs(
                        ThingLEAudioEnum.LEAudioFormat.valueOf(speech.getAudioFormat()),
                        speech.getAudioProfile(),
                        speech.getDialogId().toString(),
                    ),
                )
            }

            // endpoint speech
            3 -> {
                // Endpoint and stop do not need a particular content type. Missing content gives
                // dialog id "0".
                val speech = cmdObj.contentData
                SppEvent.EndpointEvent(
                    cmdObj.version,
                    speech?.getDialogId()?.toString() ?: "0",
                )
            }

            // stop speech
            4 -> {
                val speech = cmdObj.contentData
                SppEvent.DialogIdEvent(
                    cmdObj.version,
                    speech?.getDialogId()?.toString() ?: "0",
                )
            }

            else -> {
                L.w(TAG, "parseAudioControl: unhandled cmd=${cmdObj.cmd}")
                null
            }
        }
    }

    /** Parse recognition/ASR result ring-pack code (0x0092). */
    private fun parseRecognitionResult(ret: Ret): SppEvent? {
        // Only status is forwarded from the result.
        val result = ret.reps as? AudioResultRep
        if (result == null || !result.success()) {
            L.w(TAG, "parseRecognitionResult: reps is not AudioResultRep or parse failed")
            return null
        }
        return SppEvent.RecognitionEvent(
            ret.version,
            result.status,
        )
    }

    /** Parse audio data ring-pack code (0x0091). */
    private fun parseAudioData(ret: Ret): SppEvent? {
        val dataObj = ret.reps as? AudioData
        if (dataObj == null || !dataObj.success()) {
            L.w(TAG, "parseAudioData: reps is not AudioData or parse failed")
            return null
        }

        // Audio data events always carry dialog id "0", whatever the active session is.
        return SppEvent.AudioDataEvent(
            dataObj.version,
            ThingLEAudioDataArgs(
                ThingLEAudioEnum.LEAudioFormat.valueOf(dataObj.audioFormat),
                dataObj.contentData,
            ).also { it.setDialogId("0") },
        )
    }

    /** Update [audioProcessManager] state after receiving an audio control command. */
    private fun updateAudioSession(cmd: AudioControlCmd) {
        // Update session state
        if (cmd.cmd == 1) {
            // Session may already exist from a previous interrupted voice;
            // use (or create) it and reset all state.
            val session = audioProcessManager ?: AudioSessionManager().also {
                // Stored before reset so that later senders use this same instance.
                audioProcessManager = it
            }
            // reset runs first, so it cannot overwrite the dialog id, version and maxSize written
            // after it.
            session.reset()
            // With no content, the dialog id is left as reset set it.
            cmd.contentData?.let { session.updateDialogId(it.dialogId) }
            session.updateVersion(cmd.version)
            (cmd.contentData as? AudioControlStartSpeech)?.let { session.updateMaxSize(it.maxSize) }
            L.d(TAG, "updateAudioSession: $session")
        }
    }

    fun isOnline(): Boolean = state == State.ONLINE

    /** True while the SPP link is up (connected, authenticating or online). */
    fun isConnected(): Boolean =
        state == State.CONNECTED || state == State.AUTHENTICATING || state == State.ONLINE

    fun getState(): State = state

    fun setSessionKeyProvider(provider: SessionKeyProvider) {
        sessionManager.updateKeyProvider(provider)
    }

    /**
     * Send a DPS (Data Point) command to the device via SPP.
     *
     * @param combine DPS action combining dpIds, dpTypes, and dpValues
     * @param response response callback, may be null
     */
    fun sendDps(combine: DpsCombine, response: ActionResponse<Boolean>?): Boolean {
        // Error codes: -2 means not online, -3 means invalid lists or an oversized value, -5 means
        // no key. In each case false is returned and nothing is sent.
        if (!isOnline()) {
            L.e(TAG, "sendDps: channel not online")
            response?.onError(-2, "SPP channel not online")
            return false
        }

        val dpIdList = combine.dpIdList
        val dpTypeList = combine.dpTypeList
        val valueList = combine.valueList
        // All three lists must be present and dpIdList must be non-empty. The lengths of the lists
        // are not compared.
        if (dpIdList == null || dpTypeList == null || valueList == null || dpIdList.isEmpty()) {
            L.e(TAG, "sendDps: dpIdList is empty")
            response?.onError(-3, "dps invalid")
            return false
        }

        for (rp in valueList) {
            // Each value length must fit in 16 bits: 65535 passes, while 65536 rejects the whole
            // command.
            if (rp.len > 0xFFFF) {
                L.e(TAG, "sendDps: dp value is over length")
                response?.onError(-3, "dps invalid")
                return false
            }
        }

        // Incremented only after validation, so rejected commands do not use up a sequence number.
        dpsSequence++

        val ringData = FrameBuilder.buildDpsData(
            true,
            dpsSequence,
            combine.dpIdList!!,
            combine.dpTypeList!!,
            combine.valueList!!,
        )
        // DPS frames use the data key flag. An empty key refuses the send with -5.
        val flag = sessionManager.dataKeyFlag()
        val sessionKey = sessionManager.sessionKey(flag)
        if (sessionKey.isEmpty()) {
            L.e(TAG, "sendDps: session key is empty, flag=$flag")
            response?.onError(-5, "SPP session key unavailable")
            return false
        }

        // Success means the last fragment was written. The device's 0x0027 reply is ignored in
        // handleControlRet and never reaches this response.
        val cbFallback = DpsSendCallback(response)
        sendData(0x0027, ringData, flag, sessionKey, cbFallback)

        return true
    }

    /**
     * Query DPS values from the device via SPP.
     *
     * @param dpIdList list of DP IDs to query
     * @param response response callback, may be null
     */
    fun queryDps(dpIdList: List<Int>, response: ActionResponse<Boolean>?): Boolean {
        // Only the online check applies here. An empty dpIdList gives a zero-length body that is
        // still sent.
        if (!isOnline()) {
            L.e(TAG, "queryDps: channel not online")
            response?.onError(-2, "SPP channel not online")
            return false
        }

        // Build body: each byte is a dpId to query
        val data = ByteArray(dpIdList.size) { i -> (dpIdList[i] and 0xFF).toByte() }

        // Each id keeps only its low byte, so 300 is sent as 44. As in sendDps, the data key flag
        // is used and an empty key gives -5.
        val flag = sessionManager.dataKeyFlag()
        val sessionKey = sessionManager.sessionKey(flag)
        if (sessionKey.isEmpty()) {
            L.e(TAG, "queryDps: session key is empty, flag=$flag")
            response?.onError(-5, "SPP session key unavailable")
            return false
        }

        // The response completes with true once the last fragment is written, not when the device
        // answers.
        val cbFallback = DpsQueryCallback(response)
        sendData(0x0003, data, flag, sessionKey, cbFallback)

        return true
    }

    /**
     * Send audio control command via SPP (0x0090).
     *
     * The command body is built by the active audio session and sent with code 0x0090.
     */
    fun sendAudioControl(request: LEAudioRequest?): Boolean {
        // Every rejection returns false without any callback, so callers only see the boolean.
        if (!isOnline()) {
            L.e(TAG, "sendAudioControl: channel not online")
            return false
        }

        val manager = audioProcessManager
        if (manager == null || request == null) {
            L.e(TAG, "sendAudioControl: audioProcessManager=$manager, request=$request")
            return false
        }
        // Compared as strings: request "7" matches session dialog 7, and anything else, including
        // null, is rejected.
        if (request.dialogId != manager.currentDialogId().toString()) {
            L.e(
                TAG,
                "sendAudioControl: dialogId mismatch, request=${request.dialogId}, manager=${manager.currentDialogId()}"
            )
            return false
        }

        L.i(TAG, "sendAudioControl: cmd=${request.cmd}, dialogId=${request.dialogId}")

        // Build command data based on cmd type
        val commandBytes: ByteArray? = when (request.cmd) {
            // START_SPEECH replies with the caller's status. PROVIDE and ENDPOINT send
            // sub-commands 2 and 3 carrying the session dialog id. STOP uses the stop code. NOTIFY
            // sends sub-command 5 with a single state byte.
            LEAudioRequest.RequestCmd.START_SPEECH ->
                manager.buildStartSpeechResponse(request.status)
            LEAudioRequest.RequestCmd.PROVIDE_SPEECH ->
                manager.buildCommand(false, 2, ByteUtils.intToBytes(manager.currentDialogId()))
            LEAudioRequest.RequestCmd.ENDPOINT_SPEECH ->
                manager.buildCommand(false, 3, ByteUtils.intToBytes(manager.currentDialogId()))
            LEAudioRequest.RequestCmd.STOP_SPEECH ->
                manager.buildStopSpeech(request.stopCode)
            LEAudioRequest.RequestCmd.NOTIFY_SPEECH_STATE ->
                manager.buildCommand(false, 5, byteArrayOf(request.state.toByte()))
            else -> {
                L.w(TAG, "sendAudioControl: unhandled cmd=${request.cmd}")
                null
            }
        }

        if (commandBytes != null) {
            // Audio control uses flag 15 both as the frame flag and for the key lookup, with no
            // empty-key check. true means the fragments were queued.
            sendData(0x0090, commandBytes, 15, sessionManager.sessionKey(15))
            return true
        }

        return false
    }

    /**
     * Send audio recognition result via SPP (0x0092).
     *
     *   1. Validate channel state and dialog id
     *   2. Pack the [LEAudioResult] body via [AudioResultPacker]
     *   3. Send via `sendData` with code 0x0092
     */
    fun sendAudioResult(dialogId: String?, result: LEAudioResult?): Boolean {
        if (!isOnline()) {
            L.e(TAG, "sendAudioResult: channel not online")
            return false
        }
        // Same guards as sendAudioControl: online, a session created by a start-speech command,
        // and a matching dialog id.
        val manager = audioProcessManager ?: run {
            L.e(TAG, "sendAudioResult: audioProcessManager is null")
            return false
        }
        if (dialogId != manager.currentDialogId().toString()) {
            L.e(TAG, "sendAudioResult: dialogId mismatch")
            return false
        }
        if (result == null) {
            L.e(TAG, "sendAudioResult: audioResult is null")
            return false
        }

        // Negative rspCode is sent as 0
        val rspCode = manager.rspCode()
        // The number packed with the result is the session's rspCode, not the dialog id.
        val data = AudioResultPacker.pack(if (rspCode < 0) 0 else rspCode, result)

        // A packer that returns null or an empty array stops the send.
        if (data == null || data.isEmpty()) {
            L.e(TAG, "sendAudioResult: packed data is null or empty")
            return false
        }

        L.i(TAG, "sendAudioResult: dialogId=$dialogId, dataLen=${data.size}")
        // Like the other audio senders, this uses the fixed flag 15 and returns true once the
        // fragments are queued.
        sendData(0x0092, data, 15, sessionManager.sessionKey(15))
        return true
    }

    /**
     * Send transparent voice/audio data via SPP (0x0093).
     *
     *   1. Validate channel state
     *   2. Build [AudioData] model and call `generateData()`
     *   3. Send the packed bytes via `sendData` with code 0x0093
     *
     * @param needAck whether the device should send an ACK
     * @param cmd send command type (null if data is a full ring-pack body)
     * @param data payload bytes (ring-pack body or raw audio frame)
     * @param versionCode audio format version
     * @param response optional callback; SUCCESS fires when device replies 0x0093 ACK,
     *                 ERROR if ACK is not received within [TRANSPARENT_ACK_TIMEOUT_MS].
     *                 Note: for fire-and-forget audio frames (needAck=false), this
     *                 callback will never be invoked — callers should pass null.
     * @return true if data was valid and sent, false otherwise
     */
    fun sendAudioTransparentData(
        needAck: Boolean,
        cmd: LEAudioRequest.RequestCmd?,
        data: ByteArray,
        versionCode: Int,
        response: ActionResponse<AudioTransparentResp>? = null,
    ): Boolean {
        // Unlike the other audio senders, no session or dialog-id match is required. Without a
        // session, the number passed to AudioData is 0.
        if (!isOnline()) {
            L.e(TAG, "sendAudioTransparentData: channel not online")
            return false
        }

        val manager = audioProcessManager
        val rspCode = manager?.rspCode() ?: 0
        // Negative values become 0, so rspCode -3 gives 0. This value fills AudioData's dialog id
        // slot.
        val dialogId = if (rspCode < 0) 0 else rspCode

        val audioData = AudioData(
            0x0093,
            dialogId,
            needAck,
            cmd,
            data,
            versionCode,
        )

        // If the output is null or empty, the method returns here before any callback is
        // registered, so response is never called in that case.
        val packed = audioData.generateData()
        if (packed == null || packed.isEmpty()) {
            L.e(TAG, "sendAudioTransparentData: packed data is null or empty")
            return false
        }

        L.d(TAG, "sendAudioTransparentData: needAck=$needAck, cmd=$cmd, dataLen=${packed.size}")

        // Register callback if provided and ACK is expected (0x0093)
        if (response != null && needAck) {
            // There is only one callback slot. A later request that brings a callback replaces the
            // stored one and restarts the timer.
            pendingTransparentCallback = response
            handler.removeCallbacks(transparentAckTimeout)
            // The timer is armed before the write, so a write that never completes still resolves,
            // through the timeout with -1.
            handler.postDelayed(transparentAckTimeout, TRANSPARENT_ACK_TIMEOUT_MS)
        }

        sendData(0x0093, packed, 15, sessionManager.sessionKey(15))
        return true
    }

    /**
     * Timeout handler for transparent data ACK.
     *
     * If the device does not acknowledge within [TRANSPARENT_ACK_TIMEOUT_MS],
     * the pending callback is completed with an error.
     */
    private val transparentAckTimeout = Runnable {
        // The slot is cleared before calling out, so a late ACK finds no callback and only logs.
        val cb = pendingTransparentCallback
        pendingTransparentCallback = null
        if (cb != null) {
            L.e(TAG, "transparentAckTimeout: 0x0093 ACK timeout")
            cb.onError(-1, "SPP transparent data ACK timeout")
        }
    }

    /**
     * Set by sendAudioTransparentData and cleared by the timeout, ACK and disconnect paths.
     */
    @Volatile
    private var pendingTransparentCallback: ActionResponse<AudioTransparentResp>? = null

    /**
     * Called when raw bytes arrive from SPP. Feeds them into the ring-pack
     * receiver for frame assembly, then dispatches each complete [Ret]
     * based on the current [state].
     */
    private fun onRingPackData(data: ByteArray) {
        // feed returns every Ret completed by this chunk, which may be zero or several. Each one
        // is logged and dispatched right away, in order, on the thread that delivered the bytes.
        ringPackReceiver?.feed(data)?.forEach { ret ->
            onSppDataReceived(ret)
            handleParsedRet(ret)
        }
    }

    // --- text data test mock ---

    private val MOCK_CASE_START = 15
    /**
     * The next mock case to send. startMock advances it, and disconnect resets it to
     * MOCK_CASE_START.
     */
    private var mockCaseIndex = MOCK_CASE_START
    /**
     * Exclusive upper bound, so the last case sent is 22.
     */
    private val MOCK_CASE_END = 23

    // ---- internal: build mock data ----

    fun buildMockPayload(caseId: Int): ByteArray {
        // Uses the flag 15 key, the same one used for audio frames.
        val key = sessionManager.sessionKey(15)

        // 1. Select data body by mock case (16:400 B, 17:512 B, 18:1000 B, 19:2000 B, else: 8 B baseline)
        val body = when (caseId) {
            // Bodies count 0, 1, 2 and so on, wrapping past 127 to -128, so the pattern repeats
            // every 256 bytes. Cases 15 and 20–22 get the 8-byte body.
            16 -> ByteArray(400) { it.toByte() }
            17 -> ByteArray(512) { it.toByte() }
            18 -> ByteArray(1000) { it.toByte() }
            19 -> ByteArray(2000) { it.toByte() }
            else -> byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8)
        }
        val appId = DeviceRegistry.getInstance().appId(address)
        val msgId = 0
        // Message id 0, with the body size as the length field, as in sendData.
        val ringPack = FrameBuilder.buildFrame(appId, msgId, 0x0093, body, body.size)
        val encrypted = FrameBuilder.encrypt(key, 15, FrameBuilder.nonce(), ringPack)

        // 2. First MTU-fragment (used by MockChunkRunnable)
        val fragments = PacketCoder.packet(
            2, // coder version 2
            encrypted,
            encrypted.size,
            SPP_MTU,
        )
        // Only fragments[0] is returned. When packet yields nothing, the unencrypted body is
        // returned instead.
        return if (fragments.isNotEmpty()) fragments[0] else body
    }

    // ---- internal: authentication ----

    private fun startAuthentication() {
        // Must be set before sendData, which refuses the CONNECTED state.
        state = State.AUTHENTICATING
        L.i(TAG, "startAuthentication: sending device info request (0x0000)")

        // The timeout acts only if the state is still AUTHENTICATING after 10 s. Pair success
        // cancels it by clearing the handler.
        handler.postDelayed({
            if (state == State.AUTHENTICATING) {
                L.e(TAG, "startAuthentication: auth timeout")
                authCallback?.onFailure("auth timeout")
                authCallback = null
                disconnect()
            }
        }, AUTH_TIMEOUT_MS)

        // The first handshake request uses the auth key flag rather than the data flag.
        val sendKeyFlag = sessionManager.authKeyFlag()
        val sessionKey = sessionManager.sessionKey(sendKeyFlag)
        sendData(
            0x0000,
            sessionManager.deviceInfoRequest(),
            sendKeyFlag,
            sessionKey,
        )
    }

    // ---- internal: sendData (entry point for sending ring-pack data) ----

    /**
     * Send ring-pack data over SPP without a completion callback.
     */
    fun sendData(code: Int, data: ByteArray, sessionKeyFlag: Int, secretKey: ByteArray) {
        // Public overload. It shares the private overload's state gate, so it also works during
        // AUTHENTICATING.
        sendData(code, data, sessionKeyFlag, secretKey, null)
    }

    /**
     * Central send entry point for ring-pack data over SPP.
     *
     *   1. Resolve `appId` from [DeviceRegistry]
     *   2. Wrap raw [data] into a ring-pack frame and encrypt it with [secretKey]
     *   3. Split the encrypted frame into MTU-sized packets and write each one
     *
     * @param code ring-pack code
     * @param data payload bytes
     * @param secretKey encryption key (derived from session key flag)
     * @param callback optional completion/error callback; null = fire-and-forget
     */
    private fun sendData(code: Int, data: ByteArray, sessionKeyFlag: Int, secretKey: ByteArray, callback: SendCallback?) {
        // AUTHENTICATING is allowed so that handshake frames can go out before the channel is
        // ONLINE.
        if (state != State.ONLINE && state != State.AUTHENTICATING) {
            L.e(TAG, "sendData: channel not ready, state=$state")
            callback?.onError("channel not ready, state=$state")
            return
        }

        // 2. Build ring-pack frame
        val appId = DeviceRegistry.getInstance().appId(address)
        val byteLen = data.size
        // The message id is always 0, and the length passed is the raw data size before
        // encryption.
        val ringPack = FrameBuilder.buildFrame(appId, 0, code, data, byteLen)
        val payload = FrameBuilder.encrypt(secretKey, sessionKeyFlag, FrameBuilder.nonce(), ringPack)

        // Coder version 2 splits the encrypted frame into packets of at most SPP_MTU.
        val packets = PacketCoder.packet(
            2, // coder version 2
            payload,
            payload.size,
            SPP_MTU,
        )

        L.d(TAG, "sendData: code=0x${Integer.toHexString(code)}, packets=${packets.size}, totalLen=${payload.size}")

        // Write each packet to the SPP device
        for (i in packets.indices) {
            // Each fragment is wrapped for SPP before it is written; the mock path skips this
            // wrapper.
            val encrypted = SppFrameWrapper.wrap(packets[i])
            val sppFrame = encrypted
            // Each packet gets its own SendPacketCallback. Only the last index reports overall
            // success, while a failure of any packet reports an error.
            val sppPacket = SppPacket(sppFrame, SendPacketCallback(i, packets, code, callback))
            btConnect?.write(sppPacket)
        }
    }

    // ---- internal: handle auth response ----

    private fun handleAuthResponse(ret: Ret) {
        // Handshake order: 0x0000 device info returns srand, then 0x0001 pair. Other codes are
        // logged and ignored until the timeout.
        when (ret.code) {
            // device info
            0x0000 -> {
                // Device responded with srand → send pair request
                val rep = ret.reps as? DeviceInfoRep
                if (rep?.srand != null) {
                    // srand is stored before pairRequest() builds the next request from session
                    // state. The request is then sent with flag 15.
                    sessionManager.updateSrand(rep.srand)
                    L.w(TAG, "handleAuthResponse: device info received, srand len=${rep.srand.size}")
                    sendData(
                        0x0001,
                        sessionManager.pairRequest(),
                        15,
                        sessionManager.sessionKey(15),
                    )
                } else {
                    L.e(TAG, "handleAuthResponse: DeviceInfoRep missing or srand is null")
                    authCallback?.onFailure("device info response missing srand")
                    authCallback = null
                    disconnect()
                }
            }

            // pair
            0x0001 -> {
                // Pairing succeeded → go ONLINE
                L.i(TAG, "handleAuthResponse: pair response received, reps=${ret.reps}")
                // The outcome is decided by reps.success(); the rep type is not checked.
                if (!ret.reps.success()) {
                    L.e(TAG, "handleAuthResponse: pair response indicates failure")
                    authCallback?.onFailure("pair failed")
                    authCallback = null
                    disconnect()
                    return
                }
                // Clears every pending handler message, including the auth timeout, before the
                // state change, so the timeout cannot fire after ONLINE.
                handler.removeCallbacksAndMessages(null) // cancel auth timeout
                // Set before the callbacks are posted, so anything they send already passes the
                // ONLINE check.
                state = State.ONLINE
                L.i(TAG, "handleAuthResponse: SPP channel ONLINE")
                handler.post {
                    authCallback?.onSuccess()
                    authCallback = null
                    listener.onOnline()
                }
            }

            else -> {
                L.w(TAG, "handleAuthResponse: unexpected code=0x${Integer.toHexString(ret.code)}")
            }
        }
    }

    // ---- internal: handle online reports & DPS ACK ----

    private fun handleOnlineData(ret: Ret) {
        // Handle known non-event reports first.
        if (handleControlRet(ret)) return

        // Throughput statistics for audio data (0x0091)
        if (ret.code == 0x0091) {
            // Throughput stats cover only 0x0091 audio frames and run before parsing, so frames
            // that later fail to parse still count.
            onlineCount++
            val now = System.currentTimeMillis()
            val size = ret.data?.size ?: 0
            totalBytes += size
            if (firstDataTimeMs == 0L) {
                firstDataTimeMs = now
            }
            // Keeps a sliding window of the last 20 (time, size) samples; the 21st sample pushes
            // out the oldest.
            recentDataSamples.add(now to size)
            if (recentDataSamples.size > 20) {
                recentDataSamples.removeFirst()
            }

            val elapsed = now - firstDataTimeMs
            // Average since the first frame: 10240 bytes over 2000 ms gives 10240/1024/2 = 5.00
            // KB/s.
            val avgKBs = if (elapsed > 0L) {
                String.format("%.2f", totalBytes / 1024.0 / (elapsed / 1000.0))
            } else {
                "N/A"
            }

            var recentKBs: Number = 0
            // The window rate needs two samples. Span runs from the oldest sample to now, and the
            // byte sum includes the oldest sample, so two 500-byte samples 100 ms apart give
            // 1000/1024/0.1 ≈ 9.77 KB/s.
            if (recentDataSamples.size >= 2) {
                val span = now - recentDataSamples.first().first
                val recentBytes = recentDataSamples.sumOf { it.second.toLong() }
                if (span > 0L) {
                    recentKBs = recentBytes / 1024.0 / (span / 1000.0)
                }
            }

            // Logging and the SpeedCounter record happen at most once per SPEED_LOG_INTERVAL_MS.
            // The recorded value is truncated, so 9.77 is stored as 9.
            if (now - lastSpeedLogMs >= SPEED_LOG_INTERVAL_MS) {
                lastSpeedLogMs = now
                L.d(
                    TAG,
                    "handleOnlineData: code=0x${Integer.toHexString(ret.code)} size:$size count:$onlineCount" +
                        " avgKBs:$avgKBs recent20:$recentKBs KB/s"
                )
                SpeedCounter.record("Counter_Speed", recentKBs.toInt().toLong())
            }
        }

        // Parse all ring-pack codes to custom event
        val event = parseRetToEvent(ret)
        if (event != null) {
            // 0x0093 transparent data ACK completes the pending transparent callback here.
            if (event is SppEvent.TransparentAckEvent) {
                // ACK events are consumed here and never reach listener.onAudioEvent.
                handleTransparentAck(event.response)
                return
            }
            // Start, provide, endpoint, stop, audio-data and recognition events go to the listener
            // on the current thread.
            listener.onAudioEvent(event)
        } else {
            L.w(TAG, "handleOnlineData: no event for code=0x${Integer.toHexString(ret.code)}")
        }
    }

    /**
     * Returns true for codes fully handled here, so handleOnlineData skips stats and event parsing
     * for them.
     */
    private fun handleControlRet(ret: Ret): Boolean {
        return when (ret.code) {
            // The device reply to a sendDps frame is only logged. Callers of sendDps have already
            // been completed when the write finished.
            0x0027 -> {
                L.d(TAG, "handleDpsRet: ignore device ACK for 0x0027")
                true
            }

            0x8006 -> {
                handleDpsReport(ret)
                true
            }

            0x8007 -> {
                handleTimeDpsReport(ret)
                true
            }

            else -> {
                false
            }
        }
    }

    private fun handleDpsReport(ret: Ret) {
        // A report that failed to parse is still answered, with all fields 0 and result byte 1.
        if (!ret.reps.success()) {
            L.w(TAG, "handleDpsReport: parse error")
            sendDpsReportAck(
                code = ret.code,
                version = 0,
                sn = 0,
                b_type = 0,
                flag = 0,
                ack = false,
            )
            return
        }

        // If reps succeeded but is not a DpsReportRep, no ACK is sent and nothing is reported.
        val rep = ret.reps as? DpsReportRep ?: return
        // The ACK echoes version, sn, b_type and flag from the report, with result byte 0.
        if (rep.needAck) {
            sendDpsReportAck(
                code = ret.code,
                version = rep.version,
                sn = rep.sn,
                b_type = rep.b_type,
                flag = rep.flag,
                ack = true,
            )
        }

        // The third BleDps argument is 0 for plain reports; handleTimeDpsReport passes dpTime
        // there instead.
        val bleDps = BleDps(rep.type, rep.flag, 0, rep.bleDpResponseBean)
        listener.onDpsReport(bleDps)
    }

    /**
     * Same as handleDpsReport but for 0x8007, differing only in the rep type and in forwarding
     * dpTime.
     */
    private fun handleTimeDpsReport(ret: Ret) {
        if (!ret.reps.success()) {
            L.w(TAG, "handleTimeDpsReport: parse error")
            sendDpsReportAck(
                code = ret.code,
                version = 0,
                sn = 0,
                b_type = 0,
                flag = 0,
                ack = false,
            )
            return
        }

        val rep = ret.reps as? TimeDpsReportRep ?: return
        if (rep.needAck) {
            sendDpsReportAck(
                code = ret.code,
                version = rep.version,
                sn = rep.sn,
                b_type = rep.b_type,
                flag = rep.flag,
                ack = true,
            )
        }

        val bleDps = BleDps(rep.type, rep.flag, rep.dpTime, rep.bleDpResponseBean)
        listener.onDpsReport(bleDps)
    }

    /** Reply to a DP report: version, sn, b_type, flag and a result byte (0 = ok, 1 = parse error). */
    private fun sendDpsReportAck(
        code: Int,
        version: Int,
        sn: Int,
        b_type: Int,
        flag: Int,
        ack: Boolean,
    ) {
        // Layout: the version byte, sn as produced by intToBytes, then b_type, flag and the result
        // byte. version, b_type and flag keep only their low 8 bits.
        val bytes = ByteUtils.concat(
            listOf(
                byteArrayOf(version.toByte()),
                ByteUtils.intToBytes(sn),
                byteArrayOf(b_type.toByte(), flag.toByte(), if (!ack) 1.toByte() else 0.toByte()),
            )
        )

        // Uses the data key flag. With an empty key no ACK is sent, and handleDpsReport still
        // forwards the report afterwards.
        val sendKeyFlag = sessionManager.dataKeyFlag()
        val sessionKey = sessionManager.sessionKey(sendKeyFlag)
        if (sessionKey.isEmpty()) {
            L.e(TAG, "replySppDpsReportAck: session key is empty, skip ACK")
            return
        }

        // Sent with the same code as the report it answers, and with no completion callback.
        sendData(code, bytes, sendKeyFlag, sessionKey)
    }

    private fun disconnectInternal(reason: String) {
        if (state == State.DISCONNECTED || state == State.DISCONNECTING) return
        // Only a drop from ONLINE counts as connected. A drop during CONNECTING, CONNECTED or
        // AUTHENTICATING also fails the auth callback.
        val wasConnected = state == State.ONLINE
        state = State.DISCONNECTED
        btConnect = null
        ringPackReceiver?.release()
        ringPackReceiver = null
        audioProcessManager = null
        resetSessionStats()
        // Cleared before the notifications below are posted, so only those posts remain queued.
        handler.removeCallbacksAndMessages(null)

        clearPendingTransparentCallback(reason)

        if (wasConnected) {
            handler.post {
                listener.onDisconnected(reason)
            }
        } else {
            // auth callback error
            handler.post {
                authCallback?.onFailure("disconnected during auth")
                authCallback = null
                listener.onDisconnected(reason)
            }
        }
    }

    /**
     * Clear any pending [pendingTransparentCallback] and its associated timeout.
     *
     * Called from error/disconnect paths to ensure the upper layer's
     * [ActionResponse] is always completed.
     *
     * This is NOT on the 0x0093 ACK path — the ACK is delivered by the device.
     */
    private fun clearPendingTransparentCallback(reason: String) {
        // Cancelling the timer and nulling the slot means the -2 error here and the -1 timeout
        // error cannot both fire for one callback.
        handler.removeCallbacks(transparentAckTimeout)
        val cb = pendingTransparentCallback
        pendingTransparentCallback = null
        if (cb != null) {
            L.w(TAG, "clearPendingTransparentCallback: reason=$reason")
            cb.onError(-2, "SPP disconnected: $reason")
        }
    }

    /**
     * Handle a 0x0093 transparent data ACK received from the device.
     *
     * Called from [handleOnlineData].
     * Cancels the timeout and completes the [pendingTransparentCallback].
     */
    private fun handleTransparentAck(resp: AudioTransparentResp) {
        // The timer is cancelled even when no callback is pending.
        handler.removeCallbacks(transparentAckTimeout)
        val cb = pendingTransparentCallback
        pendingTransparentCallback = null
        if (cb == null) {
            L.w(TAG, "handleTransparentAck: no pending callback, status=${resp.status}")
            return
        }
        // On failure, the device status becomes the error code passed to the callback.
        if (resp.success()) {
            L.d(TAG, "handleTransparentAck: success, status=${resp.status}")
            cb.onSuccess(resp)
        } else {
            L.e(TAG, "handleTransparentAck: device returned failure, status=${resp.status}")
            cb.onError(resp.status, "device returned failure status=${resp.status}")
        }
    }

    /** Reset SPP-specific session statistics fields. */
    private fun resetSessionStats() {
        // Both disconnect paths call this, so throughput and log throttling start fresh on each
        // connection.
        suppressedCount = 0
        suppressedBytes = 0L
        lastDataLogMs = 0L
        lastSpeedLogMs = 0L
        onlineCount = 0
        totalBytes = 0L
        firstDataTimeMs = 0L
        recentDataSamples.clear()
    }

    // Counters for the throttled 0x0091 receive log.
    private var suppressedCount = 0
    private var suppressedBytes = 0L
    private var lastDataLogMs = 0L
    /**
     * Throttles the speed log in handleOnlineData, separately from lastDataLogMs, which throttles
     * onSppDataReceived.
     */
    private var lastSpeedLogMs = 0L

    // --- online audio data speed statistics ---
    private var onlineCount = 0
    private var totalBytes = 0L
    private var firstDataTimeMs = 0L
    /**
     * The initial capacity of 20 matches the window size kept in handleOnlineData. Each pair is
     * (timestamp in ms, byte count).
     */
    private val recentDataSamples = kotlin.collections.ArrayDeque<Pair<Long, Int>>(20)

    /**
     * Logs each parsed [Ret]. Audio data (0x0091) is logged at most once per second
     * together with the number and bytes of suppressed packets; other codes are always logged.
     */
    fun onSppDataReceived(data: Ret) {
        // Non-audio codes are logged every time at info level.
        if (data.code != 0x0091) {
            L.i(TAG, "onSppDataReceived: parsed ret: code=0x${Integer.toHexString(data.code)}, " +
                    "state=$state ,ret: $data")
            return
        }

        val now = System.currentTimeMillis()
        // lastDataLogMs starts at 0, so the first audio frame after a reset is always logged;
        // frames within the following second are only counted.
        if (now - lastDataLogMs < DATA_LOG_INTERVAL_MS) {
            suppressedCount++
            suppressedBytes += data.data?.size ?: 0
            return
        }
        // The counts go out with the next logged frame and are then reset; 49 frames held back in
        // a second show as suppressedCount=49.
        lastDataLogMs = now
        val sc = suppressedCount
        val sb = suppressedBytes
        suppressedCount = 0
        suppressedBytes = 0L

        L.e(TAG, "onSppDataReceived: parsed ret: code=0x${Integer.toHexString(data.code)}, " +
                "state=$state, dataSize=${data.data?.size ?: 0}, suppressedCount=$sc, suppressedBytes=$sb")
    }

    // --- text data test mock ---

    /**
     * Runnable that writes one encoded mock chunk to the SPP connection.
     */
    private class MockChunkRunnable(
        private val index: Int,
        private val payload: MockPayloadFactory.MockPayload,
        private val chunk: ByteArray,
        private val channel: SppAudioChannel,
    ) : Runnable {
        /**
         * Sends the raw chunk with a logging-only callback. The state is not checked when it runs,
         * and there is no overall completion.
         */
        override fun run() {
            val total = payload.chunks.size
            L.d(TAG, "  mock send chunk[$index/$total], size=${chunk.size} ${ByteUtils.toHex(chunk)}")

            // The mock chunk is written as-is, without the frame wrapper used by sendData.
            val sppPacket = SppPacket(chunk, MockChunkCallback(index))
            // btConnect is read when the runnable runs, so a null connection means the chunk is
            // not written.
            channel.btConnect?.write(sppPacket)
        }
    }
}
