/*
 * Drives a doorbell call screen. It rings, answers or refuses the call through the doorbell
 * manager, connects and plays the camera stream, runs two-way talk and the speaker, and turns
 * remote-unlock, network and privacy events into LiveData the screen observes. Stream and device
 * work goes through DoorBellCameraRepository, while PTZ, zoom and motion tracking are published as
 * data points on the MQTT camera from the base class. Decoded remote frames are fed to a shared
 * hand-landmark detector, whose results are voted over a sliding window before a gesture is posted
 * and sent to native code. The expected order is initData, initMedia to ring, accept to talk, then
 * hangUp or finishDoorBellCall, while lifecycle callbacks pause, reconnect and release everything.
 */
package com.calverex.smart.camera.panelimpl.doorbell.video

import android.Manifest
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.eventbus.ThingLiveData
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.api.MicroContext
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean
import com.calverex.smart.camera.panelimpl.R
import com.calverex.smart.camera.panelimpl.base.vm.BaseMQTTViewModel
import com.calverex.smart.camera.panelimpl.screen.bean.ThingCallUIState
import com.calverex.smart.camera.panelimpl.screen.handdetect.GestureType
import com.calverex.smart.camera.panelimpl.screen.handdetect.HandLandmarkDetector
import com.calverex.smart.camera.panelimpl.screen.handdetect.HandLandmarkResult
import com.calverex.smart.camera.panelimpl.screen.handdetect.IHandLandmarkResultListener
import com.calverex.smart.camera.panelimpl.screen.handdetect.StickerAssetHelper
import com.calverex.smart.camera.panelimpl.screen.util.DeviceUtils
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.stencil.component.media.MediaUtils
import com.calverex.stencil.component.media.PlayMediaEnum
import java.nio.ByteBuffer
import java.util.LinkedList

/**
  * ViewModel for Thing doorbell call screen.
  * Manages media state and delegates business logic to the repository and SDK.
  */
