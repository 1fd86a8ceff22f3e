/*
 * Runs one camera call screen. It ties the call to a P2P connection with the device, the device's
 * preview, two-way audio and the phone's own camera uplink, and it publishes every state change
 * through LiveData for the UI. The Lifecycle passed in drives the sequence: onResume connects, a
 * successful connect starts preview and then afterConnected, onPause mutes and stops talk and
 * preview, onStop stops the ring and the uplink, and onDestroy hangs up and releases the
 * connection. CameraRepository does the stream work and reports back through ScreenCameraListener,
 * while ThingCallSDK pushes call changes through callUpdate, timeout and dismissByPreempt. Shared
 * flags such as isAccept, isHangUp, isPreempted and isKeepConnect decide how much each teardown
 * path releases.
 */
package com.calverex.smart.camera.panelimpl.screen

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.rx.data.Result
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.call.module.api.ThingCallSDK
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingTargetState
import com.calverex.smart.call.module.api.ui.ICallInterface
import com.calverex.smart.call.module.api.ui.ICallInterfaceListener
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean
import com.calverex.smart.camera.panelimpl.base.vm.BaseMQTTViewModel
import com.calverex.smart.camera.panelimpl.screen.bean.CameraOperaStatus
import com.calverex.smart.camera.panelimpl.screen.bean.ThingCallUIState
import com.calverex.smart.camera.panelimpl.screen.bean.VideoPlayerStatus
import com.calverex.smart.camera.panelimpl.screen.bean.VideoTalkStatus
import com.calverex.smart.camera.panelimpl.screen.passive.PassiveCallRejectRegistry
import com.calverex.smart.camera.panelimpl.screen.repos.CameraRepository
import com.calverex.smart.camera.panelimpl.screen.repos.ScreenCameraListener
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.ipc.panel.api.AbsCameraStateService
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.stencil.component.media.MediaUtils
import com.calverex.stencil.component.media.PlayMediaEnum

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Three roles meet here: a lifecycle observer, the repository's listener, and the ICallInterface
 * registered with the call service. Subclasses can hook afterConnected, beforeDestroyP2P and
 * onDestroyHandDetection, and can override shouldDeferConnectUntilAnswer, startPreview, accept and
 * onResume.
 */
