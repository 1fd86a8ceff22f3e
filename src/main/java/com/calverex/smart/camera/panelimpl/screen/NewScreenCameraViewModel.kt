/*
 * Runs a screen-camera call on top of ScreenCameraViewModel. It decides whether to answer, preview
 * and connect a passive call based on the device's capability level and low-power flags. Local and
 * remote YUV frames go into a shared hand-landmark detector, and each source's results pass
 * through its own sliding vote window; confirmed gestures reach the UI through LiveData and native
 * code through setGestureType. Door-lock bus events are subscribed only by loadDoorLock and
 * removed in onCleared. The detector listener and the remote frame listener are registered only
 * after initHandLandmarker succeeds, and onDestroyHandDetection removes them.
 */
package com.calverex.smart.camera.panelimpl.screen

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSONObject
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.camera.audiomanager.show.PlayListBusiness
import com.calverex.smart.camera.audiomanager.show.bean.AudioBizCodeBean
import com.calverex.smart.camera.audiomanager.show.bean.AudioListBean
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.panelimpl.R
import com.calverex.smart.camera.panelimpl.doorbell.bean.transform
import com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellCameraRepository
import com.calverex.smart.camera.panelimpl.doorbell.video.UnlockEvent
import com.calverex.smart.camera.panelimpl.screen.bean.ThingCallUIState
import com.calverex.smart.camera.panelimpl.screen.bean.VideoTalkStatus
import com.calverex.smart.camera.panelimpl.screen.handdetect.GestureEffectAnimator
import com.calverex.smart.camera.panelimpl.screen.handdetect.GestureType
import com.calverex.smart.camera.panelimpl.screen.handdetect.HandLandmarkDetector
import com.calverex.smart.camera.panelimpl.screen.handdetect.HandLandmarkResult
import com.calverex.smart.camera.panelimpl.screen.handdetect.IHandLandmarkResultListener
import com.calverex.smart.camera.panelimpl.screen.handdetect.StickerAssetHelper
import com.calverex.smart.camera.panelimpl.screen.util.DeviceUtils
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean
import com.calverex.smart.sdk.api.IResultCallback
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * mDevId is passed to the base class, and the same device id keys the lock repository, the DP
 * queries and the device-bean lookups below.
 */