class DoorBellDirectCameraViewModel(
    mDevId: String,
    val lifecycle: Lifecycle,
    private val context: Context
) : BaseMQTTViewModel(mDevId), DefaultLifecycleObserver {

    @Volatile
    private var _gestureVerboseLogEnabled = false

    /**
     * Created on first use, which is the init block's isOnlySingleTalk call, so the repository
     * exists before it is added as a lifecycle observer.
     */
    private val repos: DoorBellCameraRepository by lazy {
        DoorBellCameraRepository(context, mDevId)
    }
    /**
     * Call UI state.
     */
    private val _callUiState = MutableLiveData<ThingCallUIState>()
    val callUiState: LiveData<ThingCallUIState> = _callUiState

    /**
     * Connection status.
     */
    private val _connectStatus = MutableLiveData<DoorBellConnectStatus>()
    val connectStatus: LiveData<DoorBellConnectStatus> = _connectStatus

    /**
     * Speaker state.
     */
    private val _speakerOn = MutableLiveData(false)
    val speakerOn: LiveData<Boolean> = _speakerOn

    /**
     * Talk state.
     */
    private val _talkStarted = MutableLiveData(false)
    val talkStarted: LiveData<Boolean> = _talkStarted

    /**
     * Supported lock models.
     */
    private val _supportLocks = MutableLiveData<List<CameraLockBean>>()
    val supportLocks: LiveData<List<CameraLockBean>> = _supportLocks

    /**
     * Lock update.
     */
    private val _lockUpdate = MutableLiveData<Int>()
    val lockUpdate: LiveData<Int> = _lockUpdate

    /**
     * Unlock result.
     */
    private val _unlockResult = MutableLiveData<UnlockEvent>()
    val unlockResult: LiveData<UnlockEvent> = _unlockResult
    /**
     * Supported voice types.
     */
    private val _voiceTypes = MutableLiveData<List<VoiceTypeBean>>()
    val voiceTypes: LiveData<List<VoiceTypeBean>> = _voiceTypes

    /**
     * Audio reply result.
     */
    private val _replySuccess = MutableLiveData<Boolean>()
    val replySuccess: LiveData<Boolean> = _replySuccess

    /**
     * Audio reply failure.
     */
    private val _replyFailed = MutableLiveData<Boolean>()
    val replyFailed: LiveData<Boolean> = _replyFailed

    /**
     * Set once in init from the repository, and set to true again when startTalk finds the device
     * supports only single talk.
     */
    private val _showSingleTalk = MutableLiveData(false)

    val showSingleTalk: LiveData<Boolean> = _showSingleTalk
    /**
     * Finish-call event.
     */
    private val _finishCall = MutableLiveData<Boolean>()
    val finishCall: LiveData<Boolean> = _finishCall

    /**
     * Network quality status. True means the network is poor.
     */
    private val _networkPoor = MutableLiveData<Boolean>()
    val networkPoor: LiveData<Boolean> = _networkPoor

    /**
     * Camera motion-tracking switch status.
     */
    private val _motionTrackingStatus = MutableLiveData<Boolean>(false)
    val motionTrackingStatus: LiveData<Boolean> = _motionTrackingStatus

    /**
     * Gesture overlay switch.
     */
    @Volatile
    private var _gestureEnabled = true
    val isGestureEnabled: Boolean get() = _gestureEnabled

    // Hand detection
    private val handDetector = HandLandmarkDetector.getInstance()
    /**
     * Posted only when a gesture wins a vote, not for every detector frame, so observers see the
     * frame that confirmed the gesture.
     */
    private val _handDetectionResult = MutableLiveData<HandLandmarkResult>()
    val handDetectionResult: LiveData<HandLandmarkResult> = _handDetectionResult
    private val _confirmedGesture = MutableLiveData<GestureType>()
    val confirmedGesture: LiveData<GestureType> = _confirmedGesture
    
    // Latest gesture candidate, even before it is confirmed.
    private var lastGesture: GestureType = GestureType.NONE
    private var lastPostedGesture: GestureType = GestureType.NONE
    /**
     * Sliding window of recent per-frame gestures. It grows to gestureWindowSize and then either
     * clears on a decided vote or drops its oldest entry, so it never holds more than
     * gestureWindowSize entries.
     */
    private val gestureHistory = LinkedList<GestureType>()
    /**
     * Assigned in init from the device tier: 12 on HIGH, 7 on MID.
     */
    private val gestureWindowSize: Int
    /**
     * Votes a gesture needs within the window: 10 of 12 on HIGH, 6 of 7 on MID. Both are more than
     * half the window, so at most one gesture can reach the threshold and ties never decide a
     * result.
     */
    private val gestureVoteThreshold: Int
    

    /**
     * Receives detector output and turns noisy per-frame guesses into a confirmed gesture by
     * majority vote over the window.
     */
    private val handResultListener = object : IHandLandmarkResultListener {
        override fun onHandLandmarkError(errorCode: Int, errorMessage: String?) {
            L.e("DoorBellDirectVM", "handResultListener error: code=$errorCode, msg=$errorMessage")
        }

        override fun onHandLandmarkResult(result: HandLandmarkResult) {
            if (_gestureVerboseLogEnabled) {
                L.i("DoorBellDirectVM", "[gesture-record] ts=${result.timestampMs}, result=${result.preferredGesture.label}, inference=${result.inferenceTimeMs}ms, hands=${result.handCount}, source=${result.source}")
            }

            val preferredGesture = result.preferredGesture
            lastGesture = preferredGesture

            // Every result is recorded, NONE included, so frames without a hand count against a
            // pending gesture.
            gestureHistory.addLast(preferredGesture)
            if (gestureHistory.size < gestureWindowSize) return

            // Counts each gesture in the window. mutableMapOf keeps insertion order and the loop
            // below needs a strictly larger count, so on equal counts the gesture seen first in
            // the window wins.
            val counts = mutableMapOf<GestureType, Int>()
            for (g in gestureHistory) {
                counts[g] = (counts[g] ?: 0) + 1
            }

            var bestGesture = GestureType.NONE
            var bestCount = 0
            for ((g, c) in counts) {
                if (c > bestCount) {
                    bestCount = c
                    bestGesture = g
                }
            }

            // Example on a HIGH device: 10 of the last 12 frames show the same gesture, so it is
            // confirmed, the window is emptied and voting starts over. With only 8, no branch
            // confirms anything and the oldest frame is dropped.
            if (bestCount >= gestureVoteThreshold && bestGesture != GestureType.NONE) {
                gestureHistory.clear()
                lastPostedGesture = bestGesture
                L.d(
                    "DoorBellDirectVM",
                    "Gesture confirmed by vote: ${bestGesture.label} ($bestCount/$gestureWindowSize)"
                )

                _confirmedGesture.postValue(bestGesture)
                _handDetectionResult.postValue(result)

                // A cppCode of -1 is not sent to native code, but the gesture is still posted to
                // the UI.
                val code = bestGesture.cppCode
                if (code != -1) {
                    repos.setGestureType(code)
                }
                L.d("DoorBellDirectVM", "setGestureType → C++: $code (${bestGesture.label})")
            } else if (bestGesture == GestureType.NONE && bestCount >= gestureVoteThreshold) {
                gestureHistory.clear()
                repos.setGestureType(-1)
            } else {
                // Slides the window by one, so the next result is voted together with the newest
                // gestureWindowSize minus one entries.
                gestureHistory.removeFirst()
            }
        }
    }

    /**
     * Both frame callbacks from the player land here, and each routes its YUV planes to the
     * detector with the frame's width, height and timestamp.
     */
    private val remoteFrameListener = object : AbsP2pCameraListener() {
        override fun onReceiveFrameYUVData(
            sessionId: Int,
            y: ByteBuffer?,
            u: ByteBuffer?,
            v: ByteBuffer?,
            width: Int,
            height: Int,
            nFrameRate: Int,
            nIsKeyFrame: Int,
            timestamp: Long,
            nProgress: Long,
            nDuration: Long,
            camera: Any?
        ) {
            handleRemoteGestureFrame(y, u, v, width, height, timestamp)
        }

        override fun onReceiveVideoFrameData(
            sessionId: Int,
            y: ByteBuffer?,
            u: ByteBuffer?,
            v: ByteBuffer?,
            videoFrameInfo: ThingVideoFrameInfo?,
            camera: Any?
        ) {
            // Frames without frame info carry no size, so they are skipped.
            videoFrameInfo ?: return
            handleRemoteGestureFrame(y, u, v, videoFrameInfo.width, videoFrameInfo.height, videoFrameInfo.timeStamp)
        }

        private fun handleRemoteGestureFrame(
            y: ByteBuffer?,
            u: ByteBuffer?,
            v: ByteBuffer?,
            width: Int,
            height: Int,
            timestampMs: Long
        ) {
            // Frames are dropped while gestures are off, before the model has loaded, or when any
            // plane is missing, so the detector only sees complete frames.
            if (!_gestureEnabled || !handDetector.isReady() || y == null || u == null || v == null) {
                return
            }
            // A timestamp of zero or less is replaced by the wall clock, so the detector always
            // gets a positive time.
            handDetector.detectLiveStream(
                y, u, v, width, height,
                if (timestampMs > 0) timestampMs else System.currentTimeMillis()
            )
        }
    }

    /**
     * Currently selected video clarity.
     */
    private val _videoClarity = MutableLiveData<Int>()
    val videoClarity: LiveData<Int> = _videoClarity

    /**
     * Toast message string resource.
     */
    private val _toastMessage = MutableLiveData<Int>()
    val toastMessage: LiveData<Int> = _toastMessage

    /**
     * Video resolution. First=width, Second=height.
     */
    private val _yuvStatus = MutableLiveData<Pair<Int, Int>>(Pair(0, 0))
    val yuvStatus: LiveData<Pair<Int, Int>> get() = _yuvStatus

    /**
     * PTZ feedback value.
     */
    private val _ptzFeedback = MutableLiveData<String?>()
    val ptzFeedback: LiveData<String?> get() = _ptzFeedback

    /**
     * The when expressions have no else branch, so HIGH and MID are the only tiers the enum has.
     */
    init {
        // Vote window and threshold depend on the device tier.
        val tier = DeviceUtils.getDeviceTier()
        gestureWindowSize = when (tier) {
            DeviceUtils.DeviceTier.HIGH -> 12
            DeviceUtils.DeviceTier.MID  -> 7
        }
        gestureVoteThreshold = when (tier) {
            DeviceUtils.DeviceTier.HIGH -> 10
            DeviceUtils.DeviceTier.MID  -> 6
        }
        // postValue is used here, so observers get the value only after the main thread runs the
        // queued update.
        _showSingleTalk.postValue(repos.isOnlySingleTalk())
        L.d("DoorBellDirectVM", "DevicePerformance: level=$tier, windowSize=$gestureWindowSize, voteThreshold=$gestureVoteThreshold")

        // Both this ViewModel and the repository follow the screen lifecycle, so pause, resume and
        // destroy reach the repository as well as the handlers below.
        lifecycle.addObserver(this)
        lifecycle.addObserver(repos)

    }

    /**
     * Calls handler with true at once when already connected. Otherwise it shows CONNECTING and
     * asks the repository to connect, reporting false on failure or when the callback fires but
     * the repository still reports no connection. Only failure posts a status, so a successful
     * caller must post its own next state. setValue requires the main thread.
     */
    private fun connect(handler: (Boolean) -> Unit) {
        if (repos.isConnect()) {
            handler(true)
            return
        }

        _connectStatus.value = DoorBellConnectStatus.CONNECTING

        repos.connect({
            if (repos.isConnect()) {
                handler(true)
            } else {
                _connectStatus.postValue(DoorBellConnectStatus.FAILED)
                handler(false)
            }
        }, {
            _connectStatus.postValue(DoorBellConnectStatus.FAILED)
            handler(false)
        })
    }
    /**
     * Finishes a talk attempt, and does nothing at all once the call is hung up. On success it
     * answers the call if this client has not already answered it, turns the speaker on and moves
     * the UI to CALLING. talkStarted always receives the result.
     */
    private fun handleSpeak(success: Boolean) {
        if (isHangUp) return
        if (success) {
            if (!isAcceptedCall() && messageId != null) {
                ThingIPCSdk.getDoorbell()?.ipcDoorBellManagerInstance?.let {
                    it.answerDoorBellCall(messageId)
                }
            }
            turnOnSound()
        }
        _talkStarted.postValue(success)
        if (success) {
            _callUiState.postValue(ThingCallUIState.CALLING)
        }
    }

    /**
     * Set by accept and never cleared in this class; unlock events and unlock callbacks are
     * ignored until it is true.
     */
    @Volatile
    var isAccepted: Boolean = false
        private set

    /**
     * Set by cancel, hangUp and finishDoorBellCall. While true, handleSpeak does nothing and
     * doRetry does not restart playback.
     */
    @Volatile
    var isHangUp: Boolean = false

    /**
     * Identifies the call to the doorbell manager; when null, the answer, refuse and hang-up calls
     * are skipped.
     */
    private var messageId: String? = null

    /**
     * Makes only the first unlock result of an attempt visible; openDoor sets it back to false.
     */
    private var isShowedUnlockResult: Boolean = false

    private var micMuted: Boolean = false

    fun setMessageId(id: String?) {
        messageId = id
    }

    fun isMicMuted(): Boolean = micMuted

    /**
     * Records the flag and passes 1 to repos.setMute when muting and 0 otherwise, the same values
     * changeMute and the single-talk methods use.
     */
    fun setMicMuted(muted: Boolean) {
        micMuted = muted
        if (muted) {
            repos.setMute(1)
            return
        }
        repos.setMute(0)
    }

    /**
     * True only when a message id is set, the doorbell manager exists, and it has a call model for
     * that id marked as answered by this client; a missing model gives false.
     */
    fun isAcceptedCall(): Boolean =
        messageId != null && ThingIPCSdk.getDoorbell() != null && ThingIPCSdk.getDoorbell().ipcDoorBellManagerInstance.getCallModelByMessageId(
            messageId
        )?.isAnsweredBySelf ?: false


    /**
     * Turns a 4112 code into a result: 0 is success and any other value failure, so 3 gives
     * Result(false). It is ignored before the call is accepted or once a result was shown.
     */
    private fun handleUnlockMonitor(unlockResult: Int) {
        if (isAccepted && !isShowedUnlockResult) {
            // 0=success, others=failure
            isShowedUnlockResult = true
            _unlockResult.postValue(UnlockEvent.Result(unlockResult == 0))
        }
    }

    private var isOpening: Boolean = false

    /**
     * Reacts to a 4110 countdown. A positive value shows the slide-to-unlock view once, because
     * isOpening blocks repeats from later ticks. Zero or less ends the request and shows the
     * accept-open state.
     */
    private fun handleUnlockRequest(countdown: Int) {
        if (!isAccepted) return
        if (countdown > 0) {
            if (!isOpening) {
                isOpening = true
                _unlockResult.postValue(UnlockEvent.SHOW_SLIDE_UNLOCK)
            }
        } else {
            isOpening = false
            _unlockResult.postValue(UnlockEvent.SHOW_ACCEPT_OPEN)
        }
    }

    /**
     * Same one-shot rule as handleUnlockMonitor, for a 4111 event that already carries a boolean.
     */
    private fun handleUnlockResultEvent(unlockResult: Boolean) {
        if (isAccepted && !isShowedUnlockResult) {
            isShowedUnlockResult = true
            _unlockResult.postValue(UnlockEvent.Result(unlockResult))
        }
    }

    /**
     * Load the sticker config and register the hand-detection and remote-frame listeners.
     */
    private fun initStickerInfo() {
        // Asset files are copied before the sticker JSON is built and passed to native code.
        StickerAssetHelper.copyAssetsToFiles(MicroContext.getApplication())

        val jsonStr = StickerAssetHelper.buildStickerInfoJson(AppUtils.getContext())
        val ret = repos.setStickerInfo(jsonStr)
        L.d("DoorBellDirectVM", "setStickerInfo → C++: ret=$ret, json=$jsonStr")

        // The result listener is added before the frame listener, so the first detector results
        // already have a receiver.
        handDetector.addListener(handResultListener)
        repos.registerFrameListener(remoteFrameListener)
    }

    /**
     * Initialize supported voice types.
     */
    private fun initSupportVoiceTypes() {
        // Fixed list of voice types in display order; the type numbers are passed unchanged to
        // VoiceTypeBean.
        _voiceTypes.value = listOf(
            VoiceTypeBean(0),
            VoiceTypeBean(3),
            VoiceTypeBean(1),
            VoiceTypeBean(4),
            VoiceTypeBean(2)
        )
    }
    /**
     * Observe all call-related Model events.
     */
    private fun observeModelEvents() {
        // Both video events re-read the video size, and only a true payload triggers it. These
        // observers are removed in onCleared, so initData, which calls this method, should run
        // once; a second call would handle every event twice.
        ThingLiveBus.with("video_first_frame", Boolean::class.java)
            .observeUntilCleared({ if (it == true) notifyVideoResolution() })
        ThingLiveBus.with("video_frame_info_change", Boolean::class.java)
            .observeUntilCleared({ if (it == true) notifyVideoResolution() })

        // Listen for 4110-4113 unlock events.
        // Unlock request state.
        ThingLiveBus.with("4110", Int::class.java).observeUntilCleared {
            // Null payloads are ignored in this observer and the unlock observers that follow.
            it?.let(this::handleUnlockRequest)
        }
        // Unlock result for Door Lock and Remote Unlock.
        ThingLiveBus.with("4111", Boolean::class.java).observeUntilCleared { unlockResult ->
            unlockResult?.let(this::handleUnlockResultEvent)
        }
        ThingLiveBus.with("4112", Int::class.java).observeUntilCleared { unlockResult ->
            unlockResult?.let(this::handleUnlockMonitor)
        }
        ThingLiveBus.with("4113", Int::class.java).observeUntilCleared { unlockResult ->
            unlockResult?.let { _unlockResult.postValue(UnlockEvent.BluetoothResult(it)) }
        }
        // A 4115 payload is forwarded unchanged as a lock update.
        ThingLiveBus.with("4115", Int::class.java).observeUntilCleared { data ->
            data?.let { _lockUpdate.postValue(it) }
        }
        // 4120 network quality listener. data == false means the current network is poor.
        ThingLiveBus.with("4120", Boolean::class.java).observeUntilCleared {
            // Anything but true, null included, marks the network as poor.
            _networkPoor.postValue(it != true)
        }
        // 4130 privacy mode. data == true means privacy mode is enabled and the call should end immediately.
        ThingLiveBus.with("4130", Boolean::class.java).observeUntilCleared { isPrivacyOn ->
            if (isPrivacyOn == true) {
                L.i("DoorBellDirectVM", "Privacy mode enabled, canceling call")
                _toastMessage.postValue(R.string.ipc_doorbell_call_private)

                // cancel refuses the call and sets isHangUp, so later talk callbacks are ignored;
                // finishCall then closes the screen.
                cancel()

                _finishCall.postValue(true)
            }
        }
    }

    /**
     * Removes, in onCleared, each observer that observeModelEvents adds to the global bus.
     */
    private val busObserverRemovals = ArrayList<() -> Unit>()

    private fun <T> ThingLiveData<T>.observeUntilCleared(observer: Observer<T>) {
        observeForever(observer)
        busObserverRemovals.add { removeObserver(observer) }
    }

    override fun onCleared() {
        super.onCleared()
        busObserverRemovals.forEach { it() }
        busObserverRemovals.clear()
    }

    private var bindLockId: String? = null
    /**
     * Query door locks bound to this doorbell device.
     */
    private fun queryBoundDoorLock() {
        // Only a success callback is given. The stored lock id feeds hasBindLock, openDoor,
        // openDoorRequest and getBindLockName.
        repos.getBindList({ lockId ->
            bindLockId = lockId
            showDoorLockView()
        }, null)
    }

    private fun showDoorLockView() {
    }

    /**
     * Start playback.
     */
    private fun startPlay() {
        // Shows CONNECTING, then PLAYING or FAILED depending on which repository callback fires.
        // The first update uses setValue, so it must run on the main thread.
        _connectStatus.value = DoorBellConnectStatus.CONNECTING
        repos.startPlay({
            _connectStatus.postValue(DoorBellConnectStatus.PLAYING)
        }, {
            _connectStatus.postValue(DoorBellConnectStatus.FAILED)
        })
    }

    /**
     * Accept the call.
     */
    fun accept() {
        // A second call returns at once. The ringtone stops, isAccepted is set so unlock events
        // are handled from now on, and the call is answered unless this client already answered
        // it. Talk starts only with record permission; without it talkStarted becomes false and no
        // permission is requested here.
        if (isAccepted) return
        stopMedia()
        isAccepted = true
        if (!isAcceptedCall() && messageId != null) {
            ThingIPCSdk.getDoorbell()?.ipcDoorBellManagerInstance?.let {
                it.answerDoorBellCall(messageId)
            }
        }
        if (PermissionUtils.hasRecordPermission(context)) {
            startTalk()
        } else {
            _talkStarted.postValue(false)
        }
    }

    /**
     * Query supported lock list.
     */
    fun accessLockSupport() {
        // The lock list is read from the repository after its query completes, and a null list
        // posts nothing.
        repos.accessLockSupport {
            val lockModel = repos.getLockModel()

            L.d("DoorBellDirectVM", "accessLockSupport: $lockModel")
            lockModel?.let {
                _supportLocks.postValue(it)
            }
        }
    }

    /**
     * Cancel the call.
     */
    fun cancel() {
        // Unlike hangUp, this refuses the call and does not stop talk, playback or the ringtone.
        isHangUp = true
        messageId?.let {
            ThingIPCSdk.getDoorbell()?.ipcDoorBellManagerInstance?.let {
                it.refuseDoorBellCall(messageId)
            }
        }
    }

    fun changeLockStatus(dpCode: String, value: Boolean) {
        repos.changeLockStatus(dpCode, value, {
            _toastMessage.postValue(R.string.success)
        }, {
            _toastMessage.postValue(R.string.fail)
        })
    }

    /**
     * Variant that hands both outcomes to the caller instead of posting a toast.
     */
    fun changeLockStatus(dpCode: String, value: Boolean, success: () -> Unit, failure: () -> Unit) {
        repos.changeLockStatus(dpCode, value, {
            success()
        }, {
            failure()
        })
    }

    /**
     * Toggle speaker.
     */
    fun changeMute() {
        // Flips the repository mute state. The posted value is the old mute flag, so a muted
        // speaker becomes on (true) and an unmuted one off (false).
        val muted = repos.isMuting()
        repos.setMute(if (muted) 0 else 1)
        _speakerOn.postValue(muted)
    }

    /**
     * Toggle intercom.
     */
    fun changeTalk() {
        // Stops talk when it is active. Otherwise it starts talk on the raw model directly,
        // bypassing handleSpeak, so the call is not answered and the UI state does not change.
        // Without permission it only requests it, and the user must toggle again.
        if (repos.isTalking()) {
            repos.stopTalk()
            _talkStarted.postValue(false)
            return
        }
        if (PermissionUtils.hasRecordPermission(context)) {
            repos.getRawModel().startTalk({
                _talkStarted.postValue(true)
            }, {
                _talkStarted.postValue(false)
            })
        } else {
            PermissionUtils.requestPermission(context, Manifest.permission.RECORD_AUDIO, 11)
        }
    }

    /**
     * Change voice type.
     */
    fun changeVoice(bean: VoiceTypeBean) {
        L.d("DoorBellDirectVM", "changeVoice type=${bean.type}")
        repos.changeVoice(bean)
    }

    /**
     * Close remote unlock.
     */
    fun closeUnlock() {
        // isOpening is cleared either way, so a later 4110 countdown shows the slide view again.
        if (repos.isSupportRemoteUnlockRequest()) {
            repos.sendRemoteUnlockCloseRequest()
        }
        isOpening = false
    }

    /**
     * Release the hand-detection module.
     */
    fun destroyHandDetection() {
        // Undoes both registrations from initStickerInfo before destroying the shared detector, so
        // no more frames or results reach this ViewModel.
        repos.unregisterFrameListener(remoteFrameListener)
        handDetector.removeListener(handResultListener)
        handDetector.destroy()
    }


    /**
     * Retry connection when network recovers.
     */
    fun doRetry() {
        // Also runs from onResume. An offline device fails at once without a connect attempt.
        // After a successful connect, playback restarts unless the call was hung up, and an
        // accepted call restarts talk with permission or reports talk as stopped without it.
        if (!repos.isOnline()) {
            L.i("DoorBellDirectVM", "device is offline")
            _connectStatus.value = DoorBellConnectStatus.FAILED
            return
        }
        connect {
            if (it && !isHangUp) {
                startPlay()
                if (isAccepted && PermissionUtils.hasRecordPermission(context)) {
                    startTalk()
                    return@connect
                }
                if (isAccepted) {
                    _talkStarted.postValue(false)
                }
            }
        }
    }

    /**
     * Query current camera motion-tracking state.
     */
    fun fetchMotionTrackingStatus() {
        // A missing MQTT camera or missing value is reported as off.
        val status = mMQTTCamera?.queryValueByDPCode("motion_tracking", Boolean::class.java) ?: false
        _motionTrackingStatus.postValue(status)
    }

    /**
     * Hang up the call.
     */
    fun finishDoorBellCall() {
        // Same teardown as hangUp, followed by finishCall. Hang-up goes to the doorbell manager
        // only for an accepted call with a message id, while disconnect runs in every case.
        isHangUp = true
        repos.stopTalk()
        repos.stopPlay()
        stopMedia()
        if (isAccepted) {
            messageId?.let {
                ThingIPCSdk.getDoorbell()?.ipcDoorBellManagerInstance?.let {
                    it.hangupDoorBellCall(messageId)
                }
            }
        }
        repos.disconnect()
        _finishCall.postValue(true)
    }

    /**
     * Hand the video monitor to the repository.
     */
    fun generateMonitor(monitor: Any?) {
        repos.generateMonitor(monitor)
    }

    /**
     * Get the bound lock device name.
     */
    fun getBindLockName(): String {
        // Falls back to the doorbell's own name when no lock is bound or the home data has no bean
        // for the lock id.
        val bean = ThingIPCSdk.getHomeProxy()?.dataInstance?.getDeviceBean(bindLockId)

        return bean?.name ?: getDeviceName()
    }

    /**
     * Get default video clarity.
     */
    fun getDefaultVideoClarity(): Int {
        // Uses the camera config's default; a missing config or a negative default both give 4.
        val cameraConfig = ThingIPCSdk.getCameraInstance()?.getCameraConfig(mDevId)
        cameraConfig?.let {
            val defaultVideoMode = it.defaultDefinition
            if (defaultVideoMode < 0) return 4
            return defaultVideoMode

        }
        return 4
    }

    /**
     * Get device name.
     */
    fun getDeviceName(): String = repos.getDeviceName() ?: ""

    /**
     * Get the latest voice mode.
     */
    fun getLastVoiceMode(): Int = repos.getLastVoiceMode()

    /**
     * Get replied audio messages.
     */
    fun getReplyData(callback: (Boolean, List<AudioBean>) -> Unit) {
        repos.getReplyData { success, list ->
            callback(success, list.orEmpty())
        }
    }

    /**
     * Get SDK provider.
     */
    fun getSdkProvider(): Int {
        return repos.getSdkProvider()
    }

    /**
     * List supported video clarities.
     */
    fun getSupportedClarities(): List<Int> {
        val cameraInstance = ThingIPCSdk.getCameraInstance()
        // No camera instance or config gives an empty list.
        val cameraConfig = cameraInstance?.getCameraConfig(mDevId) ?: return emptyList()
        val rawDataJson = cameraConfig.rawDataJsonStr
        // The first choice is the clarity list parsed from the raw config JSON; a parse error or
        // an empty list falls through to the videoNum rule below.
        if (rawDataJson.isNullOrEmpty().not()) {
            try {
                val cameraInfo = JSON.parseObject(rawDataJson, CameraInfoBean::class.java)
                val claritys = cameraInfo?.vedioClaritys
                if (claritys?.isNotEmpty() == true) {
                    return claritys.toList()
                }
            } catch (e: Exception) {
            }
        }
        // Example: videoNum 1 gives only the default clarity, while videoNum 2 gives 2 and 4.
        return if (cameraConfig.videoNum <= 1) {
            listOf(getDefaultVideoClarity())
        } else {
            listOf(2, 4)
        }
    }

    /**
     * Whether clarity switching is supported.
     */
    fun isEnableClarity(): Boolean {
        val cameraInstance = ThingIPCSdk.getCameraInstance()
        val cameraConfig = cameraInstance?.getCameraConfig(mDevId)
        // A missing config maps to -1. Only -1 and 1 disable switching, so a videoNum of 0 or 2
        // enables it.
        val videoNum = cameraConfig?.videoNum ?: -1
        return videoNum != 1 && videoNum != -1
    }

    /**
     * Hang up the call.
     */
    fun hangUp() {
        // Stops talk, playback and ringtone before telling the doorbell manager, then disconnects;
        // unlike finishDoorBellCall it posts no finishCall.
        isHangUp = true
        repos.stopTalk()
        repos.stopPlay()
        stopMedia()
        if (isAccepted) {
            messageId?.let {
                ThingIPCSdk.getDoorbell()?.ipcDoorBellManagerInstance?.let {
                    it.hangupDoorBellCall(messageId)
                }
            }
        }
        repos.disconnect()
    }

    fun hasBindLock(): Boolean {
        // Empty and null ids both count as no bound lock.
        return !TextUtils.isEmpty(bindLockId)
    }
    /**
     * Initialize data.
     */
    fun initData() {
        // RINGING and the default clarity use setValue, so this must run on the main thread. The
        // privacy check is requested before observeModelEvents subscribes to 4130.
        _callUiState.value = ThingCallUIState.RINGING
        _videoClarity.value = getDefaultVideoClarity()
        queryBoundDoorLock()
        initSupportVoiceTypes()
        accessLockSupport()
        repos.checkPrivacyModeOnEnter()
        observeModelEvents()

    }

    /**
     * Initialize the hand detector from an external model buffer.
     */
    fun initHandLandmarker(modelBuffer: ByteBuffer) {
        L.d("DoorBellDirectVM", "initHandLandmarker: buffer capacity=${modelBuffer.capacity()}")
        // A false result leaves stickers and listeners unset, and every frame is then dropped by
        // the isReady check.
        val result = handDetector.init(modelBuffer)
        L.d("DoorBellDirectVM", "initHandLandmarker: result=$result, ready=${handDetector.isReady()}")
        // Load the sticker info only after the model loads successfully.
        if (result) {
            initStickerInfo()
        }
    }

    /**
     * Initialize media.
     */
    fun initMedia() {
        // Starts the LONGBELL ringtone and swallows any exception, so a media failure cannot break
        // the call screen. accept, hangUp, finishDoorBellCall and onDestroy stop it through
        // stopMedia.
        try {
            val pattern = longArrayOf(2000L, 1000L)

            MediaUtils.playMedia(
                context,
                true,
                true,
                pattern,
                true,
                PlayMediaEnum.LONGBELL
            )
        } catch (e: Exception) {

        }
    }
    fun isSupportHideVoiceChange(): Boolean {
        return repos.isSupportHideVoiceChange()
    }

    /**
     * These support checks ask the MQTT camera for the named data point and report false when the
     * camera or its PTZ manager is missing.
     */
    fun isSupportMotionTracking(): Boolean {
        return mMQTTCamera?.querySupportByDPCode("motion_tracking") ?: false
    }

    fun isSupportPTZ(): Boolean {
        return mMQTTCamera?.ptzManager?.querySupportByDPCode("ptz_control") ?: false
    }

    fun isSupportReply(): Boolean {
        return repos.isSupportReply()
    }

    fun isSupportZoom(): Boolean {
        return mMQTTCamera?.ptzManager?.querySupportByDPCode("zoom_control") ?: false
    }

    /**
     * Notify about video-size changes.
     */
    fun notifyVideoResolution() {
        val width = repos.getVideoWidth()
        val height = repos.getVideoHeight()

        // Zero or negative sizes are ignored.
        if (width > 0 && height > 0) {
            // Update only when the size changes to avoid repeated callbacks.
            val lastSize = _yuvStatus.value
            // Example: with (1280, 720) stored, another 1280x720 reading posts nothing, while
            // 1920x1080 posts a new pair.
            if (lastSize?.first != width || lastSize?.second != height) {
                _yuvStatus.postValue(Pair(width, height))
            }
        }
    }

    // ----------------------------------------------------------------
    // Lifecycle
    // ----------------------------------------------------------------

    override fun onDestroy(owner: LifecycleOwner) {
        // Release resources when Activity is destroyed.
        stopMedia()
        destroyHandDetection()
        repos.destroyP2P()
    }

    override fun onPause(owner: LifecycleOwner) {
        // Pause logic: stop intercom, turn off speaker, and stop playback.
        repos.stopTalk()
        // The speaker is turned off here but not back on in onResume directly; doRetry restarts
        // talk, and handleSpeak turns sound on when talk succeeds.
        turnOffSound()
        repos.stopPlay()
    }

    override fun onResume(owner: LifecycleOwner) {
        // Resume logic: attempt reconnect if not manually hung up.
        doRetry()
    }

    fun openDoor() {
        // Checks run in order: a bound lock, its device bean, its online state, then the
        // remote-unlock request flag. Each failed check posts its own toast or event and stops.
        if (!hasBindLock()) {
            return
        }
        bindLockId?.let {
            val bean = ThingIPCSdk.getHomeProxy()?.dataInstance?.getDeviceBean(it)

            if (bean == null) {
                _toastMessage.postValue(R.string.no_device_found)
                return
            }
            if (!bean.isOnline) {
                _toastMessage.postValue(R.string.equipment_offline)
                return
            }
            if (!repos.isSupportRemoteUnlockRequest()) {
                _unlockResult.postValue(UnlockEvent.REMOTE_NOT_SUPPORT)
                return
            }
            // Starts a fresh attempt, so the next unlock result is shown.
            isShowedUnlockResult = false
            _unlockResult.postValue(UnlockEvent.SHOW_SLIDE_UNLOCK)
        }
    }

    /**
     * Without a bound lock nothing is sent. Both callbacks are dropped when the call is not
     * accepted. Success only resets the slider, and the unlock outcome itself is left to the
     * events handled in observeModelEvents.
     */
    fun openDoorRequest() {
        val lockId = bindLockId ?: return
        repos.openDoorRequest(lockId, {
            if (!isAccepted) return@openDoorRequest
            if (repos.isSupportRemoteUnlockResult() ||
                repos.isSupportRemoteUnlockMonitor() ||
                repos.isSupportRemoteUnlockBluetooth()) {
                L.i("DoorBellDirectVM", "unlock success, waiting for dp update")
            }
            _unlockResult.postValue(UnlockEvent.RESET_SLIDE)
        }, {
            if (!isAccepted) return@openDoorRequest
            _unlockResult.postValue(UnlockEvent.UNLOCK_FAILED)
        })


        // Cleared right after the request is sent, not when a callback arrives.
        isOpening = false
    }

    /**
     * Reply with an audio message.
     */
    fun reply(audioBean: AudioBean) {
        // The business code is fetched first and sent with the audio id as a JSON object with code
        // and id; a successful reply also ends the call through finishCall.
        repos.getBizCodeByPid { code ->
            val jsonObject = JSONObject()
            jsonObject["code"] = code
            jsonObject["id"] = audioBean.id
            repos.replyVoice(jsonObject.toJSONString(), {
                _replySuccess.postValue(true)
                _finishCall.postValue(true)
            }, {
                _replyFailed.postValue(true)
            })
        }
    }

    /**
     * Select the last changed voice mode.
     */
    fun selectLastChangeVoiceMode() = repos.selectLastChangeVoiceMode()

    /**
     * Toggle gesture overlay and native P2P gesture detection at the same time.
     */
    fun setGestureEnabled(enabled: Boolean) {
        // Enabling is refused on devices that fail isSupportGestureRecognition. Disabling always
        // goes through, sends -1 to native code and clears the vote state, so stale frames cannot
        // count after re-enabling.
        if (enabled && !DeviceUtils.isSupportGestureRecognition()) {
            L.w("DoorBellDirectVM", "setGestureEnabled: blocked, device does not meet memory requirement")
            return
        }
        _gestureEnabled = enabled
        L.d("DoorBellDirectVM", "setGestureEnabled: $enabled")
        if (!enabled) {
            repos.setGestureType(-1)
            lastGesture = GestureType.NONE
            gestureHistory.clear()
            lastPostedGesture = GestureType.NONE
        }
    }

    /**
     * Off by default. When enabled, each hand-detection result is logged.
     */
    fun setGestureVerboseLogEnabled(enabled: Boolean) {
        _gestureVerboseLogEnabled = enabled
        L.d("DoorBellDirectVM", "setGestureVerboseLogEnabled: $enabled")
    }

    /**
     * Set whether motion tracking is enabled.
     */
    fun setMotionTrackingEnabled(enable: Boolean) {
        val cameraManager = mMQTTCamera ?: return
        // The motion-tracking LiveData changes only on success; errors are only logged.
        cameraManager.ptzManager?.publishDps("motion_tracking", enable, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                L.e("DoorBellDirectVM", "setMotionTrackingEnabled onError code=$code, error=$error")
            }
            override fun onSuccess() {
                _motionTrackingStatus.postValue(enable)
            }
        })
    }
    /**
     * Set PTZ direction.
     */
    fun setPointDirection(direction: PTZDirection) {
        mMQTTCamera?.ptzManager?.let {
            it.publishDps(
                "ptz_control",
                direction.dpValue,
                object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        L.d("DoorBellDirectVM", " code $code" + "error $error")
                    }

                    override fun onSuccess() {
                        val mmqttCamera = mMQTTCamera
                        val ptzCommand = mmqttCamera?.ptzManager?.getCurrentValue(
                            "ptz_control",
                            String::class.java
                        )
                        // After a successful publish the current ptz_control value is read back,
                        // and only ROTATE or CALIBRATING is posted as feedback.
                        if (ptzCommand == PTZDirection.ROTATE.dpValue || ptzCommand == PTZDirection.CALIBRATING.dpValue) {
                            _ptzFeedback.postValue(ptzCommand)
                        }
                    }
                })
        }
    }

    /**
     * Set video clarity.
     */
    fun setVideoClarity(clarity: Int) {
        // The clarity LiveData follows only successful changes, and failures are ignored.
        repos.setVideoClarity(clarity, {
            _videoClarity.postValue(clarity)
        }, {})
    }

    /**
     * Start single-talk mode.
     */
    fun startSingleSpeaking(): Boolean {
        // Any running talk is stopped first. The result of requestPermission decides whether talk
        // starts. When it does and call mode is 1 with the speaker unmuted, mute is set to 1.
        // Returns whether talk was started.
        if (repos.isTalking()) {
            repos.getRawModel().stopTalk(null, null)
        }
        val permission = PermissionUtils.requestPermission(context, Manifest.permission.RECORD_AUDIO, 11)

        if (permission) {
            repos.getRawModel().startTalk(null, null)
            if (repos.getCallMode() == 1 && !repos.isMuting()){
                repos.setMute(1)
            }
            return true
        }
        return false
    }
    /**
     * Start talking.
     */
    fun startTalk() {
        // Already talking does nothing. A single-talk-only device counts as a successful start
        // without calling the repository, so the call is answered and the speaker turned on at
        // once.
        if (repos.isTalking()) return
        if (repos.isOnlySingleTalk()) {
            _showSingleTalk.postValue(true)
            handleSpeak(true)
            return
        }
        if (PermissionUtils.hasRecordPermission(context)) {
            repos.startTalk({
                handleSpeak(true)
            }, {
                handleSpeak(false)
            })
        } else {
            PermissionUtils.requestPermission(context, Manifest.permission.RECORD_AUDIO, 11)
        }
    }

    /**
     * Zoom in/out.
     */
    fun startZoom(focus: CameraFocus) {
        // Publishes without a callback, so zoom errors are not reported.
        mMQTTCamera?.publishDP(
            "zoom_control",
            focus.dpValue,
            null
        )
    }

    /**
     * Stop media.
     */
    fun stopMedia() {
        MediaUtils.stopMedia(context)
    }

    /**
     * Stop PTZ movement.
     */
    fun stopPTZ() {
        mMQTTCamera?.ptzManager?.let {
            // ptz_stop and zoom_stop are both sent as true with no callback.
            it.publishDps("ptz_stop", true, null)
        }
    }

    /**
     * Stop single-talk mode.
     */
    fun stopSingleSpeaking() {
        repos.getRawModel().stopTalk(null, null)
        // Mute is reset to 0 whether or not startSingleSpeaking set it.
        repos.setMute(0)
    }

    /**
     * Stop talking.
     */
    fun stopTalk() {
        repos.stopTalk()
        _talkStarted.postValue(false)
    }

    /**
     * Stop zooming.
     */
    fun stopZoom() {
        mMQTTCamera?.ptzManager?.let {
            it.publishDps("zoom_stop", true, null)
        }
    }

    /**
     * Turn off the speaker.
     */
    fun turnOffSound() {
        // Both outcomes post false, so the UI shows the speaker off even if stopping failed.
        repos.stopPlaySound({
            _speakerOn.postValue(false)
        }, {
            _speakerOn.postValue(false)
        })
    }

    /**
     * Turn on the speaker.
     */
    fun turnOnSound() {
        // Success and failure map to true and false, unlike turnOffSound, which always posts
        // false.
        repos.startPlaySound({
            _speakerOn.postValue(true)
        }, {
            _speakerOn.postValue(false)
        })
    }
}