open class ScreenCameraViewModel(mDevId: String, private val lifecycle: Lifecycle) :
    BaseMQTTViewModel(mDevId),
    DefaultLifecycleObserver, ScreenCameraListener, ICallInterface {

    companion object {
        private const val TAG = "ScreenCameraViewModel"
    }

    /**
     * The init block is the first to use this, so it is created there. The same instance is the
     * stream backend and also a lifecycle observer, registered after this model.
     */
    val mCameraRepos: CameraRepository by lazy {
        CameraRepository(mDevId)
    }

    private val _isSupportPTZ = MutableLiveData<Boolean>()


    private val _isSupportDeviceVolume = MutableLiveData<Boolean>()

    private val _getDeviceVolume = MutableLiveData<Int>()


    /**
     * Holds the clarity last applied to the stream. initData overwrites it before any use, and a
     * failed clarity change resets the UI back to this value.
     */
    private var currentClarity = 4

    private val _getClarity = MutableLiveData<Int>()

    /**
     * Set only when closeCamera's pauseVideoTalk succeeds. doOpenCamera then resumes the paused
     * channel. A successful resume or a channel disconnect clears it.
     */
    private var isVideoPause = false

    private val _connectStatus = MutableLiveData<VideoPlayerStatus>()

    private val _getAudioTalkStatus = MutableLiveData<CameraOperaStatus>()

    private val _getSpeakerStatus = MutableLiveData<CameraOperaStatus>()

    /**
     * Holds the phone camera uplink state: whether the talk channel is connected, whether local
     * capture is open, and whether the first local frame has arrived.
     */
    val _getMobileCameraStatus = MutableLiveData<VideoTalkStatus>()

    private val _callUiState = MutableLiveData<ThingCallUIState>()

    private val callUiState: LiveData<ThingCallUIState> = _callUiState

    /**
     * The call this screen serves. Every callUpdate replaces it, and onDestroy sets it to null.
     */
    private var call: ThingCall? = null

    /**
     * setListener always writes this field and interfaceListener with the same value. This field
     * receives the connect and disconnect events, and interfaceListener receives the ring, accept
     * and hang-up actions.
     */
    private var listener: ICallInterfaceListener? = null

    private var interfaceListener: ICallInterfaceListener? = null

    private val _callBusyStatus = MutableLiveData<String>()

    private val callBusyStatus: LiveData<String> = _callBusyStatus

    private val _errorStatus = MutableLiveData<Int>()

    private val _networkPoor = MutableLiveData<Boolean>()

    /**
     * Only accept sets this, and hangUp clears it. It gates timeout handling,
     * yieldsToNewIncomingCall and a deferred device connection.
     */
    private var isAccept: Boolean = false

    /**
     * hangUp or dismissByPreempt sets this. Once it is set, onDestroy does not send hangupClick
     * again and a network recovery does not reconnect.
     */
    private var isHangUp: Boolean = false

    val deviceName: String by lazy {
        ThingIPCSdk.getHomeProxy()?.dataInstance?.getDeviceBean(mDevId)?.name ?: ""
    }

    /**
     * Stops a second startVideoTalk from being issued while one is still pending.
     * handleConnectCameraChannelResult clears it.
     */
    private val isVideoCalling = AtomicBoolean(false)

    /**
     * The same guard for startAudioTalk. handleStartTalkResult clears it.
     */
    private val isAudioCalling = AtomicBoolean(false)

    /**
     * Receives only the ROTATE or CALIBRATING value read back after a ptz_control publish.
     */
    private val _ptzFeedback = MutableLiveData<String>()

    /**
     * True while local capture runs. It is taken from startVideoCapture's result and cleared by a
     * successful close or a channel disconnect.
     */
    private var isOpenCamera = false

    /**
     * True only while doOpenCamera runs the synchronous startVideoCapture. changeCamera and
     * closeCamera refuse to act while it is set.
     */
    private var isCameraOpening = false

    /**
     * Holds the first video media entry from the cached camera config, parsed once and then
     * reused. While it is null, capture falls back to 240 by 320.
     */
    private var videoParams: CameraInfoBean.MediaParams? = null

    private val DP_IPC_SCREEN_SPT_FPS = "ipc_screen_spt_fps"

    /**
     * Records that a session drop already caused one reconnect. startPreview and disConnect clear
     * it, so each later drop gets one fresh retry.
     */
    private var isReConnect = false

    /**
     * Defaults to video, and accept overwrites it with the chosen mode. It sets the initial
     * clarity and decides whether an answered call opens the camera channel.
     */
    private var isVideoCall: Boolean = true

    /**
     * Holds the outcome of the last startVideoTalk and is copied into every uplink status that is
     * posted.
     */
    private var isVideoConnect = false

    /**
     * When true, teardown keeps the device P2P connection and timeout skips stopPreview. It comes
     * from the call extra keepConnect, or is forced true when the in-screen camera page already
     * shows this device.
     */
    private var isKeepConnect: Boolean = false

    /**
     * Only dismissByPreempt sets this. onDestroy then skips the hang-up and the full disconnect,
     * so the shared stream stays up.
     */
    private var isPreempted: Boolean = false

    private val _preemptDismiss = MutableLiveData<Boolean>()

    private val preemptDismiss: LiveData<Boolean> = _preemptDismiss

    // Set once an outgoing call is answered or its preview starts; not just "the call is outgoing".
    private var isOutgoingAnswered: Boolean = false

    // True once the current user accepted the call.
    fun isAccept(): Boolean = isAccept

    // True when there is a valid active call phase.
    fun isCallActive(): Boolean {
        if (isAccept) return true
        // An outgoing call counts as active only after isOutgoingAnswered is set, and an incoming
        // call only after accept. For example, an outgoing call that is still ringing gives false.
        val currentCall = getCall()
        if (currentCall?.outgoing == true && isOutgoingAnswered) return true
        return false
    }

    /**
     * The base returns false, so onResume connects at once. A subclass that returns true makes
     * connectDevice wait until accept sets isAccept, and accept then calls connectDevice itself.
     */
    open fun shouldDeferConnectUntilAnswer(): Boolean = false

    /**
     * Adds this model to the lifecycle first, then the repository, and wires the repository's
     * callbacks here. Because the observer is added in the constructor, the lifecycle replays the
     * events up to its current state, so onResume and connectDevice can run right away.
     */
    init {
        lifecycle.addObserver(this)
        mCameraRepos.cameraListener = this
        lifecycle.addObserver(mCameraRepos)
        lifecycle.currentState
    }

    /**
     * Parses the signed-in user's head picture into a Uri. Any missing link in the chain, or a
     * missing picture, gives null.
     */
    fun getUserIcon(): Uri? {
        return ThingIPCSdk.getHomeProxy()?.userInstance?.user?.headPic?.let {
            Uri.parse(it)
        }
    }

    open fun onDestroyHandDetection() {}

    /**
     * Starts the phone-to-device video talk only when local capture is open, the repository shows
     * no video talk, and no start is pending. Both changeCamera and the answer branch of
     * callUpdate call this, so the isVideoCalling flag blocks a duplicate start when the two race.
     */
    fun connectCameraChannel() {
        L.i(
            TAG, "connectCameraChannel isOpenCamera=" + isOpenCamera + " isVideoTalkConnected = " + mCameraRepos.videoTalkConnected
        )
        if (isOpenCamera && !mCameraRepos.videoTalkConnected && !isVideoCalling.get()) {
            isVideoCalling.compareAndSet(false, true)
            mCameraRepos.startVideoTalk().finish { onResult ->
                handleConnectCameraChannelResult(onResult)
            }
        }
    }

    private fun connectDevice() {
        // A deferring subclass blocks connecting before the call is answered. accept calls this
        // method again after it sets isAccept.
        if (!isAccept && shouldDeferConnectUntilAnswer()) {
            L.i(
                TAG,
                "connectDevice deferred until answer, devId=$mDevId"
            )
            return
        }
        when {
            // If the repository is not yet connecting, this shows P2P_CONNECTING and waits for the
            // async result. Otherwise the existing connection is reused: it reports connected and
            // goes straight to preview and afterConnected.
            !mCameraRepos.isConnecting -> {
                _connectStatus.value = VideoPlayerStatus.P2P_CONNECTING
                mCameraRepos.connect().finish { onResult ->
                    handleConnectDeviceResult(onResult)
                }
            }

            else -> {
                _connectStatus.value = VideoPlayerStatus.P2P_CONNECTED
                startPreview()
                afterConnected()
            }
        }
    }

    /**
     * Maps a connect result to a status. Success starts preview and then afterConnected. Failures
     * -23, -104 and -113 show DEVICE_BUSY, the same set that onSessionStatusChanged treats as
     * busy. Any other failure shows CONNECT_ERROR.
     */
    private fun handleConnectDeviceResult(onResult: Result<Boolean, Int>) {
        when {
            onResult.success -> {
                _connectStatus.value = VideoPlayerStatus.P2P_CONNECTED
                startPreview()
                afterConnected()
            }

            onResult.failure == -23 || onResult.failure == -104 || onResult.failure == -113 -> {
                _connectStatus.value = VideoPlayerStatus.DEVICE_BUSY
            }

            else -> {
                _connectStatus.value = VideoPlayerStatus.CONNECT_ERROR
            }
        }
    }

    /**
     * Hook that runs right after startPreview is requested, before the preview result is known.
     * The base does nothing.
     */
    open fun afterConnected() {}

    /**
     * Always tears down the uplink and tells listener about the disconnect. The device P2P
     * connection is closed only when isKeepConnect is false. Clearing isReConnect lets the next
     * session drop retry once.
     */
    private fun disConnect() {
        L.i(
            TAG,
            "disConnect isKeepConnect----" + isKeepConnect
        )
        isReConnect = false
        disConnectCameraChannel()
        if (!isKeepConnect) mCameraRepos.disConnect()
        listener?.onDisconnect()
    }

    private fun disConnectCameraChannel() {
        // The uplink flags are reset before capture is stopped. A capture error is caught and
        // logged, so it cannot leave isOpenCamera set. stopVideoTalk is sent in every case, and
        // its result is not acted on.
        isOpenCamera = false
        isVideoPause = false
        isCameraOpening = false
        try {
            mCameraRepos.stopVideoCapture()
        } catch (e: Exception) {
            L.e(TAG, "stopVideoCapture error: ${e.message}")
        }
        isVideoConnect = false
        mCameraRepos.stopVideoTalk().finish { onResult ->
            handleDisconnectCameraChannelResult(onResult)
        }
    }


    /**
     * Reads the cached camera config only while videoParams is null. A parse error is logged, and
     * a missing or empty params list leaves the field null, so the next capture tries again.
     */
    private fun generateVideoParams() {
        if (videoParams == null) {
            val iThingIPCCore = ThingIPCSdk.getCameraInstance()
            if (iThingIPCCore != null) {
                val configInfo = iThingIPCCore.getCameraConfig(mDevId)
                if (configInfo != null) {
                    val jsonStr = configInfo.getRawDataJsonStr()
                    var bean: CameraInfoBean? = null
                    try {
                        bean = JSON.parseObject<CameraInfoBean>(
                            jsonStr,
                            CameraInfoBean::class.java
                        )
                    } catch (e: Exception) {
                        L.e(
                            TAG,
                            "VideoCapture config cache cameraInfoBean parse error"
                        )
                    }
                    if (bean != null) {
                        val params: List<CameraInfoBean.MediaParams>? =
                            bean.getIPCVideoParams()
                        if (params != null && params.size > 0)
                            videoParams = params.get(0)
                    }
                }
            }
        }
    }

    private fun querySupportDeviceVolume(): Boolean {
        return false
    }

    private fun queryDeviceVolume(): Int {
        return 0
    }

    /**
     * True only when an MQTT camera with a PTZ manager exists and reports the ptz_control DP. A
     * null anywhere in that chain gives false.
     */
    private fun querySupportPTZ(): Boolean {
        val camera = mMQTTCamera
        val ptzManager = camera?.ptzManager
        return ptzManager?.querySupportByDPCode("ptz_control") == true
    }

    /**
     * Same check as querySupportPTZ, but for the zoom_control DP.
     */
    fun isSupportZoom(): Boolean {
        val camera = mMQTTCamera
        val ptzManager = camera?.ptzManager
        return ptzManager?.querySupportByDPCode("zoom_control") == true
    }

    @SuppressLint("MissingPermission")
    private fun startVideoCapture(): Boolean {
        val supportScreenFps = mMQTTCamera?.querySupportByDPCode(
            DP_IPC_SCREEN_SPT_FPS
        )
        L.i(
            TAG,
            ("startVideoCapture, supportScreenFps=" + supportScreenFps)
        )
        generateVideoParams()
        L.i(
            TAG,
            "startVideoCapture, videoParams width=" + (if (videoParams != null) videoParams!!.width else null) + ", height=" + (if (videoParams != null) videoParams!!.height else null)
        )
        val width = if (videoParams != null) videoParams!!.width else 240
        val height = if (videoParams != null) videoParams!!.height else 320
        if (supportScreenFps == true) {
            val dpValue = mMQTTCamera?.queryValueByDPCode(
                DP_IPC_SCREEN_SPT_FPS,
                Int::class.javaObjectType
            )
            val frame = dpValue ?: 10
            L.i(
                TAG,
                "startVideoCapture, dpValue=" + dpValue + ", frame=" + frame
            )
            return mCameraRepos.startVideoCapture(width, height, frame)
        }
        return mCameraRepos.startVideoCapture(width, height, 10)
    }

    /**
     * Asks the camera state service whether this device is already previewing, but only when
     * isKeepConnect is set. Without keep-connect or without the service, it answers false.
     */
    private fun isKeepPreview(): Boolean {
        if (isKeepConnect) {
            val cameraStateService: AbsCameraStateService? = MicroContext.getServiceManager()
                .findServiceByInterface<AbsCameraStateService>(
                    AbsCameraStateService::class.java.name
                )
            if (cameraStateService != null) {
                return cameraStateService.isCameraPreviewing(mDevId)
            }
        }
        return false
    }

    /**
     * Must run after the call is set and isVideoCall is chosen. It seeds the capability and
     * clarity LiveData, registers with the call service, picks the first UI state and works out
     * isKeepConnect. A voice call starts at clarity 65535 instead of the repository default, and
     * startPreview later keeps that value.
     */
    fun initData() {
        _isSupportPTZ.value = querySupportPTZ()
        _isSupportDeviceVolume.value = querySupportDeviceVolume()
        _getDeviceVolume.value = queryDeviceVolume()
        mCameraRepos.obtainCameraP2P()
        val defaultVideoClarity = if (isVideoCall) getDefaultVideoClarity() else 65535
        currentClarity = defaultVideoClarity
        _getClarity.value = defaultVideoClarity
        L.i(TAG, "initData addCallInterface")
        // Gives launchUISuccess its own separate ICallInterface, which keeps its own call and
        // listener fields. Only its OTHER_ANSWERED update, preempt dismissal and yield decision
        // reach this model. This model is then added as the call's main interface.
        getCall()?.let { currentCall ->
            ThingCallSDK.getCallModelService()?.launchUISuccess(currentCall, object : ICallInterface {
                private var call: ThingCall? = null

                private var listener: ICallInterfaceListener? = null

                override fun callUpdate(call: ThingCall) {
                    // Stores the call on the inner object only. This model's own call is changed
                    // only by its own callUpdate.
                    setCall(call)
                    L.i(
                        TAG,
                        "launchUISuccess,call.targetState --" + call.getTargetState() + ",sessionId=" + call.getSessionId()
                    )
                    if (ThingTargetState.OTHER_ANSWERED == call.getTargetState()) {
                        _callUiState.postValue(ThingCallUIState.OTHER_ANSWERED)
                    }
                }

                override fun dismissByPreempt() {
                    this@ScreenCameraViewModel.dismissByPreempt()
                }

                override fun getCall(): ThingCall? {
                    return call
                }

                override fun getListener(): ICallInterfaceListener? {
                    return listener
                }

                override fun setCall(call: ThingCall?) {
                    this.call = call
                }

                override fun setListener(value: ICallInterfaceListener?) {
                    listener = value
                }

                override fun yieldsToNewIncomingCall(): Boolean {
                    return this@ScreenCameraViewModel.yieldsToNewIncomingCall()
                }

                override fun callCancel(call: ThingCall) {
                }

                override fun callStart(call: ThingCall) {
                }

                override fun timeout() {
                }
            })
            ThingCallSDK.getCallModelService()?.addCallInterface(currentCall, this)
        }
        // An outgoing call shows the initiating state for the current mode. Anything else,
        // including a null call, is handled as incoming: the doorbell ring starts and the listener
        // is told to ring.
        _callUiState.value = if (getCall()?.outgoing == true) {
            if (isVideoCall) ThingCallUIState.INITIATING_VIDEO else ThingCallUIState.INITIATING_VOICE
        } else {
            startRing()
            interfaceListener?.onRing()
            ThingCallUIState.RINGING
        }
        val keepConnect = getCall()?.getExtra()?.get("keepConnect")
        // The keepConnect extra counts only when it is a Boolean; any other type, or a missing
        // extra, gives false.
        isKeepConnect = (keepConnect as? Boolean) ?: false
        val inScreenCameraDeviceId = ActivityUtils.getInScreenCameraDeviceId()
        L.i(TAG, "inPreviewDevId :$inScreenCameraDeviceId")
        // Forced true when the in-screen camera page already shows this same device, so ending the
        // call does not drop that page's connection.
        if (!isKeepConnect && !TextUtils.isEmpty(inScreenCameraDeviceId) && inScreenCameraDeviceId == mDevId) {
            L.i(TAG, "inPreviewDevId true")
            isKeepConnect = true
        }
    }

    fun generateMonitor(view: Any) {
        // Passes the view to the repository only when it implements IRegistorIOTCListener. Any
        // other view is passed as null.
        mCameraRepos.generateMonitor(view as? IRegistorIOTCListener)
    }

    /**
     * Uses postValue, so SDK callbacks can call this from any thread.
     */
    fun postCallUiState(state: ThingCallUIState) {
        _callUiState.postValue(state)
    }

    override fun setCall(call: ThingCall?) {
        this.call = call
    }

    /**
     * Disables the speaker control while the request is pending. The handler then re-enables it
     * and reports the repository's isMuted instead of the requested value, so the UI shows the
     * real state whatever the outcome.
     */
    fun setMute(muteState: Int) {
        val operaStatus = CameraOperaStatus()
        operaStatus.setEnable(false)
        _getSpeakerStatus.postValue(operaStatus)
        mCameraRepos.setMute(muteState).finish { onResult ->
            handleSetMuteResult(operaStatus, onResult)
        }
    }

    fun setDeviceVolume(value: Int) {
        // Only updates the LiveData. Nothing is sent to the device.
        _getDeviceVolume.value = value
    }

    fun setVideoClarity(clarity: Int) {
        mCameraRepos.setVideoClarity(clarity).finish { onResult ->
            handleSetVideoClarityResult(onResult)
        }
    }

    fun stopPreview() {
        mCameraRepos.stopPreview().finish { onResult ->
            handleStopPreviewResult(onResult)
        }
    }

    /**
     * Zoom starts by publishing zoom_control through the camera itself. Stopping uses the PTZ
     * manager's zoom_stop DP instead.
     */
    fun startZoom(focus: CameraFocus) {
        val camera = mMQTTCamera
        camera?.publishDP(
            "zoom_control",
            focus.getDpValue(), null
        )
    }

    fun stopZoom() {
        val camera = mMQTTCamera
        val ptzManager = camera?.ptzManager
        ptzManager?.publishDps(
            "zoom_stop",
            true,
            null
        )
    }

    fun stopPTZ() {
        val camera = mMQTTCamera
        val ptzManager = camera?.ptzManager
        ptzManager?.publishDps(
            "ptz_stop",
            true,
            null
        )
    }

    fun isSupportDeviceVolume(): LiveData<Boolean> {
        return _isSupportDeviceVolume
    }

    fun getDeviceVolume(): LiveData<Int> {
        return _getDeviceVolume
    }

    fun setPointDirection(direction: PTZDirection) {
        val camera = mMQTTCamera
        val ptzManager = camera?.ptzManager
        // Publishes the direction on ptz_control. On success it reads the current ptz_control
        // value back from the latest camera and forwards it only when it is ROTATE or CALIBRATING,
        // so plain direction moves give no feedback. Errors are only logged.
        ptzManager?.publishDps(
            "ptz_control",
            direction.getDpValue(),
            object : IResultCallback {
                override fun onError(code: String, error: String) {
                    L.i(
                        TAG,
                        " code $code" + "error " + error
                    )
                }

                override fun onSuccess() {
                    val cameraLatest = mMQTTCamera
                    val ptzManagerLatest = cameraLatest?.ptzManager
                    val value: String? = when {
                        cameraLatest != null && ptzManagerLatest != null ->
                            ptzManagerLatest.getCurrentValue(
                                "ptz_control",
                                String::class.java
                            )

                        else -> null
                    }
                    val rotateDpValue = PTZDirection.ROTATE.getDpValue()
                    val calibratingDpValue = PTZDirection.CALIBRATING.getDpValue()
                    if (value == rotateDpValue || value == calibratingDpValue) {
                        _ptzFeedback.postValue(value)
                    }
                }
            }
        )
    }

    fun getSpeakerStatus(): LiveData<CameraOperaStatus> = _getSpeakerStatus

    fun getConnectStatus(): LiveData<VideoPlayerStatus> = _connectStatus

    fun getDefaultVideoClarity(): Int {
        return mCameraRepos.getDefaultVideoClarity()
    }

    fun getVideoClarity(): LiveData<Int> {
        return _getClarity
    }

    fun getAudioTalkStatus(): LiveData<CameraOperaStatus> {
        return _getAudioTalkStatus
    }

    fun getMobileCameraStatus(): LiveData<VideoTalkStatus> {
        return _getMobileCameraStatus
    }

    fun isSupportPTZ(): LiveData<Boolean> {
        return _isSupportPTZ
    }

    fun getCallUiState(): LiveData<ThingCallUIState> {
        return callUiState
    }

    fun getCallBusyStatus(): LiveData<String> {
        return callBusyStatus
    }

    fun getErrorToast(): LiveData<Int> {
        return _errorStatus
    }

    fun getNetworkPoor(): LiveData<Boolean> {
        return _networkPoor
    }

    fun getPtzFeedback(): LiveData<String> {
        return _ptzFeedback
    }

    fun getPreemptDismiss(): LiveData<Boolean> {
        return preemptDismiss
    }

    /**
     * Reports PREVIEW_STOP only on success. A failure leaves the status as it was.
     */
    private fun handleStopPreviewResult(onResult: Result<Boolean, Int>) {
        if (onResult.success) {
            _connectStatus.value = VideoPlayerStatus.PREVIEW_STOP
        }
    }

    private fun handleSetMuteResult(
        operaStatus: CameraOperaStatus,
        onResult: Result<Boolean, Boolean>
    ) {
        operaStatus.setEnable(true)
        operaStatus.setResult(mCameraRepos.isMuted)
        _getSpeakerStatus.postValue(operaStatus)
    }

    private fun handleSetVideoClarityResult(onResult: Result<Boolean, Int>) {
        if (onResult.success) {
            currentClarity = (onResult.failure as Int)
            _getClarity.value = currentClarity
        } else {
            _getClarity.value = currentClarity
            _errorStatus.value = onResult.failure as Int?
        }
    }

    fun getLifecycle(): Lifecycle {
        return this.lifecycle
    }

    override fun getCall(): ThingCall? {
        return call
    }

    /**
     * Sets both listener fields to the same value, so passing null in onDestroy cuts off all call
     * callbacks.
     */
    override fun setListener(value: ICallInterfaceListener?) {
        listener = value
        L.d(
            TAG,
            "setInterfaceListener " + value
        )
        interfaceListener = value
    }

    override fun getListener(): ICallInterfaceListener? {
        return listener
    }

    override fun yieldsToNewIncomingCall(): Boolean {
        // A passive call, meaning bizType passive_call in the extras, gives way to a new incoming
        // call until it is accepted. For example, passive and not accepted gives true, passive
        // after accept gives false, and any other bizType gives false.
        val bizType = getCall()?.getExtra()?.get("bizType")?.toString()
        val isPassive = "passive_call" == bizType
        val shouldYield = isPassive && !isAccept
        L.i(
            TAG,
            "[PassiveCall] yieldsToNewIncomingCall=$shouldYield isPassive=$isPassive isAccept=$isAccept session=${getCall()?.getSessionId()}"
        )
        return shouldYield
    }

    open override fun onResume(owner: LifecycleOwner) {
        L.d(
            TAG,
            "onResume"
        )
        // Reconnects on every resume. If the repository is still connecting, this goes straight to
        // preview.
        connectDevice()
    }

    override fun onPause(owner: LifecycleOwner) {
        L.d(
            TAG,
            "onPause"
        )
        // Mutes with 1, stops two-way audio and stops preview. The P2P connection stays open, and
        // onStop tears down the uplink.
        setMute(1)
        stopTalk()
        stopPreview()
    }

    override fun onStop(owner: LifecycleOwner) {
        L.d(
            TAG,
            "onStop"
        )
        // Stops the ring and the phone camera uplink. The device connection stays until onDestroy.
        stopRing()
        disConnectCameraChannel()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        L.i(
            TAG,
            "onDestroy call " + getCall()?.getTargetState() + " , isHangUp " + isHangUp + " , isPreempted " + isPreempted
        )
        // Order matters. Hangup is sent first, unless the user already hung up or the call was
        // preempted. beforeDestroyP2P then runs while the connection still exists, and only after
        // that is the connection released. Removing the call interface and clearing the call and
        // listener come last, so the hangup and logs can still use them.
        if (!isHangUp && !isPreempted) {
            // An incoming call whose target state is still UNKNOWN is closed without sending
            // hangupClick.
            val skipHangupForUnknownIncoming =
                getCall() != null && !getCall()!!.outgoing && getCall()!!.getTargetState() === ThingTargetState.UNKNOWN
            if (!skipHangupForUnknownIncoming) {
                interfaceListener?.hangupClick()
            }
        }
        beforeDestroyP2P()
        if (isPreempted) {
            // Preempted: only detach the P2P listeners and keep the shared stream
            // running for the call that took over.
            mCameraRepos.onPause(owner)
            L.i(
                TAG,
                "[PassiveCall] onDestroy skip disConnect/destroyP2P/stopPreview (preempted), removeP2PListener only, keep shared stream for outgoing takeover"
            )
        } else {
            // Not preempted, so a full disconnect runs. disConnect still keeps the P2P link when
            // isKeepConnect is set, and destroyP2P then runs in every case.
            disConnect()
            mCameraRepos.destroyP2P()
        }
        onDestroyHandDetection()
        call?.let {
            ThingCallSDK.getCallModelService()?.removeCallInterface(it, this)
        }
        L.i(
            TAG,
            "onDestroy,listener=" + getListener()
        )
        setCall(null)
        setListener(null)
    }

    /**
     * Hook that runs during onDestroy, before the P2P connection is released or detached. The base
     * does nothing.
     */
    open fun beforeDestroyP2P() {
    }

    /**
     * Only logs a cancellation of another call. The UI state is not changed.
     */
    override fun callCancel(call: ThingCall) {
        L.i(
            TAG,
            "[PassiveCall] callCancel new=" + call.getSessionId() + " target=" + call.getTargetId() + " myCall=" + getCall()?.getSessionId() + " (no toast)"
        )
    }

    override fun callStart(call: ThingCall) {
    }

    override fun callUpdate(call: ThingCall) {
        // Stores the newest call, then maps its target state to a UI state. On ANSWER or
        // ALREADY_ANSWERED it marks the call answered. If the repository is already connecting, it
        // unmutes with 0, shows ANSWERED and, for a video call, opens the uplink channel. If not,
        // an outgoing call's later startPreview shows CALLING. BUSY also disconnects. The other
        // listed states only update the UI, and unlisted ones are ignored.
        setCall(call)
        L.i(
            TAG,
            "call.targetState --" + call.getTargetState() + ",sessionId=" + call.getSessionId()
        )
        when (call.getTargetState()) {
            ThingTargetState.ANSWER, ThingTargetState.ALREADY_ANSWERED -> {
                setOutgoingAnswered(true)
                if (isConnect()) {
                    setMute(0)
                    postCallUiState(ThingCallUIState.ANSWERED)
                    if (!isVideoCall) return
                    connectCameraChannel()
                }
            }

            ThingTargetState.OTHER_ANSWERED -> {
                postCallUiState(ThingCallUIState.OTHER_ANSWERED)
            }

            ThingTargetState.CANCEL -> {
                postCallUiState(ThingCallUIState.CANCEL)
            }

            ThingTargetState.STOP, ThingTargetState.HANG_UP -> {
                postCallUiState(ThingCallUIState.STOP)
            }

            ThingTargetState.ERROR -> {
                postCallUiState(ThingCallUIState.ERROR)
            }

            ThingTargetState.BUSY -> {
                postCallUiState(ThingCallUIState.BUSY)
                disConnect()
            }

            ThingTargetState.ALREADY_REJECTED -> {
                postCallUiState(ThingCallUIState.ALREADY_REJECTED)
            }

            else -> {}
        }
    }

    /**
     * Dismisses the UI only; the call is not rejected and the P2P connection is kept.
     */
    override fun dismissByPreempt() {
        L.i(
            TAG,
            "[PassiveCall] dismissByPreempt → dismiss only (no reject, no overlay), keep P2P for outgoing takeover session=${getCall()?.getSessionId()}"
        )
        // Setting isHangUp as well as isPreempted stops onDestroy from sending hangupClick and
        // stops network recovery from reconnecting. The UI watches preemptDismiss to close itself.
        isPreempted = true
        isHangUp = true
        _preemptDismiss.postValue(true)
    }

    override fun onLocalVideoFrameRecved(
        sessionId: Int,
        y: ByteBuffer?,
        u: ByteBuffer?,
        v: ByteBuffer?,
        width: Int,
        height: Int,
        displayChange: Boolean
    ) {
        // Only a frame with displayChange set is acted on; it posts a status with firstFrame true
        // so the UI can reveal the local preview. All other frames are ignored here.
        if (displayChange) {
            L.i(
                TAG,
                "onLocalVideoFrameReceive,firstFrame"
            )
            val videoTalkStatus = VideoTalkStatus()
            videoTalkStatus.setEnable(true)
            videoTalkStatus.setConnect(isVideoConnect)
            videoTalkStatus.setResult(isOpenCamera)
            videoTalkStatus.setFirstFrame(true)
            _getMobileCameraStatus.postValue(videoTalkStatus)
        }
    }

    override fun onRemoteVideoFrameRecved(
        i: Int,
        byteBuffer: ByteBuffer?,
        byteBuffer1: ByteBuffer?,
        byteBuffer2: ByteBuffer?,
        i1: Int,
        i2: Int,
        l: Long,
    ) {
        // Only delegates to the inherited implementation and adds no handling of its own.
        super.onRemoteVideoFrameRecved(
            i,
            byteBuffer,
            byteBuffer1,
            byteBuffer2,
            i1,
            i2,
            l
        )
    }

    override fun onSessionStatusChanged(sessionId: Int, sessionStatus: Int) {
        // Codes -23, -104 and -113 show DEVICE_BUSY. Codes -105 and -3 always reconnect. Any other
        // code reconnects once; a second such drop before startPreview clears isReConnect
        // disconnects and reports onConnect(false). For example, a first drop with -1 reconnects,
        // and a second -1 disconnects.
        if (sessionStatus == -23 || sessionStatus == -104 || sessionStatus == -113) {
            _connectStatus.value = VideoPlayerStatus.DEVICE_BUSY
        } else if (sessionStatus == -105 || sessionStatus == -3 || !isReConnect) {
            connectDevice()
            isReConnect = true
        } else {
            listener?.onConnect(false)
            disConnect()
        }
    }

    override fun onPhoneNetworkAvailable(available: Boolean) {
        // Posts "network poor" as the opposite of availability. When the network comes back, it
        // reconnects unless the call was hung up.
        _networkPoor.postValue(!available)
        if (available && !isHangUp) connectDevice()
    }

    open fun startPreview() {
        // Shows STREAM_LOADING, and for an outgoing call marks it answered and shows CALLING.
        // Nothing starts if the clarity LiveData was never set, that is, before initData. A stored
        // clarity is replaced by the repository default unless it is 65535. For example, a voice
        // call at 65535 keeps 65535, and a video call restarts at the default.
        isReConnect = false
        _connectStatus.value = VideoPlayerStatus.STREAM_LOADING
        if (getCall() != null && getCall()!!.outgoing) {
            setOutgoingAnswered(true)
            postCallUiState(ThingCallUIState.CALLING)
        }
        _getClarity.value?.let { clarity ->
            currentClarity = clarity
            if (currentClarity != 65535) {
                currentClarity = getDefaultVideoClarity()
                _getClarity.value = currentClarity
            }
            mCameraRepos.startPreview(currentClarity)
                .finish { onResult ->
                    handleStartPreviewResult(onResult)
                }
        }
    }

    /**
     * A failed start shows STREAM_ERROR. Nothing retries it here.
     */
    private fun handleStartPreviewResult(onResult: Result<Boolean, Int>) {
        if (onResult.success) {
            _connectStatus.value = VideoPlayerStatus.PREVIEW_START
        } else {
            _connectStatus.value = VideoPlayerStatus.STREAM_ERROR
        }
    }

    private fun startRing() {
        try {
            // Plays the doorbell sound through MediaUtils. Any exception is caught and dropped, so
            // a ring failure never blocks the call flow.
            MediaUtils.playMedia(
                MicroContext.getApplication(),
                true,
                true,
                PlayMediaEnum.DOORBELL
            )
        } catch (e: Exception) {
        }
    }

    private fun stopRing() {
        MediaUtils.stopMedia(MicroContext.getApplication())
    }

    /**
     * Does nothing if talk is already on, if a start is pending, or if record permission is
     * missing. In that last case, permission is requested with code 11 and the user has to tap
     * again. The control stays disabled until the result arrives.
     */
    fun startTalk(mContext: Context) {
        if (mCameraRepos.isTalk) {
            return
        }
        if (PermissionUtils.hasRecordPermission(mContext).not()) {
            PermissionUtils.requestPermission(
                mContext,
                Manifest.permission.RECORD_AUDIO, 11
            )
            return
        }
        if (isAudioCalling.get()) {
            return
        }
        isAudioCalling.compareAndSet(false, true)

        val operaStatus = CameraOperaStatus()
        operaStatus.setEnable(false)
        _getAudioTalkStatus.postValue(operaStatus)
        mCameraRepos.startAudioTalk().finish { onResult ->
            handleStartTalkResult(operaStatus, onResult)
        }
    }

    private fun handleStartTalkResult(
        operaStatus: CameraOperaStatus,
        onResult: Result<Boolean, Int>
    ) {
        // Clears the pending flag first, so another start can follow. It then re-enables the
        // control with the success flag and error code.
        isAudioCalling.compareAndSet(true, false)
        operaStatus.setEnable(true)
        operaStatus.setResult(onResult.success)
        operaStatus.setErrorCode(onResult.failure as Int)
        _getAudioTalkStatus.postValue(operaStatus)
    }

    /**
     * Uses setValue, so unlike startTalk it must run on the main thread. onPause and changeTalk
     * call it from there.
     */
    fun stopTalk() {
        val operaStatus = CameraOperaStatus()
        operaStatus.setEnable(false)
        _getAudioTalkStatus.value = operaStatus
        mCameraRepos.stopAudioTalk().finish { onResult ->
            handleStopTalkResult(
                operaStatus,
                onResult
            )
        }
    }

    private fun handleStopTalkResult(
        operaStatus: CameraOperaStatus,
        onResult: Result<Boolean, Int>
    ) {
        // Re-enables the audio control once the stop request has completed.
        operaStatus.setEnable(true)
        operaStatus.setResult(!onResult.success)
        _getAudioTalkStatus.postValue(operaStatus)
    }


    override fun timeout() {
        // 如果用户已经接听，忽略timeout消息
        if (isAccept) {
            L.i(
                TAG,
                "timeout ignored: already accepted"
            )
            return
        }
        // A call not yet accepted shows TIMEOUT. It stops preview unless the connection is kept
        // for the in-screen page, and then disconnects.
        postCallUiState(ThingCallUIState.TIMEOUT)
        if (!isKeepConnect) stopPreview()
        disConnect()
    }

    fun isVideoConnect(): Boolean {
        return isVideoConnect
    }

    fun setVideoConnect(isVideoConnect: Boolean) {
        this.isVideoConnect = isVideoConnect
    }

    /**
     * Reads the same isVideoConnect flag as isVideoConnect().
     */
    fun isVideoTalkConnected(): Boolean {
        return isVideoConnect
    }

    fun changePlay(lastClarity: Int) {
        // Switches between 65535 and the caller's last clarity: at 65535 it restores lastClarity,
        // and otherwise it sends 65535. The LiveData changes only after the repository confirms.
        setVideoClarity(
            when (currentClarity) {
                65535 -> {
                    lastClarity
                }
                else -> {
                    65535
                }
            }
        )
    }

    fun changeMute() {
        // Sends 0 when the repository reports muted and 1 otherwise. setMute then reports the
        // resulting isMuted.
        setMute(
            when (mCameraRepos.isMuted) {
                true -> {
                    0
                }
                else -> {
                    1
                }
            }
        )
    }

    fun changeTalk(mContext: Context) {
        when (mCameraRepos.isTalk) {
            true -> stopTalk()
            else -> startTalk(mContext)
        }
    }

    fun changeCamera(mContext: Context) {
        // Runs on the UI thread and is ignored while capture is still opening. Opening also starts
        // the talk channel if the device is connecting, because connectCameraChannel needs
        // isOpenCamera. Closing pauses the channel.
        ThreadEnv.ui().execute {
            if (isCameraOpening) {
                L.w(TAG, "changeCamera ignored: camera is still opening")
                return@execute
            }
            when (isOpenCamera) {
                false -> {
                    openCamera(mContext)
                    if (mCameraRepos.isConnecting) connectCameraChannel()
                }
                else -> closeCamera()
            }
        }
    }

    fun chooseCamera() {
        // Switches between phone cameras on the UI thread. The open or closed state is not
        // changed.
        ThreadEnv.ui().execute {
            mCameraRepos.switchCamera()
        }
    }


    fun hangUp() {
        L.i(
            TAG,
            "hangup,interfaceListener=$interfaceListener"
        )
        // A passive call hung up before acceptance is recorded in PassiveCallRejectRegistry under
        // its session id.
        val bizType = getCall()?.getExtra()?.get("bizType")?.toString()
        if ("passive_call" == bizType && !isAccept) {
            PassiveCallRejectRegistry.markRejected(getCall()?.getSessionId())
            L.i(
                TAG,
                "passive call rejected on hangUp, mark sessionId=${getCall()?.getSessionId()}"
            )
        }
        // Flags are set before hangupClick, so onDestroy, which runs when the call ends, does not
        // hang up a second time.
        isHangUp = true
        isAccept = false
        setOutgoingAnswered(false)
        interfaceListener?.hangupClick()
    }

    @SuppressLint("MissingPermission")
    fun openCamera(mContext: Context) {
        L.i(
            TAG,
            "doOpenCamera,permission=" + PermissionUtils.hasCameraPermission(mContext)
        )
        // Without camera permission this only requests it, with code 12. The camera opens on a
        // later call once permission is granted.
        when (PermissionUtils.hasCameraPermission(mContext)) {
            true -> doOpenCamera()
            else -> PermissionUtils.requestPermission(
                mContext,
                Manifest.permission.CAMERA,
                12
            )
        }
    }

    @SuppressLint("MissingPermission")
    public fun doOpenCamera() {
        val operaStatus = VideoTalkStatus()
        L.i(
            TAG,
            "doOpenCamera,operaStatus=" + operaStatus + ",isOpenCamera=" + isOpenCamera + ",isVideoPause=" + isVideoPause
        )
        if (!isOpenCamera) {
            isCameraOpening = true
            isOpenCamera = startVideoCapture()
            isCameraOpening = false
        }
        if (isVideoPause) {
            mCameraRepos.resumeVideoTalk().finish { onResult ->
                handleDoOpenCameraResult(
                    onResult
                )
            }
        }
        operaStatus.setConnect(isVideoConnect)
        operaStatus.setResult(isOpenCamera)
        _getMobileCameraStatus.postValue(operaStatus)
    }

    private fun closeCamera() {
        // Pauses the uplink. Capture is stopped and the flags cleared only after the pause
        // succeeds.
        if (isCameraOpening) {
            L.w(TAG, "closeCamera ignored: camera is still opening")
            return
        }
        mCameraRepos.pauseVideoTalk().finish { result ->
            handleCloseCameraResult(result)
        }
    }

    private fun handleDoOpenCameraResult(onResult: Result<Boolean, Int>) {
        if (onResult.success) {
            isVideoPause = false
        } else {
            _errorStatus.setValue(onResult.failure as Int?)
        }
    }

    private fun handleCloseCameraResult(onResult: Result<Boolean, Int>) {
        // Marks the channel paused, so the next doOpenCamera resumes it instead of reconnecting. A
        // stopVideoCapture error is logged, and the closed state is posted anyway.
        if (onResult.success) {
            isVideoPause = true
            isOpenCamera = false
            try {
                mCameraRepos.stopVideoCapture()
            } catch (e: Exception) {
                L.e(TAG, "stopVideoCapture error in closeCamera: ${e.message}")
            }
            val videoTalkStatus = VideoTalkStatus()
            videoTalkStatus.setConnect(isVideoConnect)
            videoTalkStatus.setResult(false)
            _getMobileCameraStatus.postValue(videoTalkStatus)
        } else {
            _errorStatus.setValue(onResult.failure as Int?)
        }
    }

    private fun handleConnectCameraChannelResult(onResult: Result<Boolean, Int>) {
        // Clears the pending flag and records whether the channel connected. The posted status
        // also carries the current capture state.
        isVideoCalling.compareAndSet(true, false)
        isVideoConnect = onResult.success
        val videoTalkStatus = VideoTalkStatus()
        videoTalkStatus.setEnable(true)
        videoTalkStatus.setConnect(isVideoConnect)
        videoTalkStatus.setResult(isOpenCamera)
        _getMobileCameraStatus.postValue(videoTalkStatus)
    }

    private fun handleDisconnectCameraChannelResult(onResult: Result<Boolean, Int>) {
    }


    /**
     * accept sets this to true and hangUp sets it to false. External callers can override it.
     */
    fun setAccept(value: Boolean) {
        this.isAccept = value
    }

    fun isHangUp(): Boolean {
        return this.isHangUp
    }

    fun setHangUp(isHangUp: Boolean) {
        this.isHangUp = isHangUp
    }

    fun isOpenCamera(): Boolean {
        return this.isOpenCamera
    }

    fun isCameraOpen(): Boolean {
        return this.isOpenCamera
    }

    fun setOpenCamera(openCamera: Boolean) {
        this.isOpenCamera = openCamera
    }

    fun isVideoCall(): Boolean {
        return this.isVideoCall
    }

    fun setVideoCall(isVideoCall: Boolean) {
        this.isVideoCall = isVideoCall
    }

    fun getVideoEnhanceEnabled(): Boolean = mCameraRepos.getVideoEnhanceEnabled()

    fun setVideoEnhanceEnabled(enabled: Boolean): Int =
        mCameraRepos.setVideoEnhanceEnabled(enabled)

    fun getVideoTalkEnhanceEnabled(): Boolean = mCameraRepos.getVideoTalkEnhanceEnabled()

    fun setVideoTalkEnhanceEnabled(enabled: Boolean): Int =
        mCameraRepos.setVideoTalkEnhanceEnabled(enabled)

    /**
     * Reads the repository's isConnecting. connectDevice and callUpdate treat that same flag as
     * "already connected".
     */
    fun isConnect(): Boolean = mCameraRepos.isConnecting

    fun isEnableClarity(): Boolean {
        // Clarity switching is offered unless the device reports exactly one video stream or -1.
        // For example, 2 gives true and 1 gives false.
        val videoNum = mCameraRepos.getVideoNum()
        return videoNum != 1 && videoNum != -1
    }


    fun isOutgoingAnswered(): Boolean = isOutgoingAnswered

    fun setOutgoingAnswered(value: Boolean) {
        this.isOutgoingAnswered = value
    }

    @JvmOverloads
    open fun accept(mContext: Context, video: Boolean, shouldOpenCamera: Boolean = true) {
        L.i(
            TAG,
            ("accept is video :$video, shouldOpenCamera:$shouldOpenCamera")
        )
        postCallUiState(ThingCallUIState.CALLING)
        stopRing()
        interfaceListener?.acceptClick()
        isAccept = true
        setVideoCall(video)
        if (!video) {
            // 语音通道号，可以关闭画面
            setVideoClarity(65535)
            if (isOpenCamera()) {
                closeCamera()
            }
        } else {
            if (shouldOpenCamera) {
                openCamera(mContext)
            }
        }
        if (shouldDeferConnectUntilAnswer()) {
            connectDevice()
        }
    }
}