class NewScreenCameraViewModel(
    mDevId: String,
    lifecycle: Lifecycle
) : ScreenCameraViewModel(mDevId, lifecycle) {

    companion object {
        private const val TAG = "NewScreenCameraVM"
        private const val GESTURE_CONFIRM_FRAMES = 10
        private const val GESTURE_CONFIRM_FRAMES_Remote = 5
    }

    /**
     * Set by the first loadDoorLock call, so later calls return at once and onCleared only
     * releases lock resources that were actually set up.
     */
    private var lockLoaded = false
    /**
     * Guards the observeForever registrations so each observer is added once and removed once.
     */
    private var lockEventsObserved = false
    /**
     * Latch for the unlock countdown: true after SHOW_SLIDE_UNLOCK has been posted for the current
     * countdown, reset when the countdown reaches zero.
     */
    private var isOpening = false
    /**
     * Makes sure only the first unlock result reaches the UI after each openDoor; the monitor and
     * result events share this flag.
     */
    private var isShowedUnlockResult = false
    /**
     * Filled asynchronously by queryBoundDoorLock; stays null until the bind list callback runs,
     * so hasBindLock and openDoorRequest do nothing before that.
     */
    private var bindLockId: String? = null
    /**
     * Created on first use by ensurePlayListBusiness and then reused for the biz-code and
     * play-list requests.
     */
    private var playListBusiness: PlayListBusiness? = null

    /**
     * A process-wide instance shared by the local and remote frame paths; results for both come
     * back through handResultListener tagged with their source.
     */
    private val handDetector = HandLandmarkDetector.getInstance()

    private val _handDetectionResultLocal = MutableLiveData<HandLandmarkResult>()
    val handDetectionResultLocal: LiveData<HandLandmarkResult> = _handDetectionResultLocal

    private val _handDetectionResultRemote = MutableLiveData<HandLandmarkResult>()
    val handDetectionResultRemote: LiveData<HandLandmarkResult> = _handDetectionResultRemote

    private val _confirmedGestureLocal = MutableLiveData<GestureType>()
    val confirmedGestureLocal: LiveData<GestureType> = _confirmedGestureLocal

    private val _confirmedGestureRemote = MutableLiveData<GestureType>()
    val confirmedGestureRemote: LiveData<GestureType> = _confirmedGestureRemote

    private val _privacySegmentReady = MutableLiveData<Boolean>()
    val privacySegmentReady: LiveData<Boolean> = _privacySegmentReady

    private val _privacySegmentEnable = MutableLiveData<Boolean>()
    val privacySegmentEnable: LiveData<Boolean> = _privacySegmentEnable

    private val _motionTrackingStatus = MutableLiveData<Boolean>()
    val motionTrackingStatus: LiveData<Boolean> = _motionTrackingStatus

    // ---- 手势识别视频效果开关 ----
    @Volatile
    private var _gestureEnabled: Boolean = true

    val isGestureEnabled: Boolean get() = _gestureEnabled

    private val _lockUpdate = MutableLiveData<Int>()
    val lockUpdate: LiveData<Int> = _lockUpdate

    /**
     * The status LiveData changes only after the DP publish succeeds, so on error the UI keeps the
     * previous value. If mMQTTCamera or its ptzManager is null, nothing is sent and no callback
     * runs.
     */
    fun setMotionTrackingEnabled(enable: Boolean) {
        mMQTTCamera?.ptzManager?.publishDps(
            "motion_tracking",
            enable,
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    L.e(TAG, "setMotionTrackingEnabled onError code=$code, error=$error")
                }

                override fun onSuccess() {
                    _motionTrackingStatus.postValue(enable)
                }
            }
        )
    }

    /**
     * Both remote callback shapes funnel into handleRemoteGestureFrame, so remote frames face the
     * same gating as local ones. It is registered with mCameraRepos only from initStickerInfo.
     */
    private val remoteFrameListener = object : AbsP2pCameraListener() {
        private var lastRemoteFrameTimeMs = 0L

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
            // Width, height and timestamp come from the frame info, so a frame without it cannot
            // be sized and is dropped.
            videoFrameInfo ?: return
            handleRemoteGestureFrame(
                y, u, v,
                videoFrameInfo.width,
                videoFrameInfo.height,
                videoFrameInfo.timeStamp
            )
        }

        private fun handleRemoteGestureFrame(
            y: ByteBuffer?,
            u: ByteBuffer?,
            v: ByteBuffer?,
            width: Int,
            height: Int,
            timestampMs: Long
        ) {
            // Checks run cheapest first. Frames are dropped while gestures are off, while the
            // detector is not ready or a plane is missing, and while any gesture effect animation
            // is playing, so frames during an effect never enter the vote window.
            if (!_gestureEnabled) return
            if (!handDetector.isReady() || y == null || u == null || v == null) return
            if (GestureEffectAnimator.isAnyPlaying()) return

            // A non-positive stream timestamp is replaced by wall-clock time, so the detector
            // always gets a positive timestamp, in milliseconds like the local path.
            handDetector.detectLiveStream(
                HandLandmarkResult.Source.REMOTE,
                y, u, v, width, height,
                if (timestampMs > 0) timestampMs else System.currentTimeMillis()
            )
        }
    }

    /**
     * Single entry point for detector output of both sources. Each result goes into the sliding
     * window, and errors are only logged.
     */
    private val handResultListener = object : IHandLandmarkResultListener {
        override fun onHandLandmarkResult(result: HandLandmarkResult) {
            if (_gestureVerboseLogEnabled) {
                L.i(
                    TAG,
                    "[gesture-record] ts=${result.timestampMs}, result=${result.preferredGesture.label}, inference=${result.inferenceTimeMs}ms, hands=${result.handCount}, source=${result.source}"
                )
            }
            processGestureWithSlidingWindow(result)
        }

        override fun onHandLandmarkError(errorCode: Int, errorMessage: String?) {
            L.e(TAG, "handResultListener error: code=$errorCode, msg=$errorMessage")
        }
    }

    // 详细调试日志开关（默认关闭）
    @Volatile
    private var _gestureVerboseLogEnabled: Boolean = false

    /**
     * Set with value rather than postValue, so initVoiceTypes must run on the main thread, as
     * LiveData requires for setValue.
     */
    private val _voiceTypes = MutableLiveData<List<VoiceTypeBean>>()
    val voiceTypes: LiveData<List<VoiceTypeBean>> = _voiceTypes

    private fun ensurePlayListBusiness(): PlayListBusiness {
        return playListBusiness ?: PlayListBusiness().also {
            playListBusiness = it
        }
    }

    /**
     * Publishes a fixed list of voice-change types in the order written here; the UI shows
     * whatever order this list has.
     */
    fun initVoiceTypes() {
        val types = listOf(
            VoiceTypeBean(0),
            VoiceTypeBean(3),
            VoiceTypeBean(1),
            VoiceTypeBean(4),
            VoiceTypeBean(2)
        )
        _voiceTypes.value = types
    }

    /**
     * Lazy, so the door-lock repository is built only when a lock member is first touched,
     * normally through loadDoorLock.
     */
    private val lockRepos: DoorBellCameraRepository by lazy {
        DoorBellCameraRepository(MicroContext.getApplication(), mDevId)
    }

    val supportedClarities: List<Int> get() = mCameraRepos.getSupportedClarities()

    private val _supportLocks = MutableLiveData<List<CameraLockBean>>()
    val supportLocks: LiveData<List<CameraLockBean>> = _supportLocks

    val lockModel: List<CameraLockBean> get() = lockRepos.getLockModel().orEmpty()

    /**
     * Asynchronous: the callback reads lockModel after the repository has loaded support info, and
     * posts it only when it is non-null, so supportLocks may never emit.
     */
    private fun accessLockSupport() {
        lockRepos.accessLockSupport {
            val lockModel = lockRepos.getLockModel()
            L.d(TAG, "accessLockSupport: $lockModel")
            if (lockModel != null) {
                _supportLocks.postValue(lockModel)
            }
        }
    }

    /**
     * Falls back to the camera's own deviceName when no lock is bound, no home proxy exists or the
     * bound device cannot be found.
     */
    val bindLockName: String
        get() = ThingIPCSdk.getHomeProxy()
            ?.dataInstance
            ?.getDeviceBean(bindLockId)?.name ?: deviceName

    private val _lockToast = MutableLiveData<Int>()
    val lockToast: LiveData<Int> = _lockToast

    private val _unlockResult = MutableLiveData<UnlockEvent>()
    val unlockResult: LiveData<UnlockEvent> = _unlockResult

    /**
     * The (0, 0) starting value marks the remote frame size as not yet known;
     * onRemoteVideoFrameRecved fills it once.
     */
    private val _getYUVStatus = MutableLiveData<Pair<Int, Int>>(0 to 0)
    val yuvStatus: LiveData<Pair<Int, Int>> = _getYUVStatus

    /**
     * The (0, 0) starting value means unknown; the first local frame with positive dimensions
     * replaces it.
     */
    private val _localVideoSize = MutableLiveData<Pair<Int, Int>>(0 to 0)
    val localVideoSize: LiveData<Pair<Int, Int>> = _localVideoSize

    /**
     * The bus handlers below all drop null payloads before routing them, so the unlock logic only
     * ever sees real values.
     */
    private fun handleUnlockRequestEvent(integer: Int?) {
        integer ?: return
        handleUnlockRequest(integer)
    }

    private fun handleLockUpdateEvent(integer: Int?) {
        integer ?: return
        _lockUpdate.postValue(integer)
    }

    private fun handleUnlockMonitorEvent(integer: Int?) {
        integer ?: return
        handleUnlockMonitor(integer)
    }

    private fun handleUnlockBluetoothEvent(integer: Int?) {
        integer ?: return
        _unlockResult.postValue(UnlockEvent.BluetoothResult(integer))
    }

    private fun handleUnlockResultObserverEvent(b: Boolean?) {
        b ?: return
        handleUnlockResultEvent(b)
    }

    /**
     * The observers are kept as fields so the exact same instances can be passed to
     * removeObserver; a fresh lambda would not match and would stay registered.
     */
    private val unlockRequestObserver = Observer<Int> { integer ->
        handleUnlockRequestEvent(integer)
    }

    private val unlockResultObserver = Observer<Boolean> { b ->
        handleUnlockResultObserverEvent(b)
    }

    private val unlockMonitorObserver = Observer<Int> { i ->
        handleUnlockMonitorEvent(i)
    }

    private val unlockBluetoothObserver = Observer<Int> { i ->
        handleUnlockBluetoothEvent(i)
    }

    private val lockUpdateObserver = Observer<Int> { i ->
        handleLockUpdateEvent(i)
    }

    /**
     * Copies the sticker assets to files, builds their JSON description and hands it to native
     * code. Only then does it attach the result listener and the remote frame listener, which is
     * why remote detection starts only after a successful model init.
     */
    private fun initStickerInfo() {
        StickerAssetHelper.copyAssetsToFiles(MicroContext.getApplication())
        val stickerInfoJson = StickerAssetHelper.buildStickerInfoJson(AppUtils.getContext())
        val ret = mCameraRepos.setStickerInfo(stickerInfoJson)
        L.d(TAG, "setStickerInfo → C++: ret=$ret, json=$stickerInfoJson")

        // 注册手势识别结果监听 & 远端帧监听
        handDetector.addListener(handResultListener)
        mCameraRepos.registerFrameListener(remoteFrameListener)
    }

    /**
     * A local camera is opened only for a screen device on a non-passive call. For a passive call
     * the UI moves to ANSWERED at once if already connected; otherwise pendingPassiveAnswer defers
     * that to afterConnected.
     */
    override fun accept(mContext: Context, video: Boolean, shouldOpenCamera: Boolean) {
        val openLocal = shouldOpenCamera && shouldShowMobileCamera()
        L.i(TAG, "accept video=$video shouldOpenCamera=$shouldOpenCamera openLocal=$openLocal")
        super.accept(mContext, video, openLocal)

        if (isPassiveCall()) {
            if (isConnect()) {
                L.i(TAG, "passive accept: already connected, enter ANSWERED")
                postCallUiState(ThingCallUIState.ANSWERED)
            } else {
                L.i(TAG, "passive accept: pending, enter ANSWERED after connected")
                pendingPassiveAnswer = true
            }
        }
    }

    /**
     * Uses the same condition as shouldDeferConnectUntilAnswer. A passive call that has not been
     * accepted previews early only when capLevel is 3 and the device is not low-power; for example
     * capLevel 0 skips the preview until accept.
     */
    override fun startPreview() {
        if (isPassiveCall() && !isAccept()) {
            val deviceCapLevel = getDeviceCapLevel()
            if (deviceCapLevel != 3 || isLowPowerPassiveCall()) {
                L.i(
                    TAG,
                    "startPreview skipped before accept (capLevel=$deviceCapLevel lowPower=${isLowPowerPassiveCall()}), devId=$mDevId"
                )
                return
            }
        }
        super.startPreview()
    }

    fun isScreenDevice(): Boolean {
        // querySupportByDPCode may return null when there is no MQTT camera; only an explicit true
        // counts as a screen device.
        val spt_fps = mMQTTCamera?.querySupportByDPCode("ipc_screen_spt_fps")
        L.i(TAG, "isScreenDevice ipc_screen_spt_fps support=$spt_fps devId=$mDevId")
        return spt_fps == true
    }

    fun shouldShowMobileCamera(): Boolean {
        return isScreenDevice() && !isPassiveCall()
    }

    /**
     * Reads the deviceCapLevel extra as text and trims it: " 3 " gives 3, while a missing or
     * non-numeric value such as "x" gives 0.
     */
    fun getDeviceCapLevel(): Int {
        return call?.extra?.get("deviceCapLevel")
            ?.toString()
            ?.trim()
            ?.toIntOrNull() ?: 0
    }

    /**
     * Always false for non-passive calls. Otherwise true if the SDK reports a low-power device or
     * the device bean supports low-power wake-up.
     */
    fun isLowPowerPassiveCall(): Boolean {
        if (!isPassiveCall()) return false
        val deviceInfo = ThingIPCSdk.getCameraInstance()?.isLowPowerDevice(mDevId) == true
        val deviceBean = ThingIPCSdk.getHomeProxy()?.dataInstance?.getDeviceBean(mDevId)
        val isSupportLowPowerWakeUp = deviceBean?.isSupportLowPowerWakeUp == true
        return deviceInfo || isSupportLowPowerWakeUp
    }

    /**
     * Connecting waits for the answer on any passive call whose capLevel is not 3 or which is
     * low-power, matching the preview skip in startPreview.
     */
    override fun shouldDeferConnectUntilAnswer(): Boolean {
        if (!isPassiveCall()) return false
        return getDeviceCapLevel() != 3 || isLowPowerPassiveCall()
    }

    /**
     * Same deferral condition, applied only when the call is answered with video.
     */
    fun shouldDeferTimerUntilFirstFrame(videoAnswer: Boolean): Boolean {
        return videoAnswer && isPassiveCall() && (getDeviceCapLevel() != 3 || isLowPowerPassiveCall())
    }

    /**
     * Written by accept and cleared by afterConnected, possibly on different threads, hence
     * volatile.
     */
    @Volatile
    private var pendingPassiveAnswer = false

    /**
     * Consumes the pending flag once, so ANSWERED is posted a single time even if the connection
     * comes back again later.
     */
    override fun afterConnected() {
        super.afterConnected()
        if (pendingPassiveAnswer) {
            pendingPassiveAnswer = false
            L.i(TAG, "passive accept: connected, enter ANSWERED now")
            postCallUiState(ThingCallUIState.ANSWERED)
        }
    }

    /**
     * Turns off person segmentation and both enhancement modes before the P2P session is torn
     * down.
     */
    override fun beforeDestroyP2P() {
        setPersonSegmentEnabled(false)
        setVideoTalkEnhanceEnabled(false)
        setVideoEnhanceEnabled(false)
    }

    fun isPassiveCall(): Boolean {
        return call?.extra?.get("bizType")?.toString() == "passive_call"
    }

    override fun onLocalVideoFrameRecved(
        sessionId: Int,
        y: ByteBuffer?,
        u: ByteBuffer?,
        v: ByteBuffer?,
        width: Int,
        height: Int,
        firstFrame: Boolean
    ) {
        // Runs until the stored size is non-zero. Because postValue is asynchronous, a few frames
        // may post again before the value lands; they all carry the current frame size.
        if (_localVideoSize.value?.first == 0 || _localVideoSize.value?.second == 0) {
            if (width > 0 && height > 0) {
                _localVideoSize.postValue(width to height)
            }
        }

        // The first local frame reports the mobile camera as enabled, together with the current
        // connect and open states.
        if (firstFrame) {
            L.d(TAG, "onLocalVideoFrameReceive,firstFrame")
            _getMobileCameraStatus.postValue(VideoTalkStatus().apply {
                isEnable = true
                isConnect = isVideoConnect()
                isResult = isOpenCamera()
                isFirstFrame = true
            })
        }

        // Local frames use wall-clock time and the same gating as remote frames: gestures on,
        // detector ready, all three planes present and no effect playing.
        if (_gestureEnabled && handDetector.isReady() && y != null && u != null && v != null) {
            if (!GestureEffectAnimator.isAnyPlaying()) {
                handDetector.detectLiveStream(
                    HandLandmarkResult.Source.LOCAL,
                    y, u, v, width, height, System.currentTimeMillis()
                )
            }
        }
    }

    override fun onRemoteVideoFrameRecved(
        sessionId: Int,
        y: ByteBuffer?,
        u: ByteBuffer?,
        v: ByteBuffer?,
        width: Int,
        height: Int,
        timestamp: Long
    ) {
        // Posts only while the stored pair is still (0, 0), so at most a few early remote frames
        // update yuvStatus.
        if (_getYUVStatus.value?.first == 0 && _getYUVStatus.value?.second == 0) {
            _getYUVStatus.postValue(width to height)
        }
    }

    fun changeVoice(bean: VoiceTypeBean) {
        L.d(TAG, "changeVoice type=${bean.getType()}")
        mCameraRepos.changeVoice(bean)
    }

    fun selectLastChangeVoiceMode(): Int {
        return mCameraRepos.selectLastChangeVoiceMode()
    }

    /**
     * Turns the listener into a callback that receives null on failure or when the result has no
     * code.
     */
    private fun getReplyBizCode(callback: (String?) -> Unit) {
        ensurePlayListBusiness().getBizCodeByPid(mDevId, "", object : Business.ResultListener<AudioBizCodeBean> {
            override fun onFailure(resp: BusinessResponse?, result: AudioBizCodeBean?, api: String?) {
                callback(null)
            }

            override fun onSuccess(resp: BusinessResponse?, result: AudioBizCodeBean?, api: String?) {
                callback(result?.code)
            }
        })
    }

    /**
     * Two chained requests: first the biz code, then the play list for that code. A missing or
     * empty code, or a failed list request, reports (false, empty); a successful response without
     * a list reports (true, empty).
     */
    fun fetchQuickReplyList(callback: (success: Boolean, audioList: List<AudioBean>) -> Unit) {
        getReplyBizCode { bizCode ->
            if (bizCode.isNullOrEmpty()) {
                callback(false, emptyList())
                return@getReplyBizCode
            }

            ensurePlayListBusiness().getPlayList(mDevId, bizCode, object : Business.ResultListener<AudioListBean> {
                override fun onFailure(resp: BusinessResponse?, result: AudioListBean?, api: String?) {
                    callback(false, emptyList())
                }

                override fun onSuccess(resp: BusinessResponse?, result: AudioListBean?, api: String?) {
                    val audioList = result?.audioInfoVOList?.map { transform(it) } ?: emptyList()
                    callback(true, audioList)
                }
            })
        }
    }


    /**
     * Publishes even when the biz-code lookup failed, with an empty code string. If mMQTTCamera is
     * null nothing is sent and neither callback runs.
     */
    fun sendQuickReply(audioBean: AudioBean, onSuccess: () -> Unit, onFail: () -> Unit) {
        getReplyBizCode { bizCode ->
            val jsonObject = JSONObject().apply {
                this["code"] = bizCode ?: ""
                this["id"] = audioBean.id
            }
            mMQTTCamera?.publishDP("voice_message_play", jsonObject.toJSONString(), object :
                IPublishDpsCallback {
                override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
                    onFail()
                }

                override fun onPublishDpsSuccess() {
                    onSuccess()
                }
            })
        }
    }

    /**
     * Subscribes to events first, then queries the bound lock and its support info, so events
     * coming in while those requests are pending are already observed.
     */
    fun loadDoorLock() {
        if (lockLoaded) return
        lockLoaded = true

        observeLockEvents()
        queryBoundDoorLock()
        accessLockSupport()
    }

    // ====== 生命周期 ======
    override fun onCleared() {
        super.onCleared()
        if (lockLoaded) {
            removeLockEventObservers()
            lockRepos.releaseWithoutCamera()
        }
    }

    // ====== 事件监听注册 ======
    private fun observeLockEvents() {
        if (lockEventsObserved) return
        lockEventsObserved = true

        ThingLiveBus.with("4110", Int::class.java).observeForever(unlockRequestObserver)
        ThingLiveBus.with("4111", Boolean::class.java).observeForever(unlockResultObserver)
        ThingLiveBus.with("4112", Int::class.java).observeForever(unlockMonitorObserver)
        ThingLiveBus.with("4113", Int::class.java).observeForever(unlockBluetoothObserver)
        ThingLiveBus.with("4115", Int::class.java).observeForever(lockUpdateObserver)
    }

    private fun removeLockEventObservers() {
        if (!lockEventsObserved) return
        lockEventsObserved = false

        ThingLiveBus.with("4110", Int::class.java).removeObserver(unlockRequestObserver)
        ThingLiveBus.with("4111", Boolean::class.java).removeObserver(unlockResultObserver)
        ThingLiveBus.with("4112", Int::class.java).removeObserver(unlockMonitorObserver)
        ThingLiveBus.with("4113", Int::class.java).removeObserver(unlockBluetoothObserver)
        ThingLiveBus.with("4115", Int::class.java).removeObserver(lockUpdateObserver)
    }

    /**
     * Only the bound device id is kept; the second argument is passed as null.
     */
    private fun queryBoundDoorLock() {
        lockRepos.getBindList({ deviceId ->
            bindLockId = deviceId
        }, null)
    }

    /**
     * Wraps the repository callbacks so callers pass simple lambdas; the result is reported only
     * through success or failure.
     */
    fun changeLockStatus(
        dpCode: String,
        value: Boolean,
        success: () -> Unit,
        failure: () -> Unit
    ) {
        lockRepos.changeLockStatus(
            dpCode,
            value,
            { success() },
            { failure() }
        )
    }

    fun isSupportMotionTracking(): Boolean {
        return mMQTTCamera?.querySupportByDPCode("motion_tracking") == true
    }

    /**
     * A null MQTT camera or a missing DP value reports false.
     */
    fun fetchMotionTrackingStatus() {
        _motionTrackingStatus.postValue(
            mMQTTCamera?.queryValueByDPCode("motion_tracking", Boolean::class.java) ?: false
        )
    }

    /**
     * Every check posts its own feedback before returning: unknown device, offline device, or the
     * remote-unlock branch. When all pass, the one-shot result flag is cleared so the next result
     * can show, and the slide-to-unlock UI is requested.
     */
    fun openDoor() {
        if (!hasBindLock()) return

        val device = ThingIPCSdk.getHomeProxy()?.dataInstance?.getDeviceBean(bindLockId)
        if (device == null) {
            _lockToast.postValue(R.string.no_device_found)
            return
        }
        if (!device.isOnline) {
            _lockToast.postValue(R.string.equipment_offline)
            return
        }
        if (!lockRepos.isSupportRemoteUnlockRequest()) {
            _unlockResult.postValue(UnlockEvent.REMOTE_NOT_SUPPORT)
            return
        }
        isShowedUnlockResult = false
        _unlockResult.postValue(UnlockEvent.SHOW_SLIDE_UNLOCK)
    }

    /**
     * Callbacks that arrive after the call ended are ignored. On success the slide control is
     * always reset; when the lock reports result, monitor or Bluetooth DPs, the final outcome
     * comes later through the bus events.
     */
    fun openDoorRequest() {
        val lockId = bindLockId ?: return

        lockRepos.openDoorRequest(lockId, {
            if (!isCallActive()) return@openDoorRequest
            if (lockRepos.isSupportRemoteUnlockResult() ||
                lockRepos.isSupportRemoteUnlockMonitor() ||
                lockRepos.isSupportRemoteUnlockBluetooth()
            ) {
                L.i(TAG, "unlock success, waiting for dp update")
            }
            _unlockResult.postValue(UnlockEvent.RESET_SLIDE)
        }, {
            if (!isCallActive()) return@openDoorRequest
            _unlockResult.postValue(UnlockEvent.UNLOCK_FAILED)
        })
        isOpening = false
    }

    /**
     * The countdown shows the slide UI once per countdown: values 30, 29, 28 post a single
     * SHOW_SLIDE_UNLOCK, and any value of 0 or less posts SHOW_ACCEPT_OPEN and re-arms the latch.
     */
    private fun handleUnlockRequest(countdown: Int) {
        if (!isCallActive()) return
        if (countdown <= 0) {
            _unlockResult.postValue(UnlockEvent.SHOW_ACCEPT_OPEN)
            isOpening = false
            return
        }

        if (!isOpening) {
            _unlockResult.postValue(UnlockEvent.SHOW_SLIDE_UNLOCK)
            isOpening = true
        }
    }

    /**
     * A monitor status of 0 is reported as success and any other value as failure; only the first
     * result after openDoor is shown.
     */
    private fun handleUnlockMonitor(status: Int) {
        if (!isCallActive()) return
        if (isShowedUnlockResult) return
        _unlockResult.postValue(UnlockEvent.Result(status == 0))
        isShowedUnlockResult = true
    }

    /**
     * Shares isShowedUnlockResult with handleUnlockMonitor, so whichever event arrives first
     * decides the displayed result.
     */
    private fun handleUnlockResultEvent(status: Boolean) {
        if (!isCallActive()) return
        if (isShowedUnlockResult) return
        _unlockResult.postValue(UnlockEvent.Result(status))
        isShowedUnlockResult = true
    }

    fun hasBindLock(): Boolean = !TextUtils.isEmpty(bindLockId)
    val isSupportHideVoiceChange: Boolean get() = mMQTTCamera?.querySupportByDPCode("hide_voice_change") == true

    /**
     * One vote window per source, oldest entry first, created on demand in
     * processGestureWithSlidingWindow and cleared on confirmation or reset.
     */
    private val _gestureHistory = ConcurrentHashMap<HandLandmarkResult.Source, LinkedList<GestureType>>()

    private val lastGesture = ConcurrentHashMap<HandLandmarkResult.Source, GestureType>()
    private val confirmedGesture = ConcurrentHashMap<HandLandmarkResult.Source, GestureType>()

    private val gestureStreakCount = ConcurrentHashMap<HandLandmarkResult.Source, Int>()

    // 滑动窗口：根据设备性能分级
    private val gestureWindowSize: Int
    private val gestureVoteThreshold: Int

    /**
     * The source whose gesture effect currently owns rendering, or null when the slot is free.
     */
    @Volatile
    private var activeGestureRenderSource: HandLandmarkResult.Source? = null

    /**
     * Window and threshold depend on the device tier. HIGH needs 10 of 12 frames and MID needs 6
     * of 7; both thresholds are above half the window, so two gestures can never both reach it.
     */
    init {
        val tier = DeviceUtils.getDeviceTier()
        gestureWindowSize = when (tier) {
            DeviceUtils.DeviceTier.HIGH -> 12
            DeviceUtils.DeviceTier.MID -> 7
        }
        gestureVoteThreshold = when (tier) {
            DeviceUtils.DeviceTier.HIGH -> 10
            DeviceUtils.DeviceTier.MID -> 6
        }
        L.d(TAG, "DeviceTier=$tier windowSize=$gestureWindowSize voteThreshold=$gestureVoteThreshold")
    }

    /**
     * Each result is appended to its source's window, and nothing is decided until the window is
     * full. Below the threshold the oldest entry is dropped, so the window stays one short and is
     * re-voted on every new frame. Example on MID: six frames of one gesture among seven confirm
     * it, clear the window and post it.
     */
    private fun processGestureWithSlidingWindow(result: HandLandmarkResult) {
        val currentSource = result.source
        val currentGesture = result.preferredGesture

        lastGesture[currentSource] = currentGesture

        // 添加到当前 source 的滑动窗口
        val history = _gestureHistory.getOrPut(currentSource) { LinkedList() }
        history.addLast(currentGesture)

        if (_gestureVerboseLogEnabled) {
            val count = if (history.isEmpty()) 0 else history.count { it == currentGesture }
            L.i(
                TAG,
                "[gesture-record] src=$currentSource gesture=${currentGesture.label} " +
                        "win=${history.size}/$gestureWindowSize count=$count/$gestureVoteThreshold"
            )
        }

        if (history.size >= gestureWindowSize) {
            // 统计各手势出现次数
            val counts = mutableMapOf<GestureType, Int>()
            for (g in history) {
                counts[g] = (counts[g] ?: 0) + 1
            }

            // Ties resolve by insertion order in the map, but a tie can never reach the threshold,
            // so only a clear majority passes.
            val topGesture = counts.maxByOrNull { it.value }
            if (topGesture == null || topGesture.value < gestureVoteThreshold || topGesture.key == GestureType.NONE) {
                // A clear NONE majority resets the window and records NONE without posting
                // anything to the UI.
                if (topGesture?.key == GestureType.NONE && topGesture.value >= gestureVoteThreshold) {
                    // NONE 占多数，手势消失了
                    history.clear()
                    confirmedGesture[currentSource] = GestureType.NONE
                } else {
                    // 还没达到投票阈值，维持窗口继续收集
                    // 防止窗口无限膨胀：只保留最近的帧（滑动）
                    history.removeFirst()
                }
                return
            }

            // Clearing the window means a gesture held steadily is confirmed again only after a
            // whole new window fills.
            history.clear()
            val newGesture = topGesture.key
            confirmedGesture[currentSource] = newGesture

            when (currentSource) {
                HandLandmarkResult.Source.LOCAL -> {
                    _confirmedGestureLocal.postValue(newGesture)
                    _handDetectionResultLocal.postValue(result)
                }
                HandLandmarkResult.Source.REMOTE -> {
                    _confirmedGestureRemote.postValue(newGesture)
                    _handDetectionResultRemote.postValue(result)
                }
                HandLandmarkResult.Source.UNKNOWN -> {
                    L.i(TAG, "Unexpected UNKNOWN source")
                }
            }


            // A cppCode of -1 is not forwarded to native code; the LiveData above has already been
            // posted either way.
            val cppCode = newGesture.cppCode
            if (cppCode != -1) {
                mCameraRepos.setGestureType(cppCode)
                L.i(TAG, "[gesture-record] setGestureType → C++: $cppCode (${newGesture.label}, source=$currentSource)")
            }
        }
    }

    /**
     * Enabling is refused on devices that fail DeviceUtils.isSupportGestureRecognition, which
     * forces the flag off. Disabling also clears every window and frees the render slot, so
     * enabling again starts fresh.
     */
    fun setGestureEnabled(enabled: Boolean) {
        if (enabled && !DeviceUtils.isSupportGestureRecognition()) {
            L.w(TAG, "setGestureEnabled: blocked, device does not meet memory requirement")
            _gestureEnabled = false
            return
        }
        _gestureEnabled = enabled
        L.d(TAG, "setGestureEnabled: $enabled")
        if (!enabled) {
            resetAllGestureTracking()
        }
    }

    fun setGestureVerboseLogEnabled(enabled: Boolean) {
        _gestureVerboseLogEnabled = enabled
        L.i(TAG, "setGestureVerboseLogEnabled: $enabled")
    }

    /**
     * Synchronized with onGestureAnimationFinished on the same monitor, so only one source can own
     * the render slot at a time; a second source's gesture is dropped until the owner releases it.
     */
    @Synchronized
    private fun tryAcquireGestureRenderSlot(source: HandLandmarkResult.Source, gesture: GestureType): Boolean {
        val activeSource = activeGestureRenderSource
        return if (activeSource == null) {
            activeGestureRenderSource = source
            L.d(TAG, "Gesture render slot acquired by $source (${gesture.label})")
            true
        } else {
            L.d(
                TAG,
                "Gesture dropped: source=$source gesture=${gesture.label}, activeSource=$activeSource"
            )
            false
        }
    }

    /**
     * Only the owning source can release the slot; a finish reported by another source is ignored.
     */
    @Synchronized
    fun onGestureAnimationFinished(source: HandLandmarkResult.Source) {
        if (activeGestureRenderSource == source) {
            activeGestureRenderSource = null
            L.d(TAG, "Gesture render slot released by $source")
        }
    }

    /**
     * Remote frames are unregistered first and the listener removed next, so no new frames or
     * results arrive while the shared detector is destroyed.
     */
    override fun onDestroyHandDetection() {
        mCameraRepos.unregisterFrameListener(remoteFrameListener)
        handDetector.removeListener(handResultListener)
        handDetector.destroy()
    }

    /**
     * When the network is lost on a call that has not been hung up, the UI state moves to
     * NETWORK_ERROR.
     */
    override fun onPhoneNetworkAvailable(available: Boolean) {
        super.onPhoneNetworkAvailable(available)
        if (!available && !isHangUp()) {
            L.w(TAG, "Network lost, hanging up")
            postCallUiState(ThingCallUIState.NETWORK_ERROR)
        }
    }

    /**
     * Goes through every Source value, including UNKNOWN, so no window keeps stale votes.
     */
    private fun resetAllGestureTracking() {
        activeGestureRenderSource = null
        for (source in HandLandmarkResult.Source.values()) {
            resetGestureTracking(source)
        }
    }

    private fun resetGestureTracking(source: HandLandmarkResult.Source) {
        lastGesture[source] = GestureType.NONE
        _gestureHistory[source]?.clear()
        confirmedGesture[source] = GestureType.NONE
    }

    /**
     * 初始化手势识别模型
     */
    fun initHandLandmarker(modelBuffer: ByteBuffer) {
        // The buffer is rewound so the detector reads the model from the start. duplicate shares
        // the bytes but has its own position, so the detector's reads do not move the caller's
        // buffer. Stickers and listeners are set up only on success.
        L.d(TAG, "initHandLandmarker: buffer capacity=${modelBuffer.capacity()}")

        (modelBuffer as Buffer).rewind()
        val success = handDetector.init(modelBuffer.duplicate())
        L.d(TAG, "initHandLandmarker: success=$success, ready=${handDetector.isReady()}")

        if (success) {
            initStickerInfo()
        }
    }

    /**
     * 人像分割模型
     */
    fun initPrivacySegmenter(modelBuffer: ByteBuffer) {
        // The full capacity is passed as the model length whatever the buffer's position. A
        // non-negative return means success: it marks the segmenter ready and reads back the
        // current enable state.
        L.d(TAG, "initPrivacySegmenter: buffer capacity=${modelBuffer.capacity()}")
        val ret = mCameraRepos.setPersonSegmentModel(modelBuffer, modelBuffer.capacity())
        L.d(TAG, "setPersonSegmentModel → C++: ret=$ret")

        if (ret >= 0) {
            _privacySegmentReady.postValue(true)
            refreshPersonSegmentStatus()
        } else {
            _privacySegmentReady.postValue(false)
        }
    }

    /**
     * 开关人像分割
     */
    fun setPersonSegmentEnabled(enabled: Boolean) {
        // The status is read back from the repository instead of assuming the requested value took
        // effect.
        L.d(TAG, "setPersonSegmentEnabled: $enabled")
        mCameraRepos.setPersonSegmentEnabled(enabled)
        refreshPersonSegmentStatus()
    }

    fun refreshPersonSegmentStatus() {
        val isEnabled = mCameraRepos.isPersonSegmentEnabled()
        L.d(TAG, "refreshPersonSegmentStatus: $isEnabled")
        _privacySegmentEnable.postValue(isEnabled)
    }

    /**
     * 获取人像分割模型耗时
     */
    fun getPersonSegmentTiming() {
        // Counts as success only with a timing value and an error code of exactly 0; both outcomes
        // are only logged.
        mCameraRepos.getPersonSegmentTiming().finish { result ->
            val timing = result.success
            val errCode = result.failure

            if (timing != null && errCode != null && errCode == 0) {
                L.d(TAG, "getPersonSegmentTiming success: $timing")
            } else {
                L.e(TAG, "getPersonSegmentTiming failed, errCode=$errCode")
            }
        }
    }

    /**
     * With no argument, each call generates a new random UUID, so repeated calls never reuse an
     * id.
     */
    fun setOnAppAITraceId(traceId: String = UUID.randomUUID().toString()) {
        L.d(TAG, "setOnAppAITraceId: $traceId")
        mCameraRepos.setOnAppAITraceId(traceId)
    }
}
